// Stand-in for Android-PickerView's TimePickerView (not served by Maven Central): a dialog at the
// bottom of the screen with the caller's custom layout on top and one NumberPicker per enabled
// field (year, month, day, hour, minute, second) below it. The picked time stays within the range;
// returnData() hands it to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = {"", "", "", "", "", ""};
        private boolean centerLabel = true;
        private int dividerColor = 0xFFD5D5D5;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * centerLabel is stored but never read here, so each label always sits as separate text
         * beside its wheel, unlike the library, where this choice decides whether the label is
         * drawn only at the centre item or on every item.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final LinearLayout rootView;
    private Dialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        if (builder.date != null) {
            selected.setTimeInMillis(builder.date.getTimeInMillis());
        }
        clampToRange();

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, rootView, false);
            rootView.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        // dividerColor colours only this one line above the wheels here, while the library uses it
        // for the divider lines of each wheel.
        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        rootView.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(onChange);
            pickers[i] = picker;
            // the wheels share the dialog's width, so all five fit on a phone
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            String label = builder.labels[i];
            if (label != null && label.length() > 0) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                labelView.setPadding(4, 0, 8, 0);
                wheels.addView(labelView);
            }
        }
        rootView.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        syncPickers();
    }

    public void show() {
        if (dialog == null) {
            // The picker is always shown in a Dialog here, whereas the library by default attaches
            // it to the activity's decor view and uses a dialog only when asked to.
            dialog = new Dialog(builder.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reports the picked time to the listener.
     */
    public void returnData() {
        if (builder.listener != null) {
            builder.listener.onTimeSelect(selected.getTime(), rootView);
        }
    }

    private void readPickers() {
        int year = valueOf(0, selected.get(Calendar.YEAR));
        int month = valueOf(1, selected.get(Calendar.MONTH) + 1) - 1;
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        int day = Math.min(valueOf(2, selected.get(Calendar.DAY_OF_MONTH)), first.getActualMaximum(Calendar.DAY_OF_MONTH));
        selected.set(year, month, day, valueOf(3, selected.get(Calendar.HOUR_OF_DAY)),
                valueOf(4, selected.get(Calendar.MINUTE)), valueOf(5, selected.get(Calendar.SECOND)));
        clampToRange();
        syncPickers();
    }

    private int valueOf(int index, int fallback) {
        return pickers[index] != null ? pickers[index].getValue() : fallback;
    }

    private void clampToRange() {
        if (builder.startDate != null && selected.before(builder.startDate)) {
            selected.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && selected.after(builder.endDate)) {
            selected.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
    }

    private void syncPickers() {
        int startYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        int endYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        setPicker(0, Math.min(startYear, selected.get(Calendar.YEAR)), Math.max(endYear, selected.get(Calendar.YEAR)), selected.get(Calendar.YEAR));
        setPicker(1, 1, 12, selected.get(Calendar.MONTH) + 1);
        setPicker(2, 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH));
        setPicker(3, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
        setPicker(4, 0, 59, selected.get(Calendar.MINUTE));
        setPicker(5, 0, 59, selected.get(Calendar.SECOND));
    }

    private void setPicker(int index, int min, int max, int value) {
        NumberPicker picker = pickers[index];
        if (picker == null) {
            return;
        }
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }
}
