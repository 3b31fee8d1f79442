/*
 * Shows one shop's details as a single header row followed by one expandable row per device. The
 * constructor and setData take the device list from ShopDetailData and insert an empty
 * ShopDeviceBean at index 0, so list indexes equal adapter positions, getItemCount counts the
 * header, and getItemViewType maps position 0 to the header layout. The header shows shop fields
 * and uses the saved role to decide which controls appear; its edit buttons call back into
 * ShopDetailActivity, so context must be that activity. Device rows show state, model, firmware
 * and ranges, and open device settings or an IP dialog depending on the device model.
 */
package com.brarelor.app.module.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.mine.model.ShopDeviceBean;
import com.brarelor.app.module.shop.layout.DeviceSsidInfoActivity;
import com.brarelor.app.module.shop.layout.ShopDetailActivity;
import com.brarelor.app.module.shop.layout.ShopGroupListActivity;
import com.brarelor.app.module.shop.model.ShopDetailData;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.widget.CustomDialog;

import java.util.List;

public class ShopDetailAdapter extends RecyclerView.Adapter<ShopDetailAdapter.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and the
     * ViewHolder constructor.
     */
    private final int TYPE_HEADER = 1;
    private final int TYPE_ITEM = 2;

    private ShopDetailData data;
    private List<ShopDeviceBean> list;
    private String shopId;
    private Context context;

    public ShopDetailAdapter(ShopDetailData data, String shopId, Context context) {
        this.data = data;
        // The empty bean at index 0 is a placeholder occupying the header position, so device rows
        // start at index 1; the insert modifies the list object that getDeviceList returned.
        list = data.getDeviceList();
        list.add(0, new ShopDeviceBean());
        this.shopId = shopId;
        this.context = context;
    }

    /**
     * Repeats the constructor's placeholder insertion for new data; each call inserts another
     * empty bean at index 0 of whatever list getDeviceList returns.
     */
    public void setData(ShopDetailData data) {
        this.data = data;
        list = data.getDeviceList();
        list.add(0, new ShopDeviceBean());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView shopName;
        TextView shopAddr;
        TextView startTime, endTime, noDeviceTip, bounceTime, leaveDuration;
        RelativeLayout groups;
        TextView infoEditBtn, deviceEditBtn;

        RelativeLayout clickZone;
        TextView deviceName, deviceState, deviceId, deviceDistance, flowDeviceDistance;
        ImageView arrow;
        LinearLayout informations;
        TextView modelNme, firmWare, area;
        LinearLayout editInfo;
        RelativeLayout showIp, deviceSetting;

        /**
         * Looks up only the views for its own viewType and leaves the other group's fields null,
         * so header binding must touch only header fields and item binding only item fields.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_HEADER:
                    shopName = (TextView) itemView.findViewById(R.id.name);
                    shopAddr = (TextView) itemView.findViewById(R.id.addr);
                    startTime = (TextView) itemView.findViewById(R.id.start_time);
                    endTime = (TextView) itemView.findViewById(R.id.edn_time);
                    noDeviceTip = (TextView) itemView.findViewById(R.id.no_device_tip);
                    bounceTime = (TextView) itemView.findViewById(R.id.bounce_time);
                    leaveDuration = (TextView) itemView.findViewById(R.id.leave_duration);
                    groups = (RelativeLayout) itemView.findViewById(R.id.groups);
                    infoEditBtn = (TextView) itemView.findViewById(R.id.edit_info_button);
                    deviceEditBtn = (TextView) itemView.findViewById(R.id.device_edit_button);
                    break;
                case TYPE_ITEM:
                    clickZone = (RelativeLayout) itemView.findViewById(R.id.click_zone);
                    deviceName = (TextView) itemView.findViewById(R.id.name);
                    deviceState = (TextView) itemView.findViewById(R.id.state);
                    arrow = (ImageView) itemView.findViewById(R.id.arrow);
                    deviceId = (TextView) itemView.findViewById(R.id.id);
                    deviceDistance = (TextView)itemView.findViewById(R.id.distance);
                    flowDeviceDistance = (TextView)itemView.findViewById(R.id.flow_distance);
                    informations = (LinearLayout) itemView.findViewById(R.id.infomations);
                    modelNme = (TextView) itemView.findViewById(R.id.model_name);
                    firmWare = (TextView) itemView.findViewById(R.id.fire_ware);
                    area = (TextView) itemView.findViewById(R.id.area);
                    editInfo = (LinearLayout) itemView.findViewById(R.id.edit_info);
                    showIp = (RelativeLayout)itemView.findViewById(R.id.show_ip);
                    deviceSetting= (RelativeLayout)itemView.findViewById(R.id.btn_device_setting);
                    break;
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        ViewHolder vhItem = null;
        switch (viewType) {
            case TYPE_HEADER:
                // Inflated without a parent, so the root's XML layout params are not applied; they
                // are set here explicitly to full width and wrapped height.
                View vHead = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_detail_header, null);
                vHead.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                vhItem = new ViewHolder(vHead, viewType);
                break;
            case TYPE_ITEM:
                View vItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_detail_item, null);
                vItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                vhItem = new ViewHolder(vItem, viewType);
                break;
        }
        // Stays null for any viewType other than the two constants, neither of which
        // getItemViewType fails to return.
        return vhItem;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (position == 0) {
            // Role "5" hides the groups entry; for other roles its visibility is left as the
            // layout or an earlier bind set it.
            if(SharePeferenceHelper.getRole().equals("5")){
                holder.groups.setVisibility(View.GONE);
            }
            holder.shopName.setText(data.getName());
            holder.shopAddr.setText(data.getAddr());
            holder.startTime.setText(data.getBeginTime());
            holder.endTime.setText(data.getEndTime());
            // Bounce and leave times are shown with a minutes unit; the leave value is embedded in
            // a full sentence.
            holder.bounceTime.setText(data.getBounceTime() + "分钟");
            holder.leaveDuration.setText("离开店铺" + data.getLeaveTime() + "分钟后再次进店");

            holder.groups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopGroupListActivity.class);
                    intent.putExtra("shopId", shopId);
                    context.startActivity(intent);
                }
            });

            // A size of 1 means the list holds only the header placeholder, so the shop has no
            // devices and the tip is shown.
            if (list.size() == 1) {
                holder.noDeviceTip.setVisibility(View.VISIBLE);
            } else {
                holder.noDeviceTip.setVisibility(View.GONE);
            }

            // Only roles "1", "2" and "3" see the buttons for editing shop info and devices; every
            // other role has both hidden.
            if (SharePeferenceHelper.getRole().equals("1") || SharePeferenceHelper.getRole().equals("2") || SharePeferenceHelper.getRole().equals("3")) {
                holder.infoEditBtn.setVisibility(View.VISIBLE);
                holder.deviceEditBtn.setVisibility(View.VISIBLE);
            } else {
                holder.infoEditBtn.setVisibility(View.GONE);
                holder.deviceEditBtn.setVisibility(View.GONE);
            }

            // Casting context assumes the adapter was built with a ShopDetailActivity; the editing
            // itself happens in that activity.
            holder.infoEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //编辑店铺信息
                    ((ShopDetailActivity)context).editDeptInfo();
                }
            });

            holder.deviceEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //编辑店铺设备
                    ((ShopDetailActivity)context).editDeptDevice();
                }
            });
        } else {
            // Model "2" devices hide the editable info block; devices of any other model show it.
            if(list.get(position).getModel().equals("2")){
                holder.editInfo.setVisibility(View.GONE);
                holder.deviceSetting.setVisibility(View.GONE);
            }else{
                holder.editInfo.setVisibility(View.VISIBLE);
                holder.deviceSetting.setVisibility(View.GONE);
            }
            holder.deviceName.setText(list.get(position).getName());

            // State "0" is shown as offline with the offline background; any other state value is
            // shown as online.
            if (list.get(position).getState().equals("0")) {
                holder.deviceState.setText("离线");
                holder.deviceState.setBackgroundResource(R.mipmap.device_offline);
            } else {
                holder.deviceState.setText("在线");
                holder.deviceState.setBackgroundResource(R.mipmap.device_online);
            }
            if(list.get(position).getModel().equals("0")){
                holder.modelNme.setText("有线探测设备");
            }else{
                holder.modelNme.setText("无线探测设备");
            }
            holder.modelNme.setText(list.get(position).getModelName());
            holder.firmWare.setText(list.get(position).getFirmwareVer());
            holder.deviceId.setText(list.get(position).getSerialNum());
            // Long press shows the device IP in an alert only for model "2" devices, and returns
            // false so the long click is not reported as consumed.
            holder.showIp.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(list.get(position).getModel().equals("2")) {
                        CustomDialog.Builder alert = MultiDialog.alert(context, list.get(position).getIp());
                        alert.show();
                    }
                    return false;
                }
            });
            holder.area.setText(list.get(position).getArea());
            // Range text is set with "米" appended when the field is non-empty, and cleared otherwise.
            if(!TextUtils.isEmpty(list.get(position).getDetectRange())) {
                holder.deviceDistance.setText(list.get(position).getDetectRange() + "米");
            } else {
                holder.deviceDistance.setText("");
            }
            if(!TextUtils.isEmpty(list.get(position).getFlowDetectRange())) {
                holder.flowDeviceDistance.setText(list.get(position).getFlowDetectRange() + "米");
            } else {
                holder.flowDeviceDistance.setText("");
            }

            // Toggles the detail block and swaps the arrow icon between down and side; the
            // expanded state lives in the holder's views, and if the block is INVISIBLE neither
            // branch runs.
            holder.clickZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.informations.getVisibility() == View.GONE) {
                        holder.informations.setVisibility(View.VISIBLE);
                        holder.arrow.setBackgroundResource(R.mipmap.vip_ic_jiantou_down);
                    } else if (holder.informations.getVisibility() == View.VISIBLE) {
                        holder.informations.setVisibility(View.GONE);
                        holder.arrow.setBackgroundResource(R.mipmap.vip_ic_jiantou);
                    }
                }
            });

            holder.deviceSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the device serial number to DeviceSsidInfoActivity as the "serialNum"
                    // extra, read from the position captured at bind time.
                    Intent i = new Intent(context, DeviceSsidInfoActivity.class);
                    i.putExtra("serialNum", list.get(position).getSerialNum());
                    context.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Includes the placeholder, so a shop with three devices gives four rows: one header and
        // three device rows.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a device row that indexes
        // directly into list.
        switch (position) {
            case 0:
                return TYPE_HEADER;
            default:
                return TYPE_ITEM;
        }
    }
}
