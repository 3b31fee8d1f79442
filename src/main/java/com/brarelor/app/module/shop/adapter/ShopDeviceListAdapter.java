/*
 * Lists a shop's devices, and each row shows the name, serial number and online state, with Edit
 * and Remove actions. Edit starts ShopDeviceEditActivity and passes the row position, the device
 * model and the device itself as extras. Remove calls deleteDevice on the hosting
 * ShopDeviceListActivity with the row position. Both actions identify the device by its index in
 * this shared list.
 */
package com.brarelor.app.module.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.mine.model.ShopDeviceBean;
import com.brarelor.app.module.shop.layout.ShopDeviceEditActivity;
import com.brarelor.app.module.shop.layout.ShopDeviceListActivity;

import java.util.List;

/**
 * 门店设备列表：每行显示设备名、序列号和在线状态，"编辑"打开设备编辑，"移除"解除绑定
 */
public class ShopDeviceListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {

    private Context context;
    private List<ShopDeviceBean> list;

    public ShopDeviceListAdapter(Context context, List<ShopDeviceBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_device_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        // Skips footer positions past the list and holders without this file's text fields.
        if (position >= list.size() || !(holder instanceof ViewHolder)) {
            return;
        }
        final ShopDeviceBean device = list.get(position);
        ViewHolder h = (ViewHolder) holder;
        h.name.setText(device.getName());
        h.id.setText(device.getSerialNum());
        // Only state "0" reads 离线 (offline). A state of "1", any other text, or null reads 在线
        // (online).
        h.state.setText("0".equals(device.getState()) ? "离线" : "在线");
        // position is captured at bind time, and each bind replaces both listeners. A recycled row
        // therefore acts on the index it now shows.
        h.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDeviceEditActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("deviceType", device.getModel());
                // putExtra accepts the bean itself, which means ShopDeviceBean is Serializable or
                // Parcelable.
                intent.putExtra("devicebean", device);
                context.startActivity(intent);
            }
        });
        // Remove works only if the adapter was built with a ShopDeviceListActivity as its context.
        // With any other Context, the cast throws ClassCastException on the tap.
        h.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopDeviceListActivity) context).deleteDevice(position);
            }
        });
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView name, id, state, edit, delete;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            id = (TextView) itemView.findViewById(R.id.id);
            state = (TextView) itemView.findViewById(R.id.state);
            edit = (TextView) itemView.findViewById(R.id.edit);
            delete = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
