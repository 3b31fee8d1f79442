/*
 * Supplies one view per tag from a private list that starts empty. Each view shows the tag name
 * and, while showTag is on, a delete icon. clearAndAddAll is the only method that changes the
 * list, and it notifies observers, so a bound view such as FlowTagLayout rebuilds every tag from
 * getView.
 */
package com.brarelor.app.module.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.tools.model.TagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签库中一个类别下的标签；showTag 时每个标签带删除图标
 */
public class TagStoreAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * Owned by the adapter; getCount stays 0 until clearAndAddAll fills it.
     */
    private final List<TagBean> mDataList;

    private boolean showTag;//是否显示删除图标

    public TagStoreAdapter(Context mContext, boolean showTag) {
        super();
        this.mContext = mContext;
        this.showTag = showTag;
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
        // The position doubles as the id, so an id follows the slot and not the tag once
        // clearAndAddAll reorders or removes entries.
        return position;
    }

    @Override
    public View getView(int pos, View child, ViewGroup parent) {
        // Inflates a new view on every call and ignores the recycled one; with a null root the
        // layout's root attributes are dropped, so the parent gives the view its default layout
        // params when it adds it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_choosed_item, null);
        ImageView storeTagDelete = (ImageView) view.findViewById(R.id.store_tag_delete);
        storeTagDelete.setVisibility(showTag ? View.VISIBLE : View.GONE);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        // String concatenation turns a null tag name into the text null.
        textView.setText(mDataList.get(pos).getTagName() + "");
        return view;
    }

    public void clearAndAddAll(List<TagBean> datasetList) {
        // 行内删除时传入的就是本列表，先复制再清空
        List<TagBean> temp = new ArrayList<TagBean>(datasetList);
        mDataList.clear();
        mDataList.addAll(temp);
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; views already built keep their icon until getView runs again, for
     * example after clearAndAddAll.
     */
    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }
}
