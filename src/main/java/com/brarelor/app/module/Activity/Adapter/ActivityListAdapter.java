/*
 * Binds a list of marketing activities to UltimateRecyclerView rows. Adapter positions include the
 * base class's optional custom header view. When that header exists, getItem shifts the position
 * down by one, and it returns null when the shifted index falls outside the list. onBindViewHolder
 * fills only rows that map to a list element. A click on any row opens the detail screen with the
 * element passed as a Serializable extra. The list is held by reference, so the caller changes it
 * and then notifies the adapter.
 */
package com.brarelor.app.module.Activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.Activity.Layout.ActivityDetailActivity;
import com.brarelor.app.module.Activity.Model.ActivityItemData;
import com.brarelor.app.utils.Glide.GlideUtils;

import java.util.List;

/**
 * 微活动列表，点击一行打开活动详情（分享）
 */
public class ActivityListAdapter extends
        UltimateViewAdapter<ActivityListAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller. getAdapterItemCount reads its size on every call.
     */
    private List<ActivityItemData> list;

    public ActivityListAdapter(Context context, List<ActivityItemData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.activity_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Skips the header row and any extra rows the base class counts beyond the list. With a
        // header, positions 1 to size bind; without one, positions 0 to size-1 bind. For example,
        // with a header and 3 items, positions 1, 2 and 3 bind and position 0 is skipped.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= list.size()
                : position < list.size())
                && (customHeaderView == null || position > 0)) {
            holder.setText(getItem(position), context);
        }

        // The listener is attached on every bind, including rows not filled above. The null check
        // in onClick makes those rows do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem runs at click time against the current list. A position that no longer
                // maps to an element gives null, and the click is ignored.
                if (getItem(position) != null) {
                    Intent intent = new Intent(context, ActivityDetailActivity.class);
                    intent.putExtra("activityData", getItem(position));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // Counts only data rows. The base class adds its header and footer rows on top of this to
        // form getItemCount.
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // There are no sticky headers: every row gets the same id, and the header-holder methods
        // below create and bind nothing.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public ActivityItemData getItem(int position) {
        // For example, with a header, adapter position 3 maps to index 2, and position 0 maps to
        // -1, which returns null.
        if (customHeaderView != null)
            position--;
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {

        TextView titleTv, validityTv;
        ImageView iconView, arrow;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.activity_title_tv);
            validityTv = (TextView) itemView.findViewById(R.id.validity_tv);
            iconView = (ImageView) itemView.findViewById(R.id.activity_img);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
        }

        void setText(ActivityItemData record, Context context) {
            //活动标题
            titleTv.setText(record.getTitle());
            //有效期
            validityTv.setText(record.getValidTime());
            //活动图片
            GlideUtils.LoadImg(context, record.getCoverImgThumbnail(), iconView);
            // Set on every bind so that a recycled holder always shows the arrow.
            arrow.setVisibility(View.VISIBLE);
        }
    }
}
