/*
 * Feeds group tags to a FlowTag layout and reports which ones start selected. getView inflates a
 * fresh tag view and records its position in allTagList. It also records the position in
 * initSelectedList when the GroupBean's isSend is "1", and isSelectedPosition answers from that
 * list, gated by initSelected. clearAndAddAll resets the data and both position lists. selectedAll
 * marks every position recorded so far as selected.
 */
package com.brarelor.app.module.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.member.model.GroupBean;
import com.brarelor.app.utils.FlowTag.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class GroupSendMsgEditAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;

    private final List<GroupBean> mDataList;

    Boolean initSelected = false;
    List<Integer> initSelectedList;
    /**
     * Filled only by getView, one entry per call, so a position drawn twice appears twice. The
     * contains() checks give the same answer either way.
     */
    List<Integer> allTagList;

    public GroupSendMsgEditAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
        initSelectedList = new ArrayList<>();
        allTagList = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Removes from the data only. It neither notifies nor shifts the recorded positions.
     */
    public void deleteItem(int position) {
        mDataList.remove(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_send_tag_item, null);
        TextView textView = (TextView) view.findViewById(R.id.store_tag_text);

        GroupBean groupBean;

        groupBean = new GroupBean();
        groupBean = mDataList.get(position);

        textView.setText("" + groupBean.getName());

        allTagList.add(position);
        // Only the exact string "1" counts as preselected; null or any other value does not.
        if (groupBean.getIsSend() != null && groupBean.getIsSend().equals("1")) {
            initSelectedList.add(position);
        }

        return view;
    }

    public void onlyAddAll(List<GroupBean> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<GroupBean> datas, Boolean initSelected) {
        this.initSelected = initSelected;
        mDataList.clear();
        initSelectedList.clear();
        allTagList.clear();
        // The selection lists are emptied before onlyAddAll notifies, so positions are recorded
        // afresh as the new tags are drawn.
        onlyAddAll(datas);
    }

    public void selectedAll(List<GroupBean> datas, Boolean initSelected) {
        this.initSelected = initSelected;
        mDataList.clear();
        initSelectedList.clear();
        // allTagList is not cleared here, so only positions rendered before this call become
        // selected. For example, after tags 0, 1 and 2 were drawn, all three are marked, even
        // though the new data is added afterwards.
        initSelectedList.addAll(allTagList);
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // A position counts as selected only if initSelected is true and getView has already
        // recorded it.
        return initSelected && initSelectedList.contains(position);
    }


}
