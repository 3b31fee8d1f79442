/*
 * Shows a member's visit count, registration date and track records, grouped under date headers,
 * and loads them lazily the first time the tab becomes visible. onCreateView reads identity and
 * clientId and builds the list. onFirstUserVisible creates the presenter and fetches data, and
 * onGetMemberTrackData replaces and sorts the records. EventBus events either reload at once or,
 * for tag changes, set bNeedReload so that onUserVisible reloads later. The host activity is cast
 * according to identity so its registration time can be read, so the fragment must be hosted by
 * one of those two activity types.
 */
package com.brarelor.app.module.member.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.AddCommRecordEvent;
import com.brarelor.app.eventbus.AssignEvent;
import com.brarelor.app.eventbus.MemberTagChangeEvent;
import com.brarelor.app.eventbus.TaskExcuteEvent;
import com.brarelor.app.module.main.layout.LazyFragment;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.Interface.MemberTrackInterface;
import com.brarelor.app.module.member.adapter.MemberTrackAdapter;
import com.brarelor.app.module.member.adapter.RecordHeaderDecoration;
import com.brarelor.app.module.member.model.MemberCommData;
import com.brarelor.app.module.member.model.MemberTrackData;
import com.brarelor.app.module.member.presenter.MemberTrackPresenter;
import com.brarelor.app.module.wxCus.layout.WxCusDetailActivity;
import com.brarelor.app.utils.DateUtils;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 会员跟踪记录
 */
public class MemberTrackRecordFragmemt extends LazyFragment implements MemberTrackInterface {

    private UltimateRecyclerView listView;
    private MemberTrackAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private MemberTrackData memberTrackData;
    private MemberTrackPresenter presenter;
    /**
     * The header decoration callbacks read this field directly. It is reassigned to each
     * response's list, so the field and the adapter must end up pointing at the same list.
     */
    private List<MemberTrackData.TrackDetailRecord> trackRecords;
    private String identity;

    private String clientId;
    private WxCusDetailActivity wxMemberDetailActivity;
    private MemberDetail2Activity memberDetailActivity;

    @InjectView(R.id.visit_count_tv)
    TextView visitCountTV;

    @InjectView(R.id.reg_time_tv)
    TextView regTimeTv;
    /**
     * Set in onCreateView, cleared when the first load runs, and set again by
     * MemberTagChangeEvent. onUserVisible reloads only while it is true.
     */
    private boolean bNeedReload = false; //是否需要重新加载

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_track, container, false);
        ButterKnife.inject(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        identity = getArguments().getString("identity");
        clientId = getArguments().getString("clientId");
        bNeedReload=true;
        initView(view);

        return view;
    }

    @Override
    public void onFirstUserVisible() {
        // The first visible pass already does a full load in initData, so the flag set in
        // onCreateView is cleared here to prevent a second fetch.
        bNeedReload =false;
        initData();
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {
        if (bNeedReload){
            // Reloads once per flagged change, then clears the flag so later visibility changes do
            // not fetch again.
            presenter.getMemberTrackData(getContext(), clientId, identity);
            bNeedReload =false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        trackRecords = new ArrayList<>();
        listView = (UltimateRecyclerView) view.findViewById(R.id.track_list);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(linearLayoutManager);
        adapter = new MemberTrackAdapter(trackRecords, getContext());
        listView.setAdapter(adapter);
        listView.setEmptyView(R.layout.empty_view);
        // Groups rows under one header per calendar day, taken from each record's time string.
        listView.addItemDecoration(new RecordHeaderDecoration(getContext(), new RecordHeaderDecoration.DecorationCallback() {
            @Override
            public long getGroupId(int position) {
                MemberTrackData.TrackDetailRecord record = trackRecords.get(position);
                // The first ten characters are parsed as yyyy-MM-dd, so records from the same day
                // share a group id. The time must be at least ten characters long for substring.
                // If parsing fails, the error is printed and the id stays 0, which puts all such
                // records into one group.
                String s=record.getTime().substring(0,10);
                long time =0;
                try {
                    Date recordDate = DateUtils.paseDate(s, "yyyy-MM-dd");
                    time=recordDate.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return time;
            }

            @Override
            public String getGroupFirstLine(int position) {
                MemberTrackData.TrackDetailRecord record = trackRecords.get(position);
                // The header text is the same ten-character date prefix that the group id is built
                // from.
                String timeStr=record.getTime().substring(0,10);
                return timeStr;
            }


        }));
    }

    private void initData() {
        presenter = new MemberTrackPresenter(this);
        if (NetUtil.isAvailableNetWork(getContext())) {
            presenter.getMemberTrackData(getContext(), clientId, identity);
        } else {
            ToastUtil.showTost(getContext(), "无法连接网络 请检查网络设置后重试");
        }

        // When identity is "1" the host is cast to MemberDetail2Activity; any other value casts it
        // to WxCusDetailActivity, so a host of another type fails the cast.
        if (identity.equals("1")) {
            memberDetailActivity = (MemberDetail2Activity) getActivity();


            // A registration time is shown only if it is longer than 16 characters, and then only
            // its first ten characters. Empty or shorter values leave regTimeTv as it was.
            if (!TextUtils.isEmpty(memberDetailActivity.registTime) && memberDetailActivity.registTime.length() > 16) {
                regTimeTv.setText(memberDetailActivity.registTime.substring(0, 10));
            }
        } else {
            wxMemberDetailActivity = (WxCusDetailActivity) getActivity();

            if (!TextUtils.isEmpty(wxMemberDetailActivity.registTime) && wxMemberDetailActivity.registTime.length() > 16) {
                regTimeTv.setText(wxMemberDetailActivity.registTime.substring(0, 10));
            }
        }
    }

    @Override
    public void onGetMemberRecordData(MemberCommData memberRecordData) {

    }

    @Override
    public void onGetMemberTrackData(MemberTrackData memberTrackData) {
        if (memberTrackData != null) {

            visitCountTV.setText("" + memberTrackData.getVisitNum());
            // Empties the list the adapter currently holds, before the field is pointed at the
            // response's list.
            trackRecords.clear();
            trackRecords = memberTrackData.getDetails();

            // Sorts newest first by comparing the time strings as text, which matches
            // chronological order as long as every time uses the same fixed-width format.
            // getDetails() must not return null, because sort and size are called on its result.
            Collections.sort(trackRecords, new Comparator<MemberTrackData.TrackDetailRecord>() {
                @Override
                public int compare(MemberTrackData.TrackDetailRecord lhs, MemberTrackData.TrackDetailRecord rhs) {
                    return rhs.getTime().compareTo(lhs.getTime());
                }
            });

            // The adapter still holds the list it was given in initView, so it has to receive the
            // new list before notifyDataSetChanged.
            adapter.trackRecords = trackRecords;
            if (trackRecords.size() == 0) {
                listView.showEmptyView();
            } else {
                listView.hideEmptyView();
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(AddCommRecordEvent event) {
        //添加跟踪记录成功后重新加载数据
        if (presenter != null)
            presenter.getMemberTrackData(getContext(), clientId, identity);

    }

    public void onEventMainThread(TaskExcuteEvent event) {
        //任务执行后重新加载数据
        if (presenter != null)
            presenter.getMemberTrackData(getContext(), clientId, identity);
    }

    public void onEventMainThread(AssignEvent event) {
        //更换分配人成功后重新加载数据
        if (presenter != null)
            presenter.getMemberTrackData(getContext(), clientId, identity);
    }

    public void onEventMainThread(MemberTagChangeEvent event) {
        //标签更新后置位，页面再次可见时刷新

        bNeedReload =true;
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @Override
    public void loadDataView(StatusData Data) {

    }
}
