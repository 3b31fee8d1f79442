/*
 * Handles a tap on a notification built by JPushMessageReceiver. When the app is in background or
 * still has a task, it opens TabMainActivity and, if both clientId and identity are present,
 * stacks MemberDetail2Activity (identity "1") or WxCusDetailActivity (identity "2") on top,
 * passing clientId under the key each screen reads. Otherwise it starts the package's launch
 * intent with both values in a "launchBundle" extra, for the launched screen to act on.
 */
package com.brarelor.app.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brarelor.app.module.main.layout.TabMainActivity;
import com.brarelor.app.module.member.layout.MemberDetail2Activity;
import com.brarelor.app.module.wxCus.layout.WxCusDetailActivity;
import com.brarelor.app.utils.AppUtil;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent mIntent) {
        if (AppUtil.isInBackground(context) || hasAppTask(context)) {
            Intent mainIntent = new Intent(context, TabMainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String identity = mIntent.getStringExtra("identity");
            String clientId = mIntent.getStringExtra("clientId");
            // When both are present but identity is neither "1" nor "2", no screen starts at all;
            // only when either is missing does the main screen open alone.
            if (clientId != null && identity !=null) {
                if(identity.equals("1")){
                    Intent memberDetaIntent = new Intent(context,MemberDetail2Activity.class);
                    memberDetaIntent.putExtra("memberId",clientId);
                    Intent intents[] = new Intent[2];
                    intents[0] = mainIntent;
                    intents[1] = memberDetaIntent;
                    context.startActivities(intents);
                } else if(identity.equals("2")){
                    Intent weChatDetaIntent = new Intent(context,WxCusDetailActivity.class);
                    weChatDetaIntent.putExtra("customerId",clientId);
                    weChatDetaIntent.putExtra("fromType",2);
                    weChatDetaIntent.putExtra("fromShop","");
                    Intent intents[] = new Intent[2];
                    intents[0] = mainIntent;
                    intents[1] = weChatDetaIntent;
                    context.startActivities(intents);
                }
            } else{
                Intent intents[] = new Intent[1];
                intents[0] = mainIntent;
                context.startActivities(intents);
            }
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.brarelor.app");
            // RESET_TASK_IF_NEEDED with NEW_TASK brings up the app's task from its root, as a
            // launcher start does.
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle args = new Bundle();
            args.putString("identity", mIntent.getStringExtra("identity"));
            args.putString("clientId", mIntent.getStringExtra("clientId"));
            launch.putExtra("launchBundle", args);
            context.startActivity(launch);
        }
    }

    /**
     * getAppTasks lists only tasks that belong to this app, so a non-empty list means some task of
     * the app still exists.
     */
    private static boolean hasAppTask(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && !am.getAppTasks().isEmpty();
    }
}
