/*
 * Shows recharge packages in a grid and passes a tapped package to the screen through
 * RechargeMsgInterface.doPrePay. The flag given at construction goes back unchanged with every
 * tapped package. ViewHolder.setText fills the four text views from one GoodsBean, and
 * onBindViewHolder adds the enabled state and click handling on top.
 */
package com.brarelor.app.module.tools.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.tools.Interface.RechargeMsgInterface;
import com.brarelor.app.module.tools.model.GoodsBean;

import java.util.List;

/**
 * 充值套餐网格：每格显示套餐名、现价、原价（有折扣时划线）和说明，点击可购买的套餐交给界面的doPrePay
 */
public class GoodsAdapter extends UltimateViewAdapter<GoodsAdapter.ViewHolder> {
    private Context context;
    private List<GoodsBean> list;
    private RechargeMsgInterface mView;
    private String flag;

    public GoodsAdapter(Context context, List<GoodsBean> list, RechargeMsgInterface mView, String flag) {
        this.context = context;
        this.list = list;
        this.mView = mView;
        this.flag = flag;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge_goods, parent, false);
        return new ViewHolder(view);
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
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Footer positions past the last package are left unbound.
        if (position >= list.size()) {
            return;
        }
        final GoodsBean bean = list.get(position);
        holder.setText(bean);
        // enable为"0"的套餐暂停销售，不可点击
        final boolean enable = !"0".equals(bean.getEnable());
        // Any enable value other than "0", null included, keeps the cell active, while a paused
        // package is dimmed to 40% opacity. Both branches set alpha and enabled, so a recycled
        // cell does not keep a previous row's state.
        holder.itemView.setEnabled(enable);
        holder.itemView.setAlpha(enable ? 1f : 0.4f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured flag is checked again, so doPrePay runs only for a package that was
                // enabled when the cell was bound.
                if (enable) {
                    mView.doPrePay(bean, flag);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView name;
        TextView price;
        TextView orgPrice;
        TextView des;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.goods_name);
            price = (TextView) itemView.findViewById(R.id.goods_price);
            orgPrice = (TextView) itemView.findViewById(R.id.goods_org_price);
            des = (TextView) itemView.findViewById(R.id.goods_des);
        }

        void setText(GoodsBean bean) {
            name.setText(bean.getName());
            price.setText("¥" + bean.getPrice());
            // 原价与现价不同才显示划线原价
            if (!TextUtils.isEmpty(bean.getOrgPrice()) && !bean.getOrgPrice().equals(bean.getPrice())) {
                // The prices are compared as text, so "10" and "10.0" count as different and the
                // old price shows. For example, price "9.9" with orgPrice "12" shows "¥12" struck
                // through.
                orgPrice.setVisibility(View.VISIBLE);
                orgPrice.setText("¥" + bean.getOrgPrice());
                // setFlags replaces the paint's flags with strike-through plus anti-alias, rather
                // than adding to the existing flags.
                orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                // Hidden explicitly, so a recycled cell that showed an old price does not keep it.
                orgPrice.setVisibility(View.GONE);
            }
            des.setText(bean.getDes());
        }
    }
}
