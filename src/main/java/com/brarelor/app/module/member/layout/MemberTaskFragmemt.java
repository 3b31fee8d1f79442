/*
 * Shows a member's follow-up task plans as a paged list that loads lazily, the first time the tab
 * becomes visible. onCreateView reads identity and clientId from the arguments and builds the list
 * and adapter. onFirstUserVisible creates the presenter and requests page 1. The presenter answers
 * through onGetMemberTaskData, which appends rows, advances pageNo and decides whether load-more
 * stays on. The load-more listener and the two EventBus handlers request pages through the same
 * presenter and skip the request while it is still null, so nothing loads before initData has run.
 */
package com.brarelor.app.module.member.layout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.AddMemberTaskEvent;
import com.brarelor.app.eventbus.TaskExcuteEvent;
import com.brarelor.app.module.Plan.Adapter.MemberPlanListAdapter;
import com.brarelor.app.module.Plan.Model.PlanListData;
import com.brarelor.app.module.main.layout.LazyFragment;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.Interface.MemberTaskInterface;
import com.brarelor.app.module.member.presenter.MemberTaskPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员跟进计划
 */
public class MemberTaskFragmemt extends LazyFragment implements MemberTaskInterface {

    private UltimateRecyclerView listView;
    private MemberPlanListAdapter adapter;
    /**
     * Backing list handed to the adapter in initView. After that it is only cleared and appended
     * to, never reassigned, so the adapter keeps pointing at the current rows.
     */
    private List<PlanListData.TaskListItemData> taskList;

    private LayoutInflater inflater;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager llm;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;
    /**
     * Next page to request, counting from 1. It goes up after each page is added, and the refresh
     * events reset it to 1 so that the next response replaces the list.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Turns false once a response returns fewer than pageSize rows. While it is false the
     * load-more listener sends no request.
     */
    private boolean hasMoreData = true;
    private MemberDetail2Activity memberDetailActivity;
    private String identity;
    private MemberTaskPresenter presenter;

    private String clientId;
    private String memberName;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_record, container, false);
        ButterKnife.inject(this, view);
        // The guard matters because EventBus rejects registering a subscriber that is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The arguments must carry identity, because initData calls identity.equals without a null
        // check.
        identity = getArguments().getString("identity");
        clientId = getArguments().getString("clientId");
        initView(view);
        return view;
    }

    @Override
    public void onFirstUserVisible() {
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
        // Pairs with the registration in onCreateView, so events stop arriving once the views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        listView = (UltimateRecyclerView) view.findViewById(R.id.record_list);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(linearLayoutManager);
        taskList = new ArrayList<>();
        // The adapter gets the clientId and identity that onCreateView read just before calling
        // initView, so that order has to stay.
        adapter = new MemberPlanListAdapter(getContext(), taskList, clientId,identity);

        inflater = getActivity().getLayoutInflater();
        llm = new LinearLayoutManager(getActivity());
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        listView.setAdapter(adapter);
        listView.setEmptyView(R.layout.empty_view);
        listView.enableLoadmore();
        listView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Only requests another page while the last response was a full page. The first
                // layout of the (still hidden) tab also calls this, before initData has made the
                // presenter.
                if (hasMoreData && presenter != null) {
                    // Uses pageNo as onGetMemberTaskData last left it, which is already one past
                    // the last page loaded.
                    presenter.getMemberTaskList(getContext(), clientId, identity, "" + pageNo, "" + pageSize);
                }

            }
        });
    }

    private void initData() {
        presenter = new MemberTaskPresenter(this);
        // When offline, only a toast is shown. The presenter still exists, so a later load-more or
        // refresh event can retry the request.
        if (NetUtil.isAvailableNetWork(getContext())) {
            presenter.getMemberTaskList(getContext(), clientId, identity, "" + pageNo, "" + pageSize);
        } else {
            ToastUtil.showTost(getContext(), "无法连接网络 请检查网络设置后重试");
        }

        // The host is cast to MemberDetail2Activity only when identity is "1"; with any other
        // value no cast happens.
        if (identity.equals("1")) {
            memberDetailActivity = (MemberDetail2Activity) getActivity();

        }
    }

    public void onEventMainThread(AddMemberTaskEvent event) {
        // With pageNo at 1, the next response clears taskList before adding, so the list is
        // replaced rather than extended.
        pageNo = 1;
        if (presenter != null) {
            presenter.getMemberTaskList(getContext(), clientId, identity, "" + pageNo, "" + pageSize);
        }
    }

    public void onEventMainThread(TaskExcuteEvent event) {
        // The same reset and reload as for an added task, run after a task is executed.
        pageNo = 1;
        if (presenter != null) {
            presenter.getMemberTaskList(getContext(), clientId, identity, "" + pageNo, "" + pageSize);
        }
    }

    @Override
    public void onGetMemberTaskData(PlanListData taskData) {
        // A null response, or one whose state is not "1", leaves the list and the paging state
        // untouched.
        if (taskData != null && taskData.getState().equals("1")) {
            List<PlanListData.TaskListItemData> tempList = taskData.getTaskList();
            if (tempList != null) {
                // Fewer rows than pageSize marks the last page. With pageSize 10, 7 rows turn
                // load-more off and show the no-data footer, while 10 rows keep it on.
                if (tempList.size() <= pageSize - 1) {
                    hasMoreData = false;
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    listView.disableLoadmore();
                } else {
                    // Load-more is switched back on only if an earlier page had turned it off, for
                    // example when a refresh returns a full page again.
                    if (!hasMoreData) {
                        noData.setVisibility(View.GONE);
                        loading.setVisibility(View.VISIBLE);
                        listView.enableLoadmore();
                    }
                    hasMoreData = true;
                }
                // pageNo still names the page that was just loaded; it is incremented only after
                // the rows are added.
                if (pageNo == 1) {
                    taskList.clear();
                }
                taskList.addAll(tempList);
                pageNo++;
            } else {
                // A null task list counts as the end. hasMoreData is cleared, which stops the
                // listener from sending further requests.
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            // The empty view follows the whole accumulated list, not the latest page, so an empty
            // later page keeps the earlier rows on screen.
            if (taskList.size() == 0) {
                listView.showEmptyView();
            } else {
                listView.hideEmptyView();
            }
        }
    }

    @Override
    public void onSubmitMemberTaskData(StatusData statusData) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @Override
    public void loadDataView(StatusData Data) {

    }
}
