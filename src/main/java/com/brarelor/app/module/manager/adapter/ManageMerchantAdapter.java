/*
 * Binds a list of merchants to a recycler view that may also carry a custom header and a load-more
 * footer. getItem converts an adapter position into a list index, skipping the header, and
 * onBindViewHolder uses it to fill a row through ViewHolder.setData. Clicking a row opens
 * ManagerMerchantDetailActivity with the merchant bean as its "data" extra. No sticky headers are
 * built.
 */
package com.brarelor.app.module.manager.adapter;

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
import com.brarelor.app.module.manager.layout.ManagerMerchantDetailActivity;
import com.brarelor.app.module.manager.model.ManagerMerchantBean;
import com.brarelor.app.utils.Glide.GlideUtils;

import java.util.List;

/**
 * 商家列表：每行显示 logo、名称、账号和电话，点击进入商家详情
 */
public class ManageMerchantAdapter extends UltimateViewAdapter<ManageMerchantAdapter.ViewHolder> {
    private Context context;
    private List<ManagerMerchantBean> merchants;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here once the
     * adapter is notified.
     */
    public ManageMerchantAdapter(Context context, List<ManagerMerchantBean> merchants) {
        this.context = context;
        this.merchants = merchants;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.manage_merchant_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return merchants == null ? 0 : merchants.size();
    }

    @Override
    public long generateHeaderId(int i) {
        // Every item returns the same header id, and onCreateHeaderViewHolder returns null, so no
        // sticky header views are made.
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // 加载更多的底部视图也会走到这里，只绑定数据行
        final ManagerMerchantBean bean = getItem(position);
        // A footer or other holder built around a view without merchant_name has a null nameTv,
        // and a position outside the list gives a null bean; both are left unbound.
        if (bean == null || viewHolder.nameTv == null) {
            return;
        }
        viewHolder.setData(bean);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ManagerMerchantDetailActivity.class);
                // The bean is Serializable, so it can travel as an extra.
                intent.putExtra("data", bean);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    public ManagerMerchantBean getItem(int position) {
        if (customHeaderView != null)
            position--;
        // Positions outside the list, such as the footer at index size, return null instead of
        // throwing.
        return position >= 0 && position < merchants.size() ? merchants.get(position) : null;
    }

    /**
     * Non-static so setData can pass the adapter's context to GlideUtils for the logo load.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        ImageView logoImg;
        TextView nameTv, accountTv, phoneTv;

        public ViewHolder(View view) {
            super(view);
            logoImg = (ImageView) view.findViewById(R.id.merchant_logo);
            nameTv = (TextView) view.findViewById(R.id.merchant_name);
            accountTv = (TextView) view.findViewById(R.id.merchant_account);
            phoneTv = (TextView) view.findViewById(R.id.merchant_phone);
        }

        void setData(ManagerMerchantBean bean) {
            nameTv.setText(bean.getName());
            accountTv.setText("账号: " + bean.getAccount());
            phoneTv.setText("电话: " + bean.getTelephone());
            GlideUtils.LoadImg(context, bean.getLogo(), logoImg);
        }
    }
}
