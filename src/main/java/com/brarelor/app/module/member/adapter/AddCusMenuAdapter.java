/*
 * Supplies a RecyclerView menu with two add-customer rows: a scan row at position 0 and a
 * manual-entry row for other positions. Binding reads each row's AuthHelper flag (key
 * scanWxCustomer or manulMember) and shows the row's state label unless that flag equals 1. A
 * click reads the flag again. With 1, it starts WxCusScanActivity or MemberEdit2Activity;
 * otherwise it toasts AuthHelper.getAuthInfo for that key.
 */
package com.brarelor.app.module.member.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.module.member.layout.MemberEdit2Activity;
import com.brarelor.app.module.wxCus.layout.WxCusScanActivity;
import com.brarelor.app.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddCusMenuAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {

    /**
     * Held for resources, starting activities and showing toasts during binding and clicks.
     */
    public Context context;

    public AddCusMenuAdapter(Context context) {
        this.context = context;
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
        // Inflates add_cus_menu_item without attaching it and wraps it in the nested ViewHolder,
        // which onBindViewHolder casts every holder to. viewType is ignored, so both rows share
        // one layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_cus_menu_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // One row, the scan entry at position 0; the load-more footer that the menu sets adds a
        // row at position 1, bound as the manual-entry row.
        return 1;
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
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        // Any position other than 0 binds as the manual-entry row. Both rows pass false for
        // highlight and for separator hiding, so hints use the normal color and separators stay
        // visible. The label shows when getAuth returns anything but 1; for example, 0 gives true.
        if (position == 0) {
            ((ViewHolder) holder).setText(context, "扫一扫", "扫描添加一个微信客户", false, false);
            ((ViewHolder) holder).head.setImageResource(R.mipmap.vip_add_scan);

            ((ViewHolder) holder).showAuthHint(AuthHelper.getAuth("scanWxCustomer") == 1 ? false : true);
        } else {
            ((ViewHolder) holder).setText(context, "手工录入", "手工录入一个客户资料", false, false);
            ((ViewHolder) holder).head.setImageResource(R.mipmap.vip_add_input);

            ((ViewHolder) holder).showAuthHint(AuthHelper.getAuth("manulMember") == 1 ? false : true);
        }
        // The listener captures the position from this bind, and the click checks the flag itself
        // rather than the label. Positions above 1 have no click action.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    if (AuthHelper.getAuth("scanWxCustomer") == 1) {
                        Intent intent=new Intent(context, WxCusScanActivity.class);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.showTost(context, AuthHelper.getAuthInfo("scanWxCustomer"));
                    }
                } else if (position == 1) {
                    if (AuthHelper.getAuth("manulMember") == 1) {
                        // Started from context cast to Activity, which throws ClassCastException
                        // if the adapter was built with a non-Activity context.
                        Intent intent_customer = new Intent(context, MemberEdit2Activity.class);
                        ((Activity) context).startActivity(intent_customer);
                    } else {
                        ToastUtil.showTost(context, AuthHelper.getAuthInfo("manulMember"));
                    }
                }
            }
        });
    }


    /**
     * Looks up the row's views by id once per holder, so binding only sets text, colors, images
     * and visibility.
     */
    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        CircleImageView head;
        TextView messageTv, hintTv;
        View separator;
        ImageView indicator;
        TextView stataTv;

        public ViewHolder(View itemView) {
            super(itemView);
            head = (CircleImageView) itemView.findViewById(R.id.icon);
            messageTv = (TextView) itemView.findViewById(R.id.message_tv);
            hintTv = (TextView) itemView.findViewById(R.id.hint_tv);
            separator = itemView.findViewById(R.id.separator);
            indicator = (ImageView) itemView.findViewById(R.id.indicator);
            stataTv = (TextView) itemView.findViewById(R.id.state_tv);
        }

        /**
         * Sets title and hint, picks the hint color from highlight, and uses GONE when
         * separatoHidden is true so the separator takes no space.
         */
        void setText(Context context, String title, String hint, boolean highlight, boolean separatoHidden) {
            messageTv.setText(title);
            hintTv.setText(hint);
            if (highlight)
                hintTv.setTextColor(context.getResources().getColor(R.color.home_header_highlight_color));
            else
                hintTv.setTextColor(context.getResources().getColor(R.color.home_header_normal_color));

            if (separatoHidden)
                separator.setVisibility(View.GONE);
            else
                separator.setVisibility(View.VISIBLE);
        }

        /**
         * Toggles between VISIBLE and GONE, so a hidden label also gives up its space in the row.
         */
        void showAuthHint(boolean show) {
            if (!show)
                stataTv.setVisibility(View.GONE);
            else
                stataTv.setVisibility(View.VISIBLE);
        }
    }
}
