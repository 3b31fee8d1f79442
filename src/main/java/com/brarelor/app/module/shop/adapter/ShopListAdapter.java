/*
 * Lists shops by name and serves two screens, with the flag given at construction deciding where a
 * tap leads. Binding only sets the name and a click listener. Positions past the list and holders
 * that are not this file's ViewHolder are skipped, so the load-more footer stays untouched.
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
import com.brarelor.app.module.shop.layout.ManageShopActivity;
import com.brarelor.app.module.shop.layout.ShopDetailActivity;
import com.brarelor.app.module.shop.layout.ShopGroupListActivity;
import com.brarelor.app.module.shop.model.ShopBean;

import java.util.List;

/**
 * 店铺列表：店铺管理模式下点击打开店铺详情，分组管理模式下打开该店的分组设置
 */
public class ShopListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {

    private Context context;
    private List<ShopBean> list;
    /**
     * Never changes after construction and is only compared with ManageShopActivity.SHOP_MANAGE.
     */
    private int flag;

    public ShopListAdapter(Context context, List<ShopBean> list, int flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_item, parent, false);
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
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        if (position >= list.size() || !(holder instanceof ViewHolder)) {
            return;
        }
        final ShopBean shop = list.get(position);
        ((ViewHolder) holder).name.setText(shop.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If flag equals SHOP_MANAGE, the tap opens ShopDetailActivity. Any other value
                // opens ShopGroupListActivity, so an unexpected flag falls through to the group
                // list.
                Intent intent = new Intent(context, flag == ManageShopActivity.SHOP_MANAGE ? ShopDetailActivity.class : ShopGroupListActivity.class);
                // Both targets get the shop's dept id under the same key, "shopId".
                intent.putExtra("shopId", shop.getDeptId());
                context.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
