/*
 * Feeds tag views to a FlowTag layout from a list of TagBean, with one view per tag showing its
 * name. The flag picks one of two item layouts. The selected-name list tells the layout which
 * positions start selected, matched by tag name. Data changes only through the two add methods,
 * which refresh the views.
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
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.utils.FlowTag.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class MsgTagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    private final List<TagBean> mDataList;
    List<String> seletedTagNames = new ArrayList<>();//已经选中了的标签名称（用于展示是否已被选中）
    private int flag = 0;


    public MsgTagAdapter(Context context, int flag) {
        mContext = context;
        this.flag = flag;
        mDataList = new ArrayList<>();

    }

    public MsgTagAdapter(Context context, int flag, List<String> selectTagNames) {
        mContext = context;
        this.flag = flag;
        mDataList = new ArrayList<>();
        // The list is kept by reference, so later changes the caller makes to it change which tags
        // isSelectedPosition reports.
        this.seletedTagNames = selectTagNames;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Inflates a fresh view on every call without reusing convertView. Flag 0 picks
        // tag_choosed_item and any other value picks msg_tag_item.
        if (flag == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tag_choosed_item, null);
            ImageView tag_delete =(ImageView) view.findViewById(R.id.store_tag_delete);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.msg_tag_item, null);
        }
        TextView data = (TextView) view.findViewById(R.id.tv_tag);
        data.setText("" + mDataList.get(position).getTagName());
        return view;
    }

    public void onlyAddAll(List<TagBean> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<TagBean> datas) {
        mDataList.clear();
        // Clears first so the new tags replace the old ones; the refresh happens once, inside
        // onlyAddAll.
        onlyAddAll(datas);
    }

    /**
     * 标签管理界面初始化已被选中的标签
     */
    @Override
    public boolean isSelectedPosition(int position) {
        // Compares by name, not id, so every tag whose name is in the list counts as selected,
        // whatever its category. An empty list selects none.
        TagBean tag = mDataList.get(position);
        for (int i = 0; i < seletedTagNames.size(); i++) {
            String tagName = seletedTagNames.get(i);
            if (tagName.equals(tag.getTagName())) {
                return true;
            }
        }
        return false;
    }
}
