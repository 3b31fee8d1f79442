/*
 * Finishes itself when a CloseAcceptCall event is posted, through an EventBus handler that runs on
 * the main thread.
 */
package com.brarelor.app.module.dial.ui;

import com.brarelor.app.module.main.layout.BaseActivity;

/**
 * 回拨来电接听页面，电话摘机或挂断时由CloseAcceptCall事件关闭
 */
public class AcceptCallActivity extends BaseActivity {

    /**
     * 关闭接听页面
     */
    public static class CloseAcceptCall {
    }

    public void onEventMainThread(CloseAcceptCall event) {
        finish();
    }
}
