/*
 * Shows one shop's foot-traffic counters and an hourly line chart, and lets the user switch shops
 * from a drop-down list. onCreate injects the views, then initData asks YesterdayTrafficPresenter
 * for the shop whose id is stored in SharePeferenceHelper, and initView creates the lists and
 * builds an empty chart. The presenter answers through the YesterdayTrafficInterface callbacks,
 * chiefly loadDataView, which refills the lists and calls initChart again. Pull-to-refresh and the
 * background shop-list download both report back through mHandler. Every method that opens or
 * closes the shop list keeps countMore and the visibility of choiceShopLayout in step.
 */
package com.brarelor.app.module.mine.layout;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.eventbus.GoneEvent;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.mine.Interface.YesterdayTrafficInterface;
import com.brarelor.app.module.mine.adapter.YesterdayTrafficAdapter;
import com.brarelor.app.module.mine.model.TrafficBean;
import com.brarelor.app.module.mine.model.TrafficData;
import com.brarelor.app.module.mine.presenter.YesterdayTrafficPresenter;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.model.ShopData;
import com.brarelor.app.utils.ToastUtil;

import java.io.Serializable;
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

/**
 * 客流页面
 */
public class YesterdayTrafficActivity extends BaseActivity implements YesterdayTrafficInterface,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Message code for pull-to-refresh. It must differ from the literal codes 1 and 3 that
     * getShopList posts, because all three share mHandler's switch.
     */
    private static final int REFRESH_COMPLETE = 0X110;

    private YesterdayTrafficPresenter nowTrafficPresenter = null;

    // 顶部导航栏的后退按钮
    @InjectView(R.id.btn_top_bar_left)
    ImageButton backBtn;
    @InjectView(R.id.now_refreshLayout)
    SwipeRefreshLayout nowRefreshLayout;
    @InjectView(R.id.now_choice_shop)
    LinearLayout choiceShopLayout;// 切换门店布局
    @InjectView(R.id.shop_list_RecyclerView)
    UltimateRecyclerView shopListRecyclerView;// 门店列表
    LinearLayoutManager linearLayoutManager;
    @InjectView(R.id.shop_choice_top_bar)
    ImageView shopChoice;// 顶部导航栏的切换门店按钮
    YesterdayTrafficAdapter yesterdayTrafficAdapter;// 切换门店列表适配器

    //数据列表信息
    private static  double maxInside = 200;
    /**
     * stalk is the Y step: the axis top is maxInside rounded up to a multiple of it. maxInside is
     * static, so it starts at 200 and keeps the last loaded peak across instances of this
     * activity.
     */
    private int stalk = 50;    //视图刻度,y轴上每一份的高度
    @InjectView(R.id.chart)
    LineChartView chart;//画的区域
    LineChartData data;  //线条数据
    /**
     * initChart adds to these lists and loadDataView clears them. Both require initView to have
     * created them first.
     */
    List<AxisValue> mAxisXValues;
    List<AxisValue> mAxisYValues;
    List<PointValue> mPointValues;
    List<Line> lines ;
    Line line;
    Axis axisX;//X轴
    // 上面流量信息
    @InjectView(R.id.now_outside)
    TextView nowOutside;
    @InjectView(R.id.today_comein)
    TextView todayInside;
    @InjectView(R.id.today_jumpout)
    TextView bounceCount;
    @InjectView(R.id.now_inside)//当前店内人数
            TextView nowInsideText;
    @InjectView(R.id.today_outside)//新顾客
            TextView freshCustomer;
    @InjectView(R.id.old_customer)//老顾客
            TextView oldCustomerText;
    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.top_bar_layout)
    RelativeLayout topBarLayout;
    private List<TrafficBean> trafficBeanList;
    private List<String> insideList;
    private String [] insides;
    /**
     * Holds 0 while the shop list is hidden and 1 while it is shown. toChoiceShop does nothing for
     * any other value.
     */
    private int countMore = 0;// 切换门店按钮被点击的次数
    private String shopFlag ="";
    List<ShopBean> shopBeanList;// 门店列表，用于更新数据
    private TrafficData trafficData;// 获取选择门店的数据
    private ShopBean shopBean;
    List<String> shopNameList;// 门店名称
    private MyApplication app;
    private View view;
    int year=2016;
    int month=2;
    int day=3;
    String todayDate="2016-02-02";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_jinri_layout);
        ButterKnife.inject(this);
        app = (MyApplication) getApplication();
        initData();
        initView();
    }

    /**
     * Requests flow data for the shop id stored in SharePeferenceHelper. The result arrives later
     * through the interface callbacks rather than as a return value.
     */
    public void initData() {
        nowTrafficPresenter = new YesterdayTrafficPresenter(this);
        nowTrafficPresenter.getCurPassFlow(this, SharePeferenceHelper.getNowShopId());
        nowRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Hides the back button, shows the current shop name in white as the title, and shows the
     * shop-switch icon. The data and chart lists are created before initChart runs, so initChart
     * and loadDataView must not run before this method.
     */
    public void initView() {
        backBtn.setVisibility(View.INVISIBLE);
        titleText.setText(SharePeferenceHelper.getNowShopName());
        titleText.setTextColor(Color.WHITE);// 白色
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        shopChoice.setVisibility(View.VISIBLE);
        topBarLayout.setBackgroundColor(getResources().getColor(R.color.back_ground));
        // 展示切换门店信息
        linearLayoutManager = new LinearLayoutManager(this);// 设置默认布局管理
        shopListRecyclerView.setLayoutManager(linearLayoutManager);
        // 初始化数据列表
        trafficBeanList = new ArrayList<TrafficBean>();
        insideList = new ArrayList<String>();
        shopBeanList = new ArrayList<ShopBean>();
        shopNameList = new ArrayList<String>();
        // 初始化曲线数据列表
        mPointValues = new ArrayList<PointValue>();
        mAxisXValues = new ArrayList<AxisValue>();
        mAxisYValues = new ArrayList<AxisValue>();
        lines = new ArrayList<Line>();
        line = new Line();
        data = new LineChartData();
        initChart();
    }

    /**
     * 初始化曲线视图
     */
    public void initChart() {
        //设置X轴的坐标
        for (int i = 0; i < 24; i++) {
            mAxisXValues.add(new AxisValue(i).setLabel("" + i + ":00"));
        }

        /*指定点之间线的颜色，折点颜色*/
        line.setValues(mPointValues);
        ValueShape shape = ValueShape.CIRCLE;/*指定折拐点的形状*/
        line.setColor(getResources().getColor(R.color.chart_red));
        line.setHasPoints(true);
        line.setShape(shape);
        line.setPointColor(getResources().getColor(R.color.chart_red));
        line.setPointRadius(4);
        // Values appear only for a tapped point, not for every point.
        line.setHasLabelsOnlyForSelected(true);//显示点击的值
        line.setCubic(false);//设置是否为平滑曲线
        lines.add(line);
        data.setLines(lines);

        //x轴
        axisX = new Axis();
        axisX.setLineColor(getResources().getColor(R.color.chart_red));
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.BLACK);
        axisX.setMaxLabelChars(8);
        axisX.setInside(false);
        axisX.setValues(mAxisXValues);
        data.setAxisXBottom(axisX);

        Axis axisY = new Axis();
        // y is the number of stalk steps needed to reach the peak. With maxInside 200 and stalk
        // 50, y is 4 and the labels are 0, 100 and 200; with a peak of 137, y is ceil(2.74) = 3
        // and the labels are 0, 75 and 150. A peak of 0 gives y = 0 and three labels at 0.
        int y = new Double(Math.ceil((maxInside / (double) stalk))).intValue();
        axisY.setLineColor(Color.BLACK);
        axisY.setTextColor(Color.BLACK);
        axisY.setMaxLabelChars(3);
        mAxisYValues.add(new AxisValue(0).setValue(0).setLabel("" + 0));
        mAxisYValues.add(new AxisValue(1).setValue(y * stalk / 2).setLabel("" + y * stalk / 2));
        mAxisYValues.add(new AxisValue(2).setValue(y * stalk ).setLabel("" + y * stalk ));
        axisY.setValues(mAxisYValues);
        axisY.setHasSeparationLine(false);//不显示分隔线
        data.setAxisYLeft(axisY);
        data.setBaseValue(Float.NEGATIVE_INFINITY);

        //具备交互性
        chart.setInteractive(true);//设置是否可以选中点
        chart.setValueSelectionEnabled(true);
        chart.setZoomType(ZoomType.HORIZONTAL);//设置沿着横行缩放
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);//手势控制只在横向
        chart.setLineChartData(data);//所有数据都导入线条中
        chart.setVisibility(View.VISIBLE);
        // Viewport用于描述chart的可见范围, 它是有边界的, chart的内容需要绘制在Viewport中
        Viewport v = new Viewport(chart.getMaximumViewport());
        if (maxInside > 0) {
            v.top = new Double(Math.ceil((maxInside / (double) stalk))).intValue() * stalk + 5;
        } else {
            v.top = 200;
        }
        v.bottom = (float) 0;
        v.left = (float) 0;
        v.right = 23;//设置好边界效果
        chart.setMaximumViewport(v);
        chart.setCurrentViewportWithAnimation(v);//让图像绘制
        // Zooms four times around the horizontal centre, x = 11.5 for the 0–23 range. Only part of
        // the day is visible at once, and the rest is reached by horizontal scrolling.
        chart.setZoomLevelWithAnimation(chart.getMaximumViewport().centerX(), (float)0, (float) 4);//以横向中心为轴心放大4倍
    }
    @OnClick(R.id.tx_top_bar)
    public  void toChoiceShop(){
        // With countMore at 0, fetches the shop list and shows it with the selected icon. With
        // countMore at 1, hides the list and restores the plain icon.
        if (countMore == 0) {
            countMore++;
            getShopList();
            choiceShopLayout.setVisibility(View.VISIBLE);
            shopChoice.setImageResource(R.mipmap.shop_choiced);
        } else if (countMore == 1) {
            countMore = 0;
            choiceShopLayout.setVisibility(View.GONE);
            shopChoice.setImageResource(R.mipmap.shop_choice);
        }
    }
    /**
     * Tapping the open list container closes it and resets countMore, so the next title tap opens
     * the list again.
     */
    @OnClick(R.id.now_choice_shop)
    public  void choiceShopLayout(){
       countMore = 0;
        choiceShopLayout.setVisibility(View.GONE);
        shopChoice.setImageResource(R.mipmap.shop_choice);
    }
    /**
     * Handles a GoneEvent by closing the list. The null check skips the work when the views have
     * not been injected.
     */
    public void onEventMainThread(GoneEvent goneEvent) {
        if (choiceShopLayout != null) {
            countMore = 0;
            choiceShopLayout.setVisibility(View.GONE);
            shopChoice.setImageResource(R.mipmap.shop_choice);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void hidingChoiceShopLayout() {
        // Same reset as choiceShopLayout, made available to callers that hold this activity as a
        // YesterdayTrafficInterface.
        countMore = 0;
        choiceShopLayout.setVisibility(View.GONE);
        shopChoice.setImageResource(R.mipmap.shop_choice);
    }

    @Override
    public void loadDataView(TrafficData trafficData) {
        titleText.setText(SharePeferenceHelper.getNowShopName());
        // Cleared before initChart so the axes and the line are rebuilt from scratch instead of
        // getting a second set of labels and points.
        mPointValues.clear();
        mAxisXValues.clear();
        mAxisYValues.clear();
        trafficBeanList.clear();
        lines.clear();
        this.trafficData =trafficData;
        // insideTemp starts at 0, so maxInside changes only when flow data is non-empty; an empty
        // response keeps the previous peak for the axis. For example, inside values 3, 12 and 7
        // give points (0,3), (1,12) and (2,7) and a maxInside of 12. The Y axis then becomes 0, 25
        // and 50, since ceil(12/50) = 1.
        int insideTemp =0;
        if(trafficData.getFlowData().size()>0){
            trafficBeanList.addAll(trafficData.getFlowData());
            for(int i=0;i<trafficBeanList.size();i++){
                mPointValues.add(new PointValue(i,trafficBeanList.get(i).getInside()));
                if (trafficBeanList.get(i).getInside() >= insideTemp) {
                    insideTemp = trafficBeanList.get(i).getInside();
                }
            }
           maxInside =insideTemp;
        }
        if (trafficData != null) {
            // Each count is prefixed with "" so that setText receives text; a bare int would be
            // read as a string resource id.
            nowOutside.setText(""+ trafficData.getTodayOutside());
            todayInside.setText("" + trafficData.getTodayInside());
            bounceCount.setText(""+ trafficData.getBounceCount());
            nowInsideText.setText(""+ trafficData.getNowInside());
            freshCustomer.setText("" +trafficData.getFreshCustomer());
            oldCustomerText.setText(""+ trafficData.getOldCustomer());
        }
        // Redraws the chart with the new points and with axes sized from the updated maxInside.
        initChart();// 加载数据
    }

    @Override
    public void onRefresh() {//下拉刷新当前门店信息
        // Posts a message instead of loading directly. The handler then re-requests the current
        // shop.
        mHandler.sendEmptyMessage(REFRESH_COMPLETE);
    }
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread and lets getShopList's worker thread hand results to the UI. REFRESH_COMPLETE reloads
     * flow data, 1 carries a downloaded shop list in its Bundle, and 3 carries an error message in
     * obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    nowTrafficPresenter.getCurPassFlow(YesterdayTrafficActivity.this, SharePeferenceHelper.getNowShopId());
                    // The spinner is stopped right after the request is issued; it does not wait
                    // for loadDataView.
                    nowRefreshLayout.setRefreshing(false);// 表示取消刷新
                    break;
                case 1: {
                    Bundle bundle = msg.getData();
                    // The downloaded list replaces shopBeanList and gets a new adapter. An empty
                    // list would leave the previous adapter in place.
                    shopBeanList = (List<ShopBean>) bundle.getSerializable("shopBeanList");
                    if (shopBeanList.size() > 0) {
                        yesterdayTrafficAdapter = new YesterdayTrafficAdapter(YesterdayTrafficActivity.this, shopBeanList, YesterdayTrafficActivity.this);
                        shopListRecyclerView.setAdapter(yesterdayTrafficAdapter);
                        yesterdayTrafficAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case 3:// 请求失败，提示错误信息
                    // obj holds the server's error message that getShopList put there.
                    ToastUtil.showTost(YesterdayTrafficActivity.this, msg.obj.toString());
                    break;
            }
        }
    };
    // 获取门店信息
    public void getShopList() {
        // Reads the process-wide Config.shipList cache first. A non-empty cache fills the list at
        // once on the calling thread. Otherwise a worker thread downloads the list, stores it in
        // the cache and posts it as message 1, so later opens skip the network.
        shopBeanList = Config.shipList;
        if (shopBeanList != null && shopBeanList.size() > 0) {// 如果有已保存的数据，则从内存中读取
            yesterdayTrafficAdapter = new YesterdayTrafficAdapter(this, shopBeanList, this);
            shopListRecyclerView.setAdapter(yesterdayTrafficAdapter);
            yesterdayTrafficAdapter.notifyDataSetChanged();
        } else {// 如果没有数据，首次获取数据，则联网获取数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String response = HttpUtils.getShopList(YesterdayTrafficActivity.this, "-1", "-1", false);
                        BaseData baseData = new Gson().fromJson(response, BaseData.class);
                        if (baseData != null) {
                            if (baseData.getStatus().equals(Config.succuess)) {
                                String secretData;
                                // With secret 0, the data is already a JSON value and is
                                // re-serialized to a string. Otherwise it is encrypted text that
                                // is decrypted with the stored key. Both branches give ShopData a
                                // JSON string to parse.
                                if (baseData.getSecret() == 0) {
                                    secretData = new Gson().toJson(baseData.getData());
                                } else {
                                    secretData = AESManager.decrypt(baseData.getData().toString(),
                                            SharePeferenceHelper.getSecretKey());
                                }
                                ShopData shopData = new Gson().fromJson(secretData, ShopData.class);
                                // Only state "1" with a non-empty list updates the cache and the
                                // UI. Any other outcome posts no message, so the list stays empty
                                // and no error is shown.
                                if (shopData != null && shopData.getState().equals("1")) {
                                    List<ShopBean> list = shopData.getList();
                                    if (list.size() > 0) {
                                        Config.shipList = list;
                                        Message msg = new Message();
                                        msg.what = 1;
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("shopBeanList", (Serializable) list);
                                        msg.setData(bundle);
                                        mHandler.sendMessage(msg);
                                    }
                                }
                            } else {
                                // A status other than Config.succuess is reported to the user as a
                                // toast through code 3.
                                Message msg = new Message();
                                msg.what = 3;
                                msg.obj = baseData.getErrorMessage();
                                mHandler.sendMessage(msg);
                            }
                        }
                    } catch (WrongPasswordException e) {
                        e.printStackTrace();
                    } catch (NewDeviceException e) {
                        e.printStackTrace();
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

}
