/*
 * Shows sale stages as single-line rows and puts a check mark on the row whose tag name equals
 * chooseSaleStage. A tap passes that stage's tag id back to the hosting SaleStageChooseActivity.
 * Rows come from the two-argument onCreateViewHolder. onBindViewHolder indexes saleStages by raw
 * position, with no header shift.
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
import com.brarelor.app.module.member.layout.SaleStageChooseActivity;
import com.brarelor.app.module.tools.model.TagBean;

import java.util.List;

public class SaleStageChooseAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {
    public Context context;
    private List<TagBean> saleStages;
    /**
     * Compared with tag names, not ids. When it is null, no row is marked.
     */
    public String chooseSaleStage;
    public boolean bManualAuth = true  ;

    public SaleStageChooseAdapter(Context context, List<TagBean> saleStages) {
        this.context = context;
        this.saleStages = saleStages;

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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        // The last entry of saleStages never gets a row; for example, 5 stages give 4 rows.
        return saleStages.size() - 1 ;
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
        // Reads saleStages directly by position. The check mark is shown only on an exact,
        // case-sensitive name match.
        if (position < saleStages.size()){
            TagBean tagBean = saleStages.get(position)  ;
            ((ViewHolder) holder).setText(context, tagBean.getTagName());
            if (tagBean.getTagName().equals(chooseSaleStage)){
                ((ViewHolder) holder).setItemChoose(true);;
            }else{
                ((ViewHolder) holder).setItemChoose(false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tap reads the stage again by the position captured at bind time. The
                    // context must be a SaleStageChooseActivity, or the cast on the next line
                    // throws ClassCastException.
                    TagBean tagBean = saleStages.get(position);
                    ((SaleStageChooseActivity) context).onChooseSaleStage(tagBean.getTagId());

                }
            });
        }

    }
    /**
     * Subtracts one for a custom header, so position 1 becomes index 0. Returns null once the
     * shifted index reaches saleStages.size().
     */
    public TagBean getItem(int position) {
        if (customHeaderView != null)
            position--;
        return position < saleStages.size() ?saleStages.get(position) : null;
    }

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
        /**
         * Shows the check icon for the chosen row. Every other row hides it with GONE.
         */
        void setItemChoose(boolean choosen){
            if (choosen){
                chooseImg.setVisibility(View.VISIBLE);
            }else{
                chooseImg.setVisibility(View.GONE);
            }
        }
    }
}
