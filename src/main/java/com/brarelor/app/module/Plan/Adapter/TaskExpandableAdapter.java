/*
 * Lists plan tasks in collapsible groups, each with a header row showing the group title, its task
 * count and an arrow, followed by one row per task when the group is open. Expand state lives in
 * each PlanGroupEntity, not in the adapter. getChildrenCount reads that state, so a collapsed
 * group simply reports no children. expandGroup and collapseGroup flip the flag and then refresh,
 * either with an animated insert/remove or a plain data-set change. Each task row shows a channel
 * icon chosen by the task type and a progress label chosen by the task flag and execution counts.
 */
package com.brarelor.app.module.Plan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.Plan.Model.PlanCenterListData;
import com.brarelor.app.module.Plan.Model.PlanGroupEntity;
import com.brarelor.app.widget.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.brarelor.app.widget.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class TaskExpandableAdapter extends GroupedRecyclerViewAdapter {
    /**
     * The caller's group list, used as is. Expanding or collapsing changes the entities in it
     * directly.
     */
    private ArrayList<PlanGroupEntity> mGroups;

    public TaskExpandableAdapter(Context context, ArrayList<PlanGroupEntity> groups) {
        super(context);
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed groups, and open groups with a null child list, report zero children, so only
        // header rows are laid out for them.
        if (isExpand(groupPosition)) {
            ArrayList<PlanCenterListData.TaskListItemData> children = mGroups.get(groupPosition).getChildren();
            return children == null ? 0 : children.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header, which is where the title, count and arrow are shown. No group
        // has a footer, so the footer layout and binder below are never used.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_expandable_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.task_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        PlanGroupEntity entity = mGroups.get(groupPosition);

        holder.setText(R.id.tv_expandable_header, entity.getHeader());
        // The count shows all children, whether or not the group is open, e.g. a collapsed group
        // of 5 tasks still reads "5".
        holder.setText(R.id.tv_tip, entity.getChildren().size() + "");

        ImageView ivState = holder.get(R.id.iv_state);
        // The arrow is turned 90 degrees when the group is open and left at 0 when it is closed.
        // Both cases are set because headers are reused.
        if (entity.isExpand()) {
            ivState.setRotation(90);
        } else {
            ivState.setRotation(0);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Child rows are built as TaskViewHolder here, which is what lets onBindChildViewHolder
        // cast the holder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item, parent, false);
        TaskViewHolder vh = new TaskViewHolder(v);
        return vh;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        PlanCenterListData.TaskListItemData entity = mGroups.get(groupPosition).getChildren().get(childPosition);
        ((TaskViewHolder) holder).setText(entity);

        // The bottom view is shown only on a group's last task, e.g. children 0..3 of a 4-task
        // group show it on child 3 only.
        if (childPosition == mGroups.get(groupPosition).getChildren().size() - 1) {
            ((TaskViewHolder) holder).bottomView.setVisibility(View.VISIBLE);
        } else {
            ((TaskViewHolder) holder).bottomView.setVisibility(View.GONE);
        }

    }

    public boolean isExpand(int groupPosition) {
        PlanGroupEntity entity = mGroups.get(groupPosition);
        return entity.isExpand();
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * animate=true calls insertChildren for this group, otherwise changeDataSet. The expand flag
     * is set first because getChildrenCount reads it when the adapter recounts.
     */
    public void expandGroup(int groupPosition, boolean animate) {
        PlanGroupEntity entity = mGroups.get(groupPosition);
        entity.setExpand(true);
        if (animate) {
            insertChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * Mirrors expandGroup: the flag is cleared before removeChildren or changeDataSet, so the
     * group reports zero children from then on.
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        PlanGroupEntity entity = mGroups.get(groupPosition);
        entity.setExpand(false);
        if (animate) {
            removeChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

    static class TaskViewHolder extends BaseViewHolder {
        TextView titleTv;
        TextView timeTv;
        ImageView imgView;
        ImageView stateImgView;
        TextView excuteAccountTv;
        View bottomView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.task_title_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            imgView = (ImageView) itemView.findViewById(R.id.task_img);
            stateImgView = (ImageView) itemView.findViewById(R.id.state_img);
            excuteAccountTv = (TextView) itemView.findViewById(R.id.excuteAccountTv);
            bottomView = itemView.findViewById(R.id.bottom_view);
        }

        /**
         * Fills a task row from one record. Type and flag are compared as strings and must not be
         * null.
         */
        void setText(PlanCenterListData.TaskListItemData record) {
            titleTv.setText(record.getTitle());
            timeTv.setText(record.getExecuteTime());
            // Types "1" to "4" share the WeChat icon, "5" uses the message icon, "6" the phone
            // icon and "7" the reminder icon. Any other type leaves the image as the recycled row
            // had it.
            if(record.getType().equals("1")) {
                imgView.setImageResource(R.mipmap.plan_ic_wechat_s);
            } else if(record.getType().equals("2")) {
                imgView.setImageResource(R.mipmap.plan_ic_wechat_s);
            } else if(record.getType().equals("3")) {
                imgView.setImageResource(R.mipmap.plan_ic_wechat_s);
            } else if(record.getType().equals("4")) {
                imgView.setImageResource(R.mipmap.plan_ic_wechat_s);
            } else if(record.getType().equals("5")) {
                imgView.setImageResource(R.mipmap.plan_ic_mes_s);
            } else if(record.getType().equals("6")) {
                imgView.setImageResource(R.mipmap.plan_ic_phone_s);
            } else if(record.getType().equals("7")) {
                imgView.setImageResource(R.mipmap.plan_ic_tixing_s);
            }
            // Flag "2" is a one-off task and "1" is a periodic task. In both cases executeCount >
            // 0 shows the done state and 0 shows the waiting state. A periodic task's label
            // carries its run count, e.g. 4 runs show 4. Other flags leave the label and state
            // icon unchanged.
            if (record.getFlag().equals("2")) {
                //一次性任务
                if(record.getExecuteCount() > 0){
                    //已执行
                    if(record.getTargetClientNum() > 1){
                        // Only tasks aimed at more than one client show progress, e.g. 3 actual
                        // out of 5 targeted gives "(3/5)". A single-client task shows the plain
                        // label.
                        excuteAccountTv.setText("已执行(" + record.getActualClientNum() + "/" + record.getTargetClientNum() + ")");
                    }else{
                        excuteAccountTv.setText("已执行");
                    }
                    stateImgView.setBackgroundResource(R.mipmap.task_list_done);
                }else{
                    //未执行
                    excuteAccountTv.setText("待执行");
                    stateImgView.setBackgroundResource(R.mipmap.task_list_wait);
                }
            } else if (record.getFlag().equals("1")) {
                //周期性任务
                if(record.getExecuteCount() > 0){
                    //已执行
                    excuteAccountTv.setText("已执行" + record.getExecuteCount() + "次");
                    stateImgView.setBackgroundResource(R.mipmap.task_list_done);
                }else{
                    //未执行
                    excuteAccountTv.setText("待执行");
                    stateImgView.setBackgroundResource(R.mipmap.task_list_wait);
                }
            }
        }

    }
}
