/*
 * Binds communication records into UltimateRecyclerView rows, each showing a clock time, title,
 * content and an icon chosen by record type. Items are read through getItem, which shifts by one
 * when the library's custom header view is present. onBindViewHolder checks the position first, so
 * the header slot and out-of-range positions are left unbound.
 */
package com.brarelor.app.module.member.adapter;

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
import com.brarelor.app.module.member.model.MemberCommData;

import java.util.List;

public class MemberCommRecordAdapter extends UltimateViewAdapter<MemberCommRecordAdapter.ViewHolder> {

    /**
     * Public and kept by reference, so callers can replace or change it and then notify the
     * adapter; a null list gives an item count of 0.
     */
    public List<MemberCommData.CommRecord> records;
    private Context context;

    public MemberCommRecordAdapter(List<MemberCommData.CommRecord> records, Context context){
        this.records = records;
        this.context = context;
    }

    @Override
    public ViewHolder getViewHolder(View view){
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_track_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Gives the same header id, 0, for every position.
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        // Without a custom header, positions 0 to size-1 bind. With one, position 0 is left to the
        // header, and positions 1 to size map through getItem to records 0 to size-1.
        if (position < getItemCount() && (customHeaderView != null ? position <= records.size() : position < records.size())
                && (customHeaderView == null || position > 0)) {
            holder.setText(getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public MemberCommData.CommRecord getItem(int position) {
        if (customHeaderView != null) {
            position--;
        }
        return position < records.size() ? records.get(position) : null;
    }



    class ViewHolder extends UltimateRecyclerviewViewHolder {
        ImageView typeIcon;
        TextView timeTv;
        TextView titleTv;
        TextView contentTv;

        public ViewHolder(View view) {
            super(view);
            typeIcon = (ImageView) view.findViewById(R.id.type_icon);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
        }

        void setText(MemberCommData.CommRecord bean){
            // The time string needs at least 16 characters; characters 10 to 15 are shown.
            timeTv.setText(bean.getTime().substring(10, 16));
            titleTv.setText(bean.getTitle());
            contentTv.setText(bean.getContent());

            // Types 3, 4 and 5 choose the message, phone and tag icons. For any other type no icon
            // is set, so the view keeps the image it already had.
            if(bean.getType() == 3){
                typeIcon.setImageResource(R.mipmap.ic_message);
            }else if(bean.getType() == 4){
                typeIcon.setImageResource(R.mipmap.ic_phone);
            }else if(bean.getType() == 5){
                typeIcon.setImageResource(R.mipmap.ic_tag);
            }
        }
    }

}
