/*
 * Lists the shops a user can switch the traffic view to. Tapping a row stores that shop as the
 * current shop in shared preferences, collapses the shop chooser through a presenter bound to the
 * traffic view, and then requests that shop's passenger flow. The list is held by reference, so
 * any change the caller makes to it appears after the adapter is notified.
 */
package com.brarelor.app.module.mine.adapter;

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
import com.brarelor.app.module.mine.Interface.YesterdayTrafficInterface;
import com.brarelor.app.module.mine.presenter.YesterdayTrafficPresenter;
import com.brarelor.app.module.shop.model.ShopBean;

import java.util.List;

/**
 * 客流页面的切换门店列表：点击门店后记为当前门店，收起列表并重新获取该门店的客流
 */
public class YesterdayTrafficAdapter extends UltimateViewAdapter<YesterdayTrafficAdapter.ViewHolder> {

    private Context context;
    private List<ShopBean> list;
    /**
     * Passed to each presenter created on a click, so the presenter's results reach the traffic
     * screen.
     */
    private YesterdayTrafficInterface trafficView;

    public YesterdayTrafficAdapter(Context context, List<ShopBean> list, YesterdayTrafficInterface trafficView) {
        this.context = context;
        this.list = list;
        this.trafficView = trafficView;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_choice_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * Every item gets the same header id, 0, so no rows are grouped under separate headers.
     */
    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips positions past the data list, such as one the list adapter adds after the last
        // shop, because list.get would throw there.
        if (position < list.size()) {
            final ShopBean shop = list.get(position);
            holder.shopName.setText(shop.getName());
            holder.choiceShopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shop's id and name are saved before the fetch, so anything that reads
                    // the current shop afterwards sees the newly tapped one.
                    SharePeferenceHelper.setNowShopId(shop.getDeptId());
                    SharePeferenceHelper.setNowShopName(shop.getName());
                    // A fresh presenter is built for each tap rather than kept in a field.
                    YesterdayTrafficPresenter presenter = new YesterdayTrafficPresenter(trafficView);
                    // The chooser collapses before the request, so the list is gone while the new
                    // shop's flow loads.
                    presenter.hidingChoiceShopLayout();
                    presenter.getCurPassFlow(context, shop.getDeptId());
                }
            });
        }
    }

    /**
     * Returns null and the next method is empty, so this adapter draws no header.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        LinearLayout choiceShopLayout;
        TextView shopName;

        public ViewHolder(View view) {
            super(view);
            shopName = (TextView) view.findViewById(R.id.shop_name);
            choiceShopLayout = (LinearLayout) view.findViewById(R.id.choice_shop_layout);
        }
    }
}
