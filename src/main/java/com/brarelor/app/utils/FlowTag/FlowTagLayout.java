/*
 * Lays out the adapter's tag views left to right, wrapping to a new row when the next one would
 * pass the right padding edge. onMeasure and onLayout apply the same wrap test, so the height
 * measured here matches where the tags are actually placed. setAdapter registers an observer, and
 * every data change calls reloadData, which recreates all children and rebuilds the selection from
 * the adapter. A click first goes to OnTagClickListener; then, in single or multi mode, the
 * selection in mCheckedTagArray and each view's selected state are updated and OnTagSelectListener
 * gets every selected position.
 */
package com.brarelor.app.utils.FlowTag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：标签由adapter提供，一行放不下时换行。
 * 选择模式：0 不可选（只回调点击），1 单选，2 多选；选中的标签setSelected(true)。
 * adapter实现OnInitSelectedPosition时，按其结果初始化选中状态。
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private DataSetObserver mDataSetObserver;
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * Read only in reloadData and onTagClick; setTagCheckedMode does not rebuild, so set the mode
     * before setAdapter or before the next data change for initial selections to apply.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Maps a child position to true when selected; positions not selected are absent rather than
     * false.
     */
    private SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, no tag ever wraps, so everything stays on one row.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            availableWidth = Integer.MAX_VALUE;
        }
        // Children may take any height; each row is as tall as its tallest child plus margins.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Measuring against the parent's width spec keeps a single tag from growing wider than
            // the layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, childHeightSpec, 0);
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check lets a tag wider than the row sit alone on its own row
            // instead of leaving an empty row above it. With a row width of 300 and tags 120, 120
            // and 120 wide, the first two fill 240, and the third would reach 360, so it starts
            // row two.
            if (lineWidth > 0 && lineWidth + childWidth > availableWidth) {
                // 换行
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Adds the last row, which the loop never closes; with no visible children both sums stay
        // 0 and only the padding counts.
        maxWidth = Math.max(maxWidth, lineWidth);
        totalHeight += lineHeight;

        // resolveSize keeps the content size under AT_MOST and UNSPECIFIED but takes the given
        // size under EXACTLY.
        setMeasuredDimension(
                resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge and the left padding give the same usable width that onMeasure compared
        // against, so rows break at the same tags.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The test x > getPaddingLeft() matches lineWidth > 0 in onMeasure: the first tag of a
            // row never wraps.
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children must carry MarginLayoutParams because onMeasure and onLayout cast to it. This
        // and the two overrides below make XML children and added views get that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Views with no layout params, such as tags inflated with a null root, get WRAP_CONTENT
        // with zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false makes addView convert foreign params through
        // generateLayoutParams(LayoutParams) instead of leaving them in place.
        return p instanceof MarginLayoutParams;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    /**
     * 设置选择模式：0 不可选，1 单选，2 多选
     */
    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the previous adapter so its later changes no longer rebuild this
        // layout.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        removeAllViews();
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Any notifyDataSetChanged on the adapter, such as from
                    // TagStoreAdapter.clearAndAddAll, rebuilds every tag and resets the selection.
                    reloadData();
                }
            };
            mAdapter.registerDataSetObserver(mDataSetObserver);
            reloadData();
        }
    }

    /**
     * 清除所有选中状态
     */
    public void clearAllOption() {
        // Does not notify OnTagSelectListener; the caller must report the cleared selection itself
        // if needed.
        mCheckedTagArray.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    // 按adapter重新生成全部标签
    private void reloadData() {
        removeAllViews();
        // User selections do not survive a data change; only what OnInitSelectedPosition reports
        // is restored.
        mCheckedTagArray.clear();
        boolean hasSelected = false;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No view is recycled: each reload asks the adapter for a new view at every position.
            final View childView = mAdapter.getView(i, null, this);
            addView(childView);

            if (mTagCheckMode != FLOW_TAG_CHECKED_NONE && mAdapter instanceof OnInitSelectedPosition) {
                boolean selected = ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i);
                // 单选时只保留第一个
                if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && hasSelected) {
                    selected = false;
                }
                if (selected) {
                    hasSelected = true;
                    mCheckedTagArray.put(i, true);
                }
                childView.setSelected(selected);
            }

            // The captured position and view tie each click to its tag until the next reload
            // replaces both.
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(childView, position);
                }
            });
        }
    }

    private void onTagClick(View childView, int position) {
        // The click callback fires in every mode, before any change to the selection.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onItemClick(this, childView, position);
        }
        if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        boolean checked = mCheckedTagArray.get(position, false);
        // In single mode, clicking an unselected tag first clears all others, while clicking the
        // selected one just deselects it, so the selection may end empty.
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && !checked) {
            clearAllOption();
        }
        if (checked) {
            mCheckedTagArray.delete(position);
        } else {
            mCheckedTagArray.put(position, true);
        }
        childView.setSelected(!checked);

        if (mOnTagSelectListener != null) {
            List<Integer> selectedList = new ArrayList<>();
            // Scans every adapter position in order, so the reported list is ascending; for
            // example, selecting 4 then 1 reports [1, 4].
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mCheckedTagArray.get(i, false)) {
                    selectedList.add(i);
                }
            }
            mOnTagSelectListener.onItemSelect(this, selectedList);
        }
    }
}
