/*
 * Passes every constructor argument straight to TimePickerDialog and changes only onStop.
 */
package com.brarelor.app.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;

/**
 * 时间选择对话框。Android 4.1以前TimePickerDialog在onStop时会再回调一次onTimeSet，
 * 点取消也会设置时间，这里跳过那次回调。
 */
public class CusTimePickerDialog extends TimePickerDialog {

    public CusTimePickerDialog(Context context, int theme, OnTimeSetListener callBack,
                               int hourOfDay, int minute, boolean is24HourView) {
        super(context, theme, callBack, hourOfDay, minute, is24HourView);
    }

    @Override
    protected void onStop() {
        // From JELLY_BEAN on, the normal onStop runs; on older versions it is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.onStop();
        }
    }
}
