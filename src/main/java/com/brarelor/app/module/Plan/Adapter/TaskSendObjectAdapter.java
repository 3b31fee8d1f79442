/*
 * Feeds task tags to a flow-tag layout as a plain BaseAdapter over its own list, which starts
 * empty and is filled through onlyAddAll or clearAndAddAll. The flag chosen at construction picks
 * the item layout, and showTag controls the delete icon on the chosen-tag layout.
 */
package com.brarelor.app.module.Plan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.Plan.Model.PlanDetailData;
import com.brarelor.app.utils.FlowTag.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class TaskSendObjectAdapter extends BaseAdapter implements OnInitSelectedPosition {


    private final Context mContext;
    private final List<PlanDetailData.TaskTag> mDataList;
    /**
     * 0 selects the chosen-tag layout with a delete icon. Any other value selects the all-tags
     * layout, where showTag has no effect.
     */
    private int flag = 0;
    private boolean showTag;

    public TaskSendObjectAdapter(Context context, int flag, boolean showTag) {
        mContext = context;
        this.flag = flag;
        this.showTag = showTag;
        mDataList = new ArrayList<PlanDetailData.TaskTag>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // No position is reported as selected, for any position.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A new view is inflated on every call and convertView is not reused, so a showTag change
        // reaches every item on the next redraw.
        if (flag == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tag_choosed_item, null);
            ImageView stage_tag_delete = (ImageView) view.findViewById(R.id.store_tag_delete);
            if (showTag) {
                stage_tag_delete.setVisibility(View.VISIBLE);
            } else {
                stage_tag_delete.setVisibility(View.GONE);
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.tag_all_item, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        // The empty-string concatenation turns a null tag name into the text "null".
        textView.setText(mDataList.get(position).getTagName() + "");
        return view;
    }

    /**
     * Adds to the end and keeps existing items, so calling it twice with the same list shows each
     * tag twice.
     */
    public void onlyAddAll(List<PlanDetailData.TaskTag> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Clearing before onlyAddAll means observers are notified once, with the replaced contents.
     */
    public void clearAndAddAll(List<PlanDetailData.TaskTag> datas) {
        mDataList.clear();
        onlyAddAll(datas);
    }

    /**
     * Only stores the value. Items change on their next getView, such as after an add or clear,
     * since no notify is sent here.
     */
    public void setShowTag(Boolean showTag) {
        this.showTag = showTag;
    }
}
