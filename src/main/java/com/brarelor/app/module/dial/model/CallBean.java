/*
 * Holds the state of the current call: the callee, the did number, the call-kind flags and the
 * handler that receives call states. clearData resets every field except handler. All the fields
 * apart from callType are public and writable by any code holding the instance.
 */
package com.brarelor.app.module.dial.model;

import android.os.Handler;

/**
 * 当前通话的全局状态：被叫号码、回拨显示号码(did)、通话类型和接收通话状态的handler
 */
public class CallBean {
    public String callTo = "";
    public String did = "";
    public Handler handler;
    public boolean hasOutGoingCall = false;
    public boolean isCallSpecifyDid = false;
    public boolean isNoTraceCall = false;
    private int callType = 0;

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void clearData() {
        callTo = "";
        did = "";
        hasOutGoingCall = false;
        isCallSpecifyDid = false;
        isNoTraceCall = false;
        callType = 0;
    }
}
