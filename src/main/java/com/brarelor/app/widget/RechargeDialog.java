/*
 * A payment-method dialog built in code: a fixed title, an optional line with the package name and
 * price, and three stacked buttons for WeChat Pay, Alipay and cancel. The setters only store
 * listeners, which doCreate() reads while building the buttons, so set them first. Each button
 * calls its listener, if any, with a code for the method and then dismisses the dialog.
 */
package com.brarelor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.tools.model.GoodsBean;

/**
 * 充值选择支付方式：显示所选套餐，可选微信支付或支付宝支付，视图在代码中构建。
 */
public class RechargeDialog extends Dialog {

    private Context mContext;
    /**
     * Null skips the name and price line.
     */
    private GoodsBean goodsBean;
    private DialogInterface.OnClickListener wxPayListener;
    private DialogInterface.OnClickListener aliPayListener;

    public RechargeDialog(Context context, GoodsBean goodsBean) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.goodsBean = goodsBean;
    }

    /**
     * Store only; set before doCreate(), since an unset listener gives a gray button that just
     * closes.
     */
    public void setWxPayButton(DialogInterface.OnClickListener listener) {
        this.wxPayListener = listener;
    }

    public void setAliPayButton(DialogInterface.OnClickListener listener) {
        this.aliPayListener = listener;
    }

    /**
     * 按已设置的内容构建视图，返回对话框本身
     */
    public Dialog doCreate() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(dp(16), dp(16), dp(16), dp(8));

        TextView titleView = new TextView(mContext);
        titleView.setText("选择支付方式");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        if (goodsBean != null) {
            TextView goodsView = new TextView(mContext);
            // Shows the name, two spaces, then ¥ and the price.
            goodsView.setText(goodsBean.getName() + "  ¥" + goodsBean.getPrice());
            goodsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            goodsView.setTextColor(Color.DKGRAY);
            goodsView.setGravity(Gravity.CENTER);
            goodsView.setPadding(0, dp(12), 0, dp(12));
            root.addView(goodsView);
        }

        // The codes 1 and 2 tell a shared listener which method was picked; cancel passes
        // BUTTON_NEGATIVE.
        addButton(root, "微信支付", wxPayListener, 1);
        addButton(root, "支付宝支付", aliPayListener, 2);
        // 对话框不可取消时由此关闭
        addButton(root, "取消", null, DialogInterface.BUTTON_NEGATIVE);

        setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * There is no null-text check, since every caller here passes fixed text.
     */
    private void addButton(LinearLayout parent, String text, final DialogInterface.OnClickListener listener, final int which) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Gray marks a button with no listener, which covers cancel and any pay button that was
        // not set.
        button.setTextColor(listener == null ? Color.GRAY : mContext.getResources().getColor(R.color.colorPrimary));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(RechargeDialog.this, which);
                }
                dismiss();
            }
        });
        // Full width stacks the buttons vertically, one per row.
        parent.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // Rounds dp to pixels; at density 2, dp(280) gives 560.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
