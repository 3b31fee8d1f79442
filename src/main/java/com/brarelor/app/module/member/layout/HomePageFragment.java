/*
 * Shows today's arrivals on the home tab and keeps them sorted and current. Requests go through
 * HomePagePresenter, which answers through the HomePageInterface callbacks onGetTodayArrivalsData,
 * onGetTaskData and onGetAnnounce. These callbacks fill tempList or set flags on
 * HomeMemberListAdapter, then notify it. While the tab is visible, a Timer posts message 1 every
 * 10 seconds to timeTaskHandler, which asks for arrivals changed since updateTime: an empty
 * updateTime gives a full reload and a set one gives a merge. EventBus events reset that cursor,
 * request announcements again or open detail screens. newInstance must supply the Context used
 * throughout, and initData creates the presenter that every other path calls.
 */
package com.brarelor.app.module.member.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.AddAnnounceEvent;
import com.brarelor.app.eventbus.MemberRefreshEvent;
import com.brarelor.app.eventbus.MsgContentEvent;
import com.brarelor.app.eventbus.NotiMemArriEvent;
import com.brarelor.app.eventbus.RedAnnounceEvent;
import com.brarelor.app.eventbus.SubmitAnnounceEvevt;
import com.brarelor.app.module.Plan.Model.PlanListData;
import com.brarelor.app.module.main.layout.LazyFragment;
import com.brarelor.app.module.member.Interface.HomePageInterface;
import com.brarelor.app.module.member.adapter.HomeMemberListAdapter;
import com.brarelor.app.module.member.business.AnnounceManager;
import com.brarelor.app.module.member.model.AnnounceBean;
import com.brarelor.app.module.member.model.AnnounceData;
import com.brarelor.app.module.member.model.TodayArrivalsData;
import com.brarelor.app.module.member.presenter.HomePagePresenter;
import com.brarelor.app.module.wxCus.layout.WxCusDetailActivity;
import com.brarelor.app.module.wxCus.layout.WxCusScanActivity;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomePageFragment extends LazyFragment implements HomePageInterface {

    private HomePagePresenter presenter;
    /**
     * Static and set only by newInstance. Every request, Intent and Activity cast below uses it
     * rather than the host the fragment is attached to, so newInstance must run before the view is
     * created.
     */
    private static Context context = null;

    /**
     * Update time from the last arrivals response. When it is empty, onGetTodayArrivalsData
     * replaces the whole list instead of merging into it.
     */
    private String updateTime = "";
    /**
     * First ten characters of updateTime. If a later response starts with different ten
     * characters, the list is rebuilt instead of merged.
     */
    private String updateDate = "";

    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.arrivals_list)
    UltimateRecyclerView arrivalsList;

    private LayoutInflater inflater;
    private LinearLayoutManager llm;
    private WindowManager wm;
    private List<TodayArrivalsData.ArrivalListEntity> tempList;
    private HomeMemberListAdapter adapter;
    private List<PlanListData.TaskListItemData> todayTaskList;
    private List<AnnounceBean> msgsList;
    private List<AnnounceBean> pushMessageList;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;

    private String selectedShopId = "";
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Delay and period of the poll timer in milliseconds: the first poll comes 10 s after
     * scheduling, then one every 10 s.
     */
    private int Time = 10000;
    private boolean hasMoreData = true;
    private int todayTaskCount = 0;

    private boolean bNewMessage = false;
    private int jumpType = 0;
    public static HomePageFragment newInstance(Context ctx) {
        HomePageFragment newFragment = new HomePageFragment();
        context = ctx;
        return newFragment;
    }

    //***********************定时发送消息处理任务***********************************
    Handler timeTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                presenter.getMyArrivals(context, updateTime);
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_layout, container, false);
        ButterKnife.inject(this, view);
        // The guard avoids registering twice. onDestroyView unregisters, and a recreated view
        // registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        initData();
    }

    @Override
    public void onUserInvisible() {
        // Cancelling both stops polling while the tab is hidden. Nulling them matters because a
        // cancelled Timer cannot schedule again, so onUserVisible builds fresh ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

    }

    @Override
    public void onUserVisible() {
        // The task count refreshes at once, while arrivals wait for the first timer tick Time ms
        // later.
        presenter.getTodayTaskList(context);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                timeTaskHandler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, Time, Time);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the view fields to null. onGetAnnounce checks btnRight for null before touching the
        // adapter flags.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        txTopBar.setText("首页");
        // The scan button is shown only when the scanWxCustomer auth value is 1.
        if (AuthHelper.getAuth("scanWxCustomer")==1){
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setImageResource(R.mipmap.wechat_scan);
        }else {
            btnRight.setVisibility(View.GONE);
        }


        // The cast needs the Context given to newInstance to be an Activity.
        wm = ((Activity) context).getWindowManager();
        inflater = ((Activity) context).getLayoutInflater();

        llm = new LinearLayoutManager(context);
        arrivalsList.setLayoutManager(llm);
        tempList = new ArrayList<TodayArrivalsData.ArrivalListEntity>();
        todayTaskList = new ArrayList<PlanListData.TaskListItemData>();
        // tempList goes to the adapter and is afterwards only changed in place (clear, addAll,
        // sort), never reassigned, before notifyDataSetChanged.
        adapter = new HomeMemberListAdapter(getContext(), tempList);
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        adapter.setCustomLoadMoreView(footerView);
        arrivalsList.setAdapter(adapter);
        // Paging is off. The footer's loading and noData views are switched only by
        // onGetTodayArrivalsData.
        arrivalsList.disableLoadmore();
        // Pull to refresh clears both cursors, so the next arrivals response takes the full-reload
        // path. It also requests tasks and announcements again.
        arrivalsList.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getTodayTaskList(context);
                updateTime = "";
                updateDate = "";
                presenter.getMyArrivals(context, updateTime);
                presenter.getAnnounce(context, SharePeferenceHelper.getAnUpdateTime());
            }
        });
    }

    private void initData() {
        msgsList = new ArrayList();
        pushMessageList = new ArrayList();
        // The presenter is created here, on first visibility, and the polling handler, event
        // handlers and refresh listener all call this one instance.
        presenter = new HomePagePresenter(this);
        presenter.getMyArrivals(context, updateTime);
        presenter.getTodayTaskList(context);
        presenter.getAnnounce(context, SharePeferenceHelper.getAnUpdateTime());
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                timeTaskHandler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, Time, Time);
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
    public void loadDataView(Object Data) {

    }

    @Override
    public void onGetTaskData(PlanListData taskData) {
        // Counts tasks whose execute count is zero or less. For example, execute counts 0, 2 and 0
        // give a count of 2, which the adapter displays.
        if (taskData != null && taskData.getState().equals("1")) {
            List<PlanListData.TaskListItemData> list = taskData.getTaskList();
            int taskCount = 0;
            for (int i = 0; i < list.size(); i++) {
                PlanListData.TaskListItemData data = list.get(i);
                if (data.getExecuteCount() <= 0) {
                    taskCount++;
                }
            }
            adapter.todayTaskCount = taskCount;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetTodayArrivalsData(TodayArrivalsData arrivalsData) {
        if (arrivalsData != null && arrivalsData.getState().equals("1")) {
            // Needs an update time of at least ten characters. On the first response updateDate is
            // empty, so bDateChanged stays false.
            String curDateStr = arrivalsData.getUpdateTime().substring(0, 10);
            boolean bDateChanged = false;
            if (!updateDate.equals("")) {
                if (!updateDate.equals(curDateStr)) {
                    bDateChanged = true;
                }
            }

            List<TodayArrivalsData.ArrivalListEntity> list = arrivalsData.getArrivalList();
            // Full reload happens when no cursor is held or the ten-character prefix changed: the
            // list is replaced and sorted. With fewer than 10 rows, for example 7, the footer
            // shows noData instead of loading. Otherwise the rows are merged.
            if (TextUtils.isEmpty(updateTime) || bDateChanged) {
                noData.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                tempList.clear();
                tempList.addAll(list);
                sortData();
                adapter.notifyDataSetChanged();
                if (list.size() < 10) {
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    hasMoreData = false;
                }
            } else updateMemmberData(list);
            // Saved after either path, so the next poll asks only for changes since this response.
            updateTime = arrivalsData.getUpdateTime();
            updateDate = curDateStr;
        }
    }

    /**
     * Merges an incremental response. Rows whose isUpdate is not "1" are new and are put at the
     * head. Rows with "1" copy their state and update time onto every existing row with the same
     * recordId; such a row with no match in tempList is dropped. Null or empty input leaves the
     * list as it was.
     */
    private void updateMemmberData(List<TodayArrivalsData.ArrivalListEntity> newList) {
        if (newList == null || newList.size() == 0) return;
        List<TodayArrivalsData.ArrivalListEntity> memberToAdd = new ArrayList<>();
        for (int i = 0; i < newList.size(); i++) {
            TodayArrivalsData.ArrivalListEntity memberEntity = newList.get(i);
            String isUpdate = memberEntity.getIsUpdate();
            if (!isUpdate.equals("1"))
                memberToAdd.add(memberEntity);
            else {
                for (int j = 0; j < tempList.size(); j++) {
                    TodayArrivalsData.ArrivalListEntity orgEntity = tempList.get(j);
                    if (orgEntity.getRecordId().equals(memberEntity.getRecordId())) {
                        orgEntity.setState(memberEntity.getState());
                        orgEntity.setUpdateTime(memberEntity.getUpdateTime());
                    }
                }
            }
        }
        // Where the new rows are inserted does not matter, because sortData reorders the whole
        // list next.
        tempList.addAll(0, memberToAdd);
        sortData();
        adapter.notifyDataSetChanged();
    }

    // States "1" and "2" rank ahead of all others; within a rank, newest time first
    private void sortData() {
        // Times are compared as strings in descending order. For example, a row in state "2" sorts
        // above one in state "3" whatever their times, and two state "3" rows fall back to the
        // string comparison.
        Collections.sort(tempList, new Comparator<TodayArrivalsData.ArrivalListEntity>() {
            @Override
            public int compare(TodayArrivalsData.ArrivalListEntity o1, TodayArrivalsData.ArrivalListEntity o2) {
                String state1Str = o1.getState();
                String state2Str = o2.getState();
                if (state1Str.equals("1")) state1Str = "2";
                else if (state1Str.equals("2")) state1Str = "2";
                else state1Str = "1";
                if (state2Str.equals("1")) state2Str = "2";
                else if (state2Str.equals("2")) state2Str = "2";
                else state2Str = "1";

                // After the mapping above, parseInt only ever sees "1" or "2".
                int state1 = Integer.parseInt(state1Str);
                int state2 = Integer.parseInt(state2Str);

                if (state1 > state2) return -1;
                else if (state1 < state2) return 1;
                else {
                    String timestr1 = o1.getTime();
                    String timestr2 = o2.getTime();
                    return timestr2.compareTo(timestr1);
                }
            }
        });
    }

    @Override
    public void onGetAnnounce(AnnounceData announceData) {
        // New messages are stored through AnnounceManager with the response's update time and set
        // the adapter's new-message flag. The first level 2 message posts one RedAnnounceEvent and
        // ends the loop.
        if (announceData != null && announceData.getState().equals("1")) {
            msgsList = announceData.getMsgs();
            if (msgsList != null && msgsList.size() > 0 && context != null) {
                AnnounceManager.insertAnnounceList("announce_table", msgsList, context,
                        announceData.getUpdateTime());
                // btnRight is null after onDestroyView, so adapter changes are skipped once the
                // view is gone.
                if (btnRight!=null){
                    adapter.bNewMessage = true;
                    adapter.notifyDataSetChanged();
                }
                for (int i = 0; i < msgsList.size(); i++) {
                    if (msgsList.get(i).getLevel() == 2) {
                        EventBus.getDefault().post(new RedAnnounceEvent());
                        break;
                    }
                }
            }
            // jumpType 1 comes from MsgContentEvent. The flag is cleared, MsgCenterActivity opens
            // with a from extra, and jumpType goes back to 0 so later responses post
            // AddAnnounceEvent. If btnRight is null, jumpType stays 1.
            if (jumpType == 1) {
                if (btnRight!=null){
                    adapter.bNewMessage = false;
                    adapter.notifyDataSetChanged();
                    //点击百度跳转过来,效果跟MsgCenter点击一样
                    Intent intent = new Intent(context, MsgCenterActivity.class);
                    intent.putExtra("from", "baidu");
                    context.startActivity(intent);

                    jumpType = 0;
                }

            } else EventBus.getDefault().post(new AddAnnounceEvent());
        }
    }

    @OnClick(R.id.btn_right)
    public void onClickedScan() {
        Intent intent = new Intent(context, WxCusScanActivity.class);
        context.startActivity(intent);
    }

    /**
     * Requests announcements again after a submission, and does nothing when the network is
     * unavailable.
     */
    public void onEventMainThread(SubmitAnnounceEvevt submitAnnounceEvevt) {
        if (NetUtil.isAvailableNetWork(context)) {
            presenter.getAnnounce(context, SharePeferenceHelper.getAnUpdateTime());
        }
    }

    /**
     * A null event, or any jumpType other than 1, clears jumpType. Unlike the submit handler, this
     * one shows a toast when offline.
     */
    public void onEventMainThread(MsgContentEvent event) {
        if (event != null) {
            if (event.getjumpType() == 1)//表示准备跳转到百度
                jumpType = 1;
            else jumpType = 0;
        } else jumpType = 0;
        if (NetUtil.isAvailableNetWork(context)) {
            presenter.getAnnounce(context, SharePeferenceHelper.getAnUpdateTime());
        } else {
            ToastUtil.showTost(context, "无法连接网络 请检查网络设置后重试");
        }
    }

    /**
     * Clearing updateTime makes the next response take the full-reload path.
     */
    public void onEventMainThread(MemberRefreshEvent event) {
        hasMoreData = true;
        updateTime = "";
        presenter.getMyArrivals(context, updateTime);
    }

    /**
     * Forces a full arrivals reload, then opens a detail screen for the client. Identity "1" opens
     * MemberDetail2Activity with memberId. Any other identity opens WxCusDetailActivity with
     * customerId, fromType 2 and an empty fromShop, started through the fragment itself rather
     * than context.
     */
    public void onEventMainThread(NotiMemArriEvent notiMemArriEvent) {
        updateTime = "";
        presenter.getMyArrivals(context, updateTime);

        String clientId = notiMemArriEvent.getClientId();
        if (notiMemArriEvent.getIdentity().equals("1")) {
            Intent intent = new Intent(context, MemberDetail2Activity.class);
            intent.putExtra("memberId", clientId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, WxCusDetailActivity.class);
            intent.putExtra("customerId", clientId);
            intent.putExtra("fromType", 2);
            intent.putExtra("fromShop", "");
            startActivity(intent);
        }
    }


}
