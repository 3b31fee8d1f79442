/*
 * Lists SMS templates and, on a row click, writes the template text into the EditText passed in,
 * with the cursor at its end. Rows are simple_text_item layouts whose choose image is hidden, so
 * only the text shows. Holders come from the one-argument onCreateViewHolder. The list is kept by
 * reference, and its size gives the row count each time.
 */
package com.brarelor.app.module.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.message.model.MsgTempletData;

import java.util.List;

/**
 * 短信模板列表：点击一条模板，把模板内容填入短信编辑框
 */
public class SendMsgTempletAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {
    private Context context;
    private EditText msgEdit;
    /**
     * Stored by the constructor but not read anywhere in this class.
     */
    private int from;
    private List<MsgTempletData.MsgTempletBean> templets;

    public SendMsgTempletAdapter(Context context, EditText msgEdit, int from, List<MsgTempletData.MsgTempletBean> templets) {
        this.context = context;
        this.msgEdit = msgEdit;
        this.from = from;
        this.templets = templets;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against parent with attachToRoot false, so the parent's layout params apply
        // while the recycler itself attaches the row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return templets.size();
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
        // Positions past the list and holders of any other class, such as those from
        // getViewHolder, are left unbound.
        if (position < templets.size() && holder instanceof ViewHolder) {
            ((ViewHolder) holder).contentTv.setText("" + templets.get(position).getTempletStr());
            ((ViewHolder) holder).chooseImg.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list at click time using the position captured at bind time, so it
                    // gets whatever the list holds at that index when the row is tapped.
                    String templet = templets.get(position).getTempletStr();
                    msgEdit.setText(templet);
                    // Moves the cursor after the inserted text so typing continues at the end of
                    // the template.
                    msgEdit.setSelection(msgEdit.getText().length());
                }
            });
        }
    }

    /**
     * Finds the text view and the choose image once per inflated row; binding then hides the
     * image.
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
