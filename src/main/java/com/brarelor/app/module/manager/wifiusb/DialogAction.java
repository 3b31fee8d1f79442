/*
 * Callbacks for a dialog's positive and negative buttons.
 */
package com.brarelor.app.module.manager.wifiusb;

public interface DialogAction {
    public void positiveAction();
    public void negativeAction();
}
