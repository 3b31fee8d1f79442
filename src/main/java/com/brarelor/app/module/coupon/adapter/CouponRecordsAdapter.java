/*
 * Shows coupon redeem records in an UltimateRecyclerView. Each row is inflated from
 * coupon_record_item and filled with the record's coupon name, member, shop name and redeem time.
 * The adapter keeps the caller's list by reference, so changes the owner makes appear after the
 * adapter is notified. When a custom header view is set, adapter positions are shifted down by one
 * before the list is indexed.
 */
package com.brarelor.app.module.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.coupon.model.RedeemRecordData;

import java.util.List;

/**
 * 核销记录列表
 */
public class CouponRecordsAdapter extends UltimateViewAdapter<CouponRecordsAdapter.ViewHolder> {

    private Context context;
    /**
     * The same list object the constructor received; getAdapterItemCount reads its size on each
     * call.
     */
    private List<RedeemRecordData.Record> list;

    public CouponRecordsAdapter(Context context, List<RedeemRecordData.Record> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_record_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With a header at position 0, the first record is at position 1, so position 1 maps to
        // index 0.
        if (customHeaderView != null)
            position--;
        // Positions that hold no record, such as the header row, are left unbound instead of
        // causing an index error.
        if (position >= 0 && position < list.size()) {
            RedeemRecordData.Record record = list.get(position);
            holder.nameTv.setText(record.getName());
            holder.memberTv.setText(record.getMember());
            holder.shopTv.setText(record.getShopName());
            holder.timeTv.setText(record.getRedeemTime());
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Counts records only, not the header row.
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Finds the four text views once per inflated row, so later binds reuse them without searching
     * the view tree again.
     */
    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView nameTv, memberTv, shopTv, timeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.coupon_name_tv);
            memberTv = (TextView) itemView.findViewById(R.id.member_tv);
            shopTv = (TextView) itemView.findViewById(R.id.shop_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
        }
    }
}
