// Stand-in for the DropDownMenu library's ListDropDownAdapter (not served by Maven Central): a
// ListView adapter over the given texts; the row set by setCheckItem is highlighted.
package com.dropdownmenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListDropDownAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (convertView instanceof TextView) {
            text = (TextView) convertView;
        } else {
            text = new TextView(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
            text.setPadding(pad, pad, pad, pad);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        text.setText(list.get(position));
        if (position == checkItemPosition) {
            text.setTextColor(0xFF24AD9D);
            text.setBackgroundColor(0xFFF5F5F5);
        } else {
            text.setTextColor(0xFF333333);
            text.setBackgroundColor(0xFFFFFFFF);
        }
        return text;
    }
}
