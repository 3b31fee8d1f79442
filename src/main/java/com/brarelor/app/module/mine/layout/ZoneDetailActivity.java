/*
 * Shows one people-flow record: its address, total and average flow, title, time span, and a line
 * chart of flow per time slot. onCreate binds the views, sets up the top bar, creates the chart
 * lists and asks ZoneDetailPresenter for the record named by the "recordId" extra. The presenter
 * answers through loadDataView, which fills the text views, rebuilds the points, sets maxFlow and
 * right, and then calls initChart to build the axes and viewport. The top-bar button offers edit
 * or delete, and the end-time button submits an end time and then reloads. Successful deletion
 * posts ZoneDeletedEvent and closes the screen.
 */
package com.brarelor.app.module.mine.layout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.RefeshEvent;
import com.brarelor.app.eventbus.ZoneDeletedEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.Interface.ZoneDetailInterface;
import com.brarelor.app.module.mine.model.ZoneDetailData;
import com.brarelor.app.module.mine.model.ZoneFlowBean;
import com.brarelor.app.module.mine.presenter.ZoneDetailPresenter;
import com.brarelor.app.utils.MultiDialog;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class ZoneDetailActivity extends BaseActivity implements ZoneDetailInterface{

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.addr)
    TextView addr;
    @InjectView(R.id.zone_chart)
    LineChartView zoneChart;
    @InjectView(R.id.total_num)
    TextView totalNum;
    @InjectView(R.id.aver_num)
    TextView averNum;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.time_zone)
    TextView timeZone;
    @InjectView(R.id.submit_endtime)
    TextView submitEndtime;
    // 图标对象
    LineChartData data;
    // 图表的X轴
    Axis axisX;
    /**
     * These four chart lists are created once in initData and are cleared and refilled on every
     * loadDataView, so reloading the record does not append duplicate points, labels or lines.
     */
    List<PointValue> mPointValues;
    List<AxisValue> mAxisXValues;
    List<AxisValue> mAxisYValues;
    List<Line> lines;
    /**
     * maxFlow and right are static, so all instances of this activity share them. loadDataView
     * overwrites them with the largest flow and the point count before each initChart. The
     * starting values 200 and 24 are never read before that.
     */
    private static double maxFlow = 200;
    private static int right = 24;
    private ZoneDetailPresenter presenter;
    private String recordId;
    private List<ZoneFlowBean> flows;
    private ZoneDetailData zoneDetailData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_detail);
        ButterKnife.inject(this);
        flows=new ArrayList<>();
        initView();
        initData();
    }

    private void initView(){
        back.setVisibility(View.VISIBLE);
        txTopBar.setText("人流详情");
        btnTopBarRight.setVisibility(View.VISIBLE);
        btnTopBarRight.setText("编辑");
    }
    private void initData(){
        mPointValues = new ArrayList<PointValue>();
        mAxisXValues = new ArrayList<AxisValue>();
        mAxisYValues = new ArrayList<AxisValue>();
        lines = new ArrayList<Line>();
        data = new LineChartData();//创建图表的数据
        // Requires the starting intent to carry extras holding "recordId"; with no extras bundle,
        // getExtras() returns null and this line throws.
        recordId= getIntent().getExtras().getString("recordId");
        presenter=new ZoneDetailPresenter(this);
        presenter.getZoneDetail(this,recordId);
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
    public void loadDataView(ZoneDetailData detail) {
        zoneDetailData=detail;
        addr.setText(detail.getAddr());
        totalNum.setText(detail.getTotalFlow());
        averNum.setText(detail.getAvgFlow());
        title.setText(detail.getTitle());
        if (!TextUtils.isEmpty(detail.getEndTime())){
            // substring(10,19) needs each time string to be at least 19 characters long. For a
            // value shaped like yyyy-MM-dd HH:mm:ss, it yields the space followed by HH:mm:ss.
            timeZone.setText("客流趋势  "+detail.getBeginTime().substring(10,19)+"--"+detail.getEndTime().substring(10,19));
        }else {
            timeZone.setText("客流趋势  "+detail.getBeginTime().substring(10,19)+"--尚未结束");
        }
        // The end-time button is shown only while the record has no end time; onEndTimeSubmited
        // hides it again.
        if (TextUtils.isEmpty(detail.getEndTime())){
            submitEndtime.setVisibility(View.VISIBLE);
        }
        mPointValues.clear();
        mAxisXValues.clear();
        mAxisYValues.clear();
        lines.clear();
        flows=detail.getFlowList();
        // flowTemp starts at 0, so maxFlow becomes the largest flow, never less than 0. For
        // example, flows 12, 40 and 7 give 40, and an empty list gives 0.
        int flowTemp=0;
        for (int i = 0; i < flows.size(); i++) {
            // Each point's x is its index in the flow list and its y is that slot's flow, so x
            // runs from 0 to size-1.
            mPointValues.add(new PointValue(i, flows.get(i).getFlow()));
            if (flows.get(i).getFlow()>=flowTemp){
                flowTemp=flows.get(i).getFlow();
            }
        }
        maxFlow=flowTemp;
        // right is the point count. initChart uses it as the number of x-axis labels and as the
        // viewport's right edge.
        right = flows.size();
        initChart();
    }

    @Override
    public void onZoneDeleted(StatusData statusData) {
        ToastUtil.showTost(this,statusData.getInfo());
        // The toast always shows the server's info text. Only state "1" posts ZoneDeletedEvent and
        // closes the screen; any other state leaves it open.
        if (statusData.getState().equals("1")){
            EventBus.getDefault().post(new ZoneDeletedEvent());
            finish();
        }

    }

    @Override
    public void onEndTimeSubmited(StatusData statusData) {
        // Reloads regardless of the returned status, so the time span and chart reflect the new
        // end time; loadDataView clears the chart lists before refilling them.
        presenter.getZoneDetail(this,recordId);
        submitEndtime.setVisibility(View.GONE);
    }

    @OnClick({R.id.back, R.id.btn_top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.btn_top_bar_right:
                // The dialog's positive, negative and neutral buttons are all passed null, and the
                // choices come from the R.array.options string array instead.
                CustomDialog.Builder dialog = MultiDialog.getAlertDialog(this, null);
                dialog.setPositiveButton(null, null);
                dialog.setNegativeButton(null, null);
                dialog.setNeutralButtonText(null, null);
                String[] options = getResources().getStringArray(R.array.options);
                dialog.setList(this, options, new CustomDialog.OnListItemClickListener() {
                    @Override
                    public void onListItemClick(int which, CustomDialog dialog) {
                        // Option 0 opens ZoneEditActivity to edit the record (no flag, so not the
                        // view-only flag 1) and closes this screen; zoneDetailData is null until
                        // loadDataView has run. Option 1 deletes the record.
                        if (which == 0) {
                            Intent intent = new Intent(ZoneDetailActivity.this, ZoneEditActivity.class);
                            intent.putExtra("zoneData",zoneDetailData);
                            intent.putExtra("recordId",recordId);
                            startActivity(intent);
                            finish();
                        } else if (which == 1) {
                           // The result comes back through onZoneDeleted, which decides whether to
                           // close the screen.
                           presenter.deleteZone(ZoneDetailActivity.this,recordId);
                        }
                    }
                });
                dialog.show();
                break;
        }

    }

    @OnClick(R.id.submit_endtime)
    public void onClick() {
        presenter.submitEndTime(this,recordId);
    }

    public void onEventMainThread(RefeshEvent event){
        // Any RefeshEvent delivered here refetches the same record, which redraws the chart from
        // scratch.
        presenter.getZoneDetail(this,recordId);
    }
    /*
     *图表初始化
     */
    public void initChart() {
        // Reads flows.get(i) for i from 0 to right-1, so it relies on loadDataView having set
        // right to flows.size() from the same list.
        for (int i = 0; i < right; ++i) {
            mAxisXValues.add(new AxisValue(i).setLabel(flows.get(i).getTime()));
        }
        Line line = new Line(mPointValues);//折线图的每个顶点对象
        line.setValues(mPointValues);
        ValueShape shape = ValueShape.CIRCLE;
        // 折线的颜色
        line.setColor(getResources().getColor(R.color.chart_blue));
        // 节点是否有数据
        line.setHasPoints(true);
        // 节点样式
        line.setShape(shape);
        line.setPointColor(getResources().getColor(R.color.chart_blue));
        // 节点的半径
        line.setPointRadius(3);
        // Point labels appear only for a selected point, which works together with
        // setValueSelectionEnabled on the chart.
        line.setHasLabelsOnlyForSelected(true);
        // 折线是直线还是弧形
        line.setCubic(false);
        // 添加
        lines.add(line);
        data.setLines(lines);
        // 坐标轴
        axisX = new Axis();
        // 坐标轴的颜色
        axisX.setLineColor(Color.BLACK);
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.BLACK);
        axisX.setInside(false);
        // 坐标轴的字符个数
        axisX.setMaxLabelChars(6);
        axisX.setValues(mAxisXValues);
        data.setAxisXBottom(axisX);

        Axis axisY = new Axis();  //Y轴
        // y_num is the flow ceiling in steps of 50, and the y ticks are 0, half of y_num*50, and
        // y_num*50. For example, maxFlow 40 gives y_num 1 and ticks 0, 25, 50, and maxFlow 120
        // gives y_num 3 and ticks 0, 75, 150. Because y_num*50 is always even, the halving is
        // exact. When maxFlow is 0, all three ticks are 0.
        int y_num = new Double(Math.ceil(maxFlow / 50)).intValue();
        axisY.setLineColor(Color.BLACK);
        axisY.setTextColor(Color.BLACK);
        axisY.setMaxLabelChars(3); //默认是3，只能看最后三个数字
        mAxisYValues.add(new AxisValue(0).setValue(0).setLabel("0"));
        mAxisYValues.add(new AxisValue(1).setValue(y_num*50/2).setLabel((y_num*50/2)+""));
        mAxisYValues.add(new AxisValue(2).setValue(y_num*50).setLabel((y_num*50)+""));
        axisY.setValues(mAxisYValues);
        axisY.setHasSeparationLine(false);
        data.setAxisYLeft(axisY);
        data.setBaseValue(Float.NEGATIVE_INFINITY);  //设置反向覆盖区域颜色

        zoneChart.setInteractive(true);
        zoneChart.setValueSelectionEnabled(true);
        zoneChart.setZoomType(ZoomType.HORIZONTAL);  //缩放类型，水平
        zoneChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        zoneChart.setLineChartData(data);
        //设置当前可视化界面
        zoneChart.setVisibility(View.VISIBLE);

        //设置最大显示范围
        Viewport v = new Viewport(zoneChart.getMaximumViewport());
        // The top edge is the same rounded-up ceiling plus 5, so the highest tick has room above
        // it. For example, maxFlow 40 gives 55 and maxFlow 120 gives 155. When no flow is above 0,
        // the top falls back to 200.
        if (maxFlow>0){
            v.top = (new Double(Math.ceil(maxFlow / 50)).intValue() )* 50+ 5;
        }else {
            v.top=200;
        }
        //下面的v.bottom、v.left、v.right可不写，这样会使用默认的上下左右的最大坐标
        v.bottom = 0;
        v.left = 0;
        // The points sit at x 0 to right-1, so a right edge of right leaves one unit of space
        // after the last point.
        v.right = right ;
        // 赋值
        zoneChart.setMaximumViewport(v);
        //一开始显示的就是上面已经确立的显示范围的图
        zoneChart.setCurrentViewportWithAnimation(v);

        this.zoneChart.setVisibility(View.VISIBLE);
    }
}
