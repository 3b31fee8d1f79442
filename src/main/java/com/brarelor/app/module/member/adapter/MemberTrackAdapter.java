/*
 * Lists a member's track records. Each row shows the time of day, title, content and operator,
 * plus an icon chosen by the record's numeric type. Rows get their record through getItem, which
 * shifts positions down by one when a custom header is present.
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
import com.brarelor.app.module.member.model.MemberTrackData;

import java.util.List;

public class MemberTrackAdapter extends UltimateViewAdapter<MemberTrackAdapter.ViewHolder> {
    public List<MemberTrackData.TrackDetailRecord> trackRecords;
    private Context context;

    public MemberTrackAdapter(List<MemberTrackData.TrackDetailRecord> list, Context context) {
        this.trackRecords = list;
        this.context = context;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.member_track_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // A null record list counts as empty, so no rows are asked for.
        return trackRecords == null ? 0 : trackRecords.size();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // With a header, positions 1 to size map to records 0 to size-1 and position 0 is skipped;
        // without one, positions 0 to size-1 map directly.
        if (position < getItemCount() &&
                (customHeaderView != null ? position <= trackRecords.size() : position < trackRecords.size()) &&
                (customHeaderView == null || position > 0)) {
            viewHolder.setText(getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    public MemberTrackData.TrackDetailRecord getItem(int position) {
        if (customHeaderView != null)
            position--;
        // Past the end this returns null rather than throwing; the checks in onBindViewHolder keep
        // such positions from being bound.
        return position < trackRecords.size() ? trackRecords.get(position) : null;
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        ImageView typeIcon;
        TextView timeTv, titleTv, contentTv, opeartorTv;

        public ViewHolder(View view) {
            super(view);
            typeIcon = (ImageView) view.findViewById(R.id.type_icon);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
            opeartorTv = (TextView) view.findViewById(R.id.opeartor_tv);
        }

        void setText(MemberTrackData.TrackDetailRecord bean) {
            // Takes characters 10 to 15. For a value shaped yyyy-MM-dd HH:mm:ss, that is the space
            // before the hour plus HH:mm, for example " 09:45". A string shorter than 16
            // characters throws StringIndexOutOfBoundsException.
            timeTv.setText(bean.getTime().substring(10, 16));
            titleTv.setText(bean.getTitle());
            contentTv.setText(bean.getContent());
            // A null or empty operator clears the field, so a reused holder does not show the
            // previous record's operator; otherwise the name is wrapped in the bracketed label.
            if (bean.getOperatorName() == null || bean.getOperatorName().equals("")) {
                opeartorTv.setText("");
            } else {
                opeartorTv.setText("[操作员: " + bean.getOperatorName() + "]");
            }
            // Types 1 and 10 share one icon, as do types 5 and 8. Type 6 and any unlisted type
            // clear the icon, so a reused holder does not keep the previous image.
            if (bean.getType() == 1) {
                typeIcon.setImageResource(R.mipmap.ic_shop);
            } else if (bean.getType() == 2) {
                typeIcon.setImageResource(R.mipmap.ic_coupon);
            } else if (bean.getType() == 3) {
                typeIcon.setImageResource(R.mipmap.ic_message);
            } else if (bean.getType() == 4) {
                typeIcon.setImageResource(R.mipmap.ic_phone);
            } else if (bean.getType() == 5) {
                typeIcon.setImageResource(R.mipmap.ic_tag);
            } else if (bean.getType() == 7) {
                typeIcon.setImageResource(R.mipmap.ic_plan);
            } else if (bean.getType() == 8) {
                typeIcon.setImageResource(R.mipmap.ic_tag);
            } else if (bean.getType() == 9) {
                typeIcon.setImageResource(R.mipmap.ic_bangding);
            } else if (bean.getType() == 10) {
                typeIcon.setImageResource(R.mipmap.ic_shop);
            } else {
                typeIcon.setImageDrawable(null);
            }
        }
    }

}
