/*
 * Shows MarketListEntity entries as list rows, picking an icon and the time icon's visibility from
 * each entry's type code and a text color from its status code. A row tap opens a detail screen
 * chosen by the same type code. A tap on the delete icon counts only in delete mode and hands the
 * row to MarketEventListActivity. The inner ViewHolder reads the adapter's delete-mode flag while
 * binding, so a mode switch reaches rows only as they are rebound. When a custom header is set,
 * positions include it and getItem removes that offset.
 */
package com.brarelor.app.module.market.adapter;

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
import com.brarelor.app.module.market.layout.MarketEventListActivity;
import com.brarelor.app.module.market.layout.WxEventDetailActivity;
import com.brarelor.app.module.market.model.MarketListData;
import com.brarelor.app.module.message.layout.GroupMsgDetailActivity;
import com.brarelor.app.module.message.layout.VisitMsgDetailActivity;
import com.brarelor.app.utils.ToastUtil;

import java.util.List;

public class MarketEventListAdapter extends UltimateViewAdapter<MarketEventListAdapter.ViewHolder> {
    private List<MarketListData.MarketListEntity> list;
    /**
     * The context passed to this adapter's constructor. Taps and toasts in this instance use it.
     */
    private Context context;
    /**
     * Read by ViewHolder.setText at bind time and by the delete listener at tap time. It starts
     * false, so the delete icon starts hidden and its taps are ignored.
     */
    private boolean isDeleteMode = false;

    /**
     * Only stores the flag; rows already on screen keep their look until they are bound again, for
     * example after the adapter is notified of a change.
     */
    public void setDeleteMode(boolean isDelete) {
        isDeleteMode = isDelete;
    }

    public MarketEventListAdapter(Context context, List<MarketListData.MarketListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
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
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binds only positions that map to a list entry. With a custom header, position 0 is the
        // header and positions 1 to size are entries: three entries bind positions 1 to 3, and
        // getItem(3) reads index 2. Without a header, positions 0 to size-1 bind.
        if (position < getItemCount() && (customHeaderView != null ? position <= list.size() : position < list.size()) && (customHeaderView == null || position > 0)) {
            holder.setText(getItem(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketListData.MarketListEntity data= getItem(position);
                    // Types "21" and "20" both open WxEventDetailActivity with the config id,
                    // differing only in eventType "2" or "1". "16" opens VisitMsgDetailActivity
                    // and "15" opens GroupMsgDetailActivity, each with the config id as
                    // "activeId". Other types do nothing. The position used is the one captured at
                    // this bind.
                    if (data.getType().equals("21")) {
                        Intent intent = new Intent(context, WxEventDetailActivity.class);
                        intent.putExtra("configId",getItem(position).getConfigId());
                        intent.putExtra("eventType","2");
                        context.startActivity(intent);
                    } else if (data.getType().equals("16")) {
                        Intent intent = new Intent(context, VisitMsgDetailActivity.class);
                        intent.putExtra("activeId", getItem(position).getConfigId());
                        context.startActivity(intent);

                    }else if (data.getType().equals("20")) {
                        Intent intent = new Intent(context, WxEventDetailActivity.class);
                        intent.putExtra("configId", getItem(position).getConfigId());
                        intent.putExtra("eventType","1");
                        context.startActivity(intent);
                    }else if (data.getType().equals("15")) {
                        Intent intent = new Intent(context, GroupMsgDetailActivity.class);
                        intent.putExtra("activeId", getItem(position).getConfigId());
                        context.startActivity(intent);
                    }
                }
            });

            holder.groupSendDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside delete mode setText hides this icon, and a tap here does nothing.
                    if (isDeleteMode) {
                        MarketListData.MarketListEntity data = getItem(position);
                        boolean canDelete = data.getCanDel().equals("1");
                        boolean canDisable = data.getCanDisable().equals("1");

                        // If canDel or canDisable is "1", the position, config id and type go to
                        // deleteConfig on the context cast to MarketEventListActivity, so the
                        // adapter must be built with that activity or the cast throws. Otherwise
                        // only a toast is shown.
                        if (!canDelete && !canDisable) {
                            if (!canDisable) {
                                ToastUtil.showTost(context, "不能删除此配置");
                            }

                        } else {
                            ((MarketEventListActivity) context).deleteConfig(position, getItem(position).getConfigId(), data.getType());
                        }


                    }
                }
            });

        }


    }

    /**
     * Turns an adapter position into a list index by dropping the header slot when a custom header
     * exists, so position 1 becomes index 0. An index at or past the list size gives null.
     */
    public MarketListData.MarketListEntity getItem(int position) {
        if (customHeaderView != null) {
            position--;
        }

        return (position < list.size()) ? list.get(position) : null;

    }


    /**
     * Non-static so that setText can read the adapter's isDeleteMode.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        TextView groupDateText;
        ImageView groupSendDelete;
        ImageView msgTypeImgView;
        TextView timeTv;
        TextView statusText;
        ImageView timeIcon;


        public ViewHolder(View view) {
            super(view);
            groupDateText = (TextView) itemView.findViewById(R.id.group_date_text);
            groupSendDelete = (ImageView) itemView.findViewById(R.id.group_send_delete);
            msgTypeImgView = (ImageView) itemView.findViewById(R.id.msg_type_img);
            timeTv = (TextView) itemView.findViewById(R.id.msg_send_time);
            statusText = (TextView) itemView.findViewById(R.id.status_text);
            timeIcon = (ImageView) itemView.findViewById(R.id.msg_time_img);

        }

        void setText(MarketListData.MarketListEntity smsEntity) {

            groupDateText.setText("" + smsEntity.getTitle());
            // Types "20" and "15" show the time icon and "21" and "16" hide it, each with its own
            // type icon. Any other type keeps the icon and time-icon state left from the holder's
            // previous row.
            if (smsEntity.getType().equals("21")) {
                msgTypeImgView.setImageResource(R.mipmap.task_list_zhudong_wecaht);
                timeIcon.setVisibility(View.GONE);
            } else if (smsEntity.getType().equals("16")) {
                msgTypeImgView.setImageResource(R.mipmap.task_list_zhudong_mes);
                timeIcon.setVisibility(View.GONE);
            }else if (smsEntity.getType().equals("20")) {
                msgTypeImgView.setImageResource(R.mipmap.task_list_fenceng_wecaht);
                timeIcon.setVisibility(View.VISIBLE);
            }else if (smsEntity.getType().equals("15")) {
                msgTypeImgView.setImageResource(R.mipmap.task_list_fenceng_mes);
                timeIcon.setVisibility(View.VISIBLE);
            }
            timeTv.setText(smsEntity.getExecuteTime());

            statusText.setText(smsEntity.getStatusInfo());

            // Status "0" and "3" share a color, as do "2" and "-1", and "4" and "5"; "1" has its
            // own. Other codes keep the previous row's color.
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
            } else if (smsEntity.getStatus().equals("-1")) {
                statusText.setTextColor(Color.rgb(153, 153, 153));
            }

            // In delete mode the delete dot takes the place of the status text. Otherwise the
            // status shows and the icon is hidden, though its image is still set to the arrow.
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
