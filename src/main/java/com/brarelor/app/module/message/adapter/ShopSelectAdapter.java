/*
 * Runs a shop picker list: each row shows a ShopSelectBean's name, a tick when it is selected, and
 * an icon that differs for shop id "0". A click changes the selection flags on the beans in place,
 * following the rule that selectMod picks. After the change the adapter either counts the selected
 * beans to show or hide the host's save button, or, in single mode, hands straight over to the
 * host. getSelectedShops and isSelectAllShop later read the same shared list. The context must be
 * a ShopSelectActivity, because click handling casts it to that type.
 */
package com.brarelor.app.module.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.message.layout.ShopSelectActivity;
import com.brarelor.app.module.message.model.ShopSelectBean;

import java.util.ArrayList;
import java.util.List;

public class ShopSelectAdapter extends UltimateViewAdapter<ShopSelectAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list, not a copy, so selection changes made here are seen by the caller,
     * and the caller's later reads see them too.
     */
    private List<ShopSelectBean> list;
    /**
     * Compared against the ShopSelectActivity mode constants on every click; the constructor
     * always overwrites the default 0.
     */
    private int selectMod = 0;

    public ShopSelectAdapter(int selectMod, Context context, List<ShopSelectBean> list) {
        this.selectMod = selectMod;
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false so the RecyclerView can attach the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_select_item, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data rows only; any custom header is handled by the position checks in
        // onBindViewHolder and getItem.
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every item gets the same header id 0, and no header holder is ever built.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private void unSelectAllShop(){
        // Starts at index 1, so every entry except index 0, the all-shops row in group mode, is
        // cleared while that row stays selected.
        for (int i = 1 ; i < list.size();i++){
            list.get(i).setSelected(false);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //escape hearder view
        if(position < getItemCount()
                && (customHeaderView != null ? position <= list.size() : position < list.size())
                && (customHeaderView == null || position > 0)) {

            // True only for the first row in group mode.
            boolean bAllShop = (selectMod == ShopSelectActivity.GROUP_MUTIPLE_MODE &&position == 0);
            holder.setText(getItem(position), bAllShop);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Multiple mode toggles the clicked bean, then counts every selected bean;
                    // zero hides the save button, any other count shows it.
                    if (selectMod == ShopSelectActivity.MUTIPLE_MODE) {
                        if (getItem(position).isSelected()) {
                            getItem(position).setSelected(false);
                        } else {
                            getItem(position).setSelected(true);
                        }
                        int count = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelected()) {
                                count++;
                            }
                        }
                        if (count == 0) {
                            ((ShopSelectActivity) context).hideSaveButton();
                        } else {
                            ((ShopSelectActivity) context).showSaveButton();
                        }
                    }else if (selectMod == ShopSelectActivity.GROUP_MUTIPLE_MODE) {
                        //1、toggle the clicked item
                        if (getItem(position).isSelected()) {
                            getItem(position).setSelected(false);
                        } else {
                            getItem(position).setSelected(true);
                        }
                        //2、preselect process
                        if(SharePeferenceHelper.getRole().equals("1")) {
                            if (position == 0) {
                                //delet select other shop
                                if (getItem(0).isSelected() == true) {
                                    unSelectAllShop();
                                }
                            } else {
                                //delet select all shop
                                if (getItem(0).isSelected() == true) {
                                    getItem(0).setSelected(false);
                                }
                            }
                        }
                        // Counts after the exclusivity step, so the save button reflects the final
                        // selection rather than the raw toggle.
                        int count = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelected()) {
                                count++;
                            }
                        }
                        if (count == 0) {
                            ((ShopSelectActivity) context).hideSaveButton();
                        } else {
                            ((ShopSelectActivity) context).showSaveButton();
                        }
                    }else if (selectMod == ShopSelectActivity.SINGLE_MODE) {
                        // Single mode clears every bean, selects only the clicked one, then moves
                        // straight on through toMsgEdit without counting.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSelected(false);
                        }
                        getItem(position).setSelected(true);

                        ShopSelectActivity context1= (ShopSelectActivity)context;
                        context1.toMsgEdit();
                    }
                    // Redraws every row, because one click can change the flags on several beans
                    // at once.
                    notifyDataSetChanged();
                }
            });


        }

    }

    /**
     * Maps an adapter position to a list index by subtracting one when a header exists. For
     * example, header present and position 3 gives list index 2. A position at or past the list
     * size returns null.
     */
    public ShopSelectBean getItem(int position) {
        //Header view check
        if(customHeaderView != null)
            position--;
        return position < list.size() ? list.get(position): null;
    }

    public List<ShopSelectBean> getSelectedShops(){
        // Builds a new list on each call, keeping list order.
        List<ShopSelectBean> selectedShops = new ArrayList<ShopSelectBean>();
        for (int i = 0; i < list.size();i++){
            if(list.get(i).isSelected()){
                selectedShops.add(list.get(i));
            }
        }
        return  selectedShops;
    }

    public Boolean isSelectAllShop(){
        // Needs a non-empty list. Returns true only when the first bean has shop id "0" and is
        // selected.
        ShopSelectBean shopSelectBean = list.get(0);
        if (shopSelectBean.getShopId().equals("0")){
            return list.get(0).isSelected();
        }
        return false;
    }


    /**
     * Looks the row's views up once, when the holder is created.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView shopName;
        ImageView selectTag, icon;

        public ViewHolder(View itemView) {
            super(itemView);
            shopName = (TextView) itemView.findViewById(R.id.name);
            selectTag = (ImageView) itemView.findViewById(R.id.select_tag);
            icon = (ImageView)itemView.findViewById(R.id.icon) ;
        }

        void setText(ShopSelectBean shopSelectBean, boolean bAllShop) {
            shopName.setText(shopSelectBean.getShopName());
            // GONE rather than INVISIBLE, so an unselected row leaves no space for the tick.
            if (shopSelectBean.isSelected()) {
                selectTag.setVisibility(View.VISIBLE);
            } else {
                selectTag.setVisibility(View.GONE);
            }
            if(shopSelectBean.getShopId().equals("0")) {
                icon.setImageResource(R.mipmap.shop_ic_shop_all);
            }
            else {
                icon.setImageResource(R.mipmap.shop_ic_shop);
            }
        }
    }
}
