// Stand-in for UIWidget's UIPopupMenu (not served by Maven Central): a PopupWindow listing the
// menu items (icon and title). A tap closes it and calls the listener with the row index; while
// it is open the activity window is dimmed to the given alpha.
package com.aries.ui.widget.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The setters only store values and return this; showAsDropDown builds a new PopupWindow from them
 * on each call, one row per item, with an icon only when iconRes is not 0 and the four margins
 * applied as padding of the list. Any dismissal, by a row tap or an outside touch, restores window
 * alpha 1 through the dismiss listener; a row tap dismisses before the listener runs.
 */
public class UIPopupMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity activity;
    private float alpha = 1f;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private final List<MenuItemEntity> menuItems = new ArrayList<MenuItemEntity>();
    private OnMenuItemClickListener onMenuItemClickListener;
    private boolean animationEnable;
    private PopupWindow popupWindow;

    public UIPopupMenu(Activity activity) {
        this.activity = activity;
    }

    public UIPopupMenu setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public UIPopupMenu setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    public UIPopupMenu setMenuItems(List<MenuItemEntity> items) {
        menuItems.clear();
        if (items != null) {
            menuItems.addAll(items);
        }
        return this;
    }

    public UIPopupMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    public UIPopupMenu setAnimationEnable(boolean enable) {
        this.animationEnable = enable;
        return this;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.setPadding(marginLeft, marginTop, marginRight, marginBottom);
        int pad = dp(12);
        for (int i = 0; i < menuItems.size(); i++) {
            final int position = i;
            MenuItemEntity item = menuItems.get(i);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad * 2, pad);
            if (item.iconRes != 0) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(item.iconRes);
                row.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));
            }
            TextView title = new TextView(activity);
            title.setText(item.title);
            title.setTextColor(0xFF333333);
            title.setPadding(pad, 0, 0, 0);
            row.addView(title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationEnable) {
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        setWindowAlpha(alpha);
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    private void setWindowAlpha(float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        activity.getWindow().setAttributes(lp);
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
