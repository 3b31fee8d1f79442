/*
 * Feeds the home screen list: two fixed header rows (pending plans, then message notifications), a
 * title row with today's visit count, and then one row per arrival record. getItemViewType and
 * onBindViewHolder split positions the same way (0–1 header, 2 title, 3 and up customer), so each
 * row gets the holder class the binder casts it to. The owning screen sets todayTaskCount,
 * bNewMessage and shopName, and must refresh the adapter before the header text or the unread
 * indicator change. Tapping a row opens the plan list, the message center, member detail or WeChat
 * fan detail.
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
import com.brarelor.app.module.Plan.Layout.TodayPlanListActivity;
import com.brarelor.app.module.member.layout.MemberDetail2Activity;
import com.brarelor.app.module.member.layout.MsgCenterActivity;
import com.brarelor.app.module.member.model.TodayArrivalsData;
import com.brarelor.app.module.wxCus.layout.WxCusDetailActivity;
import com.brarelor.app.utils.Glide.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * 主页到店客户列表适配器
 */
public class HomeMemberListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {



    /**
     * View types go to RecyclerView as ordinal() values, and both getItemViewType and
     * onCreateViewHolder compare against ordinal(), so the two stay consistent if constants are
     * reordered.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CUSTOMER,
        ITEM_TYPE_CUSTOMER_TITLE
    }

    /**
     * Read when row 0 is bound: a value above 0 shows a highlighted hint with the count, while 0
     * or less shows the empty-state hint in the normal colour.
     */
    public int todayTaskCount; // 当日没有处理的计划

    /**
     * Controls the row 1 indicator; it is reset to false when that row is tapped.
     */
    public boolean bNewMessage; // 是否有最新的消息

    public Context context;
    /**
     * Kept by reference, so the caller can change the list and then notify the adapter; the item
     * count and the title text both read its size.
     */
    private List<TodayArrivalsData.ArrivalListEntity> list;

    /**
     * Sent as the fromShop extra when a non-member arrival is opened; it stays empty until the
     * caller sets it.
     */
    public String shopName = "";

    public HomeMemberListAdapter(Context context, List<TodayArrivalsData.ArrivalListEntity> list) {
        this.context = context;
        this.list = list;

        todayTaskCount = 0;
        bNewMessage = false;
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
        UltimateRecyclerviewViewHolder vh = null;
        View v = null;

        if (viewType == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {   // 计划 / 消息通知
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_header_item, parent, false);

            vh = new HeaderViewHolder(v);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CUSTOMER.ordinal()) { // 到店客户
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arrival_list_item, parent, false);

            vh = new CustomerViewHolder(v);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CUSTOMER_TITLE.ordinal()) {  // 到店客户标题
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_header_title_item, parent, false);

            vh = new HeaderTitleViewHolder(v);
        } else {
            // No value returned by getItemViewType reaches this branch; any other view type is
            // passed to the single-argument overload.
            vh = onCreateViewHolder(parent);
        }

        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // Adds 2 to the arrival count, so 5 arrivals report 7.
        return list.size() + 2;
    }

    @Override
    public long generateHeaderId(int position) {
        // Returns -1 for every position, so the adapter produces no sticky header ids.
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
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {

        // Positions 0 and 1 both use HeaderViewHolder and differ only in text, icon, separator and
        // tap target.
        if (position < 2) { // 前两项是一样的
            if (position == 0) {
                // For example, todayTaskCount 3 gives "您有3个待执行的计划" in the highlight colour.
                if (todayTaskCount > 0) {
                    ((HeaderViewHolder) holder).setText(context, "待执行的计划", "您有" + todayTaskCount + "个待执行的计划", true, false);
                } else {
                    ((HeaderViewHolder) holder).setText(context, "待执行的计划", "暂无待执行的计划", false, false);
                }
                ((HeaderViewHolder) holder).head.setImageResource(R.mipmap.home_ic_plan);
            } else {
                ((HeaderViewHolder) holder).setText(context, "消息通知", "系统公告通知和消息提醒", false, true);
                ((HeaderViewHolder) holder).showNewIcon(context, bNewMessage);
                ((HeaderViewHolder) holder).head.setImageResource(R.mipmap.home_ic_news);
            }

            // The listener captures the final position from bind time; rebinding the holder
            // replaces it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        Intent intent = new Intent(context, TodayPlanListActivity.class);
                        context.startActivity(intent);
                    } else if (position == 1) {
                        // Cleared before leaving, so the indicator switches back from home_red
                        // once the list redraws.
                        bNewMessage = false;
                        notifyDataSetChanged();

                        Intent intent = new Intent(context, MsgCenterActivity.class);
                        intent.putExtra("from", "member");
                        context.startActivity(intent);
                    }
                }
            });

            return;
        } else if (position == 2) { // 第三行显示 今日来访提醒标题
            ((HeaderTitleViewHolder) holder).setText(context, "今日来访提醒: " + list.size() + "人次");
            return;
        }

        // 去掉前3项
        final int listIndex = (position - 3);

        // The row binds only when listIndex is in range. With a custom header view set, index 0 is
        // skipped and getItem subtracts one more, so listIndex 1 reads list element 0.
        if (listIndex < getItemCount() // 居然还有这个逻辑
                && (customHeaderView != null ? (listIndex <= list.size()) : (listIndex < list.size())) //判断是否越界
                && (customHeaderView == null || listIndex > 0)) { //当有header时不触发事件


            ((CustomerViewHolder) holder).setText(context, getItem(listIndex));

            ((CustomerViewHolder) holder).tagContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getItem returns null past the end of the list; the tap is then ignored.
                    if (getItem(listIndex) == null) {
                        return;
                    }

                    TodayArrivalsData.ArrivalListEntity arrivalEntity = getItem(listIndex);
                    // Identity "1" opens member detail keyed by memberId. Any other value opens
                    // WeChat fan detail with fromType 1 and the current shopName. getIdentity must
                    // not be null.
                    if (arrivalEntity.getIdentity().equals("1")) { // 会员
                        Intent intent = new Intent(context, MemberDetail2Activity.class);
                        intent.putExtra("memberId", arrivalEntity.getClientId()); // 会员
                        context.startActivity(intent);
                    } else { // 微信粉丝
                        Intent intent = new Intent(context, WxCusDetailActivity.class);
                        intent.putExtra("customerId", arrivalEntity.getClientId());
                        intent.putExtra("fromType", 1);
                        intent.putExtra("fromShop", shopName);
                        context.startActivity(intent);
                    }
                }
            });

            // The whole row repeats the tag-container handler, so either tap target opens the same
            // detail screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getItem(listIndex) == null) {
                        return;
                    }

                    TodayArrivalsData.ArrivalListEntity arrivalEntity = getItem(listIndex);
                    if (arrivalEntity.getIdentity().equals("1")) { // 会员
                        Intent intent = new Intent(context, MemberDetail2Activity.class);
                        intent.putExtra("memberId", arrivalEntity.getClientId()); // 会员
                        context.startActivity(intent);
                    } else { // 微信粉丝
                        Intent intent = new Intent(context, WxCusDetailActivity.class);
                        intent.putExtra("customerId", arrivalEntity.getClientId());
                        intent.putExtra("fromType", 1);
                        intent.putExtra("fromShop", shopName);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This split matches onBindViewHolder, so the cast there agrees with the holder created
        // for each position.
        if (position < 2) {
            return ITEM_TYPE.ITEM_TYPE_HEADER.ordinal();
        } else if (position == 2) { // 今日来访提醒
            return ITEM_TYPE.ITEM_TYPE_CUSTOMER_TITLE.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_CUSTOMER.ordinal();
        }
    }


    /**
     * Returns null instead of throwing when the shifted position is at or past list.size().
     */
    public TodayArrivalsData.ArrivalListEntity getItem(int position) {
        if (customHeaderView != null) {
            position--;
        }
        return position < list.size() ? list.get(position) : null;
    }


    static class HeaderViewHolder extends UltimateRecyclerviewViewHolder {

        CircleImageView head;
        TextView messageTv;
        TextView hintTv;
        View separator;

        ImageView indicator; // 一个有/无未读消息指示按钮

        public HeaderViewHolder(View itemView) {
            super(itemView);

            head = (CircleImageView) itemView.findViewById(R.id.icon);
            messageTv = (TextView) itemView.findViewById(R.id.message_tv);
            hintTv = (TextView) itemView.findViewById(R.id.hint_tv);
            separator = itemView.findViewById(R.id.separator);
            indicator = (ImageView) itemView.findViewById(R.id.indicator);
        }

        /**
         * bHighlight picks the hint colour resource. separatoHidden uses GONE, so the divider
         * takes no space; row 0 keeps it and row 1 hides it.
         */
        void setText(Context context, String title, String hint, boolean bHighlight, boolean separatoHidden) {
            messageTv.setText(title);
            hintTv.setText(hint);

            if (bHighlight) {
                hintTv.setTextColor(context.getResources().getColor(R.color.home_header_highlight_color));
            } else {
                hintTv.setTextColor(context.getResources().getColor(R.color.home_header_normal_color));
            }

            if (separatoHidden) {
                separator.setVisibility(View.GONE);
            } else {
                separator.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Switches the indicator background between home_red when true and vip_ic_jiantou when
         * false.
         */
        void showNewIcon(Context context, boolean bShowNewIcon) {
            if (bShowNewIcon) {
                indicator.setBackgroundResource(R.mipmap.home_red);
            } else {
                indicator.setBackgroundResource(R.mipmap.vip_ic_jiantou);
            }
        }
    }


    static class HeaderTitleViewHolder extends UltimateRecyclerviewViewHolder {

        TextView titleTv;

        public HeaderTitleViewHolder(View itemView) {
            super(itemView);

            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        }

        void setText(Context context, String title) {
            titleTv.setText(title);
        }
    }


    static class CustomerViewHolder extends UltimateRecyclerviewViewHolder {

        TextView message;
        TextView time;
        TextView stateTv;
        CircleImageView head;
        LinearLayout tagContainer;
        ImageView newIcon;

        public CustomerViewHolder(View itemView) {
            super(itemView);

            message = (TextView) itemView.findViewById(R.id.message);
            time = (TextView) itemView.findViewById(R.id.time);
            stateTv = (TextView) itemView.findViewById(R.id.state_tv);
            head = (CircleImageView) itemView.findViewById(R.id.icon);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
            newIcon = (ImageView) itemView.findViewById(R.id.new_icon);
        }

        void setText(Context context, TodayArrivalsData.ArrivalListEntity data) {

            message.setText(data.getName());
            // Takes characters 10 to 15 of the time string, which must have at least 16 characters
            // or substring throws StringIndexOutOfBoundsException. For a value shaped like
            // yyyy-MM-dd HH:mm:ss this gives a space followed by HH:mm.
            time.setText(data.getTime().substring(10, 16));

            // The state label shows only for identity "1": states "1" and "2" both show [附近], "3"
            // shows [离开], and any other state shows blank text.
            if (data.getIdentity().equals("1")) {
                stateTv.setVisibility(View.VISIBLE);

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

            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
            if (data.getIsNew().equals("1")) {
                newIcon.setVisibility(View.VISIBLE);
            } else {
                newIcon.setVisibility(View.INVISIBLE);
            }

            // The default icon is set first so that a recycled row does not keep showing the
            // previous customer's avatar.
            head.setImageResource(R.mipmap.vip_ic_daoda);
            if (!TextUtils.isEmpty(data.getHeadUrl())) {
                // States other than "0", "1" and "2" (for example "3") load the avatar under a
                // translucent light-grey ColorFilterTransformation; those three states load
                // through GlideUtils.LoadImg.
                if (!data.getState().equals("0") &&
                        !data.getState().equals("1") &&
                        !data.getState().equals("2")) {

                    Glide.with(context).load(data.getHeadUrl())
                            .bitmapTransform(new ColorFilterTransformation(context,
                                    Color.argb(140, 245, 245, 245))) // 亮度控制，值越大，色阶越大
                            .into(head);

                } else {

                    GlideUtils.LoadImg(context, data.getHeadUrl(), head);
                }
            } else {
                // Cancels any load still pending into head, so a late image from an earlier
                // binding cannot overwrite the icon set below.
                Glide.clear(head);

                // With no avatar URL, a member in state "0", "1" or "2" gets vip_ic_daoda, a
                // member in any other state gets vip_ic_likai, and a non-member gets wechat_pic.
                if (data.getIdentity().equals("1")) {
                    if (data.getState().equals("0"))
                        head.setImageResource(R.mipmap.vip_ic_daoda);
                    else if (data.getState().equals("1") ||
                            data.getState().equals("2"))
                        head.setImageResource(R.mipmap.vip_ic_daoda);
                    else
                        head.setImageResource(R.mipmap.vip_ic_likai);
                } else {
                    head.setImageResource(R.mipmap.wechat_pic);
                }
            }

            // Cleared on every bind because holders are recycled; without this, tags from earlier
            // rows would pile up.
            tagContainer.removeAllViews();

            // Adds one member_tag view per tag. A null or empty tag list shows a single 待标签
            // placeholder instead.
            if (data.getTagList() != null && data.getTagList().size() > 0) {
                for (int i = 0; i < data.getTagList().size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.member_tag, null);
                    TextView tagName = (TextView) view.findViewById(R.id.tv_tag);
                    tagName.setText(data.getTagList().get(i).getTagName());
                    tagContainer.addView(view);
                }
            } else {
                View groupView = LayoutInflater.from(context).inflate(R.layout.un_handle_tag, null);
                TextView tagName = (TextView) groupView.findViewById(R.id.tv_tag);
                tagName.setText("待标签");
                tagContainer.addView(groupView);
            }
        }
    }
}
