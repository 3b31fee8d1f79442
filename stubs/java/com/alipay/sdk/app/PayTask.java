// Stand-in for the Alipay SDK's PayTask (not served by Maven Central): billing without the Alipay
// service answers unpaid. pay() returns a result whose resultStatus is 6001 (not paid), and no
// Alipay account is found on the device.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public boolean checkAccountIfExist() {
        return false;
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={Alipay is not available};result={}";
    }
}
