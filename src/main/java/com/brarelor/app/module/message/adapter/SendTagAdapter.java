/*
 * Renders a list of tag names for a flow-tag layout in one of two looks, chosen once in the
 * constructor. clearAndAddAll replaces the whole list and refreshes the views, and no item is ever
 * reported as initially selected.
 */
package com.brarelor.app.module.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.utils.FlowTag.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选标签（名称）在 FlowTagLayout 中的展示
 */
public class SendTagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    private final List<String> mDataList;
    /**
     * 0 picks the chosen-tag layout with a delete icon; any other value picks the all-tags layout.
     */
    private int flag = 0;
    /**
     * Only read when flag is 0: it decides whether the delete icon shows.
     */
    private boolean showTag;

    public SendTagAdapter(Context context, int flag, boolean showTag) {
        mContext = context;
        this.flag = flag;
        this.showTag = showTag;
        mDataList = new ArrayList<>();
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

    /**
     * Returns false for every position, so no tag starts out selected.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }

    /**
     * A new row is inflated on every call because convertView is never reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (flag == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tag_choosed_item, null);
            ImageView tagDelete = (ImageView) view.findViewById(R.id.store_tag_delete);
            tagDelete.setVisibility(showTag ? View.VISIBLE : View.GONE);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.tag_all_item, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        // Concatenating with "" turns a null entry into the text "null" instead of throwing.
        textView.setText("" + mDataList.get(position));
        return view;
    }

    /**
     * The old contents are dropped before the new ones are added, so passing the same list twice
     * does not duplicate tags.
     */
    public void clearAndAddAll(List<String> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
}
