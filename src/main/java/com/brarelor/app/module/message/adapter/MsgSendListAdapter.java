/*
 * Shows one row per SmsListEntity and routes taps on those rows. A tap on a row opens a detail
 * screen chosen by the entry's type and passes along its activeId. In delete mode, a tap on the
 * row's icon asks MsgListActivity to delete that entry, subject to its canDel and canDisable
 * flags. The isDeleteMode flag is read by binding, which swaps the status text for a delete icon,
 * and by the icon's click handler, which ignores taps while the flag is off. When the base adapter
 * has a custom header view, every position is shifted by one.
 */
package com.brarelor.app.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.brarelor.app.R;
import com.brarelor.app.module.message.layout.BirthdayMsgDetailActivity;
import com.brarelor.app.module.message.layout.GroupMsgDetailActivity;
import com.brarelor.app.module.message.layout.MsgListActivity;
import com.brarelor.app.module.message.layout.VisitMsgDetailActivity;
import com.brarelor.app.module.message.model.MsgListData;
import com.brarelor.app.utils.ToastUtil;

import java.util.List;

public class MsgSendListAdapter extends UltimateViewAdapter<MsgSendListAdapter.ViewHolder> {
    /**
     * Held per adapter instance. The delete click casts
     * it to MsgListActivity, so it must be that activity.
     */
    private Context context;
    /**
     * The backing list is kept by reference, not copied. The row count and every lookup read it
     * directly, so it must not be null.
     */
    private List<MsgListData.SmsListEntity> list;
    /**
     * Starts false, so rows first show their status text and taps on the icon do nothing.
     */
    private boolean isDeleteMode = false;

    public MsgSendListAdapter(Context context, List<MsgListData.SmsListEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the flag. Rows already on screen keep their old look until they are bound again,
     * but the icon's click handler reads the new value at once.
     */
    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v;
        ViewHolder vh;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msg_send_item, parent, false);
        vh = new ViewHolder(v);
        return vh;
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
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binds only data rows. With no custom header, positions 0 to size-1 are bound; with a
        // header, positions 1 to size are bound and getItem shifts them down by one. For example,
        // with a header and three entries, positions 1, 2 and 3 bind entries 0, 1 and 2, and
        // position 0 is left alone.
        if (position < getItemCount() && (customHeaderView != null ? position <= list.size() : position < list.size()) && (customHeaderView == null || position > 0)) {
            holder.setText(getItem(position));
            // Both listeners capture the position from this bind and look the entry up again only
            // when tapped, so the list must still match that position at tap time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MsgListData.SmsListEntity data = getItem(position);
                    // Type "5" opens the group detail, "6" the visit detail and "4" the birthday
                    // detail, each with the entry's activeId under the key "activeId". Any other
                    // type makes the tap do nothing.
                    if (data.getType().equals("5")) {
                        Intent intent = new Intent(context, GroupMsgDetailActivity.class);
                        intent.putExtra("activeId", getItem(position).getActiveId());
                        context.startActivity(intent);
                    }else if (data.getType().equals("6")){
                        Intent intent = new Intent(context, VisitMsgDetailActivity.class);
                        intent.putExtra("activeId", getItem(position).getActiveId());
                        context.startActivity(intent);
                    }else if (data.getType().equals("4")){
                        Intent intent = new Intent(context, BirthdayMsgDetailActivity.class);
                        intent.putExtra("activeId", getItem(position).getActiveId());
                        context.startActivity(intent);
                    }
                }
            });
            holder.groupSendDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside delete mode, taps on the icon are ignored here.
                    if (isDeleteMode) {
                        //点击了删除
                        MsgListData.SmsListEntity item = getItem(position);
                        boolean canDelete = false;
                        boolean canOnoff = false;
                        canDelete = item.getCanDel().equals("1");
                        canOnoff = item.getCanDisable().equals("1");
                        // Either flag equal to "1" is enough to pass the adapter position and
                        // activeId to the activity's deleteConfig, and the cast needs the context
                        // to be a MsgListActivity. When neither flag is "1", a toast is shown
                        // instead.
                        if (canDelete || canOnoff) {
                            ((MsgListActivity)context).deleteConfig(position, getItem(position).getActiveId());
                        }else {
                            if (!canOnoff){
                                ToastUtil.showTost(context,"不能删除此配置");
                            }
                        }
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // This adapter builds no header holder: this returns null, and header binding below does
        // nothing.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Maps an adapter position to a list entry, subtracting one when a custom header is set and
     * giving null at or past the end. With a header and a list of 2, position 2 maps to index 1
     * and position 3 to null.
     */
    public MsgListData.SmsListEntity getItem(int position) {
        if (customHeaderView != null)
            position--;

        return position < list.size() ? list.get(position) : null;
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        /**
         * 名称文字
         */
        TextView groupDateText;
        /**
         * 短信内容
         */
        TextView groupMsgContent;

        /**
         * 删除按钮
         */
        ImageView groupSendDelete;

        /**
         * 发送时间
         */
        TextView timeTv;

        /**
         * 状态文字
         */
        TextView statusText;

        /**
         * 消息类型图标
         */
        ImageView msgTypeImgView;

        public ViewHolder(View view) {
            super(view);
            // Looks up the six row views once per holder, so binding does not search the view tree
            // again.
            groupDateText = (TextView) itemView.findViewById(R.id.group_date_text);
            groupMsgContent = (TextView) itemView.findViewById(R.id.group_msg_content);
            groupSendDelete = (ImageView) itemView.findViewById(R.id.group_send_delete);
            timeTv = (TextView) itemView.findViewById(R.id.msg_send_time);
            statusText = (TextView) itemView.findViewById(R.id.status_text);
            msgTypeImgView = (ImageView) itemView.findViewById(R.id.msg_type_img);
        }

        /**
         * 设置文字
         *
         * @param smsEntity 数据实体类
         */
        void setText(MsgListData.SmsListEntity smsEntity) {
            // Concatenating with an empty string turns a null name or content into the text "null"
            // instead of failing.
            groupDateText.setText("" + smsEntity.getName());
            groupMsgContent.setText("" + smsEntity.getContent());
            // The type icon is set only for types "5", "6" and "4". For any other type, a recycled
            // holder keeps whatever icon it showed before.
            if (smsEntity.getType().equals("5")) {
                msgTypeImgView.setImageResource(R.drawable.duanxin_ic_type_qunfa);
            }else if (smsEntity.getType().equals("6")){
                msgTypeImgView.setImageResource(R.drawable.duanxin_ic_type_daodian);
            }else if (smsEntity.getType().equals("4")){
                msgTypeImgView.setImageResource(R.drawable.duanxin_ic_type_birth);
            }
            timeTv.setText(smsEntity.getTime());
            statusText.setText(smsEntity.getStatusInfo());
            // The status picks the text colour: "0" and "3" blue (45,181,225), "1" green
            // (97,193,108), "2" and "-1" grey (153,153,153), and "4" and "5" red (225,75,45). Any
            // other value keeps the previous colour.
            if (smsEntity.getStatus().equals("0")) {
                statusText.setTextColor(Color.rgb(45, 181, 225));
            } else if (smsEntity.getStatus().equals("1")) {
                statusText.setTextColor(Color.rgb(97, 193, 108));
            } else if (smsEntity.getStatus().equals("2")) {
                statusText.setTextColor(Color.rgb(153, 153, 153));
            } else if (smsEntity.getStatus().equals("3")) {
                statusText.setTextColor(Color.rgb(45, 181, 225));
            } else if (smsEntity.getStatus().equals("4")) {
                statusText.setTextColor(Color.rgb(225, 75, 45));
            } else if (smsEntity.getStatus().equals("5")) {
                statusText.setTextColor(Color.rgb(225, 75, 45));
            }else if (smsEntity.getStatus().equals("-1")) {
                statusText.setTextColor(Color.rgb(153, 153, 153));
            }

            // Delete mode hides the status text and shows the icon with the delete image.
            // Otherwise the icon is hidden and the status shown, so each rebind after
            // setDeleteMode flips the row.
            if (isDeleteMode) {
                groupSendDelete.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                groupSendDelete.setImageResource(R.mipmap.duanxin_ic_delete_dot);
            } else {
                groupSendDelete.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                groupSendDelete.setImageResource(R.mipmap.vip_ic_jiantou);
            }
        }

    }


}
