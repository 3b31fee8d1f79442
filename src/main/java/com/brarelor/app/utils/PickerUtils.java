/*
 * Walks a date or time picker's view tree and gives every NumberPicker inside a fixed 50dp width
 * with 5dp side margins, so the spinners fit on one row.
 */
package com.brarelor.app.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 日期/时间选择控件的尺寸调整
 */
public class PickerUtils {

    /**
     * 缩小DatePicker/TimePicker中各个NumberPicker的宽度，使其在一行内放下
     */
    public static void resizePikcer(FrameLayout picker) {
        resizeNumberPickers(picker);
    }

    /**
     * Depth-first recursion into nested ViewGroups; a NumberPicker is matched before the ViewGroup
     * branch, so its own children are left untouched.
     */
    private static void resizeNumberPickers(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof NumberPicker) {
                // The dp values are scaled by screen density; at density 3 a picker becomes 150 px
                // wide with 15 px margins.
                float density = child.getResources().getDisplayMetrics().density;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (50 * density),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins((int) (5 * density), 0, (int) (5 * density), 0);
                child.setLayoutParams(params);
            } else if (child instanceof ViewGroup) {
                resizeNumberPickers((ViewGroup) child);
            }
        }
    }
}
