// Stand-in for AndroidPicker's WheelPicker (not served by Maven Central): the base of the wheel
// pickers. show() puts header, center and footer views into a dialog at the bottom of the screen;
// subclasses build the wheels and report the choice in onSubmit().
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * show() builds the dialog once, calling makeHeaderView, makeCenterView and makeFooterView only on
 * that first call, so settings changed later, such as setTitleText, do not reach a picker already
 * shown. Cancel and submit each dismiss first, then call onCancel or onSubmit. The dialog sits
 * full width at the bottom and also closes on an outside touch, which calls neither hook.
 */
public abstract class WheelPicker {
    protected Activity activity;
    protected int textSize = 16;
    protected int textColorNormal = 0xFF999999;
    protected int textColorFocus = 0xFF0288CE;
    protected boolean lineVisible = true;
    protected int lineColor = 0xFF0288CE;
    protected int offset = 2;
    protected String titleText = "";
    protected String submitText = "确定";
    protected String cancelText = "取消";

    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * Default header: cancel, title and submit in one row.
     */
    protected View makeHeaderView() {
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(10);
        header.setPadding(pad, pad, pad, pad);

        TextView cancelView = new TextView(activity);
        cancelView.setText(cancelText);
        cancelView.setTextColor(textColorFocus);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
            }
        });
        header.addView(cancelView);

        TextView titleView = new TextView(activity);
        titleView.setText(titleText);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView submitView = new TextView(activity);
        submitView.setText(submitText);
        submitView.setTextColor(textColorFocus);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        header.addView(submitView);
        return header;
    }

    protected abstract View makeCenterView();

    protected View makeFooterView() {
        return null;
    }

    protected abstract void onSubmit();

    protected void onCancel() {
    }

    /**
     * The dialog is built on the first call and reused afterwards.
     */
    public void show() {
        if (dialog == null) {
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            View header = makeHeaderView();
            if (header != null) {
                root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View footer = makeFooterView();
            if (footer != null) {
                root.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(root);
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

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
