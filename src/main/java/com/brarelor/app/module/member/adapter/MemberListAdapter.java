/*
 * Shows a list of arrival records, one row per ArrivalsData.ArrivalListEntity, on top of
 * UltimateViewAdapter. Each ViewHolder fills its name, time, presence label, new-member icon,
 * avatar and tag chips from one entity, choosing the avatar and label from the identity and state
 * codes. onBindViewHolder binds only positions that map to a list entry, allowing for an optional
 * custom header that shifts every item down by one, and getItem applies the same shift. Tapping a
 * row or its tag area opens the member detail screen for members and the customer detail screen
 * for everyone else, carrying selShopId or shopName as set by the caller.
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
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.module.member.layout.MemberDetail2Activity;
import com.brarelor.app.module.member.model.ArrivalsData;
import com.brarelor.app.module.wxCus.layout.WxCusDetailActivity;
import com.brarelor.app.utils.Glide.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * 会员到店列表
 */
public class MemberListAdapter extends UltimateViewAdapter<MemberListAdapter.ViewHolder> {

    private List<ArrivalsData.ArrivalListEntity> list;
    public Context context;
    /**
     * Passed as fromShop when a non-member detail screen opens; stays empty until the caller sets
     * it.
     */
    public String shopName = "";
    /**
     * Passed as shopId when a member detail screen opens; stays null until the caller sets it.
     */
    public String selShopId;

    public MemberListAdapter(Context context, List<ArrivalsData.ArrivalListEntity> list) {
        this.context = context;
        this.list = list;
    }

    //重写getViewHolder，返回你自定义的ViewHolder对象
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.arrival_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // The list given to the constructor must not be null, because its size is read directly.
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every item gets the same header id, 0.
        return 0;
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView message;
        TextView stateTv;//状态：逗留、离开
        TextView time;
        CircleImageView head;
        LinearLayout tagContainer;
        ImageView newIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            time = (TextView) itemView.findViewById(R.id.time);
            stateTv = (TextView) itemView.findViewById(R.id.state_tv);
            head = (CircleImageView) itemView.findViewById(R.id.icon);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
            newIcon = (ImageView) itemView.findViewById(R.id.new_icon);
        }

        /**
         * Fills every view from one entity. Identity, state, isNew and time are read without null
         * checks, so they must be present.
         */
        void setText(final Context context, ArrivalsData.ArrivalListEntity data) {
            message.setText(data.getName());
            // Takes characters 10 to 15 of the time string, so the string must be at least 16
            // characters long. For a value laid out as yyyy-MM-dd HH:mm:ss, this gives a space
            // followed by HH:mm.
            time.setText(data.getTime().substring(10, 16));
            // 状态
            if (data.getIdentity().equals("1")) {
                // The presence label appears only for members (identity 1). States 1 and 2 both
                // read [附近], state 3 reads [离开], and any other state clears the text.
                stateTv.setVisibility(View.VISIBLE);
                // 状态 0-未知 1-逗留中 2-可能久留 3-已离开
                if (data.getState().equals("1")) {
                    stateTv.setText("[附近]");
                } else if (data.getState().equals("2")) {
                    stateTv.setText("[附近]");
                } else if (data.getState().equals("3")) {
                    stateTv.setText("[离开]");
                } else {
                    stateTv.setText("");
                }
            } else {
                stateTv.setVisibility(View.GONE);
            }
            // 新会员小图标 0老会员 1新会员
            if (data.getIsNew().equals("1")) {
                newIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or
                // not the icon shows.
                newIcon.setVisibility(View.INVISIBLE);
            }
            // The default avatar is set first, so it shows while a remote load below is still
            // pending.
            head.setImageResource(R.mipmap.vip_ic_daoda);
            if (!TextUtils.isEmpty(data.getHeadUrl())) {
                // States 0, 1 and 2 load the photo normally. Any other state, such as 3 (left),
                // draws it under a translucent light-grey filter with alpha 140 of 255, so
                // departed visitors look faded.
                if (data.getState().equals("0") || data.getState().equals("1") || data.getState().equals("2")) {
                    GlideUtils.LoadImg(context, data.getHeadUrl(), head);
                } else {
                    // 离开为淡色滤镜
                    Glide.with(context)
                            .load(data.getHeadUrl())
                            .bitmapTransform(new ColorFilterTransformation(context, Color.argb(140, 245, 245, 245)))
                            .into(head);
                }
            } else {
                // Cancels any earlier load aimed at this reused ImageView, so it cannot overwrite
                // the placeholder set next.
                Glide.clear(head);
                // Members get the arrived icon for states 1 and 2 and the left icon for every
                // other state; non-members get the wechat_pic image.
                if (data.getIdentity().equals("1")) {
                    // 身份 0-非会员 1-会员
                    if (data.getState().equals("1") || data.getState().equals("2")) {
                        head.setImageResource(R.mipmap.vip_ic_daoda);
                    } else {
                        head.setImageResource(R.mipmap.vip_ic_likai);
                    }
                } else {
                    head.setImageResource(R.mipmap.wechat_pic);
                }
            }

            // The container is cleared first because the holder may have shown another entry's
            // tags; without this, chips would pile up across binds.
            tagContainer.removeAllViews();
            if (data.getTagList() != null && data.getTagList().size() > 0) {
                for (int i = 0; i < data.getTagList().size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.member_tag, null);
                    TextView tagName = (TextView) view.findViewById(R.id.tv_tag);
                    tagName.setText(data.getTagList().get(i).getTagName());
                    tagContainer.addView(view);
                }
            } else {
                // With no tags, a single 待标签 placeholder chip is shown instead.
                View groupView = LayoutInflater.from(context).inflate(R.layout.un_handle_tag, null);
                TextView groupName = (TextView) groupView.findViewById(R.id.tv_tag);
                groupName.setText("待标签");
                tagContainer.addView(groupView);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binds only positions that map to a list entry: 1 through list.size() with a custom
        // header, 0 through list.size() - 1 without one. Other positions, such as the header row,
        // are left untouched.
        if (position < getItemCount() && (customHeaderView != null ? position <= list.size() : position < list.size()) && (customHeaderView == null || position > 0)) {
//调用上面的绑定的方法
            holder.setText(context, getItem(position));
            holder.tagContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener uses the position captured at bind time. getItem returns null
                    // past the end of the list, and then nothing opens.
                    if (getItem(position) != null) {
                        // True when the editCustomer permission returns 0. Only the tag area
                        // passes it as couldNotEdit; the whole-row tap below sends no such extra.
                        boolean bCoundNotEditCus = AuthHelper.getAuth("editCustomer") == 0 ? true : false;
                        ArrivalsData.ArrivalListEntity arrivalEntity = getItem(position);
                        // Identity 1 opens the member detail with memberId and selShopId. Anything
                        // else opens the customer detail with customerId, fromType 2 and shopName.
                        if (arrivalEntity.getIdentity().equals("1")) {
                            Intent intent = new Intent(context, MemberDetail2Activity.class);
                            intent.putExtra("memberId", arrivalEntity.getClientId());
                            intent.putExtra("shopId", selShopId);
                            intent.putExtra("couldNotEdit", bCoundNotEditCus);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, WxCusDetailActivity.class);
                            intent.putExtra("customerId", arrivalEntity.getClientId());
                            intent.putExtra("fromType", 2);
                            intent.putExtra("fromShop", shopName);
                            intent.putExtra("couldNotEdit", bCoundNotEditCus);
                            context.startActivity(intent);
                        }
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position) != null) {
                        ArrivalsData.ArrivalListEntity arrivalEntity = getItem(position);
                        if (arrivalEntity.getIdentity().equals("1")) {
                            Intent intent = new Intent(context, MemberDetail2Activity.class);
                            intent.putExtra("memberId", arrivalEntity.getClientId());
                            intent.putExtra("shopId", selShopId);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, WxCusDetailActivity.class);
                            intent.putExtra("customerId", arrivalEntity.getClientId());
                            intent.putExtra("fromType", 2);
                            intent.putExtra("fromShop", shopName);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }


    // 不用此功能
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    // 不用此功能
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Maps an adapter position to a list entry, subtracting one when a custom header takes
     * position 0. For example, with a header, position 3 reads list index 2. Returns null for
     * positions past the end.
     */
    public ArrivalsData.ArrivalListEntity getItem(int position) {
        if (customHeaderView != null) position -= 1;

        return position < list.size() ? list.get(position) : null;
    }
}
