/*
 * Lists stores in a RecyclerView and makes a store the current one when its row is tapped. The tap
 * saves the store's id and name in SharePeferenceHelper and builds an OverviewPresenter around the
 * fragment to hide the chooser. It then posts RefreshNowEvent and GoneEvent on the default
 * EventBus and requests overview data for that store with the period type and time range given to
 * the constructor. Positions shift by one when a custom header view is set.
 */
package com.brarelor.app.module.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.GoneEvent;
import com.brarelor.app.eventbus.RefreshNowEvent;
import com.brarelor.app.module.data.layout.ShopFlowQualityFragment;
import com.brarelor.app.module.data.presenter.OverviewPresenter;
import com.brarelor.app.module.shop.model.ShopBean;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShopChoiceAdapter extends UltimateViewAdapter<ShopChoiceAdapter.ViewHolder> {

    private Context context;
    private List<ShopBean> list;
    private ShopFlowQualityFragment overviewFragment;
    /**
     * Every field below is assigned by the constructor, so these initial values are replaced on
     * construction.
     */
    String startTime = "2016-05";
    /**
     * Holds the period type; it is parsed with Integer.valueOf on each tap, so a non-numeric value
     * throws NumberFormatException there.
     */
    String flag = "0";
    String endTime = "";
    String startPeriod="";
    String endPeriod="";


    public ShopChoiceAdapter(Context context, List<ShopBean> list, ShopFlowQualityFragment overviewFragment,
                             String type, String startTime, String endTime, String startPeriod, String endPeriod) {
        this.context = context;
        this.list = list;
        this.overviewFragment = overviewFragment;
        this.startTime = startTime;
        this.flag = type;
        this.endTime = endTime;
        this.startPeriod=startPeriod;
        this.endPeriod=endPeriod;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_choice_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // Returns only the store count; header positions are not part of it.
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Binds only rows that map to a store: with a header, positions 1 to list.size(); without
        // one, 0 to list.size() - 1. For three stores and a header, positions 1, 2 and 3 bind to
        // list indices 0, 1 and 2.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= list.size() : position < list.size())
                && (customHeaderView == null || position > 0)) {
            holder.setText(getItem(position));
            holder.choiceShopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up again at click time from the bound position, and the
                    // saved id and name become the current store for later reads through
                    // SharePeferenceHelper.
                    SharePeferenceHelper.setNowShopId(getItem(position).getDeptId());
                    SharePeferenceHelper.setNowShopName(getItem(position).getName());
                    //刷新商店数据
                    OverviewPresenter overviewPresenter = new OverviewPresenter(overviewFragment);
                    overviewPresenter.hidingChoiceShopLayout();
                    EventBus.getDefault().post(new RefreshNowEvent());
                    EventBus.getDefault().post(new GoneEvent());
                    /*根据门店的ID获取概览数据*/
                    overviewPresenter.getOverviewInfo(context, getItem(position).getDeptId(),
                            Integer.valueOf(flag), startTime, endTime,startPeriod,endPeriod);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public ShopBean getItem(int position) {
        // With a header at position 0, adapter positions run one ahead of list indices, so one is
        // subtracted; a position at or beyond the list size returns null.
        if (customHeaderView != null)
            position--;
        return position < list.size() ? list.get(position) : null;
    }


    static class ViewHolder extends UltimateRecyclerviewViewHolder {

        LinearLayout choiceShopLayout;
        TextView shopName;

        public ViewHolder(View view) {
            super(view);
            shopName = ((TextView) view.findViewById(R.id.shop_name));
            choiceShopLayout = ((LinearLayout) view.findViewById(R.id.choice_shop_layout));
        }

        /**
         * Shows only the store name; the id is read from the item at click time.
         */
        void setText(ShopBean shopBean) {
            shopName.setText(shopBean.getName());
        }

    }
}
