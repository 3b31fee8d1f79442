package com.brarelor.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brarelor.app.R;

public class ToastUtil {

    /**
     * Toast成功提示语
     *
     * @param ctx
     * @param tip
     */
    public static void showSuccessToast(Context ctx, String tip) {
        // Shows a long toast in the screen centre with a success icon.
        Toast toast = Toast.makeText(ctx, tip, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);// 让toast显示在屏幕的中间
        // Relies on the default toast view being a LinearLayout.
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView iconView = new ImageView(ctx);
        iconView.setImageResource(R.mipmap.success);
        // Index 0 places the icon before the message text. A text toast of an app targeting API 30+
        // has no view, and shows without the icon.
        if (toastView != null)
            toastView.addView(iconView, 0);
        toast.show();
    }

    /**
     * Toast失败提示语
     *
     * @param ctx
     * @param tip
     */
    public static void showFailToast(Context ctx, String tip) {
        Toast toast = Toast.makeText(ctx, tip, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);//让toast显示在屏幕的中间
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView iconView = new ImageView(ctx);
        iconView.setImageResource(R.mipmap.fail);
        if (toastView != null)
            toastView.addView(iconView, 0);
        toast.show();
    }

    /**
     * Shows a short toast in the screen centre with no icon.
     */
    public static void showTost(Context ctx, String tip) {
        Toast toast = Toast.makeText(ctx, tip, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);//让toast显示在屏幕的中间
        toast.show();
    }
}
