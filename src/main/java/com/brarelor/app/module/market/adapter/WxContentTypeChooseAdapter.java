/*
 * Lists content-type strings and shows a check image beside the entry equal to the type passed at
 * construction. Each tap sends the row position to WxContentTypeChooseActivity through the
 * context, so the adapter must be built with that activity. The activity decides what to do with
 * the choice.
 */
package com.brarelor.app.module.market.adapter;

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
import com.brarelor.app.module.market.layout.WxContentTypeChooseActivity;

import java.util.List;

public class WxContentTypeChooseAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {
    public Context context;
    public boolean bManualAuth = true;
    /**
     * Compared with each row's string during binding, so a change shows only on rows bound
     * afterwards.
     */
    public String selType;
    private List<String> contentTypes;

    public WxContentTypeChooseAdapter(Context context, List<String> types,String contentType) {
        this.context = context;
        this.contentTypes = types;
        this.selType = contentType;

    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * The two-argument variant builds this class's own ViewHolder, which onBindViewHolder relies
     * on when it casts the holder.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        return contentTypes.size() - 1;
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
    public void onBindViewHolder(final UltimateRecyclerviewViewHolder holder, final int position) {
        if (position < contentTypes.size()) {
            String type = contentTypes.get(position);
            ((ViewHolder) holder).setText(context, type);
            // Visibility is set in both branches because a recycled holder keeps the check image
            // state from its last row.
            if (type.equals(selType)) {
                ((ViewHolder) holder).setItemChoose(true);
            } else {
                ((ViewHolder) holder).setItemChoose(false);
            }


            // Passes the bound position itself, without the header adjustment that getItem makes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((WxContentTypeChooseActivity) context).onChooseContentType(position);
                }
            });

        }
    }

    /**
     * Drops the header slot when a custom header is set, then indexes the list. Indexes past the
     * end give null.
     */
    public String getItem(int position) {
        if (customHeaderView != null) {
            position--;
        }
        return (position < contentTypes.size()) ? contentTypes.get(position) : null;
    }

    /**
     * Static, so it holds no adapter reference; setText receives a context argument but does not
     * use it.
     */
    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView contentTv;
        ImageView chooseImg;

        public ViewHolder(View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            chooseImg = (ImageView) itemView.findViewById(R.id.choose_img);
        }

        void setText(Context context, String title) {
            contentTv.setText(title);
        }

        void setItemChoose(boolean choosen) {
            if (choosen) {
                chooseImg.setVisibility(View.VISIBLE);
            } else {
                chooseImg.setVisibility(View.GONE);
            }
        }
    }
}
