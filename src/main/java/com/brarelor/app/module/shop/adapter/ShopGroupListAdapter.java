/*
 * Lists the groups of one shop, with each group's name and member count, and opens
 * ShopGroupEditActivity for the tapped group. The shop id is fixed at construction and sent with
 * every tap, together with the GroupBean, so the editor gets both the shop and the group. Rows are
 * inflated by the two-argument onCreateViewHolder, which returns this file's ViewHolder for any
 * view type it is given.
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
import com.brarelor.app.module.member.model.GroupBean;
import com.brarelor.app.module.shop.layout.ShopGroupEditActivity;

import java.util.List;

/**
 * 店铺分组列表：每行显示分组名和人数，点击打开分组编辑（ShopGroupEditActivity）
 */
public class ShopGroupListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {

    private Context context;
    private List<GroupBean> list;
    /**
     * The same for every row; it is set once in the constructor and only forwarded to the editor.
     */
    private String shopId;

    public ShopGroupListAdapter(Context context, List<GroupBean> list, String shopId) {
        this.context = context;
        this.list = list;
        this.shopId = shopId;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_group_item, parent, false);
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
        // Positions at or past the end of the list are not groups and are left unbound.
        if (position >= list.size()) {
            return;
        }
        final GroupBean group = list.get(position);
        ((ViewHolder) holder).name.setText(group.getName());
        ((ViewHolder) holder).count.setText(group.getMemCount());
        // The listener captures this bind's group, and each bind sets a new one, so a recycled row
        // opens the group it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopGroupEditActivity.class);
                intent.putExtra("shopId", shopId);
                // putExtra accepts the GroupBean itself, which means the type is Serializable or
                // Parcelable.
                intent.putExtra("groupItem", group);
                context.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView name, count;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.group_name);
            count = (TextView) itemView.findViewById(R.id.group_count);
        }
    }
}
