/*
 * Lists ActivityItemData entries for picking one, shows an arrow on the entry whose id equals
 * selActivityId and reports taps to WxChooseActivityActivity.onChooseActivity. The list is kept by
 * reference as passed in, so its size is read live by getAdapterItemCount. When the inherited
 * customHeaderView is set, every list position is shifted by one, and getItem removes that offset.
 */
package com.brarelor.app.module.market.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.Activity.Model.ActivityItemData;
import com.brarelor.app.module.market.layout.WxChooseActivityActivity;
import com.brarelor.app.utils.Glide.GlideUtils;

import java.util.List;

/**
 * 选择活动列表
 */
public class ChooseActivityListAdapter extends
        UltimateViewAdapter<ChooseActivityListAdapter.ViewHolder> {

    /**
     * The click handler casts this to WxChooseActivityActivity, so it must be that activity.
     */
    private Context context;
    private List<ActivityItemData> list;
    /**
     * Compared with equals against each item's activity id; a null here matches no entry.
     */
    private String selActivityId;

    public ChooseActivityListAdapter(Context context, List<ActivityItemData> list,String selActivityId) {
        this.context = context;
        this.list = list;
        this.selActivityId = selActivityId;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.activity_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Binds only positions that map to list entries: with a header these are 1 to size,
        // without one 0 to size-1; for example, with 3 items and a header, positions 1, 2 and 3
        // are bound.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= list.size()
                : position < list.size())
                && (customHeaderView == null || position > 0)) {
            ActivityItemData activitData = getItem(position);
            holder.setText(activitData, context);

            // Holders are recycled, so the arrow has to be set both ways on every bind; setText
            // has already hidden it, and this decides the final state.
            if(activitData.getActivityId().equals(selActivityId)){
                holder.arrow.setVisibility(View.VISIBLE);
            }else{
                holder.arrow.setVisibility(View.GONE);
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap passes the item at this position to the hosting activity; positions past
                // the list end give null from getItem and do nothing.
                if (getItem(position) != null) {
                    ((WxChooseActivityActivity) context)
                            .onChooseActivity(getItem(position));
                }
            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder,
                                       int position) {

    }

    /**
     * Maps an adapter position to a list index; with a header, position 2 becomes index 1, and an
     * index at or past the size gives null.
     */
    public ActivityItemData getItem(int position) {
        if (customHeaderView != null)
            position--;
        return position < list.size() ? list.get(position) : null;
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {

         TextView titleTv, validityTv;
		ImageView iconView,arrow;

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

            // Hidden here as the default; onBindViewHolder shows it afterwards for the selected
            // entry.
            arrow.setVisibility(View.GONE);
        }
    }
}
