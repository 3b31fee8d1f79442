/*
 * Shows a list of plan tasks in the task_item layout, one row per task. The row's status text
 * depends on the task's flag. Binding maps each adapter position to a list element, allowing for
 * an optional custom header. Tapping a row opens PlanDetailActivity with only the task's id and
 * flag. The list is held by reference, so the caller changes the list and then notifies the
 * adapter to redraw.
 */
package com.brarelor.app.module.Plan.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.Plan.Layout.PlanDetailActivity;
import com.brarelor.app.module.Plan.Model.PlanListData;

import java.util.List;

public class PlanListAdapter extends UltimateViewAdapter<PlanListAdapter.ViewHolder> {
    private List<PlanListData.TaskListItemData> list;
    private Context context;

    public PlanListAdapter(Context context, List<PlanListData.TaskListItemData> list) {
        this.context = context;
        // The caller's list is stored as is, so later additions or removals by the caller change
        // what is shown.
        this.list = list;
    }

    @Override
    public PlanListAdapter.ViewHolder getViewHolder(View view) {
        return new PlanListAdapter.ViewHolder(view);
    }

    @Override
    public PlanListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.task_item, parent, false);
        PlanListAdapter.ViewHolder vh = new PlanListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // Only task rows are counted here; the superclass accounts for any header.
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(PlanListAdapter.ViewHolder holder, final int position) {
        // This skips binding for the header slot and for any position past the data, using the
        // same range as getItem: 1 to list.size() with a header, and 0 to list.size() - 1 without
        // one.
        if (position < getItemCount()
                && (customHeaderView != null ?
                position <= list.size() : position < list.size()) && (customHeaderView == null || position > 0)) {
            holder.setText(getItem(position));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap uses the position captured at bind time and rechecks it through getItem.
                if (getItem(position) != null) {
                    PlanListData.TaskListItemData data = getItem(position);
                    Intent intent = new Intent();
                    intent.setClass(context, PlanDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId",data.getTaskId());
                    bundle.putString("flag",data.getFlag());
                    // Unlike the member list, no clientId or identity is added, so the detail
                    // screen gets just taskId and flag.
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Subtracts one for the header row when there is one, so the first task is at adapter position
     * 1. Without a header, positions map straight to list indexes.
     */
    public PlanListData.TaskListItemData getItem(int position) {
        // skip the header row when one is set
        if (customHeaderView != null) {
            position--;
        }
        return position < list.size() ? list.get(position) : null;
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView titleTv;
        TextView timeTv;
        ImageView imgView;
        ImageView stateImgView;
        TextView excuteAccountTv;

        public ViewHolder(final View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.task_title_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            imgView = (ImageView) itemView.findViewById(R.id.task_img);
            stateImgView = (ImageView) itemView.findViewById(R.id.state_img);
            excuteAccountTv=(TextView)itemView.findViewById(R.id.excuteAccountTv);
        }


        void setText(PlanListData.TaskListItemData record) {
            titleTv.setText(record.getTitle());
            timeTv.setText(record.getExecuteTime());

            // Types "1" to "4" share one icon. Any unlisted type leaves the image view unchanged.
            if (record.getType().equals("1")) {
                imgView.setImageResource(R.mipmap.plan_ic_wechat_s);
            }else if (record.getType().equals("2")) {
                imgView.setImageResource(R.mipmap.plan_ic_wechat_s);
            }  else if (record.getType().equals("3")) {
                imgView.setImageResource(R.mipmap.plan_ic_wechat_s);
            }  else if (record.getType().equals("4")) {
                imgView.setImageResource(R.mipmap.plan_ic_wechat_s);
            } else if (record.getType().equals("5")) {
                imgView.setImageResource(R.mipmap.plan_ic_mes_s);
            } else if (record.getType().equals("6")) {
                imgView.setImageResource(R.mipmap.plan_ic_phone_s);
            } else if (record.getType().equals("7")) {
                imgView.setImageResource(R.mipmap.plan_ic_tixing_s);
            }
            // For flag "2", an executed task with more than one target client shows progress as
            // actual/target. For example, 3 actual and 5 target gives "(3/5)" after the executed
            // label. A single target shows the plain label.
            if(record.getFlag().equals("2")){
                if(record.getExecuteCount()>0){
                    if(record.getTargetClientNum()>1){
                        excuteAccountTv.setText("已执行("+record.getActualClientNum()+"/"+record.getTargetClientNum()+")");
                    }else{
                        excuteAccountTv.setText("已执行");
                    }
                    stateImgView.setBackgroundResource(R.mipmap.task_list_done);
                }else {
                    excuteAccountTv.setText("待执行");
                    stateImgView.setBackgroundResource(R.mipmap.task_list_wait);
                }
            }else if(record.getFlag().equals("1")){
                // For flag "1", the label includes the execute count itself. A count of 4, for
                // example, puts 4 between the label and its unit.
                if(record.getExecuteCount()>0){
                    excuteAccountTv.setText("已执行"+record.getExecuteCount()+"次");
                    stateImgView.setBackgroundResource(R.mipmap.task_list_done);
                }else {
                    excuteAccountTv.setText("待执行");
                    stateImgView.setBackgroundResource(R.mipmap.task_list_wait);
                }
            }

        }
    }

}
