/*
 * Shows a page of SMS recharge records as a RecyclerView list, one row per SmsRecord. The adapter
 * keeps the caller's list by reference and reads its size on every count, so records added to that
 * list appear once the adapter is notified. onCreateViewHolder inflates item_recharge_record, and
 * the ViewHolder finds its four text views once, so binding only fills in text. No headers are
 * used: the header methods return null or do nothing.
 */
package com.brarelor.app.module.rechargeCenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.rechargeCenter.model.SmsRechargeData;

import java.util.List;

/**
 * 短信充值记录：套餐名、充值条数、金额和充值时间；末尾是界面设置的加载更多视图
 */
public class SmsRechargeRecordsAdapter extends UltimateViewAdapter<SmsRechargeRecordsAdapter.ViewHolder> {
    private Context context;
    private List<SmsRechargeData.SmsRecord> list;

    public SmsRechargeRecordsAdapter(Context context, List<SmsRechargeData.SmsRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts records only; the library puts the load-more view after these positions, which is
        // why binding checks the index.
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 加载更多视图所在位置不绑定
        if (position < list.size()) {
            SmsRechargeData.SmsRecord record = list.get(position);
            holder.goodsName.setText(record.getGoodsName());
            // Shown as the backend sent them, with no number formatting: a count of "500" becomes
            // "500条", and an amount of "30" becomes "¥30".
            holder.count.setText(record.getSmsCount() + "条");
            holder.amount.setText("¥" + record.getAmount());
            holder.time.setText(record.getRechargeTime());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView goodsName;
        TextView count;
        TextView amount;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.record_goods_name);
            count = (TextView) itemView.findViewById(R.id.record_count);
            amount = (TextView) itemView.findViewById(R.id.record_amount);
            time = (TextView) itemView.findViewById(R.id.record_time);
        }
    }
}
