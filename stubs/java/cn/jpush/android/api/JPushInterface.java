// Stand-in for the JPush SDK's JPushInterface (not served by Maven Central): a push service
// without a network. The registration id is made once on the device and kept in preferences;
// alias and tags are remembered in memory. Each alias/tag operation is checked as the SDK checks it
// (at most 40 characters of letters, digits, Chinese and _#$&*+=.|@-; error 6003 for a bad alias, 6005
// for a bad tag) and its result is broadcast to the app's cn.jpush.android.service.JPushMessageReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    // Broadcast actions and extra keys of the JPush SDK, as the app's receiver reads them.
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;
    private static boolean inited;
    private static String registrationId;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<String>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        inited = true;
        getRegistrationID(context);
    }

    /**
     * A stable id for this installation: created on first use and kept in preferences.
     */
    public static synchronized String getRegistrationID(Context context) {
        if (registrationId == null) {
            SharedPreferences sp = context.getApplicationContext()
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            registrationId = sp.getString(KEY_REGISTRATION_ID, null);
            if (registrationId == null) {
                registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
                sp.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
            }
        }
        return registrationId;
    }

    private static final String VALID = "[\\w#$&*+=.|@\\u4e00-\\u9fa5-]{1,40}";

    private static void sendResult(Context context, String op, int sequence, int errorCode) {
        context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra("op", op).putExtra("sequence", sequence).putExtra("errorCode", errorCode));
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        boolean valid = newAlias != null && newAlias.matches(VALID);
        if (valid) {
            alias = newAlias;
        }
        sendResult(context, "alias", sequence, valid ? 0 : 6003);
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        boolean valid = true;
        for (String tag : newTags) {
            valid &= tag != null && tag.matches(VALID);
        }
        if (valid) {
            tags.clear();
            tags.addAll(newTags);
        }
        sendResult(context, "tags", sequence, valid ? 0 : 6005);
    }

    public static synchronized void addTags(Context context, int sequence, Set<String> addTags) {
        if (addTags != null) {
            tags.addAll(addTags);
        }
        sendResult(context, "tags", sequence, 0);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> delTags) {
        if (delTags != null) {
            tags.removeAll(delTags);
        }
        sendResult(context, "tags", sequence, 0);
    }
}
