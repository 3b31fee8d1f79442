/*
 * Binds a list of customer entries to rows that show a remark, a phone number, the entry's tags or
 * a placeholder tag, and a head image. Tapping the row or its tag strip opens WxCusDetailActivity
 * with the entry's customerId plus the fromType and fromShop fields. When the inherited
 * customHeaderView is set, adapter positions sit one above list indices, and both onBindViewHolder
 * and getItem account for that offset.
 */
package com.brarelor.app.module.wxCus.adapter;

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
import com.brarelor.app.module.wxCus.layout.WxCusDetailActivity;
import com.brarelor.app.module.wxCus.model.WxCusListData;
import com.brarelor.app.utils.Glide.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WxCusAdapter extends UltimateViewAdapter<WxCusAdapter.ViewHolder> {

    /**
     * The constructor keeps this list by reference, and the count and getItem read it live, so the
     * owner's changes appear after a notify call.
     */
    private List<WxCusListData.WxCusListEntity> list;


    public Context context;

    /**
     * Read on each click and sent as the fromType extra; it stays 0 until the owner sets it.
     */
    public int fromType;
    public String shopId;
    /**
     * Sent as the fromShop extra; it starts as an empty string rather than null.
     */
    public String fromShop = "";

    public WxCusAdapter(Context context, List<WxCusListData.WxCusListEntity> list, String shopId) {
        this.context = context;
        this.list = list;
        this.shopId = shopId;
    }

    @Override
    public WxCusAdapter.ViewHolder getViewHolder(View view) {
        return new WxCusAdapter.ViewHolder(view);
    }


    @Override
    public WxCusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wxcus_list_item, parent, false);
        WxCusAdapter.ViewHolder vh = new WxCusAdapter.ViewHolder(v);
        return vh;
    }


    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }


    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Only positions that map to a list entry are bound. With customHeaderView set that is 1
        // to size, since 0 is the header; without it, 0 to size-1. Example: with a header and 3
        // entries, positions 1, 2 and 3 bind and getItem turns them into indices 0, 1 and 2.
        if (position < getItemCount() && (customHeaderView != null ? position <= list.size() : position < list.size()) && (customHeaderView == null || position > 0)) {
            viewHolder.setText(context,getItem(position));
            // The tag strip gets the same action as the whole row, so a tap on the tags also opens
            // the detail screen.
            viewHolder.tagContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WxCusDetailActivity.class);
                    // getItem runs again at click time with the bound position, so the id sent is
                    // whatever the list holds at that index then.
                    intent.putExtra("customerId", getItem(position).getCustomerId());
                    intent.putExtra("fromType", fromType);
                    intent.putExtra("fromShop", fromShop);
                    context.startActivity(intent);
                    // Rebinds every row after the detail screen is launched.
                    notifyDataSetChanged();
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WxCusDetailActivity.class);
                    intent.putExtra("customerId", getItem(position).getCustomerId());
                    intent.putExtra("fromType", fromType);
                    intent.putExtra("fromShop", fromShop);
                    context.startActivity(intent);
                    notifyDataSetChanged();
                }
            });

            // A recycled holder may still show the previous row's head, so the default image is
            // set first and stays if there is no URL.
            viewHolder.head.setImageResource(R.mipmap.wechat_pic);
            if (!TextUtils.isEmpty(getItem(position).getHeadUrl())) {
                GlideUtils.LoadImg(context, getItem(position).getHeadUrl(), viewHolder.head);
            } else{
                // Glide.clear cancels any load still pending on this recycled view, so an older
                // request cannot replace the default image set next.
                Glide.clear(viewHolder.head);
                viewHolder.head.setImageResource(R.mipmap.wechat_pic);
            }
        }
    }

    /**
     * Subtracts one when a header is present to turn an adapter position into a list index, and
     * returns null for an index at or past the end.
     */
    public WxCusListData.WxCusListEntity getItem(int position) {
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

        public ViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            time = (TextView) itemView.findViewById(R.id.time);
            memberJiantouImg = (ImageView) itemView.findViewById(R.id.member_jiantou_img);
            head = (CircleImageView) itemView.findViewById(R.id.icon);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
        }

        void setText(Context context,WxCusListData.WxCusListEntity data) {
            //设置右边箭头
            memberJiantouImg.setBackgroundResource(R.mipmap.vip_ic_jiantou);
            memberJiantouImg.setVisibility(View.VISIBLE);

            //设置备注
            if (TextUtils.isEmpty(data.getRemarkName())) {
                // Without a remark the phone number is the only text and gets the darker color;
                // with a remark the phone number turns grey.
                message.setVisibility(View.GONE);
                time.setTextColor(Color.parseColor("#262626"));
            } else {
                message.setText(data.getRemarkName());
                message.setVisibility(View.VISIBLE);
                time.setTextColor(Color.parseColor("#808080"));
            }

            //设置phone
            time.setText(data.getPhone());

            // Holders are reused, so the previous entry's tag views are removed before this
            // entry's are added.
            tagContainer.removeAllViews();
            if (data.getTagList() != null && data.getTagList().size() > 0) {
                for (int i = 0; i < data.getTagList().size(); i++) {
                    // Inflated without a parent, so the layout_ attributes on the member_tag root
                    // are not applied and each tag takes the container's default params.
                    View group = LayoutInflater.from(context).inflate(R.layout.member_tag, null);
                    // Not clickable, so taps on a tag fall through to the tagContainer listener.
                    group.setClickable(false);
                    TextView textView = (TextView) group.findViewById(R.id.tv_tag);
                    textView.setText(data.getTagList().get(i).getTagName());
                    tagContainer.addView(group);
                }
            } else {
                // A null or empty tag list shows a single placeholder from un_handle_tag with a
                // fixed label.
                View group = LayoutInflater.from(context).inflate(R.layout.un_handle_tag, null);
                TextView textView = (TextView) group.findViewById(R.id.tv_tag);
                textView.setText("待标签");
                tagContainer.addView(group);
            }
        }
    }


}
