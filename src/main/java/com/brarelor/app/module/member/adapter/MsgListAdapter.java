/*
 * Turns a list of announcements into clickable rows. onCreateViewHolder(parent, viewType) inflates
 * msg_list_item into a ViewHolder that finds its three text views once. onBindViewHolder then
 * fills them from the bean at that position and sets a click listener that opens MsgDetailActivity
 * with that bean and the adapter's flag as extras. The list is kept by reference, so the row count
 * follows whatever the caller's list holds when the recycler asks.
 */
package com.brarelor.app.module.member.adapter;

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
import com.brarelor.app.module.member.layout.MsgDetailActivity;
import com.brarelor.app.module.member.model.AnnounceBean;

import java.util.List;

/**
 * 消息中心列表：每行显示公告标题、时间和内容，点击打开公告详情（MsgDetailActivity）
 */
public class MsgListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {

    /**
     * Held by reference and read on every count and bind, so changes the caller makes to this list
     * show up after it notifies the adapter.
     */
    private List<AnnounceBean> msgs;
    private Context context;
    /**
     * Not read here except to be passed on unchanged as the "flag" extra of the detail screen.
     */
    private int flag;

    public MsgListAdapter(List<AnnounceBean> msgs, Context context, int flag) {
        this.msgs = msgs;
        this.context = context;
        this.flag = flag;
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return msgs.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position returns the same -1, and onCreateHeaderViewHolder gives null, so this
        // adapter sets up no section headers.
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
        // Keeps msgs.get from throwing IndexOutOfBoundsException for a position at or past the
        // list's end; such a row is left with whatever it showed before.
        if (position >= msgs.size()) {
            return;
        }
        // Final so the anonymous listener can capture it; each bind replaces the listener on the
        // recycled itemView, so a click always opens the bean most recently bound to that row.
        final AnnounceBean bean = msgs.get(position);
        // The cast holds only for holders made by onCreateViewHolder(parent, viewType); a holder
        // of another class would throw ClassCastException here.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(bean.getTitle());
        viewHolder.time.setText(bean.getTime());
        viewHolder.content.setText(bean.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MsgDetailActivity.class);
                // Allowed because AnnounceBean implements Serializable; the detail screen reads it
                // back under the key "announceBean".
                intent.putExtra("announceBean", bean);
                intent.putExtra("flag", flag);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Finds the three text views once per inflated row so binding only sets text.
     */
    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView title, time, content;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.msg_title);
            time = (TextView) itemView.findViewById(R.id.msg_time);
            content = (TextView) itemView.findViewById(R.id.msg_content);
        }
    }
}
