/*
 * Callbacks a payment uses to report a message, success, failure with a reason, or cancellation.
 */
package com.brarelor.app.module.payment_3p3;

public interface OnPayListener {
    void toastMessage(String msg);
    void onSuccess();
    void onFalid(String result);
    void onCanceled();

}
