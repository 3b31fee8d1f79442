/*
 * Shows the staff who can be assigned as receptionist, one name per row, with a check mark on the
 * one marked selected. Tapping a row hands that person's name and user id to the owning
 * ClerkAccountActivity's assignDialog to confirm. Rows made by onCreateViewHolder are the only
 * ones bound, so footer views are left alone.
 */
package com.brarelor.app.module.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.member.layout.ClerkAccountActivity;
import com.brarelor.app.module.member.model.ClerkAccountData;

import java.util.List;

/**
 * 可指派的接待专员列表：当前专员打勾，点击一行请ClerkAccountActivity确认指派
 */
public class ClerkAccountAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {
    private Context context;
    private List<ClerkAccountData.AccoutListEntity> list;

    public ClerkAccountAdapter(Context context, List<ClerkAccountData.AccoutListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        // Footer and other custom views get this plain holder, which onBindViewHolder then skips
        // because it is not a ViewHolder.
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data rows only; footer rows are added on top of this by the library.
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // No sticky headers are used, and onCreateHeaderViewHolder returns null.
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
        // 加载更多的底部一行不是专员
        if (position < list.size() && holder instanceof ViewHolder) {
            // The check above has already kept out positions past the list and plain holders, so
            // this index is a valid entry.
            final ClerkAccountData.AccoutListEntity account = list.get(position);
            ((ViewHolder) holder).contentTv.setText(account.getName());
            ((ViewHolder) holder).chooseImg.setVisibility(account.isSelected() ? View.VISIBLE : View.GONE);
            // The click casts context to ClerkAccountActivity, so the adapter must be built with
            // that activity as its context.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ClerkAccountActivity) context).assignDialog(account.getName(), account.getUserId());
                }
            });
        }
    }

    /**
     * Static because it needs nothing from the adapter; it only finds the name text and the check
     * icon.
     */
    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView contentTv;
        ImageView chooseImg;

        public ViewHolder(View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            chooseImg = (ImageView) itemView.findViewById(R.id.choose_img);
        }
    }
}
