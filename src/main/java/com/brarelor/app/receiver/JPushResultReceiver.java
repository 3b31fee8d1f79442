/*
 * Receives the push SDK's callbacks for completed tag and alias operations and hands each one
 * unchanged to the object that JPushConfigHelper.getInstance returns for the context, where any
 * handling of the result happens.
 */
package com.brarelor.app.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 接收极光别名、标签设置结果，交给JPushConfigHelper处理
 */
public class JPushResultReceiver extends JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushConfigHelper.getInstance(context).onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushConfigHelper.getInstance(context).onAliasOperatorResult(context, jPushMessage);
    }
}
