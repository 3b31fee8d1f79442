/*
 * Lists staff accounts and opens the account detail screen when a row is tapped. Each row shows
 * the name, a role label, the login name and a disabled marker. onCreateViewHolder builds this
 * file's ViewHolder over account_list_item, while getViewHolder returns the library's plain
 * holder, which has no text fields. The list is held by reference, so its current size sets the
 * row count.
 */
package com.brarelor.app.module.shop.adapter;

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
import com.brarelor.app.module.shop.layout.AccountDetailActivity;
import com.brarelor.app.module.shop.model.AccountListData;

import java.util.List;

/**
 * 职员账号列表：每行显示姓名、账号类型和登录账号，点击打开账号详情
 */
public class AccountFragmentAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {

    private Context context;
    private List<AccountListData.AccoutListEntity> list;

    public AccountFragmentAdapter(Context context, List<AccountListData.AccoutListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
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
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // Positions at or past list.size() belong to the load-more footer. A holder that is not
        // this file's ViewHolder has no fields to fill, so both cases are skipped.
        if (position >= list.size() || !(holder instanceof ViewHolder)) {
            return;
        }
        final AccountListData.AccoutListEntity item = list.get(position);
        ViewHolder h = (ViewHolder) holder;
        h.name.setText(item.getName());
        h.account.setText(item.getLoginName());
        // Role codes 1, 2, 3 and 5 map to general manager, area manager, store manager and clerk.
        // Any other value, such as 4, leaves the type view's text as it was.
        if (item.getRole() == 1) {
            h.type.setText("总经理");
        } else if (item.getRole() == 2) {
            h.type.setText("区域经理");
        } else if (item.getRole() == 3) {
            h.type.setText("店长");
        } else if (item.getRole() == 5) {
            h.type.setText("店员");
        }
        // Only enabled == 0 shows 禁用 (disabled). A value of 1, or any other value, sets empty
        // text, which also clears what a recycled row showed before.
        h.state.setText(item.getEnabled() == 0 ? "禁用" : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AccountDetailActivity.class);
                // The int id is sent as a String extra: accountId 42 becomes "42".
                intent.putExtra("accountId", item.getAccountId() + "");
                context.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView name, type, account, state;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            type = (TextView) itemView.findViewById(R.id.type);
            account = (TextView) itemView.findViewById(R.id.account);
            state = (TextView) itemView.findViewById(R.id.state);
        }
    }
}
