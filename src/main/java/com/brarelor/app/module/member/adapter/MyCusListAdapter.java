/*
 * Shows customers as rows with a name, an avatar and tag chips, and opens a detail screen when a
 * row or its tag area is tapped. Customers with identity "1" open MemberDetail2Activity with
 * selShopId; any other identity opens WxCusDetailActivity with shopName and fromType 1. Both
 * public fields are read at tap time, so the owner sets them before the user taps. Binding resets
 * each view the row changes, because these holders are recycled.
 */
package com.brarelor.app.module.member.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.brarelor.app.module.member.layout.MemberDetail2Activity;
import com.brarelor.app.module.member.model.MyCustomerData;
import com.brarelor.app.module.wxCus.layout.WxCusDetailActivity;
import com.brarelor.app.utils.Glide.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyCusListAdapter extends UltimateViewAdapter<MyCusListAdapter.ViewHolder> {
    public Context context;
    private List<MyCustomerData.MyCustomerListEntity> list;
    /**
     * Read inside the click listeners rather than at bind time, so a later change reaches rows
     * already on screen.
     */
    public String selShopId;
    public String shopName = "";

    public MyCusListAdapter(Context context, List<MyCustomerData.MyCustomerListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.member_list_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // With a header, positions 1 to size map to entries 0 to size-1 and position 0 is skipped;
        // without one, positions map directly.
        if (position < getItemCount() && (customHeaderView != null ? position <= list.size() : position < list.size()) && (customHeaderView == null || position > 0)) {
            viewHolder.setText(context, getItem(position));

            // Each listener captures the position it was bound with and calls getItem again on
            // tap, so it opens whatever entry holds that position at tap time. The tag container
            // gets the same handler as the whole row, so tapping the chips opens the same screen.
            viewHolder.tagContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position) != null) {
                        MyCustomerData.MyCustomerListEntity customerEntity = getItem(position);
                        // Only the exact string "1" takes the member route; every other value,
                        // including empty, opens the WeChat customer screen.
                        if (customerEntity.getIdentity().equals("1")) {//vip
                            Intent intent = new Intent(context, MemberDetail2Activity.class);
                            intent.putExtra("memberId", customerEntity.getClientId());
                            intent.putExtra("shopId", selShopId);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, WxCusDetailActivity.class);
                            intent.putExtra("customerId", customerEntity.getClientId());
                            intent.putExtra("fromType", 1);
                            intent.putExtra("fromShop", shopName);
                            context.startActivity(intent);
                        }
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position) != null) {
                        MyCustomerData.MyCustomerListEntity customerEntity = getItem(position);
                        if (customerEntity.getIdentity().equals("1")) {//vip
                            Intent intent = new Intent(context, MemberDetail2Activity.class);
                            intent.putExtra("memberId", customerEntity.getClientId());
                            intent.putExtra("shopId", selShopId);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, WxCusDetailActivity.class);
                            intent.putExtra("customerId", customerEntity.getClientId());
                            intent.putExtra("fromType", 1);
                            intent.putExtra("fromShop", shopName);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    public MyCustomerData.MyCustomerListEntity getItem(int position) {
        if (customHeaderView != null)
            position--;
        // Shifts down by one when a header is present, and returns null past the end instead of
        // throwing.
        return position < list.size() ? list.get(position) : null;
    }

    /**
     * Static, so setText receives the Context as an argument for inflating chips and loading
     * images.
     */
    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView message, time;
        ImageView memberJiantouImg;
        CircleImageView head;
        LinearLayout tagContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            time = (TextView) itemView.findViewById(R.id.time);
            memberJiantouImg = (ImageView) itemView.findViewById(R.id.member_jiantou_img);
            head = (CircleImageView) itemView.findViewById(R.id.icon);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
        }

        void setText(Context context, MyCustomerData.MyCustomerListEntity data) {

            memberJiantouImg.setBackgroundResource(R.mipmap.vip_ic_jiantou);
            memberJiantouImg.setVisibility(View.VISIBLE);

            // With no name the name line is hidden and the time text is darkened; the time view is
            // then hidden in both cases.
            if (TextUtils.isEmpty(data.getName())) {
                message.setVisibility(View.GONE);
                time.setTextColor(Color.parseColor("#262626"));
            } else {
                message.setText(data.getName());
                message.setVisibility(View.VISIBLE);
                time.setTextColor(Color.parseColor("#808080"));
            }

            time.setVisibility(View.GONE);

            // Removes chips from an earlier binding first; without this a recycled row would stack
            // the old tags above the new ones.
            tagContainer.removeAllViews();
            // The default avatar is set first, so it shows while Glide fetches the URL.
            head.setImageResource(R.mipmap.vip_pic);
            if (!TextUtils.isEmpty(data.getHeadUrl())) {
                GlideUtils.LoadImg(context, data.getHeadUrl(), head);
            } else {
                // Glide.clear cancels any load an earlier binding started for this view, so a late
                // image cannot replace the identity-based default set next.
                Glide.clear(head);
                if (data.getIdentity().equals("1")) {//vip
                    head.setImageResource(R.mipmap.vip_pic);
                } else {
                    head.setImageResource(R.mipmap.wechat_pic);
                }
            }

            if (data.getTagList() != null && data.getTagList().size() > 0) {
                for (int i = 0; i < data.getTagList().size(); i++) {
                    // Inflated with no parent, so the chip's XML root layout parameters are not
                    // applied. The chip is made non-clickable so that its own click handling does
                    // not take the tap.
                    View view = LayoutInflater.from(context).inflate(R.layout.member_tag, null);
                    view.setClickable(false);
                    TextView tagName = (TextView) view.findViewById(R.id.tv_tag);
                    tagName.setText(data.getTagList().get(i).getTagName());
                    tagContainer.addView(view);
                }
            } else {
                // With no tags, a single placeholder chip is shown instead.
                View groupView = LayoutInflater.from(context).inflate(R.layout.un_handle_tag, null);
                ((TextView) groupView.findViewById(R.id.tv_tag)).setText("待标签");
                tagContainer.addView(groupView);
            }
        }
    }
}
