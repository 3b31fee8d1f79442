/*
 * Feeds a grouped RecyclerView of template items, where each TemplateGroupEntity supplies a header
 * row and, only while its expand flag is set, its child rows. The base GroupedRecyclerViewAdapter
 * asks for counts and layouts, and the bind methods fill the header's title, child count and arrow
 * rotation and each child's name. Expanding or collapsing sets the entity's flag first and then
 * refreshes, either the whole data set or, when animated, by inserting or removing that group's
 * children.
 */
package com.brarelor.app.module.Template.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.Template.Model.TemplateGroupEntity;
import com.brarelor.app.module.Template.Model.TemplateListItem;
import com.brarelor.app.widget.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.brarelor.app.widget.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 描述：RecyclerView使用的分组展开收起的Adapter
 */
public class TemplateExpandableAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Held by reference as passed in; expand state lives on these entities, so toggles here change
     * the caller's objects too.
     */
    private ArrayList<TemplateGroupEntity> mGroups;
    private int opType; //为1时隐藏条目的状态图标

    public TemplateExpandableAdapter(Context context, ArrayList<TemplateGroupEntity> groups,int opType) {
        super(context);
        this.mGroups = groups;
        this.opType = opType;
    }

    @Override
    public int getGroupCount() {
        // A null group list is treated as empty.
        return mGroups == null ? 0 : mGroups.size();
    }

    /**
     * A collapsed group reports 0 children, which is what hides its rows; an expanded group with a
     * null child list also reports 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        //如果展开  则返回实际的数量  否则为0
        return isExpand(groupPosition) ? (mGroups.get(groupPosition).getChildren() == null ? 0 : mGroups.get(groupPosition).getChildren().size()) : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;  //让所有的组都显示header
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    /*获取特定类型的条目布局*/
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_expandable_header;
    }

    @Override
    /*获取特定类型的条目布局*/
    public int getFooterLayout(int viewType) {
        // No footer layout is needed since hasFooter always returns false.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.task_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        final TemplateGroupEntity entity = mGroups.get(groupPosition);
        holder.setText(R.id.tv_expandable_header, entity.getHeader());
        // The badge shows the full child count even while the group is collapsed, e.g. 3 for a
        // group of three items.
        holder.setText(R.id.tv_tip, (entity.getChildren() == null ? 0 : entity.getChildren().size())+"");
        ImageView ivState = (ImageView) holder.get(R.id.iv_state);
        // The arrow is rotated 90 degrees when expanded and reset to 0 when collapsed, so headers
        // must be rebound after each toggle to show the new state.
        if(entity.isExpand()){
            ivState.setRotation(90F);
        }else{
            ivState.setRotation(0F);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Child rows are inflated here from template_person_item and wrapped in TaskViewHolder,
        // which onBindChildViewHolder relies on when it casts the holder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_person_item, parent, false);
        TaskViewHolder vh= new TaskViewHolder(v);
        return vh;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Only reached for expanded groups, since collapsed ones report no children.
        TemplateListItem entity = mGroups.get(groupPosition).getChildren().get(childPosition);
        ((TaskViewHolder)holder).setText(entity,opType);
    }

    static class TaskViewHolder extends BaseViewHolder{
        TextView titleTv;
        ImageView stateImgView;
        public TaskViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView)itemView.findViewById(R.id.task_title_tv);
            stateImgView = (ImageView)itemView.findViewById(R.id.state_img);
        }

        /**
         * Sets visibility in both branches so a recycled row never keeps the icon state of the
         * item it showed before.
         */
        void setText(TemplateListItem record,int opType){
            titleTv.setText(record.getName());
            if(opType == 1){
                stateImgView.setVisibility(View.GONE);
            }else{
                stateImgView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 是否展开
     *
     * @param groupPosition 组下标
     * @return true 是展开
     */
    public boolean isExpand(int groupPosition) {
        TemplateGroupEntity entity = mGroups.get(groupPosition);
        return entity.isExpand();
    }


    /**
     * 展开组（无动画效果）
     *
     * @param groupPosition 组下标
     */
    public void expandGroup(int groupPosition) {
        // Shortcut for the non-animated path, which refreshes the whole data set.
        expandGroup(groupPosition, false);
    }

    /**
     * 展开组
     * @param groupPosition 组下标
     * @param animate       是否显示动画
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before refreshing so getChildrenCount already returns the group's real
        // size when the adapter recounts.
        mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            insertChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

    /**
     * 折叠组（无动画效果）
     * @param groupPosition 组下标
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * 折叠组
     * @param groupPosition 组下标
     * @param animate       是否显示动画
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        // Clearing the flag first makes getChildrenCount return 0 for this group during the
        // refresh.
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            removeChildren(groupPosition);
        } else {
            changeDataSet();
        }
    }

}
