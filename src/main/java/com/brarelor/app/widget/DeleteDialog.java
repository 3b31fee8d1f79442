/*
 * A confirm dialog built in code: an optional image, a centred message shown in red when it is a
 * warning, and a row of up to two buttons. The constructor and the setters only store values;
 * doCreate() reads them and builds the view, so both buttons must be set before it is called. A
 * button appears only if its text is set, and every button click calls its listener and then
 * dismisses the dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelor.app.R;

/**
 * 带图片的确认对话框（删除、认领、敏感词提示等），视图在代码中构建。
 * 只设置了确定按钮时只显示一个按钮。
 */
public class DeleteDialog extends Dialog {

    /**
     * Used to create the views and to resolve colours and density.
     */
    private Context mContext;
    private String message;
    /**
     * A drawable resource id; 0 shows no image.
     */
    private int imageId;
    // true：警示内容（如含敏感词），内容以红色显示
    private boolean isWarning;
    // true：点击对话框外部可关闭
    private boolean cancelOutside;

    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * No views are built here; doCreate() must be called before showing.
     */
    public DeleteDialog(Context context, String message, int imageId, boolean isWarning, boolean cancelOutside) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.message = message;
        this.imageId = imageId;
        this.isWarning = isWarning;
        this.cancelOutside = cancelOutside;
    }

    /**
     * Only stores the value, so call it before doCreate(); null text leaves the button out.
     */
    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    /**
     * When left unset, only the positive button is shown and it fills the whole row.
     */
    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    /**
     * 按已设置的内容构建视图，返回对话框本身
     */
    public Dialog doCreate() {
        // Each call builds a fresh view tree and replaces the content view.
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(dp(16), dp(16), dp(16), dp(8));

        if (imageId != 0) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(imageId);
            root.addView(imageView);
        }
        TextView messageView = new TextView(mContext);
        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Warning text uses chart_red; other text is dark gray.
        messageView.setTextColor(isWarning ? mContext.getResources().getColor(R.color.chart_red) : Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, dp(12), 0, dp(12));
        root.addView(messageView);

        LinearLayout buttonLayout = new LinearLayout(mContext);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Negative goes on the left and positive on the right, with missing ones skipped.
        addButton(buttonLayout, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
        addButton(buttonLayout, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
        // The row is added even with no buttons, in which case it stays empty.
        root.addView(buttonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The dialog is 280dp wide with wrapped height.
        setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        // cancelOutside decides whether a tap outside the dialog closes it.
        setCanceledOnTouchOutside(cancelOutside);
        return this;
    }

    // 按钮点击先回调监听再关闭对话框
    private void addButton(LinearLayout parent, String text, final DialogInterface.OnClickListener listener, final int which) {
        // Null text skips the button, so it takes no room in the row.
        if (text == null) {
            return;
        }
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(which == DialogInterface.BUTTON_NEGATIVE ? Color.GRAY
                : mContext.getResources().getColor(R.color.colorPrimary));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(DeleteDialog.this, which);
                }
                dismiss();
            }
        });
        // Zero width with weight 1 lets one or two buttons split the row equally.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private int dp(int value) {
        // Rounds dp to pixels; at density 1.5, dp(12) gives 18.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
