// Stand-in for the JPush SDK's cn.jpush.android.service.JPushMessageReceiver (not served by Maven
// Central): the receiver through which the SDK hands an app the results of its alias and tag
// operations. JPushInterface sends each result as a broadcast to the app's own package; an app
// receiver that extends this class and declares the action gets them as callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        JPushMessage message = new JPushMessage(intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0));
        if ("alias".equals(intent.getStringExtra("op"))) {
            onAliasOperatorResult(context, message);
        } else {
            onTagOperatorResult(context, message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
