/*
 * Shows RecordBean items in an UltimateViewAdapter list, grouped under headers built from the
 * start of each record's time string. Each row shows the title and part of the time, and a click
 * opens ZoneDetailActivity with the record's id. getItem maps adapter positions to list indexes,
 * shifting by one when a custom header view is set, and both binding and header ids go through it.
 */
package com.brarelor.app.module.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.mine.layout.ZoneDetailActivity;
import com.brarelor.app.module.mine.model.RecordBean;

import java.util.List;

public class ManageZoneAdapter extends UltimateViewAdapter<ManageZoneAdapter.ItemViewHoder> {
    private Context context;
    private List<RecordBean> list;
    public ManageZoneAdapter(Context context, List<RecordBean> dataList){
        this.context=context;
        this.list=dataList;
    }



    @Override
    public ItemViewHoder getViewHolder(View view) {
        // Holders made here skip the view lookups, so their fields stay null.
        return new ItemViewHoder(view,false);
    }

    @Override
    public ItemViewHoder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.zone_item, null);
        return new ItemViewHoder(view,true);
    }


    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // The header id strips dashes and spaces and keeps the first six characters as a number.
        // For a time that starts with a four-digit year, a dash and a two-digit month, this gives
        // the year and month digits. Records whose first six digits match therefore share one
        // header.
        return Long.valueOf(getItem(position).getTime().replace("-","").replace(" ","").substring(0,6));
    }

    @Override
    public void onBindViewHolder(final ItemViewHoder holder, final int position) {
        // Skips positions past the data. With a custom header view, position 0 is that header and
        // the data occupies positions 1 through list.size().
        if(position >= getItemCount() || (customHeaderView!=null?(position > list.size()):(position >= list.size())) || (customHeaderView!=null?(position==0):false) )
            return;
        holder.setText(getItem(position));
        holder.clickZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoneDetailActivity.class);
                // Uses the position captured at bind time to choose the record.
                intent.putExtra("recordId", getItem(position).getRecordId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up its views only when isItem is true.
     */
    static class ItemViewHoder extends UltimateRecyclerviewViewHolder {
        TextView zone, time;
        RelativeLayout clickZone;
        public ItemViewHoder(View itemView,boolean isItem) {
            super(itemView);
            if(isItem){
                zone = (TextView)itemView.findViewById(R.id.zone);
                time = (TextView)itemView.findViewById(R.id.time);
                clickZone = (RelativeLayout)itemView.findViewById(R.id.click_zone);
            }
        }

        void setText(RecordBean data) {
            this.zone.setText(data.getTitle());
            // Needs a time string of at least 11 characters, and shows characters 5 through 10.
            this.time.setText(data.getTime().substring(5, 11));
        }
    }

    static class HeaderViewHoder extends UltimateRecyclerviewViewHolder {
        public TextView headerTime;
        public HeaderViewHoder(View itemView,boolean isItem) {
            super(itemView);
            if(isItem){
                headerTime = (TextView) itemView.findViewById(R.id.header_time);
            }

        }
    }

    @Override
    public HeaderViewHoder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.zone_header, null);
        // The view is inflated without a parent, so the header gets explicit full-width layout
        // params.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HeaderViewHoder(view,true);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem returns null past the end of the list, and then the header text is left
        // unchanged.
        if(getItem(position)!=null){
            ((HeaderViewHoder) holder).headerTime.setText(getItem(position).getTime().substring(0, 7));
        }
    }

    /**
     * Turns an adapter position into a list index, dropping one for the custom header view, and
     * returns null when the index is at or past the list size.
     */
    public RecordBean getItem(int position) {
        if (customHeaderView != null)
            position--;
        return (position < list.size())?list.get(position):null;
    }
}
