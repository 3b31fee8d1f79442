/*
 * Draws a grey band with a group title above each row that starts a new group. The callback
 * supplies a group id and a title for each adapter position. A row starts a group when it is at
 * position 0 or its id differs from the previous position's. getItemOffsets reserves headerHeight
 * above such rows and onDraw paints into that gap, so both rely on the same isFirstInGroup test to
 * stay in step.
 */
package com.brarelor.app.module.member.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 记录列表按组（日期）加头部：每组第一条记录上方留出一栏，写上该组的标题
 */
public class RecordHeaderDecoration extends RecyclerView.ItemDecoration {
    private DecorationCallback callback;
    private Paint paint;
    private TextPaint textPaint;
    private int headerHeight;
    private int textLeft;

    public RecordHeaderDecoration(Context context, DecorationCallback decorationCallback) {
        this.callback = decorationCallback;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        paint = new Paint();
        paint.setColor(0xFFF2F2F2);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF888888);
        textPaint.setTextSize(14 * metrics.scaledDensity);
        // Sizes are given in dp and converted: at density 2.0 the band is 60 px tall and the text
        // is inset 30 px; the text size uses scaledDensity, so it also follows the user's font
        // scale.
        headerHeight = (int) (30 * metrics.density);
        textLeft = (int) (15 * metrics.density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view with no adapter position yields NO_POSITION, which isFirstInGroup maps to false,
        // so that view gets no extra space.
        if (isFirstInGroup(parent.getChildAdapterPosition(view))) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (isFirstInGroup(position)) {
                // The band sits in the gap just above the row's top edge, the space getItemOffsets
                // left open.
                int bottom = view.getTop();
                int top = bottom - headerHeight;
                c.drawRect(left, top, right, bottom, paint);
                // Centres the text in the band: fm.top is negative and fm.bottom positive, e.g.
                // headerHeight 60, top -26, bottom 7 gives (60 - 7 + 26) / 2 = 39.5, so the glyph
                // box spans 13.5 to 46.5 with its middle at 30.
                float baseline = top + (headerHeight - fm.bottom - fm.top) / 2;
                c.drawText(callback.getGroupFirstLine(position), left + textLeft, baseline, textPaint);
            }
        }
    }

    private boolean isFirstInGroup(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // Compares each row's group id with the row before it; ids 5, 5, 7 put headers above
        // positions 0 and 2. The callback must answer for position - 1 as well as for position.
        return position == 0 || callback.getGroupId(position - 1) != callback.getGroupId(position);
    }

    /**
     * 由列表提供每条记录的组id和组标题
     */
    public interface DecorationCallback {
        long getGroupId(int position);

        String getGroupFirstLine(int position);
    }
}
