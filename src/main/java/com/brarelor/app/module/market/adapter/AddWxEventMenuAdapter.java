/*
 * Shows a fixed menu of marketing options with no backing data. Row count, view type, texts, icons
 * and click targets are all chosen by position alone: positions 0 and 3 are section headers and
 * the others are menu entries. onCreateViewHolder maps the ITEM_TYPE ordinal returned by
 * getItemViewType to a layout and holder class, and onBindViewHolder then casts the holder
 * according to the same positions. A tap starts the matching detail screen and finishes the
 * hosting AddWxEventMenuActivity.
 */
package com.brarelor.app.module.market.adapter;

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
import com.brarelor.app.module.market.layout.AddWxEventMenuActivity;
import com.brarelor.app.module.market.layout.WxEventDetailActivity;
import com.brarelor.app.module.message.layout.GroupMsgDetailActivity;
import com.brarelor.app.module.message.layout.VisitMsgDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddWxEventMenuAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {

    /**
     * Used for strings, colors and starting activities; the click handler casts it to
     * AddWxEventMenuActivity, so the adapter must be built with that activity.
     */
    public Context context;


    public AddWxEventMenuAdapter(Context context) {

        this.context = context;

    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * The ordinals serve as the view-type ids: HEADER is 0 and LIST is 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_LIST,
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder viewHolder;
        // getItemViewType returns ordinals, so the type is compared by ordinal; any other value
        // goes to the one-argument overload.
        if (viewType == ITEM_TYPE.ITEM_TYPE_LIST.ordinal()) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.add_cus_menu_item, parent, false);
            viewHolder = new ViewHolder(v);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_header_title_item, parent, false);
            viewHolder = new HeaderTitleViewHolder(v);
        } else {
            viewHolder = onCreateViewHolder(parent);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 3 gives 0 (a header row) and position 1 gives 1 (a menu row).
        return ((position == 0 || position == 3) ? ITEM_TYPE.ITEM_TYPE_HEADER.ordinal() : ITEM_TYPE.ITEM_TYPE_LIST.ordinal());
    }


    @Override
    public int getAdapterItemCount() {
        // Fixed at five rows, whatever the data; it has to agree with the position checks in
        // getItemViewType and onBindViewHolder.
        return 5;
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
        // Each branch casts the holder to the class created for that position's view type, so
        // moving a header position in only one of these methods leads to a ClassCastException.
        if (position == 0) {
            (((HeaderTitleViewHolder) holder)).setText(context, "主动营销");
        } else if (position == 1) {
            (((ViewHolder) holder)).setText(context, "微信主动营销", "向近店50米范围的客户触发主动营销", false, false);
            (((ViewHolder) holder)).head.setImageResource(R.mipmap.task_zhudong_wechat);
            (((ViewHolder) holder)).separator.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            (((ViewHolder) holder)).setText(context, "短信主动营销", "向近店50米范围的客户触发主动营销", false, false);
            (((ViewHolder) holder)).head.setImageResource(R.mipmap.task_zhudong_mes);
            (((ViewHolder) holder)).separator.setVisibility(View.INVISIBLE);
        } else if (position == 3) {
            (((HeaderTitleViewHolder) holder)).setText(context, "分层营销");
        } else if (position == 4) {
            (((ViewHolder) holder)).setText(context, "微信分层营销", "根据不同营销需求可按客户标签属性进行分层、定时发送", false, false);
            (((ViewHolder) holder)).head.setImageResource(R.mipmap.task_fenceng_wechat);
            (((ViewHolder) holder)).separator.setVisibility(View.VISIBLE);
        } else if (position == 5) {
            (((ViewHolder) holder)).setText(context, "短信分层营销", "根据不同营销需求可按客户标签属性进行分层、定时发送", false, false);
            (((ViewHolder) holder)).head.setImageResource(R.mipmap.task_fenceng_mes);
            (((ViewHolder) holder)).separator.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind and captures the position of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 1) {
                    Intent intent = new Intent();
                    intent.setClass(context, WxEventDetailActivity.class);
                    // The "eventType" extra is "2" for position 1 and "1" for position 4; the menu
                    // activity is finished right after, so going back skips this menu.
                    intent.putExtra("eventType", "2");
                    context.startActivity(intent);
                    ((AddWxEventMenuActivity)context).finish();
                } else if (position == 2) {
                    context.startActivity(new Intent(context, VisitMsgDetailActivity.class));
                    ((AddWxEventMenuActivity)context).finish();
                } else if (position == 4) {
                    Intent intent = new Intent();
                    intent.setClass(context, WxEventDetailActivity.class);
                    intent.putExtra("eventType", "1");
                    context.startActivity(intent);
                    ((AddWxEventMenuActivity)context).finish();
                } else if (position == 5) {
                    context.startActivity(new Intent(context, GroupMsgDetailActivity.class));
                    ((AddWxEventMenuActivity)context).finish();
                }
            }
        });

    }


    static class ViewHolder extends UltimateRecyclerviewViewHolder {

        CircleImageView head;
        ImageView indicator;
        TextView stataTv;
        TextView messageTv;
        TextView hintTv;
        View separator;

        public ViewHolder(View itemView) {
            super(itemView);
            head = (CircleImageView) itemView.findViewById(R.id.icon);
            messageTv = (TextView) itemView.findViewById(R.id.message_tv);
            hintTv = (TextView) itemView.findViewById(R.id.hint_tv);
            separator = itemView.findViewById(R.id.separator);
            indicator = (ImageView) itemView.findViewById(R.id.indicator);
            stataTv = (TextView) itemView.findViewById(R.id.state_tv);
        }

        /**
         * highlight chooses the hint color, and isHindSeparator true hides the separator with
         * GONE, so it takes up no space.
         */
        void setText(Context context, String title, String hint, boolean highlight, boolean isHindSeparator) {
            messageTv.setText(title);
            hintTv.setText(hint);
            if (highlight) {
                hintTv.setTextColor(context.getResources().getColor(R.color.home_header_highlight_color));
            } else {
                hintTv.setTextColor(context.getResources().getColor(R.color.home_header_normal_color));
            }
            if (isHindSeparator) {
                separator.setVisibility(View.GONE);
            } else {
                separator.setVisibility(View.VISIBLE);
            }
        }
    }

    static class HeaderTitleViewHolder extends UltimateRecyclerviewViewHolder {

        TextView titleTv;

        public HeaderTitleViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        }

        void setText(Context context, String title) {
            titleTv.setText(title);
        }
    }
}
