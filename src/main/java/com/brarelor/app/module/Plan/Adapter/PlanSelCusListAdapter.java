/*
 * Backs a customer picker in which each row shows a customer's name, avatar, tags and whether that
 * customer is currently selected. Selection state is not kept in the adapter. It is looked up on
 * every bind in a map shared with the caller, keyed by identity and clientId. Taps on the row or
 * its tag area are passed to PlanSelCusActivity.onClickedCustomer, which is expected to update the
 * map and refresh the list. Positions are shifted by one when a custom header view is present.
 */
package com.brarelor.app.module.Plan.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.Plan.Layout.PlanSelCusActivity;
import com.brarelor.app.module.member.model.MyCustomerData;
import com.brarelor.app.utils.Glide.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class PlanSelCusListAdapter extends UltimateViewAdapter<PlanSelCusListAdapter.ViewHolder> {
    public Context context;
    private List<MyCustomerData.MyCustomerListEntity> list;
    public String shopName = "";
    public String selShopId;
    private Map<String, MyCustomerData.MyCustomerListEntity> selCusMap;
    /**
     * The selection map is the caller's own instance, so entries the activity adds or removes are
     * seen on the next bind. The context must be a PlanSelCusActivity for taps to work.
     */
    public PlanSelCusListAdapter(Context context, List<MyCustomerData.MyCustomerListEntity> list, Map<String, MyCustomerData.MyCustomerListEntity> selCusMap) {
        this.context = context;
        this.list = list;
        this.selCusMap = selCusMap;
    }

    @Override
    public PlanSelCusListAdapter.ViewHolder getViewHolder(View view) {
        return new PlanSelCusListAdapter.ViewHolder(view);
    }

    @Override
    public PlanSelCusListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_list_item, parent, false);
        PlanSelCusListAdapter.ViewHolder vh = new PlanSelCusListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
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

    @Override
    public void onBindViewHolder(PlanSelCusListAdapter.ViewHolder holder, final int position) {
        // All binding, including the click listeners, happens only for real data rows, so header
        // or out-of-range positions get no listeners from this method.
        if (position < getItemCount()
                && (customHeaderView != null ?
                position <= list.size() : position < list.size()) && (customHeaderView == null || position > 0)) {
            MyCustomerData.MyCustomerListEntity customerListEntity = getItem(position);
            // selected customers are keyed by "identity-clientId"
            String  key=customerListEntity.getIdentity()+"-"+customerListEntity.getClientId();
            boolean bContainCus = false;
            if (selCusMap.containsKey(key)) {
                bContainCus = true;
            }

            holder.setText(context, getItem(position), bContainCus);
            // The tag strip gets its own listener, which does the same as the row listener, so
            // taps on the tags also toggle the customer.
            holder.tagContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position) != null) {

                        MyCustomerData.MyCustomerListEntity customerEntity = getItem(position);
                        ((PlanSelCusActivity)context).onClickedCustomer(customerEntity,position);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position) != null) {

                        MyCustomerData.MyCustomerListEntity customerEntity = getItem(position);
                        ((PlanSelCusActivity)context).onClickedCustomer(customerEntity,position);
                    }

                }
            });

        }
    }


    public MyCustomerData.MyCustomerListEntity getItem(int position) {
        // skip the header row when one is set
        if (customHeaderView != null) {
            position--;
        }
        return position < list.size() ? list.get(position) : null;
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView message;
        TextView time;
        ImageView memberJiantouImg;
        CircleImageView head;

        LinearLayout tagContainer;

        public ViewHolder(final View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            time = (TextView) itemView.findViewById(R.id.time);
            memberJiantouImg = (ImageView) itemView.findViewById(R.id.member_jiantou_img);
            head = (CircleImageView) itemView.findViewById(R.id.icon);

            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
        }


        /**
         * Resets every child view on each call, because holders are reused for different
         * customers.
         */
        void setText(Context context, MyCustomerData.MyCustomerListEntity data, boolean cusSelected) {
            if (cusSelected) {
                memberJiantouImg.setBackgroundResource(R.mipmap.task_send_sele);
            } else {
                memberJiantouImg.setBackgroundResource(R.mipmap.task_send_def);
            }
            memberJiantouImg.setVisibility(View.VISIBLE);


            // With no name, the message line is hidden and the time line takes the darker colour.
            // The time line is hidden just below in either case, though.
            if (TextUtils.isEmpty(data.getName())) {
                message.setVisibility(View.GONE);
                time.setTextColor(Color.parseColor("#262626"));
            } else {
                message.setText(data.getName());
                message.setVisibility(View.VISIBLE);
                time.setTextColor(Color.parseColor("#808080"));
            }
            time.setVisibility(View.GONE);
            // Removing old tag views first is required; otherwise a reused row would pile its
            // earlier customer's tags in front of the new ones.
            tagContainer.removeAllViews();
            // The placeholder is shown first, so a row never shows the previous customer's picture
            // while a new image loads.
            head.setImageResource(R.mipmap.vip_pic);
            if (!TextUtils.isEmpty(data.getHeadUrl())) {
                GlideUtils.LoadImg(context, data.getHeadUrl(), head);
            } else {
                // Clearing Glide cancels any load still pending from this holder's earlier
                // binding. Otherwise that load could replace the default avatar set below.
                Glide.clear(head);
                // Identity "1" gets the vip placeholder, and any other identity gets the wechat
                // placeholder.
                if (data.getIdentity().equals("1")) {
                    head.setImageResource(R.mipmap.vip_pic);
                } else {
                    head.setImageResource(R.mipmap.wechat_pic);
                }
            }


            if (data.getTagList() != null && data.getTagList().size() > 0) {
                for (int i = 0; i < data.getTagList().size(); i++) {
                    // One member_tag view is inflated per tag, with no parent, and appended in
                    // list order.
                    View view = LayoutInflater.from(context).inflate(R.layout.member_tag, null);
                    view.setClickable(false);
                    TextView tagName = (TextView) view.findViewById(R.id.tv_tag);
                    tagName.setText(data.getTagList().get(i).getTagName());
                    tagContainer.addView(view);
                }
            } else {
                // A customer with a null or empty tag list gets a single un_handle_tag placeholder
                // chip instead.
                View groupView = LayoutInflater.from(context).inflate(R.layout.un_handle_tag, null);
                TextView tagName = (TextView) groupView.findViewById(R.id.tv_tag);
                tagName.setText("待标签");
                tagContainer.addView(groupView);
            }

        }
    }

}
