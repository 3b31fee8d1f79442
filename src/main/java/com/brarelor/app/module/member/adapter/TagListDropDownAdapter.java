/*
 * Backs a dropdown of tags with an extra leading "不限" row, so each view position is one more than
 * the list index. checkItemPosition counts in view positions, so 0 means the "不限" row. getView
 * builds centred TextViews in code, reuses convertView when it is a TextView, and colours the
 * checked row differently from the rest.
 */
package com.brarelor.app.module.member.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.tools.model.TagBean;

import java.util.List;

/**
 * 下拉筛选菜单的标签列表：第0项为"不限"，第n项为list中的第n-1个标签。
 * 列表由调用方持有，改动后调用notifyDataSetChanged。
 */
public class TagListDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<TagBean> list;
    /**
     * Starts at 0, so the "不限" row is highlighted until setCheckItem is called.
     */
    private int checkItemPosition = 0;

    public TagListDropDownAdapter(Context context, List<TagBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // Redraws every row so the old highlight is cleared as the new one appears.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 gives null for "不限"; position 3 gives list.get(2).
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A reused view still carries the colours of the row it showed before, which is why text,
        // text colour and background are all set again below on every call.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);
            // 12 dp of vertical padding, e.g. 24 px at density 2.0.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
        }
        textView.setText(position == 0 ? "不限" : list.get(position - 1).getTagName());
        // 选中项高亮
        if (position == checkItemPosition) {
            textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            textView.setBackgroundColor(context.getResources().getColor(R.color.tag_bg));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.dark));
            textView.setBackgroundColor(Color.WHITE);
        }
        return textView;
    }
}
