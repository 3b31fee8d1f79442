// Stand-in for AndroidPicker's WheelView (not served by Maven Central): a small vertical wheel.
// It shows 2 * offset + 1 rows with the selected row in the middle; a tap on a row, or a scroll
// that comes to rest, selects the nearest row and tells the listener.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are TextViews between offset blank spacer rows of the same height, 2.5 times the text size
 * in pixels, so index i sits at scrollY i * itemHeight and shows in the middle of the height
 * onMeasure fixes. After a touch ends, scrollEndCheck polls every 50 ms until scrollY stops
 * changing, then rounds to the nearest row: scrollY 130 with itemHeight 60 gives round(2.17) = 2.
 * Only selectByUser, from that check or a tap, calls the listener. Each setItems, setTextSize or
 * setOffset call recreates all rows and scrolls in a posted runnable.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }

    private final LinearLayout itemsLayout;
    private final List<String> items = new ArrayList<String>();
    private final Paint linePaint = new Paint();
    private int textSize = 16;
    private int textColorNormal = 0xFF999999;
    private int textColorFocus = 0xFF0288CE;
    private boolean lineVisible = true;
    private int offset = 1;
    private int selectedIndex = 0;
    private OnWheelViewListener onWheelViewListener;

    private int lastScrollY = -1;
    private final Runnable scrollEndCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastScrollY) {
                int itemHeight = itemHeight();
                int index = itemHeight == 0 ? 0 : Math.round(getScrollY() / (float) itemHeight);
                selectByUser(index);
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linePaint.setStrokeWidth(2);
        linePaint.setColor(textColorFocus);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        rebuild();
    }

    public void setTextColor(int normalColor, int focusColor) {
        this.textColorNormal = normalColor;
        this.textColorFocus = focusColor;
        refreshColors();
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        rebuild();
    }

    public void setItems(List<String> list) {
        setItems(list, 0);
    }

    /**
     * Replaces the rows (the list is copied) and selects index without telling the listener.
     */
    public void setItems(List<String> list, int index) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selectedIndex = clamp(index);
        rebuild();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    private void rebuild() {
        itemsLayout.removeAllViews();
        int itemHeight = itemHeight();
        for (int i = 0; i < offset; i++) {
            itemsLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(1, itemHeight));
        }
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(items.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setGravity(Gravity.CENTER);
            int pad = itemHeight / 3;
            tv.setPadding(pad, 0, pad, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectByUser(index);
                }
            });
            itemsLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
        }
        for (int i = 0; i < offset; i++) {
            itemsLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(1, itemHeight));
        }
        refreshColors();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight());
            }
        });
        requestLayout();
    }

    private void selectByUser(int index) {
        if (items.isEmpty()) {
            return;
        }
        selectedIndex = clamp(index);
        refreshColors();
        smoothScrollTo(0, selectedIndex * itemHeight());
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(true, selectedIndex, items.get(selectedIndex));
        }
    }

    private void refreshColors() {
        for (int i = 0; i < items.size(); i++) {
            View child = itemsLayout.getChildAt(offset + i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selectedIndex ? textColorFocus : textColorNormal);
            }
        }
    }

    private int clamp(int index) {
        if (items.isEmpty() || index < 0) {
            return 0;
        }
        return Math.min(index, items.size() - 1);
    }

    private int itemHeight() {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()) * 2.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight() * (offset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            removeCallbacks(scrollEndCheck);
            postDelayed(scrollEndCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineVisible) {
            int itemHeight = itemHeight();
            int top = getScrollY() + offset * itemHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
