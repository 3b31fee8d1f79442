/*
 * Lists a member's coupons, showing each coupon's name and its validity as begin time, a tilde,
 * then end time. Tapping a row opens CouponDetailActivity, with the tapped CouponData passed as
 * the "couponData" extra. getItem converts an adapter position into a list index by stepping past
 * the custom header row when one is set, and it returns null when the position holds no coupon.
 * The click handler depends on that null result.
 */
package com.brarelor.app.module.coupon.adapter;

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
import com.brarelor.app.module.coupon.layout.CouponDetailActivity;
import com.brarelor.app.module.coupon.model.CouponData;

import java.util.List;

/**
 * 会员优惠券列表，点击一张券进入核销
 */
public class MemberCouponsAdapter extends UltimateViewAdapter<MemberCouponsAdapter.ViewHolder> {

    private Context context;
    private List<CouponData> list;

    public MemberCouponsAdapter(Context context, List<CouponData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_coupon_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Binds only the positions that hold a coupon: 1 to list.size() when there is a header,
        // and 0 to list.size()-1 when there is not; with a header and three coupons, positions 1
        // to 3 are bound and 0 is skipped.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= list.size() : position < list.size())
                && (customHeaderView == null || position > 0)) {
            CouponData coupon = getItem(position);
            holder.nameTv.setText(coupon.getName());
            holder.validityTv.setText(coupon.getBeginTime() + " ~ " + coupon.getEndTime());
        }

        // A listener is attached on every bind, including the header row; it uses the position
        // captured at bind time, and the null check inside it stops a tap with no coupon from
        // opening the detail page.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItem(position) != null) {
                    Intent intent = new Intent(context, CouponDetailActivity.class);
                    // CouponData implements Serializable, which is what allows it to travel as an
                    // intent extra.
                    intent.putExtra("couponData", getItem(position));
                    context.startActivity(intent);
                }
            }
        });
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

    /**
     * Returns the coupon at an adapter position, or null for the header position or any position
     * past the list; with a header, position 2 maps to index 1.
     */
    public CouponData getItem(int position) {
        if (customHeaderView != null)
            position--;
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView nameTv, validityTv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.coupon_name_tv);
            validityTv = (TextView) itemView.findViewById(R.id.validity_tv);
        }
    }
}
