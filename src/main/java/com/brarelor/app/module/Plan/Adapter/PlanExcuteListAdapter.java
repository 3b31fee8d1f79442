/*
 * Lists the tags of one plan's detail data and shows whether each tag has been sent. Rows come
 * from planDetailData.getTagList(), and that list is read on every count, bind and lookup. A tap
 * on a row hands its TaskTag to the hosting PlanExcuteActivity's excutePlan. Header offsets are
 * handled the same way as in the other plan adapters.
 */
package com.brarelor.app.module.Plan.Adapter;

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
import com.brarelor.app.module.Plan.Layout.PlanExcuteActivity;
import com.brarelor.app.module.Plan.Model.PlanDetailData;

public class PlanExcuteListAdapter extends UltimateViewAdapter<PlanExcuteListAdapter.ViewHolder> {
    private PlanDetailData planDetailData;
    private Context context;

    /**
     * The context must be a PlanExcuteActivity, because row taps cast it to that type.
     */
    public PlanExcuteListAdapter(Context context, PlanDetailData planDetailData) {
        this.context = context;
        this.planDetailData= planDetailData;
    }

    @Override
    public PlanExcuteListAdapter.ViewHolder getViewHolder(View view) {
        return new PlanExcuteListAdapter.ViewHolder(view);
    }

    @Override
    public PlanExcuteListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plan_excute_item, parent, false);
        PlanExcuteListAdapter.ViewHolder vh = new PlanExcuteListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // The tag list is read fresh on each call, so changes to it show up once the adapter is
        // told to refresh.
        return planDetailData.getTagList().size();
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(PlanExcuteListAdapter.ViewHolder holder, final int position) {
        // This excludes header and out-of-range positions. With a header, the valid positions are
        // 1 to tagCount; without one, 0 to tagCount - 1.
        if (position < getItemCount()
                && (customHeaderView != null ?
                position <= planDetailData.getTagList().size() : position < planDetailData.getTagList().size()) && (customHeaderView == null || position > 0)) {
            holder.setText(getItem(position));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap resolves the tag when it happens, and the activity receives only the
                // TaskTag.
                if (PlanExcuteListAdapter.this.getItem(position) != null) {
                    ((PlanExcuteActivity) context).excutePlan(PlanExcuteListAdapter.this.getItem(position));
                }
            }
        });
    }

    /**
     * With a header, adapter position 1 maps to tag index 0. Positions past the end return null
     * instead of throwing.
     */
    public PlanDetailData.TaskTag getItem(int position) {
        // skip the header row when one is set
        if (customHeaderView != null) {
            position--;
        }
        return position < planDetailData.getTagList().size() ? planDetailData.getTagList().get(position) : null;
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        ImageView stateImgView;
        TextView titleTv;

        public ViewHolder(final View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.name_tv);
            stateImgView=(ImageView)itemView.findViewById(R.id.state_img);
        }


        void setText(PlanDetailData.TaskTag record) {
            titleTv.setText(record.getTagName());
            // Only an isExecute value of exactly "1" shows the sent icon. Any other value,
            // including an empty one, shows the waiting icon.
            if(record.getIsExecute().equals("1")){
                stateImgView.setBackgroundResource(R.mipmap.plan_send_suc);
            }else {
                stateImgView.setBackgroundResource(R.mipmap.plan_send_wait);
            }
        }
    }

}
