/*
 * Flattens a list of groups into one RecyclerView list, where each group occupies an optional
 * header row, then its child rows, then an optional footer row. Subclasses supply the group count,
 * child counts, whether headers and footers exist, and the layouts. The adapter caches each
 * group's shape and rebuilds that cache lazily on the next lookup after notifyDataSetChanged.
 * Every position query walks the cached shapes from group 0 and sums row counts, so lookups take
 * time linear in the number of groups. Click listeners are attached at bind time but work out the
 * group and child from the holder's position at the moment of the click.
 */
package com.brarelor.app.widget.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarelor.app.widget.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 分组的RecyclerView适配器：每组依次为组头（可选）、子项、组尾（可选）。
 * 子类给出组数、每组子项数和各类布局；notifyDataSetChanged后重新计算分组结构。
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These are the only values getItemViewType returns, so getHeaderLayout always receives
     * TYPE_HEADER, getFooterLayout TYPE_FOOTER, and the child factory TYPE_CHILD.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    // 每组的结构：{是否有组头(1/0), 子项数, 是否有组尾(1/0)}
    private ArrayList<int[]> mStructures = new ArrayList<>();
    /**
     * Starts true so that the first getItemCount builds the cache; the observer sets it again on
     * every full notifyDataSetChanged.
     */
    private boolean mDataChanged = true;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        // Only onChanged is overridden, so ranged notifications such as notifyItemRangeInserted do
        // not mark the cache stale. Code that changes counts must go through updateChildren or a
        // full refresh.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mDataChanged = true;
            }
        });
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /**
     * 默认按getChildLayout创建子项，子类可返回自己的ViewHolder
     */
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, and leaves attaching to RecyclerView.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getChildLayout(viewType), parent, false));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders are always plain BaseViewHolder; every other type goes to the
        // overridable child factory.
        if (viewType == TYPE_HEADER) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getHeaderLayout(viewType), parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getFooterLayout(viewType), parent, false));
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        int groupPosition = getGroupPositionForPosition(position);
        // 点击时按当前位置重新计算组和子项，插入或移除后未重新绑定的条目也正确
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION occurs when the item has been removed or a layout pass is still
                // pending; the click is ignored then.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                int type = getItemViewType(pos);
                int group = getGroupPositionForPosition(pos);
                // A footer click matches neither branch and reaches no listener.
                if (type == TYPE_HEADER) {
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, group);
                    }
                } else if (type == TYPE_CHILD) {
                    if (mOnChildClickListener != null) {
                        mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, group,
                                getChildPositionForPosition(group, pos));
                    }
                }
            }
        });
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            // The child index is relative to its group, so it excludes the group's header row.
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }

    @Override
    public int getItemCount() {
        // For example, groups shaped {1,2,1} and {0,3,0} count 4 and 3 rows, for a total of 7.
        ensureStructures();
        int count = 0;
        for (int[] s : mStructures) {
            count += countOf(s);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        ensureStructures();
        // With groups shaped {1,2,1} and {0,3,0}, position 3 is offset 3 = 4−1 in group 0, so it
        // is a footer. Position 4 is offset 0 in group 1, which has no header, so it is a child.
        int start = 0;
        for (int[] s : mStructures) {
            int end = start + countOf(s);
            if (position < end) {
                int offset = position - start;
                if (s[0] == 1 && offset == 0) {
                    return TYPE_HEADER;
                }
                // The header check runs first. A group with a header, a footer and no children has
                // 2 rows: offset 0 is the header and offset 1 the footer.
                if (s[2] == 1 && offset == countOf(s) - 1) {
                    return TYPE_FOOTER;
                }
                return TYPE_CHILD;
            }
            start = end;
        }
        // A position past the last group falls back to TYPE_CHILD.
        return TYPE_CHILD;
    }

    /**
     * 条目所在的组，不在任何组时返回-1
     */
    public int getGroupPositionForPosition(int position) {
        ensureStructures();
        int start = 0;
        // After adding group i, start is the first position beyond it. With the groups above,
        // position 5 passes 4 and falls below 7, so the result is group 1; position 7 returns −1.
        for (int i = 0; i < mStructures.size(); i++) {
            start += countOf(mStructures.get(i));
            if (position < start) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 条目在组内的子项位置，不是子项时返回-1
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        // Reads the cache as it stands, without rebuilding it. Within this class it is called only
        // after getGroupPositionForPosition, which has already refreshed the cache.
        if (groupPosition < 0 || groupPosition >= mStructures.size()) {
            return -1;
        }
        int[] s = mStructures.get(groupPosition);
        // Subtracting the group start and the header row gives the child index. In group 0 shaped
        // {1,2,1}, position 0 gives −1 (the header) and position 3 gives 2, which is not below 2,
        // so also −1 (the footer).
        int child = position - getGroupStart(groupPosition) - s[0];
        return child >= 0 && child < s[1] ? child : -1;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    /**
     * 整体刷新
     */
    public void changeDataSet() {
        notifyDataSetChanged();
    }

    /**
     * 组的子项增加后（如展开）调用，插入新增的子项
     */
    public void insertChildren(int groupPosition) {
        updateChildren(groupPosition);
    }

    /**
     * 组的子项减少后（如收起）调用，移除少掉的子项
     */
    public void removeChildren(int groupPosition) {
        updateChildren(groupPosition);
    }

    // 比较记录的子项数和当前子项数，按差值通知插入或移除
    private void updateChildren(int groupPosition) {
        // With a stale or unbuilt cache there is no old child count to compare against, so the
        // method falls back to a full refresh. An out-of-range group does the same.
        if (mDataChanged || groupPosition < 0 || groupPosition >= mStructures.size()) {
            notifyDataSetChanged();
            return;
        }
        int[] s = mStructures.get(groupPosition);
        int oldCount = s[1];
        int newCount = getChildrenCount(groupPosition);
        // The first child row follows the group's start and its header, if any.
        int childStart = getGroupStart(groupPosition) + s[0];
        // The new count is written into the cached shape because the observer will not rebuild the
        // cache for ranged notifications; getItemCount then agrees with the change being
        // announced.
        s[1] = newCount;
        // For example, a group shaped {1,2,1} at start 0 that grows to 5 children inserts 3 rows
        // at position 3, moving the footer from 3 to 6. If it shrinks to 0, 2 rows are removed at
        // position 1.
        if (newCount > oldCount) {
            notifyItemRangeInserted(childStart + oldCount, newCount - oldCount);
        } else if (newCount < oldCount) {
            notifyItemRangeRemoved(childStart + newCount, oldCount - newCount);
        }
        // The header is refreshed even when the count is unchanged.
        if (s[0] == 1) {
            // 组头显示的内容可能随展开状态变化
            notifyItemChanged(getGroupStart(groupPosition));
        }
    }

    /**
     * Sums the rows of all earlier groups, so group 0 always starts at 0.
     */
    private int getGroupStart(int groupPosition) {
        int start = 0;
        for (int i = 0; i < groupPosition; i++) {
            start += countOf(mStructures.get(i));
        }
        return start;
    }

    private int countOf(int[] s) {
        return s[0] + s[1] + s[2];
    }

    private void ensureStructures() {
        if (!mDataChanged) {
            return;
        }
        // The rebuild calls each subclass callback once per group.
        mStructures.clear();
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mStructures.add(new int[]{hasHeader(i) ? 1 : 0, getChildrenCount(i), hasFooter(i) ? 1 : 0});
        }
        mDataChanged = false;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
