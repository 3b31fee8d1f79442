/*
 * Shows the list of plans waiting to be carried out. onCreate binds the views, builds an empty
 * list with its adapter, and creates TodayPlanPresenter. onResume then asks the presenter for
 * today's tasks each time the screen comes to the foreground, which refreshes the list when the
 * user returns from other screens. onGetTodayTaskList replaces the list contents and switches
 * between the list and a no-data tip.
 */
package com.brarelor.app.module.Plan.Layout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.module.Plan.Adapter.PlanListAdapter;
import com.brarelor.app.module.Plan.Interface.TodayTaskInterface;
import com.brarelor.app.module.Plan.Model.PlanListData;
import com.brarelor.app.module.Plan.Presenter.TodayPlanPresenter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;

import java.util.ArrayList;
import java.util.List;

//待执行计划列表
public class TodayPlanListActivity extends BaseActivity implements View.OnClickListener, TodayTaskInterface {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView titleText;

    @InjectView(R.id.no_data_tip)
    LinearLayout noDataTip;

    @InjectView(R.id.lv_records)
    UltimateRecyclerView lvRecords;
    private PlanListAdapter adapter;


    private TodayPlanPresenter presenter;
    /**
     * The same instance handed to PlanListAdapter in initView; it is only ever changed in place.
     */
    private List<PlanListData.TaskListItemData> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_layout);
        ButterKnife.inject(this);
        initView();
        initData();


    }

    @Override
    protected void onResume() {
        // presenter is created by initData during onCreate, which Android runs before the first
        // onResume, so it is already set here.
        super.onResume();

        //刷新计划的列表
        presenter.getTodayTaskList(this);
    }

    private void initView() {

        //刷新界面
        titleText.setText("待执行的计划");
        back.setVisibility(View.VISIBLE);

        //初始化视图
        lvRecords.setLayoutManager(new LinearLayoutManager(this));

        list = new ArrayList<>();
        adapter = new PlanListAdapter(this, list);

        lvRecords.setAdapter(adapter);
    }

    private void initData() {

        presenter = new TodayPlanPresenter(this);

    }

    @OnClick(R.id.back)
    @Override
    public void onClick(View v) {
        // The injector passes the back view itself, so its id matches R.id.back and the screen
        // closes; any other id does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();//关闭这个界面
                break;
            default:
                break;
        }
    }


    @Override
    public void onGetTodayTaskList(PlanListData data) {

        List<PlanListData.TaskListItemData> recordList = data.getTaskList();

        // Clearing before adding makes each response replace the previous refresh instead of
        // piling onto it.
        list.clear();
        list.addAll(recordList);
        adapter.notifyDataSetChanged();

        // An empty task list hides the recycler and shows the tip; a non-empty one does the
        // reverse.
        if (list.size() == 0) {
            lvRecords.setVisibility(View.GONE);
            noDataTip.setVisibility(View.VISIBLE);
        }
        else{
            noDataTip.setVisibility(View.GONE);
            lvRecords.setVisibility(View.VISIBLE);
            lvRecords.setVisibility(View.VISIBLE);
        }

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
