/*
 * Shows the user's plans as four expandable groups (today, tomorrow, later, earlier) loaded
 * through a presenter, and opens a plan's detail screen when a child row is tapped. onCreate binds
 * the views, builds the adapter over the shared groupList, then asks the presenter for the list.
 * The presenter reports back through the TaskInterface callbacks, and onGetTaskCenterList rebuilds
 * groupList in place and refreshes the adapter. Task-executed and member-added events trigger the
 * same reload when the network is available.
 */
package com.brarelor.app.module.Plan.Layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.AddMemberTaskEvent;
import com.brarelor.app.eventbus.TaskExcuteEvent;
import com.brarelor.app.module.Plan.Adapter.TaskExpandableAdapter;
import com.brarelor.app.module.Plan.Interface.TaskInterface;
import com.brarelor.app.module.Plan.Model.PlanCenterListData;
import com.brarelor.app.module.Plan.Model.PlanDetailData;
import com.brarelor.app.module.Plan.Model.PlanGroupEntity;
import com.brarelor.app.module.Plan.Presenter.PlanListPresenter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.widget.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.brarelor.app.widget.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class PlanListActivity extends BaseActivity implements View.OnClickListener, TaskInterface {
    @InjectView(R.id.tx_top_bar)
    TextView titleText;

    @InjectView(R.id.back)
    RelativeLayout back;

    @InjectView(R.id.btn_right)
    ImageButton btnRight;

    @InjectView(R.id.lv_records)
    UltimateRecyclerView lvRecords;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;

    private PlanListPresenter presenter;

    private TaskExpandableAdapter adapter;

    /**
     * The adapter is built over this same list instance, so rebuilding it in place and notifying
     * the adapter is how new data reaches the screen. The group indices are fixed by insertion
     * order: 0 today, 1 tomorrow, 2 later, 3 earlier.
     */
    ArrayList<PlanGroupEntity> groupList = new ArrayList<>();
    private int pageNo = 1;
    private final int pageSize = 10;
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_layout);
        // Binding must follow setContentView so the ids resolve inside the inflated layout, and
        // initView relies on these bound fields.
        ButterKnife.inject(this);

        initView();

        // initData runs after initView so the adapter already exists by the time the presenter can
        // deliver a list to onGetTaskCenterList.
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initView() {
        titleText.setText("我的计划");
        back.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.mipmap.wechat_add);
        btnRight.setVisibility(View.VISIBLE);

        lvRecords.setLayoutManager(new LinearLayoutManager(this));
        footerView = LayoutInflater.from(PlanListActivity.this).inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);

        adapter = new TaskExpandableAdapter(this,groupList);
        // A header tap toggles its group: an expanded group collapses and a collapsed one expands.
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter,
                                      BaseViewHolder holder,
                                      int groupPosition) {
                TaskExpandableAdapter expandableAdapter = (TaskExpandableAdapter) adapter;
                if (expandableAdapter.isExpand(groupPosition)) {
                    expandableAdapter.collapseGroup(groupPosition);
                } else {
                    expandableAdapter.expandGroup(groupPosition);
                }
            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter,
                                     BaseViewHolder holder,
                                     int groupPosition,
                                     int childPosition) {
                // The bound covers all four groups built in onGetTaskCenterList. For example,
                // tapping the third row under tomorrow gives groupPosition 1 and childPosition 2,
                // which opens the detail screen for that item.
                if(groupPosition <= 3){
                    PlanCenterListData.TaskListItemData data =  groupList.get(groupPosition).getChildren().get(childPosition);

                    Intent intent = new Intent();
                    intent.setClass(PlanListActivity.this,PlanDetailActivity.class);

                    Bundle bundle = new Bundle();
                    // The detail screen receives the item's id and flag as string extras under the
                    // keys taskId and flag.
                    bundle.putString("taskId",data.getTaskId());
                    bundle.putString("flag",data.getFlag());

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        lvRecords.setAdapter(adapter);

    }

    private void initData(){
        presenter = new PlanListPresenter(this);

        // The presenter receives this activity as its TaskInterface, and the results come back
        // through onGetTaskCenterList.
        presenter.getTasCenterkList(this);
    }


    @Override
    @OnClick({R.id.back, R.id.btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_right:
                Intent intent = new Intent(PlanListActivity.this, AddPlanMenuActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reloads the whole list after a task is executed. When the network is unavailable it does
     * nothing, so the current list stays on screen.
     */
    public void onEventMainThread(TaskExcuteEvent taskExcuteEvent) {
        if (NetUtil.isAvailableNetWork(PlanListActivity.this)) {
            presenter.getTasCenterkList(this);
        }
    }

    /**
     * Adding a member task triggers the same network-guarded reload.
     */
    public void onEventMainThread(AddMemberTaskEvent event) {
        if (NetUtil.isAvailableNetWork(PlanListActivity.this)) {
            presenter.getTasCenterkList(this);
        }
    }




    /**
     * Loading indicators delegate to the progress display inherited from BaseActivity.
     */
    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();

    }

    @Override
    public void onGetTaskCenterList(PlanCenterListData data) {
        // A null response or a state other than "1" leaves the existing groups untouched.
        if(data != null && data.getState().equals("1")) {
            // Clearing first keeps repeated reloads from stacking duplicate groups.
            groupList.clear();
            // The cast requires each getter to return an ArrayList instance; any other List type
            // would throw ClassCastException.
            ArrayList<PlanCenterListData.TaskListItemData> todayLsit = (ArrayList<PlanCenterListData.TaskListItemData>) data.getTodayTaskList();
            PlanGroupEntity todayGroup = new PlanGroupEntity("今天", "", false, todayLsit);
            ArrayList<PlanCenterListData.TaskListItemData> tomorrowLsit = (ArrayList<PlanCenterListData.TaskListItemData>) data.getTomorrowTaskList();
            PlanGroupEntity tomorrowGroup = new PlanGroupEntity("明天", "", false, tomorrowLsit);

            ArrayList<PlanCenterListData.TaskListItemData> afterLsit = (ArrayList<PlanCenterListData.TaskListItemData>) data.getAfterTaskList();
            PlanGroupEntity afterGroup = new PlanGroupEntity("以后", "", false, afterLsit);

            ArrayList<PlanCenterListData.TaskListItemData> beforeLsit = (ArrayList<PlanCenterListData.TaskListItemData>) data.getBeforeTaskList();
            PlanGroupEntity beforeGroup = new PlanGroupEntity("之前", "", false, beforeLsit);

            groupList.add(todayGroup);
            groupList.add(tomorrowGroup);
            groupList.add(afterGroup);
            groupList.add(beforeGroup);

            // Each successful load flips the first (today) group: if it was expanded it collapses,
            // otherwise it expands.
            if(adapter.isExpand(0)){
                adapter.collapseGroup(0);
            }else{
                adapter.expandGroup(0);
            }
            // Notifying after the rebuild lets the adapter redraw from the refreshed groupList.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * These TaskInterface callbacks are left empty because this screen uses only the list result.
     */
    @Override
    public void onGetTaskDetail(PlanDetailData detailData) {

    }

    @Override
    public void onUploadTaskRes(StatusData stateData) {

    }

    @Override
    public void loadDataView(StatusData Data) {

    }
}
