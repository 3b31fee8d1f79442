/*
 * Lists point-of-sale history records in an UltimateRecyclerView adapter and groups the rows under
 * sticky headers keyed by the year and month of each record's date. getItem is the single place
 * that maps adapter positions to list indexes: when customHeaderView is set, position 0 belongs to
 * that view and every later position shifts down by one. Row binding, the sticky header id, the
 * header label and the row click all go through getItem. Tapping a row opens
 * PoshistoryDetailActivity with the tapped bean as the "data" extra.
 */
package com.brarelor.app.module.shop.adapter;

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
import com.brarelor.app.module.shop.layout.PoshistoryDetailActivity;
import com.brarelor.app.module.shop.model.PosHistoryBean;

import java.util.List;

public class PosHistoriesAdapter extends UltimateViewAdapter<PosHistoriesAdapter.ViewHolder> {

    private Context context;
    private List<PosHistoryBean> list;

    public PosHistoriesAdapter(Context context, List<PosHistoryBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pos_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    //Asign id to each header you want sticky
    public long generateHeaderId(int position) {
            // Strips dashes and spaces from the record date and parses its first six characters as
            // a number, so records sharing a yyyy-MM prefix share one header id and therefore one
            // sticky header; Long.valueOf throws NumberFormatException if those characters are not
            // digits.
            return Long.valueOf(getItem(position).getRecordDate().replace("-", "").replace(" ", "").substring(0,6));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Binds only positions that map to a real bean: with customHeaderView set, positions 1 to
        // list.size() are data rows and position 0 is skipped; without it, positions 0 to
        // list.size()-1 are. For example, with a header and three beans, position 3 binds list
        // index 2.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= list.size() : position < list.size())
                && (customHeaderView != null ? position > 0 : true)) {
            holder.setText(getItem(position));

            holder.clickZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PoshistoryDetailActivity.class);
                    // Looks the bean up again through getItem at click time, using the position
                    // captured when the row was bound.
                    intent.putExtra("data", PosHistoriesAdapter.this.getItem(position));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public HeaderViewHoder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.zone_header, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            HeaderViewHoder vh = new HeaderViewHoder(view, true);
            return vh;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItem(position) != null) {
            final HeaderViewHoder headerViewHoder = (HeaderViewHoder) holder;
            // Shows the first seven characters of the record date, the year-month part in a
            // yyyy-MM-dd layout, matching the digits used as the header id.
            headerViewHoder.headerTime.setText(getItem(position).getRecordDate().substring(0, 7));
        }
    }

    /**
     * Returns null when the shifted position is at or past the end of the list, which
     * onBindHeaderViewHolder checks before using the bean.
     */
    public PosHistoryBean getItem(int position) {

        if(customHeaderView != null){
            position --;
        }

        if(position < list.size()) {
            return list.get(position);
        } else {
            return null;
        }
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {

        RelativeLayout clickZone;
        TextView name;
        TextView time;
        TextView money;
        TextView bill;
        TextView item;
        ImageView arrow;
        LinearLayout infomations;

        public ViewHolder(View itemView){
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.name);
            time = (TextView)itemView.findViewById(R.id.time);
            arrow = (ImageView)itemView.findViewById(R.id.arrow);
            clickZone = (RelativeLayout)itemView.findViewById(R.id.click_zone);
            infomations = (LinearLayout)itemView.findViewById(R.id.infomations);
            money = (TextView)itemView.findViewById(R.id.money_count);
            bill = (TextView)itemView.findViewById(R.id.bill_count);
            item = (TextView)itemView.findViewById(R.id.item_count);
        }

        void setText(PosHistoryBean bean){
            name.setText(bean.getShopName());
            // Characters 5 to 9 of the record date, the month and day in a yyyy-MM-dd layout; each
            // count below gets a unit character appended.
            time.setText(bean.getRecordDate().substring(5,10));

            money.setText(bean.getTradeAmount() + "元");
            bill.setText(bean.getDealAmount() + "比");
            item.setText(bean.getGoosAmount() + "件");
        }
    }

    static class HeaderViewHoder extends UltimateRecyclerviewViewHolder {

        public TextView headerTime;

        public HeaderViewHoder(View itemView, boolean isItem){
            super(itemView);
            // headerTime is only looked up when isItem is true; onCreateHeaderViewHolder always
            // passes true, so the header holders it builds have the field set.
            if(isItem) {
                headerTime = (TextView) itemView.findViewById(R.id.header_time);
            }
        }
    }
}
