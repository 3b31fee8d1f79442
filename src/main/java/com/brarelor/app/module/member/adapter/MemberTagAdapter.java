/*
 * Supplies tag views for a flow-tag layout from an internal TagBean list that callers fill through
 * onlyAddAll or clearAndAddAll. The flag chosen at construction selects the layout: flag 0 uses
 * the selected-tag layout, whose delete icon showTag shows or hides, and any other value uses the
 * all-tags layout. No position is reported as initially selected.
 */
package com.brarelor.app.module.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.utils.FlowTag.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签和已选标签通用适配器
 */
public class MemberTagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;

    private final List<TagBean> mDataList;

    private int flag = 0;  // 0 标示已选标签项（可带删除图标） 其他标示全部标签项

    private boolean showTag;//该属性决定是否显示删除图标

    public MemberTagAdapter(Context mContext, int flag, boolean showTag) {
        super();
        this.mContext = mContext;
        this.flag = flag;
        this.showTag = showTag;
        // Starts empty; the list is created here and changes only through the two add methods.
        mDataList = new ArrayList<TagBean>();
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
    public View getView(int pos, View child, ViewGroup parent) {
        // A new view is inflated on every call, so the current flag and showTag values always
        // apply.
        View view = null;
        if (flag == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tag_choosed_item, null);
            ImageView storeTagDelete = (ImageView) view.findViewById(R.id.store_tag_delete);
            if (showTag) {
                storeTagDelete.setVisibility(View.VISIBLE);
            } else {
                storeTagDelete.setVisibility(View.GONE);
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.tag_all_item, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        textView.setText(mDataList.get(pos).getTagName() + "");
        return view;
    }

    /**
     * Appends after any existing tags, keeping duplicates, then refreshes the views.
     */
    public void onlyAddAll(List<TagBean> datasetList) {
        mDataList.addAll(datasetList);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the contents by clearing first and then appending through onlyAddAll, which also
     * refreshes.
     */
    public void clearAndAddAll(List<TagBean> datasetList) {
        mDataList.clear();
        onlyAddAll(datasetList);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }

    /**
     * Does not refresh on its own; the change appears once views are rebuilt, for example after
     * the next add call.
     */
    public void setShowTag(Boolean showTag) {
        this.showTag = showTag;
    }
}
