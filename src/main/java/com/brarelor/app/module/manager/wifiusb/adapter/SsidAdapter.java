/*
 * Lists scanned Wi-Fi networks by SSID in a plain ListView. The adapter owns its own list, which
 * replaceAll refills, and each row is the platform's one-line text layout.
 */
package com.brarelor.app.module.manager.wifiusb.adapter;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描到的 WiFi 列表，每行显示 SSID
 */
public class SsidAdapter extends BaseAdapter {
    private final List<ScanResult> datas = new ArrayList<>();

    /**
     * 替换全部数据，null 清空列表
     */
    public void replaceAll(List<ScanResult> list) {
        // Clears the list and copies the new elements into it, so later changes to the caller's
        // list don't affect the rows; then notifies the view to redraw.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ScanResult getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is; only a new row is inflated, and the platform
            // layout's text view is found by android.R.id.text1.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).SSID);
        return convertView;
    }
}
