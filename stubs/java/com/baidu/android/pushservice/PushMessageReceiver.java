// Stand-in for the Baidu push SDK's PushMessageReceiver (not served by Maven Central): the base
// of an app's push receiver. The push service itself is not rebuilt: a broadcast that Android
// delivers with the SDK's actions (MESSAGE, RECEIVE with a "method", notification.CLICK) is turned
// into the matching callback, reading the values from the intent's extras.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int errorCode = intent.getIntExtra("error_msg", 0);
        String requestId = intent.getStringExtra("request_id");
        if ("com.baidu.android.pushservice.action.MESSAGE".equals(action)) {
            onMessage(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom_content"));
        } else if ("com.baidu.android.pushservice.action.notification.CLICK".equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("notification_title"),
                    intent.getStringExtra("notification_content"), intent.getStringExtra("custom_content"));
        } else if ("com.baidu.android.pushservice.action.RECEIVE".equals(action)) {
            // No action or method here leads to onSetTags, onDelTags or onNotificationArrived, so
            // this stub never calls them, unlike the Baidu SDK, which reports the results of
            // PushManager.setTags and delTags through onSetTags and onDelTags.
            String method = intent.getStringExtra("method");
            if ("method_bind".equals(method)) {
                onBind(context, errorCode, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), requestId);
            } else if ("method_unbind".equals(method)) {
                onUnbind(context, errorCode, requestId);
            } else if ("method_listtags".equals(method)) {
                onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
            }
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);
}
