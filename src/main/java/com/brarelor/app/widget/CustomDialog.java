/*
 * A Dialog whose whole view is built in code from the state held by its Builder: an optional
 * title, message, custom view, clickable list and up to three buttons. Setters store values;
 * create() makes the dialog once with R.style.Dialog and installs the view from buildView(). Once
 * the dialog exists, every setter calls refresh(), which calls create() again and replaces the
 * entire content view. Button and list clicks call their listener with the builder's dialog and
 * then dismiss it.
 */
package com.brarelor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarelor.app.R;

/**
 * 通用对话框：标题、内容、列表和最多三个按钮，视图在代码中构建。
 * 通过Builder设置，show()之后再设置按钮也会立即生效。
 */
public class CustomDialog extends Dialog {

    /**
     * The Builder always passes R.style.Dialog as the theme.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 列表项点击监听，which为点击的位置
     */
    public interface OnListItemClickListener {
        /**
         * which is the 0-based index into the items array that was passed in.
         */
        void onListItemClick(int which, CustomDialog dialog);
    }

    /**
     * A null title, message, list or button text leaves that part out of the built view.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private String neutralButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener neutralButtonClickListener;
        private String[] listItems;
        /**
         * 0 selects black, so a colour resource that resolves to 0 also shows as black.
         */
        private int listTextColor = 0;
        private boolean scrollList = false;
        private OnListItemClickListener listItemClickListener;
        private View contentView;
        /**
         * Kept here and pushed to the dialog on each create(), so it can be set before the dialog
         * exists.
         */
        private boolean cancelable = true;
        /**
         * Null until the first create(); refresh() uses this to decide whether to rebuild.
         */
        private CustomDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            refresh();
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            refresh();
            return this;
        }

        /**
         * 自定义内容，显示在内容文字和按钮之间
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            refresh();
            return this;
        }

        /**
         * 文字为null时不显示该按钮
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            // A null listener still gives a button that only dismisses the dialog.
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            refresh();
            return this;
        }

        /**
         * The resource id is turned into text right away with the builder's context.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            refresh();
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public Builder setNeutralButtonText(String text, DialogInterface.OnClickListener listener) {
            this.neutralButtonText = text;
            this.neutralButtonClickListener = listener;
            refresh();
            return this;
        }

        public Builder setNeutralButtonText(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButtonText(context.getString(textId), listener);
        }

        /**
         * A plain list with the default colour and no height limit.
         */
        public Builder setList(Context context, String[] items, OnListItemClickListener listener) {
            return setItems(items, 0, false, listener);
        }

        /**
         * 列表放在ScrollView中，条目多时可滚动
         */
        public Builder setScrollList(Context context, String[] items, OnListItemClickListener listener) {
            return setItems(items, 0, true, listener);
        }

        public Builder setScrollListWithColor(Context context, String[] items, int colorId, OnListItemClickListener listener) {
            // The colour resource is turned into a colour int now; if it resolves to 0, items fall
            // back to black.
            return setItems(items, context.getResources().getColor(colorId), true, listener);
        }

        /**
         * Applied to an existing dialog directly, without rebuilding the view.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return this;
        }

        /**
         * Shared by the list setters; each call replaces any earlier list, listener and colour.
         */
        private Builder setItems(String[] items, int color, boolean scroll, OnListItemClickListener listener) {
            this.listItems = items;
            this.listTextColor = color;
            this.scrollList = scroll;
            this.listItemClickListener = listener;
            refresh();
            return this;
        }

        /**
         * Reuses the same dialog on later calls but rebuilds the full view each time, 280dp wide
         * with wrapped height.
         */
        public CustomDialog create() {
            if (dialog == null) {
                dialog = new CustomDialog(context, R.style.Dialog);
            }
            dialog.setCancelable(cancelable);
            dialog.setContentView(buildView(), new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        /**
         * Going through create() makes every setting made so far appear in the shown dialog.
         */
        public CustomDialog show() {
            CustomDialog d = create();
            d.show();
            return d;
        }

        // 对话框已创建时按当前设置重建视图
        private void refresh() {
            if (dialog != null) {
                create();
            }
        }

        /**
         * Parts are stacked top to bottom in this order: title, message, custom view, list, button
         * row.
         */
        private View buildView() {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(dp(16), dp(16), dp(16), dp(8));

            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(Color.BLACK);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, 0, 0, dp(12));
                root.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                messageView.setTextColor(Color.DKGRAY);
                messageView.setPadding(0, 0, 0, dp(12));
                root.addView(messageView);
            }
            if (contentView != null) {
                // 重建视图时先从原来的父布局移除
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                root.addView(contentView);
            }
            if (listItems != null) {
                LinearLayout listLayout = new LinearLayout(context);
                listLayout.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < listItems.length; i++) {
                    TextView item = new TextView(context);
                    item.setText(listItems[i]);
                    item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    // Items use listTextColor when set and black otherwise.
                    item.setTextColor(listTextColor != 0 ? listTextColor : Color.BLACK);
                    item.setGravity(Gravity.CENTER);
                    item.setPadding(0, dp(12), 0, dp(12));
                    // Copies the index into a final variable for the click listener; each item
                    // reports its own position.
                    final int which = i;
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listItemClickListener != null) {
                                listItemClickListener.onListItemClick(which, dialog);
                            }
                            // The dialog closes after the listener returns, so a list pick always
                            // ends the dialog.
                            dialog.dismiss();
                        }
                    });
                    listLayout.addView(item);
                }
                if (scrollList) {
                    ScrollView scrollView = new ScrollView(context);
                    scrollView.addView(listLayout);
                    // 条目多时限制高度，超出部分滚动
                    int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
                    // More than 6 items caps the list at half the screen height, for example 960
                    // px on a 1920 px tall screen; 6 or fewer wrap their content.
                    int height = listItems.length > 6 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
                    root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                } else {
                    root.addView(listLayout);
                }
            }

            LinearLayout buttonLayout = new LinearLayout(context);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Buttons appear left to right as negative, neutral, positive, with missing ones
            // skipped.
            addButton(buttonLayout, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(buttonLayout, neutralButtonText, neutralButtonClickListener, DialogInterface.BUTTON_NEUTRAL);
            addButton(buttonLayout, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            // With no button texts set, no empty row is added.
            if (buttonLayout.getChildCount() > 0) {
                root.addView(buttonLayout);
            }
            return root;
        }

        // 按钮点击先回调监听再关闭对话框
        private void addButton(LinearLayout parent, String text, final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Only the negative button is gray; neutral and positive use colorPrimary.
            button.setTextColor(which == DialogInterface.BUTTON_NEGATIVE ? Color.GRAY
                    : context.getResources().getColor(R.color.colorPrimary));
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp(12), 0, dp(12));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            // Zero width with weight 1 makes every present button share the row equally.
            parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        private int dp(int value) {
            // Rounds dp to pixels; at density 1.33, dp(16) is 21.28 + 0.5, truncated to 21.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
