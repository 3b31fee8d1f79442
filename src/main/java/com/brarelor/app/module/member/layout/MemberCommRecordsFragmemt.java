/*
 * Lists a member's communication records newest first, grouped under day headers drawn by an item
 * decoration. onCreateView builds the list and registers for events. Loading waits until the
 * fragment is first shown, when initData reads the member id from the hosting
 * MemberDetail2Activity and asks the presenter for records. onGetMemberRecordData refills and
 * sorts the shared commRecords list, which the decoration's callbacks read by position. An
 * AddCommRecordEvent repeats the same request, so a newly added record appears.
 */
package com.brarelor.app.module.member.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.AddCommRecordEvent;
import com.brarelor.app.module.main.layout.LazyFragment;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.Interface.MemberTrackInterface;
import com.brarelor.app.module.member.adapter.MemberCommRecordAdapter;
import com.brarelor.app.module.member.adapter.RecordHeaderDecoration;
import com.brarelor.app.module.member.model.MemberCommData;
import com.brarelor.app.module.member.model.MemberTrackData;
import com.brarelor.app.module.member.presenter.MemberTrackPresenter;
import com.brarelor.app.utils.DateUtils;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MemberCommRecordsFragmemt extends LazyFragment implements MemberTrackInterface {
    private UltimateRecyclerView listView;
    private MemberDetail2Activity memberDetailActivity;
    private MemberTrackPresenter presenter;

    private LinearLayoutManager linearLayoutManager;
    private View footerView;

    private MemberCommRecordAdapter adapter;

    private boolean isItemdecorationInit = false;

    private MemberCommData memberCommData;

    /**
     * The field is never reassigned. Records are cleared and refilled in place, so the adapter
     * built with it and the decoration callbacks keep working on the same list.
     */
    private List<MemberCommData.CommRecord> commRecords = new ArrayList<>();
    private RecordHeaderDecoration recordHeaderDecoration;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_record, container, false);
        ButterKnife.inject(this, view);
        // The guard avoids registering twice if the view is created again while the fragment is
        // still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        // memberDetailActivity and presenter are set only here. addCommRecord therefore relies on
        // the fragment having been shown once; the AddCommRecordEvent handler skips the reload
        // before that, as initData loads the records anyway.
        initData();
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Unregistering here pairs with the register in onCreateView, so a later view creation
        // registers again.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        listView = (UltimateRecyclerView) view.findViewById(R.id.record_list);


        linearLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(linearLayoutManager);
        adapter = new MemberCommRecordAdapter(commRecords, getContext());

        listView.setAdapter(adapter);
        listView.setEmptyView(R.layout.empty_view);
        recordHeaderDecoration = new RecordHeaderDecoration(getContext(), new RecordHeaderDecoration.DecorationCallback() {
            @Override
            public long getGroupId(int position) {
                // Records are grouped by day. The first ten characters of the time are parsed as
                // year-month-day, and that day's millisecond value is the group id, so all records
                // of one day share it. If parsing throws, the id is 0.
                MemberCommData.CommRecord record = commRecords.get(position);
                String s = record.getTime().substring(0, 10);
                long time = 0;
                try {
                    Date d = DateUtils.paseDate(s, "yyyy-MM-dd");
                    time = d.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return time;
            }

            @Override
            public String getGroupFirstLine(int position) {
                // The header text is the same ten-character day prefix used for the group id.
                MemberCommData.CommRecord record = commRecords.get(position);
                String timeStr = record.getTime().substring(0, 10);
                return timeStr;
            }
        });
        listView.addItemDecoration(recordHeaderDecoration);
    }



    private void initData() {
        // The cast requires the host to be MemberDetail2Activity, whose memberId, name and phone
        // are read here and in addCommRecord.
        memberDetailActivity = (MemberDetail2Activity) getActivity();
        presenter = new MemberTrackPresenter(this);
        if (NetUtil.isAvailableNetWork(getContext())) {
            presenter.getMemberRecordData(getContext(), memberDetailActivity.memberId);
        } else {
            ToastUtil.showTost(getContext(), "无法连接网络 请检查网络设置后重试");
        }

    }

    public void addCommRecord(){
        Intent intent = new Intent(getActivity(),AddCommRecordActivity.class);
        intent.putExtra("clientId",memberDetailActivity.memberId);
        intent.putExtra("identity","1");
        // Falls back to the phone number as the name when the member's name is empty.
        intent.putExtra("memberName",memberDetailActivity.name.equals("")? memberDetailActivity.phone :memberDetailActivity.name);
        startActivity(intent);
    }


    public void onEventMainThread(AddCommRecordEvent event){
        if (presenter != null)
            presenter.getMemberRecordData(getContext(), memberDetailActivity.memberId);
    }
    @Override
    public void onGetMemberTrackData(MemberTrackData memberTrackData) {

    }

    @Override
    public void onGetMemberRecordData(MemberCommData memberCommData) {
        // A null response leaves the current list and empty view as they were.
        if (memberCommData != null) {
            commRecords.clear();
            commRecords.addAll(memberCommData.getDetails());
            Collections.sort(commRecords, new Comparator<MemberCommData.CommRecord>() {
                @Override
                public int compare(MemberCommData.CommRecord o1, MemberCommData.CommRecord o2) {
                    // Sorts newest first by comparing time strings. This keeps each day's records
                    // next to each other for the decoration as long as all times share one
                    // fixed-width format.
                    return o2.getTime().compareTo(o1.getTime());
                }
            });
            adapter.notifyDataSetChanged();
            if(commRecords.size() > 0){
                listView.hideEmptyView();
            }else{
                listView.showEmptyView();
            }
        }
    }

    @Override
    public void showLoading() {
        this.showProgress();
    }

    @Override
    public void hideLoading() {
        this.dismissProgres();
    }

    @Override
    public void loadDataView(StatusData Data) {

    }
}
