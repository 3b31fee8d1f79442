/*
 * Supplies the rows of the zone-devices list. onBindViewHolder fills each row from the shared list
 * through getItem, which steps past a custom header when one is set. Each row's look follows the
 * item's deleteMode: "1" shows the edit and delete buttons and hides the arrow, and "0" shows the
 * arrow and lets a tap expand the details. Delete passes the serial number to the presenter, and
 * edit opens the edit screen with a SubmitDeviceBean built from the item.
 */
package com.brarelor.app.module.mine.layout;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.mine.model.ShopDeviceBean;
import com.brarelor.app.module.mine.model.SubmitDeviceBean;
import com.brarelor.app.module.mine.presenter.ZoneDevicesPresenter;

import java.util.List;

public class ZoneDevicesAdapter extends UltimateViewAdapter<ZoneDevicesAdapter.ViewHolder> {
    /**
     * Shared with the activity, which refills it and then calls notifyDataSetChanged.
     */
    private List<ShopDeviceBean> list;
    private Context context;
    private ZoneDevicesPresenter presenter;

    public ZoneDevicesAdapter(List<ShopDeviceBean> list, Context context, ZoneDevicesPresenter presenter) {
        super();
        this.list = list;
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Looks up every child view of a row once by id, so binding does no further view searches.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        RelativeLayout clickZone;
        TextView deviceName;
        TextView deviceState;
        ImageView arrow;
        TextView deviceId;
        LinearLayout informations;
        TextView edit;
        TextView delete;
        TextView modelName;
        TextView fireWare;
        LinearLayout buttons;

        public ViewHolder(View itemView) {
            super(itemView);
            clickZone = (RelativeLayout) itemView.findViewById(R.id.click_zone);
            deviceName = (TextView) itemView.findViewById(R.id.name);
            deviceState = (TextView) itemView.findViewById(R.id.state);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
            deviceId = (TextView) itemView.findViewById(R.id.id);
            informations = (LinearLayout) itemView.findViewById(R.id.infomations);
            edit = (TextView) itemView.findViewById(R.id.edit);
            delete = (TextView) itemView.findViewById(R.id.delete);
            modelName = (TextView) itemView.findViewById(R.id.model_name);
            fireWare = (TextView) itemView.findViewById(R.id.fire_ware);
            buttons = (LinearLayout) itemView.findViewById(R.id.buttons);
        }

        /**
         * 填充文本框
         */
        void setText(ShopDeviceBean deviceBean) {
            deviceName.setText(deviceBean.getName());
            deviceId.setText(deviceBean.getSerialNum());
            // Model "0" gets the first device-type label and any other value the second; state "0"
            // likewise means offline and anything else online, each with its own badge background.
            if (deviceBean.getModel().equals("0")) {
                modelName.setText("知客来客流分析设备");
            } else {
                modelName.setText("知客来人流分析设备");
            }
            fireWare.setText(deviceBean.getFirewareVersion());
            if (deviceBean.getState().equals("0")) {
                deviceState.setText("离线");
                deviceState.setBackgroundResource(R.mipmap.device_offline);
            } else {
                deviceState.setText("在线");
                deviceState.setBackgroundResource(R.mipmap.device_online);
            }
        }


    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated without a parent, so the root's layout params from XML are lost;
        // full-width, content-height params are set right after to replace them.
        View vItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.zone_detail_item, null);
        vItem.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        ViewHolder vhItem = new ViewHolder(vItem);
        return vhItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return this.list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binds only data rows. With a header, positions 1 to list.size() map to items 0 to size-1
        // and position 0 is skipped; without one, positions map straight through. For example,
        // three items and a header bind positions 1, 2 and 3.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= list.size() : position < list.size())
                && (customHeaderView == null || position > 0)) {
            holder.setText(getItem(position));
            // Tapping the row toggles the details panel between GONE and VISIBLE and swaps the
            // arrow image to match.
            holder.clickZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.informations.getVisibility() == View.GONE) {
                        holder.informations.setVisibility(View.VISIBLE);
                        holder.arrow.setBackgroundResource(R.mipmap.arrwo_down);
                    } else if (holder.informations.getVisibility() == View.VISIBLE) {
                        holder.informations.setVisibility(View.GONE);
                        holder.arrow.setBackgroundResource(R.mipmap.arrow_more);
                    }
                }
            });
            //编辑模式
            if (getItem(position).isDeleteMode().equals("1")) {
                holder.clickZone.setClickable(false);
                holder.arrow.setVisibility(View.GONE);
                holder.buttons.setVisibility(View.VISIBLE);
            }
            //查看模式
            else if (getItem(position).isDeleteMode().equals("0")) {
                holder.clickZone.setClickable(true);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.buttons.setVisibility(View.GONE);
            }
            // These listeners capture this bind's position; when the holder is bound again, they
            // are replaced with ones for the new position.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.delRdSeqAnaDev(context, getItem(position).getSerialNum());
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the serial number, detect range, note and name are copied into the bean
                    // that the edit screen receives under "devicebean".
                    ShopDeviceBean temp = getItem(position);
                    SubmitDeviceBean submitDeviceBean = new SubmitDeviceBean();
                    submitDeviceBean.setSerialNum(temp.getSerialNum());
                    submitDeviceBean.setDetectRange(temp.getDetectRange());
                    submitDeviceBean.setNote(temp.getNote());
                    submitDeviceBean.setDeviceName(temp.getName());
                    Intent intent = new Intent(context, ZoneDeviceEditActivity.class);
                    intent.putExtra("devicebean", submitDeviceBean);
                    context.startActivity(intent);
                }
            });

        }
    }





    /**
     * Header rows get nothing bound here; data rows are filled only in onBindViewHolder.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {


    }

    /**
     * Turns an adapter position into a list index by subtracting one when a header is present, and
     * returns null past the end. For example, position 3 with a header gives list.get(2).
     */
    public ShopDeviceBean getItem(int position) {
        if (customHeaderView != null)
            position--;
        return position < list.size() ? list.get(position) : null;
    }


}
