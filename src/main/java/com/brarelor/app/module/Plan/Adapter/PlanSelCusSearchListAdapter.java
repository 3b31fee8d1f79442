/*
 * Shows customer search results as selectable rows, each with a name, an avatar, a selection icon
 * and a strip of tag chips. A row counts as selected when the shared selection map holds its
 * "identity-clientId" key; the adapter only reads that map. Taps on the row or its tag strip go to
 * the hosting PlanSelCusSearchActivity through onClickedCustomer, which means the context passed
 * in must be that activity. Row positions are moved back by one whenever the library's custom
 * header view is set.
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
import com.brarelor.app.module.Plan.Layout.PlanSelCusSearchActivity;
import com.brarelor.app.module.member.model.MyCustomerData;
import com.brarelor.app.utils.Glide.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class PlanSelCusSearchListAdapter extends UltimateViewAdapter<PlanSelCusSearchListAdapter.ViewHolder> {
    public Context context;
    private List<MyCustomerData.MyCustomerListEntity> list;
    public String selShopId;
    /**
     * Selection state owned by the caller and only read here, so changes made by the activity show
     * up the next time a row is bound.
     */
    private Map<String, MyCustomerData.MyCustomerListEntity> selCusMap;
    public String shopName = "";


    public PlanSelCusSearchListAdapter(Context context, List<MyCustomerData.MyCustomerListEntity> list,
                                       Map<String, MyCustomerData.MyCustomerListEntity> selCusMap) {
        this.context = context;
        this.list = list;
        this.selCusMap = selCusMap;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated against the parent for its layout params but not attached (false),
        // because the RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_list_item, parent, false);
        PlanSelCusSearchListAdapter.ViewHolder vh = new PlanSelCusSearchListAdapter.ViewHolder(v);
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindViewHolder(PlanSelCusSearchListAdapter.ViewHolder holder, final int position) {
        // Skips positions that hold no customer: with a header, position 0 is the header and
        // positions 1..size map to the list; without one, valid positions are 0..size-1.
        if (position < getItemCount() && (customHeaderView != null ? position <= list.size() : position < list.size()) && (customHeaderView == null || position > 0)) {
            MyCustomerData.MyCustomerListEntity customerListEntity = getItem(position);

            // The selection key joins identity and clientId with a dash, e.g. identity "1" and
            // clientId "42" give "1-42", so it must match how the activity fills selCusMap.
            String key = customerListEntity.getIdentity() + "-" + customerListEntity.getClientId();
            boolean bContainCus = false;
            if (selCusMap.containsKey(key))
                bContainCus = true;

            holder.setText(context, getItem(position), bContainCus);

            // The tag strip gets the same handler as the whole row, so tapping the tags also
            // toggles the customer. Position is captured when the row is bound.
            holder.tagContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position) != null) {
                        MyCustomerData.MyCustomerListEntity customerEntity = getItem(position);
                        ((PlanSelCusSearchActivity) context).onClickedCustomer(customerEntity, position);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position) != null) {
                        MyCustomerData.MyCustomerListEntity customerEntity = getItem(position);
                        ((PlanSelCusSearchActivity) context).onClickedCustomer(customerEntity, position);
                    }
                }
            });
        }
    }

    /**
     * Converts an adapter position to a list index by dropping one for the header, e.g. position 3
     * with a header reads list index 2.
     */
    public MyCustomerData.MyCustomerListEntity getItem(int position) {
        if (customHeaderView != null) {
            position--;
        }
        // Returns null past the end of the list, which the click handlers check before calling the
        // activity.
        return position < list.size() ? list.get(position) : null;
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView message;
        TextView time;
        ImageView memberJiantouImg;
        CircleImageView head;
        LinearLayout tagContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            time = (TextView) itemView.findViewById(R.id.time);
            memberJiantouImg = (ImageView) itemView.findViewById(R.id.member_jiantou_img);//跳转界面的箭头
            head = (CircleImageView) itemView.findViewById(R.id.icon);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);//标签父布局
        }

        /**
         * Rebinds every view in the recycled row, so each branch sets both states (visible/gone,
         * selected/default icon) to avoid leftovers from the previous customer.
         */
        void setText(Context context, MyCustomerData.MyCustomerListEntity data, boolean cusSelected) {
            if (cusSelected) {
                memberJiantouImg.setBackgroundResource(R.mipmap.task_send_sele);
            } else {
                memberJiantouImg.setBackgroundResource(R.mipmap.task_send_def);
            }
            memberJiantouImg.setVisibility(View.VISIBLE);
            // With no name the message line is hidden and the time colour switches to the darker
            // value.
            if (TextUtils.isEmpty(data.getName())) {
                message.setVisibility(View.GONE);
                time.setTextColor(Color.parseColor("#262626"));
            } else {
                message.setText(data.getName());
                message.setVisibility(View.VISIBLE);
                time.setTextColor(Color.parseColor("#808080"));
            }
            // The time line is hidden for every row. The tag container is then emptied because
            // recycled rows would otherwise keep the previous customer's chips and add new ones
            // after them.
            time.setVisibility(View.GONE);
            //将标签父布局中的子标签全部移除
            tagContainer.removeAllViews();
            // The default avatar is set first so the old image never shows while a remote one
            // loads.
            head.setImageResource(R.mipmap.vip_pic);
            if (!TextUtils.isEmpty(data.getHeadUrl())) {
                GlideUtils.LoadImg(context, data.getHeadUrl(), head);
            } else {
                // Cancels any Glide load still pending for this reused view, so an earlier
                // customer's photo cannot arrive late and replace the fallback set below.
                Glide.clear(head);
                // Identity "1" gets the VIP avatar and any other identity gets the WeChat avatar.
                // A null identity would throw here.
                if (data.getIdentity().equals("1")) {
                    head.setImageResource(R.mipmap.vip_pic);
                } else {
                    head.setImageResource(R.mipmap.wechat_pic);
                }
            }


            //有标签时
            if (data.getTagList() != null && data.getTagList().size() > 0) {
                //标签容器中添加标签
                for (int i = 0; i < data.getTagList().size(); i++) {
                    // A chip is inflated for each tag with no parent and added in list order.
                    View view = LayoutInflater.from(context).inflate(R.layout.member_tag, null);
                    view.setClickable(false);
                    TextView tagName = (TextView) view.findViewById(R.id.tv_tag);
                    tagName.setText(data.getTagList().get(i).getTagName());
                    tagContainer.addView(view);
                }

            } else {
                //没有标签时显示一个添加标签的虚影
                View groupView = LayoutInflater.from(context).inflate(R.layout.un_handle_tag, null);
                // An empty or missing tag list gets one placeholder chip with fixed text, so the
                // strip is never blank.
                TextView tvTag = (TextView) groupView.findViewById(R.id.tv_tag);
                tvTag.setText("待标签");
                tagContainer.addView(groupView);
            }
        }
    }
}
