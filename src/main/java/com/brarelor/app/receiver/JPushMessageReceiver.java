/*
 * Handles the push SDK's broadcasts by action. Custom messages become local notifications whose
 * tap is sent to NotificationReceiver, received notifications are only logged, and opened
 * notifications are routed by the "openType" field of their extras. clientId and identity are
 * instance fields filled from those extras and read later by memArrivalTask and by the tap intent.
 * With the app in background, a route opens the main screen first, then either schedules an
 * EventBus post 500 ms later or stacks a second screen on top. In foreground, a route posts an
 * EventBus event or opens its screen directly.
 */
package com.brarelor.app.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.BaiduReportEvent;
import com.brarelor.app.eventbus.MsgContentEvent;
import com.brarelor.app.eventbus.NotiMemArriEvent;
import com.brarelor.app.module.Activity.Layout.WxActivityActivity;
import com.brarelor.app.module.Plan.Layout.TodayPlanListActivity;
import com.brarelor.app.module.main.layout.TabMainActivity;
import com.brarelor.app.module.tools.layout.ReportsActivity;
import com.brarelor.app.utils.AppUtil;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;
    /**
     * Static, so it is shared by every receiver instance in the process; it restarts at 1 with a
     * new process, so ids can repeat between runs.
     */
    private static int idCounter = 1;
    private String clientId = null;
    private String identity = null;
    /**
     * Run once through AppUtil.runOnceAfter 500 ms after the main screen is started, so the event
     * is posted after that screen has begun starting.
     */
    TimerTask msgPerfomTask = new TimerTask() {

        @Override
        public void run() {
            EventBus.getDefault().post(
                    new MsgContentEvent(1));
        }
    };
    /**
     * Posts the clientId and identity held when it runs, not when it was scheduled; used for
     * openType "2" or "4".
     */
    TimerTask memArrivalTask = new TimerTask() {

        @Override
        public void run() {
            EventBus.getDefault().post(new NotiMemArriEvent(clientId,identity));
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // Actions are compared in order; any other action is only logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.e(TAG, "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Only logs the title, alert and extras; this method shows nothing to the user.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        Log.d(TAG, " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.d(TAG, "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(TAG, "extras : " + extras);
    }

    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String openType = null;
        // Missing or unparsable extras leave openType null: in background only the main screen
        // opens, and in foreground nothing happens. Fields read before a parse error keep their
        // new values, and absent keys keep earlier values.
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                if (!jsonObject.isNull("openType")) {
                    openType = jsonObject.getString("openType");
                }
                if (!jsonObject.isNull("url")) {
                    jsonObject.getString("url");
                }
                if (!jsonObject.isNull("clientId")){
                    clientId = jsonObject.getString("clientId");
                }
                if (!jsonObject.isNull("identity")){
                    identity = jsonObject.getString("identity");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (AppUtil.isInBackground(context)) {
            Intent mainIntent = new Intent(context, TabMainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
            // "2" and "4" match none of the branches that follow, so for them the delayed arrival
            // event is the only action after the main screen.
            if (!TextUtils.isEmpty(openType) && (openType.equals("2") || openType.equals("4"))) {
                AppUtil.runOnceAfter(memArrivalTask, 500);
            }
            if (!TextUtils.isEmpty(openType) && openType.equals("3")) {
                AppUtil.runOnceAfter(msgPerfomTask, 500);

            } else if (!TextUtils.isEmpty(openType) && openType.equals("5")) {
                Intent reportIntent = new Intent(context, ReportsActivity.class);
                String baseUrl = "https://scrm.app.example/j_spring_security_check?username=%@1&password=%@2&validateCode=appCode&successUrl=/AppStatistics/homepage/index.html";
                // The user name is URL-encoded before substitution, so characters such as spaces
                // or & cannot break the query string.
                baseUrl = baseUrl.replace("%@1", Uri.encode(SharePeferenceHelper.getUserName()));
                reportIntent.putExtra("url", baseUrl);
                reportIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With the main screen first in the array, the target screen opens on top of it
                // and Back returns to the main screen.
                Intent intents[] = new Intent[2];
                intents[0] = mainIntent;
                intents[1] = reportIntent;
                context.startActivities(intents);
            } else if (!TextUtils.isEmpty(openType) && openType.equals("6")) {
                Intent planIntent = new Intent(context, TodayPlanListActivity.class);
                planIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intents[] = new Intent[2];
                intents[0] = mainIntent;
                intents[1] = planIntent;
                context.startActivities(intents);
            } else if (!TextUtils.isEmpty(openType) && openType.equals("7")) {
                Intent activityIntent = new Intent(context, WxActivityActivity.class);
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intents[] = new Intent[2];
                intents[0] = mainIntent;
                intents[1] = activityIntent;
                context.startActivities(intents);
            }

        } else {
            // In foreground, "3" posts MsgContentEvent(1) at once instead of after a delay, "5"
            // posts BaiduReportEvent instead of opening a screen, and "6" and "7" open their
            // screens alone.
            if (!TextUtils.isEmpty(openType)) {
                if (openType.equals("3")) {
                    updateIndex(1);
                } else if (openType.equals("5")) {
                    EventBus.getDefault().post(
                            new BaiduReportEvent());
                } else if(openType.equals("2") || openType.equals("4")){
                    //来人通知的情况,此处不做处理
                } else if (!TextUtils.isEmpty(openType) && openType.equals("5")) {
                    Intent reportIntent = new Intent(context, ReportsActivity.class);
                    reportIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(reportIntent);
                } else if (openType.equals("6")) {
                    Intent planIntent = new Intent(context, TodayPlanListActivity.class);
                    planIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(planIntent);
                } else if (!TextUtils.isEmpty(openType) && openType.equals("7")) {
                    Intent activityIntent = new Intent(context, WxActivityActivity.class);
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(activityIntent);
                }
            }
        }
    }

    // 自定义消息
    private void processCustomMessage(Context context, Bundle bundle) {
        // Builds a local notification for a custom message, which the SDK does not display itself.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);

        builder.setAutoCancel(true).setContentText(message).setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                if (jsonObject != null && jsonObject.length() > 0) {
                    if(!jsonObject.isNull("clientId")){
                        clientId = jsonObject.getString("clientId");
                    }
                    if(!jsonObject.isNull("identity")){
                        identity = jsonObject.getString("identity");
                    }
                    // getString throws when "sound" is absent; the empty catch then lets the
                    // notification go out with no custom sound, but clientId and identity are
                    // already taken. "mem_new" is checked first, so a value holding both names
                    // gets that sound.
                    String sound = jsonObject.getString("sound");
                    if (sound.contains("mem_new")) {
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.mem_new));
                    } else if (sound.contains("mem_arrival")) {
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.mem_arrival));
                    }
                }

            } catch (JSONException jsonException) {

            }

        }


        // The tap goes to NotificationReceiver with all the message extras plus the current
        // clientId and identity.
        Intent mIntent = new Intent(context, NotificationReceiver.class);
        mIntent.putExtras(bundle);
        mIntent.putExtra("clientId", clientId);
        mIntent.putExtra("identity", identity);
        // The notification id is the request code, so each notification keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, idCounter, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // notify uses the same id as the request code, then the counter moves on, so each message
        // adds a new notification instead of replacing the last.
        notificationManager.notify(idCounter++, builder.build());
    }

    private void updateIndex(int i) {
        EventBus.getDefault().post(
                new MsgContentEvent(i));
    }

}
