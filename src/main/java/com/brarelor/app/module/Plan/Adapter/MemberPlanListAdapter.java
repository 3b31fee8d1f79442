/*
 * Shows a member's plan tasks in a RecyclerView list, one row per task, using the task_item
 * layout. The caller supplies the task list together with one clientId and identity that apply to
 * the whole list. Each bind fills the row's title, time, type icon and execution state. Tapping a
 * row opens PlanDetailActivity, passing that task's id, flag and can-execute value along with the
 * shared clientId and identity. When a custom header view is set, adapter positions are shifted by
 * one before they index into the list.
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

public class MemberPlanListAdapter extends UltimateViewAdapter<MemberPlanListAdapter.ViewHolder> {
    private List<PlanListData.TaskListItemData> list;
    private Context context;
    /**
     * The same clientId and identity go with every row tap, so one adapter instance serves one
     * member.
     */
    private String clientId;
    private String identity;

    public MemberPlanListAdapter(Context context, List<PlanListData.TaskListItemData> list, String clientId, String identity) {
        this.context = context;
        this.list = list;
        this.clientId = clientId;
        this.identity = identity;
    }

    @Override
    public MemberPlanListAdapter.ViewHolder getViewHolder(View view) {
        return new MemberPlanListAdapter.ViewHolder(view);
    }

    @Override
    public MemberPlanListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.task_item, parent, false);
        MemberPlanListAdapter.ViewHolder vh = new MemberPlanListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // Only data rows are counted here; any header row is added on top by the superclass's
        // getItemCount.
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
    public void onBindViewHolder(MemberPlanListAdapter.ViewHolder holder, final int position) {
        // A row is bound only if it is a data row: with a header, positions 1 to list.size()
        // qualify; without one, positions 0 to list.size() - 1.
        if (position < getItemCount()
                && (customHeaderView != null ?
                position <= list.size() : position < list.size()) && (customHeaderView == null || position > 0)) {
            holder.setText(getItem(position));
        }
        // The item is looked up again when the row is tapped, and a null result, as for a position
        // past the list, makes the tap do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItem(position) != null) {
                    PlanListData.TaskListItemData data = getItem(position);
                    Intent intent = new Intent();
                    intent.setClass(context, PlanDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId",data.getTaskId());
                    bundle.putString("flag",data.getFlag());
                    // These bundle keys, including the spelling "isCanExcute", must match the keys
                    // PlanDetailActivity reads from its extras.
                    bundle.putString("isCanExcute",data.getIsCanExecute());
                    bundle.putString("clientId",clientId);
                    bundle.putString("identity",identity);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Turns an adapter position into a list element. With a header set, position 3 becomes index
     * 2; without one it stays index 3.
     */
    public PlanListData.TaskListItemData getItem(int position) {
        // skip the header row when one is set
        if (customHeaderView != null) {
            position--;
        }
        // An index at or past the end yields null, which the click handler checks for.
        return position < list.size() ? list.get(position) : null;
    }

    /**
     * Looks up the row's child views once, in the constructor, so each bind only sets their
     * values.
     */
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
            excuteAccountTv = (TextView) itemView.findViewById(R.id.excuteAccountTv);
        }


        void setText(PlanListData.TaskListItemData record) {
            titleTv.setText(record.getTitle());
            timeTv.setText(record.getExecuteTime());

            // Types "1" to "4" share one icon, and "5", "6" and "7" each have their own. Any other
            // type leaves the image from the row's earlier binding.
            if (record.getType().equals("1")) {
                imgView.setImageResource(R.mipmap.plan_ic_wechat_s);
            } else if (record.getType().equals("2")) {
                imgView.setImageResource(R.mipmap.plan_ic_wechat_s);
            } else if (record.getType().equals("3")) {
                imgView.setImageResource(R.mipmap.plan_ic_wechat_s);
            } else if (record.getType().equals("4")) {
                imgView.setImageResource(R.mipmap.plan_ic_wechat_s);
            } else if (record.getType().equals("5")) {
                imgView.setImageResource(R.mipmap.plan_ic_mes_s);
            } else if (record.getType().equals("6")) {
                imgView.setImageResource(R.mipmap.plan_ic_phone_s);
            } else if (record.getType().equals("7")) {
                imgView.setImageResource(R.mipmap.plan_ic_tixing_s);
            }
            // An execute count above zero selects the done icon with its label, and a count of
            // zero or less selects the wait icon with its label.
            if (record.getExecuteCount() > 0) {
                excuteAccountTv.setText("已执行");
                stateImgView.setBackgroundResource(R.mipmap.task_list_done);
            } else {
                stateImgView.setBackgroundResource(R.mipmap.task_list_wait);
                excuteAccountTv.setText("待执行");
            }
        }
    }

}
