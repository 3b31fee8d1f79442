/*
 * Binds personal templates to rows and routes row clicks. When the public templateFragmemt has
 * been set and opType is 1, a click asks that fragment to load the chosen template's detail.
 * Otherwise the click starts AddPerTemplateActivity with the template id for editing. opType also
 * controls each row's state icon, so one value decides both how rows look and what clicks do. The
 * owner must assign templateFragmemt before clicks arrive; until then, clicks open the editor.
 */
package com.brarelor.app.module.Template.Adapter;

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
import com.brarelor.app.module.Template.Layout.AddPerTemplateActivity;
import com.brarelor.app.module.Template.Layout.MyTemplateFragmemt;
import com.brarelor.app.module.Template.Model.TemplateListItem;

import java.util.List;

/**
 * 个人模板列表。选择模板时(opType为1且由MyTemplateFragmemt使用)点击条目把模板带回调用页面，
 * 否则打开AddPerTemplateActivity编辑该模板(传templateId)。
 */
public class PerTempListAdapter extends UltimateViewAdapter<PerTempListAdapter.ViewHolder> {
    /**
     * Held by reference. The owner updates it and then notifies the adapter.
     */
    private List<TemplateListItem> list;
    private Context context;
    private int opType; //为1时隐藏条目的状态图标

    /**
     * 选择模板的Fragment，为空时条目点击进入编辑
     */
    public MyTemplateFragmemt templateFragmemt;

    public PerTempListAdapter(Context context, List<TemplateListItem> list, int opType) {
        this.context = context;
        this.list = list;
        this.opType = opType;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_person_item, parent, false);
        return new ViewHolder(v);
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Positions past the list are extra rows counted by the base class and get no text.
        if (position < list.size()) {
            holder.setText(list.get(position), opType);
        }
        // The listener is attached on every bind. The position is checked again at click time
        // because the list may have shrunk since the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= list.size()) {
                    return;
                }
                TemplateListItem item = list.get(position);
                // Both conditions are needed. With opType 1 but no fragment set, the click still
                // opens the editor.
                if (templateFragmemt != null && opType == 1) {
                    //选择模板
                    templateFragmemt.loadTemplateDetail(item.getTemplateId());
                } else {
                    //编辑模板
                    Intent intent = new Intent(context, AddPerTemplateActivity.class);
                    // The editor receives only the id, under the key "templateId".
                    intent.putExtra("templateId", item.getTemplateId());
                    context.startActivity(intent);
                }
            }
        });
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView titleTv;
        ImageView stateImgView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.task_title_tv);
            stateImgView = (ImageView) itemView.findViewById(R.id.state_img);
        }

        void setText(TemplateListItem record, int opType) {
            titleTv.setText(record.getName());
            // GONE, unlike INVISIBLE, also frees the icon's space in the layout.
            if (opType == 1) {
                stateImgView.setVisibility(View.GONE);
            } else {
                // The else branch restores visibility because holders are recycled across rows
                // with possibly different opType handling.
                stateImgView.setVisibility(View.VISIBLE);
            }
        }
    }
}
