/*
 * Shows one shop's visitor statistics: two share pie charts, several counters, and three line
 * charts over hours, days, weekdays or a custom date list. On creation it injects views, registers
 * with EventBus, fills the header for the current month, draws empty charts and creates the
 * presenter. OverviewPresenter receives the current shop id, mode flag and time range; replies
 * arrive through loadDataView and onGetShopList. updateUI redraws everything, with updateChart
 * rebuilding points and static axis ranges before the three chart builders run. Time selections,
 * refreshes and shop taps re-request with the stored range, and countMore tracks whether the shop
 * panel is open.
 */
package com.brarelor.app.module.data.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sydania.main.DatePickerActivity;
import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.GoneEvent;
import com.brarelor.app.eventbus.RefreshNowEvent;
import com.brarelor.app.eventbus.RefreshOverEvent;
import com.brarelor.app.eventbus.TimeSelectedEvent;
import com.brarelor.app.module.data.Interface.OverviewInterface;
import com.brarelor.app.module.data.adapter.ShopChoiceAdapter;
import com.brarelor.app.module.data.model.FlowBean;
import com.brarelor.app.module.data.model.OverviewData;
import com.brarelor.app.module.data.model.TimeSelectBean;
import com.brarelor.app.module.data.presenter.OverviewPresenter;
import com.brarelor.app.module.main.layout.LazyFragment;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.utils.AppUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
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

public class ShopFlowQualityFragment extends LazyFragment implements OverviewInterface {
    /**
     * Set in onCreateView and passed as the context of presenter requests. It is null before the
     * view is created.
     */
    private  Activity ctx;
    private View view;

    @InjectView(R.id.overview_date_title)
    TextView overviewDateTitle;
    @InjectView(R.id.overview_week_title)
    TextView overviewWeekTitle;

    @InjectView(R.id.pie_chart_view)
    PieChart pieChartView;
    @InjectView(R.id.fresh)
    TextView fresh;//新客量
    @InjectView(R.id.old)
    TextView old;//老客量
    @InjectView(R.id.stay_time_average)
    TextView stayTimeAverage;//平均停留时间
    @InjectView(R.id.oc_flow)
    TextView ocFlow;
    @InjectView(R.id.oc_add)
    TextView ocAdd;
    @InjectView(R.id.pie_chart_zengjian)
    PieChart pieChartZengjian;
    @InjectView(R.id.xinzeng)
    TextView xinzeng;//增长量
    @InjectView(R.id.liushi)
    TextView liushi;//流失量
    @InjectView(R.id.shop_chart)
    LineChartView shopChart;

    //    客流量老客流量统计图
    @InjectView(R.id.old_flow_die_chart)
    LineChartView customerFlowChart;
//    客流量回头率统计图
    @InjectView(R.id.customer_return_chart)
    LineChartView customerReturnChart;

//    标题
    @InjectView(R.id.btn_top_bar_left)
    ImageButton backBtn;
    @InjectView(R.id.tx_top_bar)
    TextView titleText;

    @InjectView(R.id.shop_container)
    LinearLayout shopContainer;//底部linearlayout容器
    @InjectView(R.id.shops)
    RelativeLayout choiceShopLayout;//店铺选择界面

    /**
     * Taken from the host activity in initView. It inflates one tile per shop in onGetShopList.
     */
    LayoutInflater inflater;
    @InjectView(R.id.shop_choice_top_bar)
    ImageView shopChoice;//标题中的右上角下拉按钮
    /**
     * Display width in pixels, read once in initView. It sizes both the picker panel and each shop
     * tile.
     */
    private int screenWidth;
    private WindowManager wm;
    List<ShopBean> shopBeanList;
    ShopChoiceAdapter shopChoiceAdapter;
    List<String> shopNameList;
    LinearLayoutManager linearLayoutManager;
    private ShopBean shopBean;

    @InjectView(R.id.top_bar_layout)
    RelativeLayout topBarLayout;
    @InjectView(R.id.btn_top_bar_right)
    TextView topBarRight;
    @InjectView(R.id.top_bar_line)
    View topBarLine;

    /**
     * Working copy of the last reply's flow rows. updateChart clears and refills it on every call.
     */
    private List<FlowBean> trafficBeanList;
    /**
     * 自定义时间段的日期标签
     */
    private List<String> dateStrList;
    /**
     * Tile icons used in rotation: shop i gets icon i % 5, so the sixth shop shows the first icon
     * again.
     */
    private int[] shopIcons = {R.mipmap.vip_ic_shop_01, R.mipmap.vip_ic_shop_02, R.mipmap.vip_ic_shop_03, R.mipmap.vip_ic_shop_04, R.mipmap.vip_ic_shop_05};
    /**
     * Department id of the shop last tapped in the picker. The same id is also saved as the
     * current shop in preferences.
     */
    private String selectedShopId = "";
    private MyApplication app;
    private OverviewPresenter overviewPresenter = null;
    /**
     * 接口调用的参数
     */
    private String shopFlag = "";
    //选择时间跳转进来的 时间参数
    int year = 2016;
    int month = 2;
    int day = 3;
    /**
     * These defaults are replaced in initHead before any request is made.
     */
    String todayDate = "2016-02-02";
    String currentMonth = "2016-02";
    // 接口要传的开始结束时间
    String startTime = "2016-03";
    /**
     * Stays empty until a time selection supplies an end. The first request, from
     * onFirstUserVisible, sends startTime with this empty end.
     */
    String endTime = "";
    /**
     * Daily period bounds. They are sent with every request and shown in the date title after a
     * selection.
     */
    String startPeriod = "8:00";
    String endPeriod = "20:00";
    /**
     * This is static, so every instance shares it; initHead sets it to 1 with this month's dates.
     * updateChart only reacts to 0, 1, 3 and 4.
     */
    public static int flag = 1;//选择时间标识: 0/日 1/月 3/周 4/自定义
    private int whichChart = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        // ctx must be set here because onFirstUserVisible and the refresh handler pass it to the
        // presenter.
        ctx = getActivity();
        app = (MyApplication) ctx.getApplication();
        view = inflater.inflate(R.layout.fragment_keliu_layout, container, false);
        // Injection must come before initHead and initView, because both write to the bound views
        // immediately.
        ButterKnife.inject(this, view);
        // Registered here and unregistered in onDestroyView, so the event handlers below only run
        // while the view exists.
        EventBus.getDefault().register(this);
        initHead();
        initView();
        // The presenter is created last. Nothing above issues a request, and every later request
        // assumes this field is non-null.
        initPresenter();
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        // This placeholder is replaced by the presenter's reply in loadDataView.
        overviewData = new OverviewData();
        // The first request always uses mode 1, the month string initHead built, and an empty end
        // time.
        overviewPresenter.getOverviewInfo(ctx, SharePeferenceHelper.getNowShopId(), 1, startTime, endTime, startPeriod, endPeriod);
        // The shop list reply auto-clicks the current shop (or the first), which issues a second overview request
        // for that shop.
        overviewPresenter.getShopList(getActivity());
    }

    public void initHead() {
        backBtn.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(SharePeferenceHelper.getNowShopName())) {
            titleText.setText(SharePeferenceHelper.getNowShopName());
        } else {
            titleText.setText("选择店铺");
        }
        titleText.setTextColor(Color.WHITE);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        shopChoice.setVisibility(View.VISIBLE);
        String currentDate = AppUtil.getCurrentSysDateTwo();//获取当前日期 YYYY-MM-dd
        if (currentDate != null) {
            // The substrings assume the exact yyyy-MM-dd layout, reading offsets 0–4, 5–7 and
            // 8–10. Any other layout makes substring or parseInt throw.
            year = Integer.parseInt(currentDate.substring(0, 4));
            month = Integer.parseInt(currentDate.substring(5, 7));
            day = Integer.parseInt(currentDate.substring(8, 10));
        }
        // Neither todayDate nor startTime is zero-padded, unlike currentMonth below. For example,
        // month 3 gives "<year>-3" here but "<year>-03" in currentMonth.
        todayDate = year + "-" + month;
        startTime = year + "-" + month;
        flag = 1;
        overviewDateTitle.setText(year + "年" + month + "月");
        overviewWeekTitle.setText("");
        if (month < 10) {
            currentMonth = year + "-0" + month;
        } else {
            currentMonth = year + "-" + month;
        }
        topBarRight.setText(" 选择时间 ");
        topBarRight.setVisibility(View.VISIBLE);
        topBarLine.setVisibility(View.GONE);
        topBarLayout.setBackgroundColor(getResources().getColor(R.color.back_ground));

        // Every collection that updateChart and the chart builders use is created here. initView's
        // first chart calls and every later update therefore find them non-null.
        shopBeanList = new ArrayList<>(); // 店铺的List<ShopBean>
        shopNameList = new ArrayList<>();// 店铺的名称集合：shopBeanList.name
        linearLayoutManager = new LinearLayoutManager(ctx);//店铺选择框架

        trafficBeanList = new ArrayList<>();
        dateStrList = new ArrayList<>();
        mPointInside = new ArrayList<>();
        mPointOutside = new ArrayList<>();
        mAxisXValues = new ArrayList<>();
        lines = new ArrayList<>();
        // Each line chart keeps one LineChartData object for its whole lifetime. Later redraws
        // change its lines and axes in place.
        data = new LineChartData();
        lines2 = new ArrayList<>();
        lines3 = new ArrayList<>();
        data2 = new LineChartData();
        data3 = new LineChartData();
        mPointInside3 = new ArrayList<>();
        mPointOutside2 = new ArrayList<>();
    }

    public void initView() {
        inflater = getActivity().getLayoutInflater();
        wm = getActivity().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        // The panel height applies the tile ratio 314/212 to a tile width of screenWidth/3.5, so
        // it fits one row of tiles. On a 1080-pixel screen: 1080 / 3.5 = 308.6, and 308.6 / 212 ×
        // 314 ≈ 457 pixels tall.
        choiceShopLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / 3.5 / 212 * 314)));
        // 生成曲线的坐标等信息
        initChart();
        // All three charts are first drawn from the static defaults: 31 columns and maxima of 200.
        // That gives y ticks at 0, 100 and 200 and a viewport top of 205 until the first reply
        // arrives.
        initChart2();
        initChart3();
    }

    public void
    initPresenter() {
        // The presenter reports back to this fragment through the OverviewInterface callbacks:
        // loading, data, shop list and panel hiding.
        overviewPresenter = new OverviewPresenter(this);
    }

    /**
     * Rebuilds both pie charts from overviewData on every call. It may only run once overviewData
     * is non-null, which updateUI ensures.
     */
    public void initPieChart() {
        // Both pies share these two colours, applied to the first and second entry in order.
        int[] colors = {Color.rgb(92, 211, 219), Color.rgb(4, 181, 240)};
        // Set data
        //新老顾客所占比例
        ArrayList<String> xinlaoXValues = new ArrayList<>();
        xinlaoXValues.add("新客量");
        xinlaoXValues.add("老客量");
        ArrayList<Entry> xinlaoYValues = new ArrayList<>();
        // Entry x-indexes 0 and 1 pair each value with the label at the same position in the label
        // list.
        xinlaoYValues.add(new Entry(overviewData.getFreshCustomer(), 0));
        xinlaoYValues.add(new Entry(overviewData.getOldCustomer(), 1));
        PieDataSet xinlaoDataSet = new PieDataSet(xinlaoYValues, "");
        xinlaoDataSet.setColors(colors);
        PieData xinlaoData = new PieData(xinlaoXValues, xinlaoDataSet);
        xinlaoData.setValueTextColor(Color.parseColor("#ffffff"));
        xinlaoData.setValueTextSize(10);
        // With percent values enabled below, the formatter receives each slice's share rather than
        // its raw count, and rounds it. Counts 30 and 90 show as 25% and 75%; a share of 33.33
        // shows as 33%.
        xinlaoData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int valueInt = Math.round(value);
                String valueStr = String.valueOf(valueInt);
                return valueStr+"%";
            }
        });
        // Touch is off, so slices cannot be selected or rotated. The legend is hidden and the
        // description is a single space, leaving only the slices and their values.
        pieChartView.setTouchEnabled(false);
        pieChartView.setUsePercentValues(true);
        pieChartView.setTransparentCircleRadius(0);
        pieChartView.setHoleRadius(35);
        pieChartView.setDescription(" ");
        Legend xinlaoLegend = pieChartView.getLegend();
        xinlaoLegend.setEnabled(false);
        pieChartView.setData(xinlaoData);
        // invalidate makes the chart repaint with the data just set.
        pieChartView.invalidate();
        pieChartView.setVisibility(View.VISIBLE);


        //老客增长量与流失量所占比例
        ArrayList<String> xinlaoXValue = new ArrayList<>();
        xinlaoXValue.add("增长量");
        xinlaoXValue.add("流失量");
        ArrayList<Entry> xinlaoYValues1 = new ArrayList<>();
        // Same set-up as the first pie, filled with the old-customer addition and outflow values.
        xinlaoYValues1.add(new Entry(overviewData.getOldCustomerAddition(), 0));
        xinlaoYValues1.add(new Entry(overviewData.getOldCustomerOutflow(), 1));
        PieDataSet xinlaoDataSet1 = new PieDataSet(xinlaoYValues1, "");
        xinlaoDataSet1.setColors(colors);
        PieData xinlaoData1 = new PieData(xinlaoXValue, xinlaoDataSet1);
        xinlaoData1.setValueTextColor(Color.parseColor("#ffffff"));
        xinlaoData1.setValueTextSize(10);
        xinlaoData1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int valueInt = Math.round(value);
                String valueStr = String.valueOf(valueInt);
                return valueStr+"%";
            }
        });
        pieChartZengjian.setTouchEnabled(false);
        pieChartZengjian.setUsePercentValues(true);
        pieChartZengjian.setTransparentCircleRadius(0);
        pieChartZengjian.setHoleRadius(35);
        pieChartZengjian.setDescription(" ");
        Legend xinlaoLegend1 = pieChartZengjian.getLegend();
        xinlaoLegend1.setEnabled(false);
        pieChartZengjian.setData(xinlaoData1);
        pieChartZengjian.invalidate();
        pieChartZengjian.setVisibility(View.VISIBLE);
    }


    /**
     * These are static, so the chart ranges survive view re-creation and are shared by every
     * instance. updateChart writes them and the three chart builders read them.
     */
    private static int left = 0;
    /**
     * right also serves as a mode code in the builders: 7 selects weekday labels and 33 selects
     * labels from dateStrList. Any other value gives numeric labels from 0 to right - 1.
     */
    private static int right = 31;
    /**
     * Largest value seen on each chart in the last reply. They start at 200, so the first empty
     * charts get a 0–200 axis.
     */
    private static double maxInside = 200;
    private static double maxInside3 = 200;
    private static double maxOutside2 = 200;
    // 曲线展示的点集合，一个点集合形成一条曲线，直角坐标系中的点
    List<PointValue> mPointInside;
    List<PointValue> mPointOutside;
    List<PointValue> mPointInside3;
    List<PointValue> mPointOutside2;
    // 坐标处对应的文字说明
    List<AxisValue> mAxisXValues;
    /**
     * 用于承载数据
     */
    LineChartData data;
    LineChartData data2;
    LineChartData data3;

    // x轴
    Axis axisX;
    Line lineInside;
    Line lineInside3;
    Line lineOutSide;
    Line lineOutSide2;
    List<Line> lines;// 所有显示点
    List<Line> lines2;// 所有显示点
    List<Line> lines3;// 所有显示点

    //x轴标签的起始值与后缀
    private static int xlable = 0;
    private static String xlableStr = "时";

    /**
     * Builds the first line chart, two series on one axis, from the current point lists and static
     * ranges. Unlike the other two builders, it appends to mAxisXValues and lines without clearing
     * them first. It relies on them being empty, as they are after initHead or updateChart.
     */
    public void initChart() {
        List<AxisValue> mAxisYValues = new ArrayList<>();

        if (right == 7) {
            mAxisXValues.add(new AxisValue(0).setLabel("周一"));
            mAxisXValues.add(new AxisValue(1).setLabel("周二"));
            mAxisXValues.add(new AxisValue(2).setLabel("周三"));
            mAxisXValues.add(new AxisValue(3).setLabel("周四"));
            mAxisXValues.add(new AxisValue(4).setLabel("周五"));
            mAxisXValues.add(new AxisValue(5).setLabel("周六"));
            mAxisXValues.add(new AxisValue(6).setLabel("周日"));
        } else if (right == 33) {
            // In custom mode the column labels come from the collected dates, so there is one
            // label per flow row that had a usable time.
            int currentRight = dateStrList.size();
            for (int j = 0; j < currentRight; j++) {
                mAxisXValues.add(new AxisValue(j).setLabel(dateStrList.get(j)));
            }
        } else {
            // Numeric labels, one per column from 0 to right - 1.
            for (int i = 0; i < right; i++) {
                mAxisXValues.add(new AxisValue(i).setLabel(xlable + i + xlableStr));
            }
        }

        lineInside = new Line(mPointInside);
        ValueShape shape = ValueShape.CIRCLE;
        lineInside.setColor(getResources().getColor(R.color.chart_red));
        lineInside.setHasPoints(true); // 如果想让你的点更加突出的话（形状不同）
        lineInside.setShape(shape);
        lineInside.setPointColor(getResources().getColor(R.color.chart_red));
        lineInside.setPointRadius(4);

        // Value labels appear only on the tapped point, formatted with one decimal digit.
        lineInside.setHasLabelsOnlyForSelected(true);
        lineInside.setCubic(false);
        lineInside.setFormatter(new SimpleLineChartValueFormatter(1));
        lines.add(lineInside);

        lineOutSide = new Line(mPointOutside);
        lineOutSide.setColor(getResources().getColor(R.color.chart_blue));
        lineOutSide.setHasPoints(true);
        lineOutSide.setShape(shape);
        lineOutSide.setPointColor(getResources().getColor(R.color.chart_blue));
        lineOutSide.setPointRadius(4);
        lineOutSide.setHasLabelsOnlyForSelected(true);
        lineOutSide.setCubic(false);
        lineOutSide.setFormatter(new SimpleLineChartValueFormatter(1));
        lines.add(lineOutSide);

        data.setLines(lines);

        axisX = new Axis();
        axisX.setLineColor(Color.BLACK);
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.BLACK);//设置底部坐标轴文字颜色
        // Bottom labels are limited to 6 characters, which is enough for "MM.dd" and "23:00".
        axisX.setMaxLabelChars(6);
        axisX.setValues(mAxisXValues);
        data.setAxisXBottom(axisX);

        Axis y = new Axis();
        // maxY rounds the largest value up to a multiple of 5: 37 gives ceil(7.4) = 8, so 40; 123
        // gives 125. A maximum of 0 or below leaves maxY at 0, and only the zero tick is added.
        int maxY = 0;
        if (maxInside > 0) {
            maxY = (new Double(Math.ceil(maxInside / 5))).intValue() * 5;
        }

        y.setLineColor(Color.BLACK);
        y.setTextColor(Color.BLACK);//设置左侧坐标轴文字颜色
        y.setMaxLabelChars(3);
        // The y axis gets a zero tick, a middle tick and a top tick at maxY. For maxY up to 5 the
        // ticks are fixed at 2.5 and 5. Above 10 the middle uses integer division, so maxY 15 puts
        // it at 7.
        mAxisYValues.add(new AxisValue(0).setValue(0).setLabel("0.0"));
        if (maxY < 10 && maxY > 5) {
            mAxisYValues.add(new AxisValue(1).setValue(maxY / 2).setLabel(maxY / 2 + ".0"));
            mAxisYValues.add(new AxisValue(2).setValue(maxY).setLabel(maxY + ".0"));
        } else if (maxY <= 5 && maxY > 0) {
            mAxisYValues.add(new AxisValue(1).setValue(2.5f).setLabel("2.5"));
            mAxisYValues.add(new AxisValue(2).setValue(5).setLabel("5.0"));
        } else if (maxY == 10) {
            mAxisYValues.add(new AxisValue(1).setValue(maxY / 2).setLabel(maxY / 2 + ".0"));
            mAxisYValues.add(new AxisValue(2).setValue(maxY).setLabel("" + maxY));
        } else if (maxY > 10) {
            mAxisYValues.add(new AxisValue(1).setValue(maxY / 2).setLabel("" + maxY / 2));
            mAxisYValues.add(new AxisValue(2).setValue(maxY).setLabel("" + maxY));
        }

        y.setValues(mAxisYValues);
        y.setHasSeparationLine(false);
        data.setAxisYLeft(y);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        shopChart.setInteractive(true);
        shopChart.setValueSelectionEnabled(true);
        shopChart.setZoomType(ZoomType.HORIZONTAL);
        // Horizontal zoom plus container scrolling let the chart pan sideways even inside a
        // scrolling parent.
        shopChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        shopChart.setLineChartData(data);
        shopChart.setVisibility(View.VISIBLE);

        // 坐标缩放比例
        Viewport v = new Viewport(shopChart.getMaximumViewport());
        // The viewport top sits just above the rounded maximum: +1 when maxY is below 50, +5
        // otherwise. So 37 gives a top of 41 and 123 gives 130. With no positive maximum the top
        // falls back to 200.
        if (maxInside > 0) {
            if (maxY < 50) {
                v.top = (new Double(Math.ceil(maxInside / 5))).intValue() * 5 + 1;
            } else {
                v.top = (new Double(Math.ceil(maxInside / 5))).intValue() * 5 + 5;
            }
        } else {
            v.top = 200;
        }
        v.bottom = 0;
        // 固定X轴的范围
        v.left = left;
        v.right = right;
        shopChart.setMaximumViewport(v);
        shopChart.setCurrentViewportWithAnimation(v);
        // Outside week mode the chart opens zoomed 4x around the horizontal centre, so about a
        // quarter of the columns show. For 31 columns that is roughly 8. Week mode shows all seven
        // days.
        if (flag != 3)
            shopChart.setZoomLevelWithAnimation(shopChart.getMaximumViewport().centerX(), 0, 4);
    }

    /**
     * Same construction as initChart for the second chart: one outflow series scaled by
     * maxOutside2. It clears mAxisXValues first because initChart has just filled that same list.
     */
    public void initChart2() {
        List<AxisValue> mAxisYValues = new ArrayList<>();
        mAxisXValues.clear();

        if (right == 7) {
            mAxisXValues.add(new AxisValue(0).setLabel("周一"));
            mAxisXValues.add(new AxisValue(1).setLabel("周二"));
            mAxisXValues.add(new AxisValue(2).setLabel("周三"));
            mAxisXValues.add(new AxisValue(3).setLabel("周四"));
            mAxisXValues.add(new AxisValue(4).setLabel("周五"));
            mAxisXValues.add(new AxisValue(5).setLabel("周六"));
            mAxisXValues.add(new AxisValue(6).setLabel("周日"));
        } else if (right == 33) {
            int currentRight = dateStrList.size();
            for (int j = 0; j < currentRight; j++) {
                mAxisXValues.add(new AxisValue(j).setLabel(dateStrList.get(j)));
            }
        } else {
            for (int i = 0; i < right; i++) {
                mAxisXValues.add(new AxisValue(i).setLabel(xlable + i + xlableStr));
            }
        }

        lineOutSide2 = new Line(mPointOutside2);
        ValueShape shape = ValueShape.CIRCLE;
        lineOutSide2.setColor(getResources().getColor(R.color.chart_blue));
        lineOutSide2.setHasPoints(true);
        lineOutSide2.setShape(shape);
        lineOutSide2.setPointColor(getResources().getColor(R.color.chart_blue));
        lineOutSide2.setPointRadius(4);
        lineOutSide2.setHasLabelsOnlyForSelected(true);
        lineOutSide2.setCubic(false);
        lineOutSide2.setFormatter(new SimpleLineChartValueFormatter(1));
        lines2.add(lineOutSide2);

        data2.setLines(lines2);
        axisX = new Axis();
        axisX.setLineColor(Color.BLACK);
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.BLACK);//设置底部坐标轴文字颜色
        axisX.setMaxLabelChars(6);
        axisX.setValues(mAxisXValues);
        data2.setAxisXBottom(axisX);

        Axis y = new Axis();
        int maxY = 0;
        if (maxOutside2 > 0) {
            maxY = (new Double(Math.ceil(maxOutside2 / 5))).intValue() * 5;
        }

        y.setLineColor(Color.BLACK);
        y.setTextColor(Color.BLACK);//设置左侧坐标轴文字颜色
        y.setMaxLabelChars(3);

        mAxisYValues.add(new AxisValue(0).setValue(0).setLabel("0.0"));
        if (maxY < 10 && maxY > 5) {
            mAxisYValues.add(new AxisValue(1).setValue(maxY / 2).setLabel(maxY / 2 + ".0"));
            mAxisYValues.add(new AxisValue(2).setValue(maxY).setLabel(maxY + ".0"));
        } else if (maxY <= 5 && maxY > 0) {
            mAxisYValues.add(new AxisValue(1).setValue(2.5f).setLabel("2.5"));
            mAxisYValues.add(new AxisValue(2).setValue(5).setLabel("5.0"));
        } else if (maxY == 10) {
            mAxisYValues.add(new AxisValue(1).setValue(maxY / 2).setLabel(maxY / 2 + ".0"));
            mAxisYValues.add(new AxisValue(2).setValue(maxY).setLabel("" + maxY));
        } else if (maxY > 10) {
            mAxisYValues.add(new AxisValue(1).setValue(maxY / 2).setLabel("" + maxY / 2));
            mAxisYValues.add(new AxisValue(2).setValue(maxY).setLabel("" + maxY));
        }

        y.setValues(mAxisYValues);
        y.setHasSeparationLine(false);
        data2.setAxisYLeft(y);
        data2.setBaseValue(Float.NEGATIVE_INFINITY);
        customerFlowChart.setInteractive(true);
        customerFlowChart.setValueSelectionEnabled(true);
        customerFlowChart.setZoomType(ZoomType.HORIZONTAL);
        customerFlowChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        customerFlowChart.setLineChartData(data2);
        customerFlowChart.setVisibility(View.VISIBLE);

        // 坐标缩放比例等
        Viewport v = new Viewport(customerFlowChart.getMaximumViewport());
        if (maxOutside2 > 0) {
            if (maxY < 50) {
                v.top = (new Double(Math.ceil(maxOutside2 / 5))).intValue() * 5 + 1;
            } else {
                v.top = (new Double(Math.ceil(maxOutside2 / 5))).intValue() * 5 + 5;
            }
        } else {
            v.top = 200;
        }
        v.bottom = 0;
        // 固定X轴的范围
        v.left = left;
        v.right = right;
        customerFlowChart.setMaximumViewport(v);
        customerFlowChart.setCurrentViewportWithAnimation(v);
        if (flag != 3)
            customerFlowChart.setZoomLevelWithAnimation(customerFlowChart.getMaximumViewport().centerX(), 0, 4);
    }

    /**
     * Same construction again for the third chart: one return-frequency series scaled by
     * maxInside3. It also clears and refills the shared label list.
     */
    public void initChart3() {
        List<AxisValue> mAxisYValues = new ArrayList<>();
        mAxisXValues.clear();

        if (right == 7) {
            mAxisXValues.add(new AxisValue(0).setLabel("周一"));
            mAxisXValues.add(new AxisValue(1).setLabel("周二"));
            mAxisXValues.add(new AxisValue(2).setLabel("周三"));
            mAxisXValues.add(new AxisValue(3).setLabel("周四"));
            mAxisXValues.add(new AxisValue(4).setLabel("周五"));
            mAxisXValues.add(new AxisValue(5).setLabel("周六"));
            mAxisXValues.add(new AxisValue(6).setLabel("周日"));
        } else if (right == 33) {
            int currentRight = dateStrList.size();
            for (int j = 0; j < currentRight; j++) {
                mAxisXValues.add(new AxisValue(j).setLabel(dateStrList.get(j)));
            }
        } else {
            for (int i = 0; i < right; i++) {
                mAxisXValues.add(new AxisValue(i).setLabel(xlable + i + xlableStr));
            }
        }

        lineInside3 = new Line(mPointInside3);
        ValueShape shape = ValueShape.CIRCLE;
        lineInside3.setColor(getResources().getColor(R.color.chart_blue));
        lineInside3.setHasPoints(true);
        lineInside3.setShape(shape);
        lineInside3.setPointColor(getResources().getColor(R.color.chart_blue));
        lineInside3.setPointRadius(4);
        lineInside3.setHasLabelsOnlyForSelected(true);
        lineInside3.setCubic(false);
        lineInside3.setFormatter(new SimpleLineChartValueFormatter(1));
        lines3.add(lineInside3);

        data3.setLines(lines3);
        axisX = new Axis();
        axisX.setLineColor(Color.BLACK);
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.BLACK);//设置底部坐标轴文字颜色
        axisX.setMaxLabelChars(6);
        axisX.setValues(mAxisXValues);
        data3.setAxisXBottom(axisX);

        Axis y = new Axis();
        int maxY = 0;
        if (maxInside3 > 0) {
            maxY = (new Double(Math.ceil(maxInside3 / 5))).intValue() * 5;
        }

        y.setLineColor(Color.BLACK);
        y.setTextColor(Color.BLACK);//设置左侧坐标轴文字颜色
        y.setMaxLabelChars(3);

        mAxisYValues.add(new AxisValue(0).setValue(0).setLabel("0.0"));
        if (maxY < 10 && maxY > 5) {
            mAxisYValues.add(new AxisValue(1).setValue(maxY / 2).setLabel(maxY / 2 + ".0"));
            mAxisYValues.add(new AxisValue(2).setValue(maxY).setLabel(maxY + ".0"));
        } else if (maxY <= 5 && maxY > 0) {
            mAxisYValues.add(new AxisValue(1).setValue(2.5f).setLabel("2.5"));
            mAxisYValues.add(new AxisValue(2).setValue(5).setLabel("5.0"));
        } else if (maxY == 10) {
            mAxisYValues.add(new AxisValue(1).setValue(maxY / 2).setLabel(maxY / 2 + ".0"));
            mAxisYValues.add(new AxisValue(2).setValue(maxY).setLabel("" + maxY));
        } else if (maxY > 10) {
            mAxisYValues.add(new AxisValue(1).setValue(maxY / 2).setLabel("" + maxY / 2));
            mAxisYValues.add(new AxisValue(2).setValue(maxY).setLabel("" + maxY));
        }

        y.setValues(mAxisYValues);
        y.setHasSeparationLine(false);
        data3.setAxisYLeft(y);
        data3.setBaseValue(Float.NEGATIVE_INFINITY);
        customerReturnChart.setInteractive(true);
        customerReturnChart.setValueSelectionEnabled(true);
        customerReturnChart.setZoomType(ZoomType.HORIZONTAL);
        customerReturnChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        customerReturnChart.setLineChartData(data3);
        customerReturnChart.setVisibility(View.VISIBLE);

        // 坐标缩放比例等
        Viewport v = new Viewport(customerReturnChart.getMaximumViewport());
        if (maxInside3 > 0) {
            if (maxY < 50) {
                v.top = (new Double(Math.ceil(maxInside3 / 5))).intValue() * 5 + 1;
            } else {
                v.top = (new Double(Math.ceil(maxInside3 / 5))).intValue() * 5 + 5;
            }
        } else {
            v.top = 200;
        }
        v.bottom = 0;
        // 固定X轴的范围
        v.left = left;
        v.right = right;
        customerReturnChart.setMaximumViewport(v);
        customerReturnChart.setCurrentViewportWithAnimation(v);
        if (flag != 3)
            customerReturnChart.setZoomLevelWithAnimation(customerReturnChart.getMaximumViewport().centerX(), 0, 4);
    }

    /**
     * Does nothing until data has arrived. Otherwise it refreshes the pies and counters from the
     * same reply before rebuilding the line charts.
     */
    public void updateUI() {
        if (overviewData != null) {
            initPieChart();
            fresh.setText("" + overviewData.getFreshCustomer());
            old.setText("" + overviewData.getOldCustomer());

            stayTimeAverage.setText("" + overviewData.getStayTimeAverage());


            xinzeng.setText("" + overviewData.getOldCustomerAddition());
            liushi.setText("" + overviewData.getOldCustomerOutflow());

            updateChart();
        }
    }


    /**
     * Turns overviewData's flow rows into points for the three charts, then redraws all three.
     * Every point's x coordinate is its row index, so a row with a missing value leaves a gap at
     * that index instead of shifting later points. Both overviewData and its flow list must be
     * non-null.
     */
    public void updateChart() {
        // 根据flag设置相关参数
        if (flag == 0) {
            xlable = 0;
            right = 24;
            xlableStr = ":00";
        } else if (flag == 1) {
            xlable = 1;
            right = 31;//默认是当月所有天数
            xlableStr = "日";
        } else if (flag == 3) {
            // Week mode changes only right and xlable. xlableStr keeps its previous value, which
            // goes unused because weekday names replace the numeric labels.
            xlable = 1;
            right = 7;
        } else if (flag == 4) {
            xlable = 0;
            right = 33;
            xlableStr = "";
        }


        // 坐标轴集合
        mPointInside.clear();
        // The point, label, row and line lists are all emptied before refilling. This keeps the
        // previous reply's data from remaining, and initChart depends on it because it appends
        // without clearing.
        mPointOutside.clear();
        mAxisXValues.clear();
        dateStrList.clear();
        trafficBeanList.clear();
        lines.clear();

        // 曲线1数据
        float insideTemp = 0;
        String pointInsideTemp = "";
        String pointOutsideTemp = "";

        // 曲线2数据
        mPointInside3.clear();
        mPointOutside2.clear();
        lines2.clear();
        lines3.clear();
        // Running maxima restart at 0 for each reply.
        float insideTemp3 = 0;
        float outsideTemp2 = 0;


        // When the flow list is empty nothing is refilled and the static maxima keep their
        // previous values. The emptied charts therefore keep the old y scale.
        if (overviewData.getFlowData().size() > 0) {
            trafficBeanList.addAll(overviewData.getFlowData());
            for (int i = 0; i < trafficBeanList.size(); i++) {
                // 点填充
                pointInsideTemp = trafficBeanList.get(i).getFreshCustomer();
                pointOutsideTemp = trafficBeanList.get(i).getOldCustomer();
                if (pointInsideTemp != null && !pointInsideTemp.equals("")) {
                    // Float.valueOf throws NumberFormatException on a non-numeric string. Only
                    // null and empty strings are skipped.
                    mPointInside.add(new PointValue(i, Float.valueOf(pointInsideTemp)));
                    if (Float.valueOf(pointInsideTemp) >= insideTemp)
                        insideTemp = Float.valueOf(pointInsideTemp);
                }
                if (pointOutsideTemp != null && !pointOutsideTemp.equals("")) {
                    mPointOutside.add(new PointValue(i, Float.valueOf(pointOutsideTemp)));
                    // insideTemp takes the larger value across both the fresh and old series,
                    // which share one axis. Fresh 12 and old 30 in any row give a maximum of 30.
                    if (Float.valueOf(pointOutsideTemp) >= insideTemp)
                        insideTemp = Float.valueOf(pointOutsideTemp);
                }
                String pointOutsideTemp2 = trafficBeanList.get(i).getOldCustomerOutflow();
                if (pointOutsideTemp2 != null && !pointOutsideTemp2.equals("")) {
                    mPointOutside2.add(new PointValue(i, Float.valueOf(pointOutsideTemp2)));
                    if (Float.valueOf(pointOutsideTemp2) >= outsideTemp2)
                        outsideTemp2 = Float.valueOf(pointOutsideTemp2);
                }
                // 回头率
                String pointInsideTemp2 = trafficBeanList.get(i).getReturnFrequency();
                if (pointInsideTemp2 != null && !pointInsideTemp2.equals("")) {
                    mPointInside3.add(new PointValue(i, Float.valueOf(pointInsideTemp2)));
                    if (Float.valueOf(pointInsideTemp2) >= insideTemp3)
                        insideTemp3 = Float.valueOf(pointInsideTemp2);
                }
                //添加时间点
                if (flag == 4) {
                    // Custom mode only. A time in "yyyy-MM-dd…" form is cut to its month and day
                    // with the dash turned into a dot, giving "MM.dd". Shorter times add no label.
                    if (trafficBeanList.get(i).getTime().length() >= 10) {
                        dateStrList.add(trafficBeanList.get(i).getTime().substring(5, 10).replace("-", "."));
                    }
                }
            }

            // Stored in the statics that initChart, initChart2 and initChart3 read next.
            maxInside = insideTemp;
            maxOutside2 = outsideTemp2;
            maxInside3 = insideTemp3;
        }
        initChart();
        initChart2();
        initChart3();
    }

    /**
     * The presenter's loading callbacks show and hide the progress indicator around each request.
     */
    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @OnClick(R.id.btn_top_bar_right)
    public void onCustomDatePicker() {
        // 时间选择器
        getActivity().startActivity(new Intent(getActivity(), DatePickerActivity.class));
    }

    /**
     * 时间选择
     *
     * @param event
     */
    public void onEventMainThread(TimeSelectedEvent event) {
        // The chosen range and mode are stored first, so later refreshes and shop switches reuse
        // them.
        TimeSelectBean bean = event.getBean();
        startTime = bean.getStartTime();
        endTime = bean.getEndTime();
        startPeriod = bean.getStartPeriod();
        endPeriod = bean.getEndPeriod();
        flag = bean.getFlag();

        // 切换TopBar
        String startTimeStr = "";
        // Only day, week and month modes rewrite the date title. Custom mode keeps whatever title
        // was shown before.
        if (flag == 0) {// 日的从2016-4-26 变到 2016年4月26日
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat newDf = new SimpleDateFormat("yyyy年MM月dd日");
            // If parsing fails, the stack trace is printed and startTimeStr stays empty. The title
            // then shows only the spaces and the period.
            try {
                Date date = df.parse(startTime);
                startTimeStr = newDf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            overviewDateTitle.setText(startTimeStr + "   " + startPeriod + " ~ " + endPeriod);
        } else if (flag == 3) {
            // Week mode shows the raw start and end strings on one line and the period on a second
            // line.
            overviewDateTitle.setText(startTime + " ~ " + endTime + "\n  " + startPeriod + " ~ " + endPeriod);
        } else if (flag == 1) {// 月的从2016-04 变到 2016年04月
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
            SimpleDateFormat newDf = new SimpleDateFormat("yyyy年MM月");
            try {
                Date date = df.parse(startTime);
                startTimeStr = newDf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            overviewDateTitle.setText(startTimeStr + "  " + startPeriod + " ~ " + endPeriod);
        }

        // The request uses the event's own values, which equal the fields just stored.
        overviewPresenter.getOverviewInfo(getActivity(), SharePeferenceHelper.getNowShopId(), bean.getFlag(), bean.getStartTime(), bean.getEndTime(), bean.getStartPeriod(), bean.getEndPeriod());
    }

    public void onEventMainThread(RefreshOverEvent event) {
        // Requests the current mode with the stored range.
        overviewPresenter.getOverviewInfo(ctx, SharePeferenceHelper.getNowShopId(), flag, startTime, endTime, startPeriod, endPeriod);
    }

    //================================================================================
    // Toast显示
    //================================================================================
    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Presenter callback that closes the panel. Resetting countMore to 0 means the next title tap
     * opens the panel again.
     */
    @Override
    public void hidingChoiceShopLayout() {
        countMore = 0;
        choiceShopLayout.setVisibility(View.GONE);
        shopChoice.setImageResource(R.mipmap.shop_choice);
    }

    /**
     * Last reply from the presenter. It is replaced on every loadDataView call, including with
     * null.
     */
    OverviewData overviewData;

    /**
     * 首页数据加载成功
     *
     * @param overviewData
     */
    @Override
    public void loadDataView(OverviewData overviewData) {
        // A null reply is stored too, but updateUI is skipped, so the charts already drawn stay on
        // screen.
        this.overviewData = overviewData;
        if (overviewData != null) {
            updateUI();
        }
    }

    /**
     * Panel state shared by the toggle and every hiding path: 0 means closed, 1 open. Each path
     * that hides the panel resets it to 0.
     */
    private int countMore = 0;

    /**
     * 切换店铺选择界面
     */
    @OnClick({R.id.tx_top_bar, R.id.shop_choice_top_bar})
    public void toChoiceShop() {
        // Toggles the panel: 0 opens it and sets 1, 1 closes it and sets 0. Any other value does
        // nothing.
        if (countMore == 0) {
            countMore++;

            choiceShopLayout.setVisibility(View.VISIBLE);
            shopChoice.setImageResource(R.mipmap.shop_choiced);

        } else if (countMore == 1) {
            countMore = 0;
            choiceShopLayout.setVisibility(View.GONE);
            shopChoice.setImageResource(R.mipmap.shop_choice);
        }
    }

    /**
     * 店铺选择layout
     */
    @OnClick(R.id.shops)
    public void choiceShopLayout() {
        // A tap on the panel itself closes it and resets the toggle, the same as
        // hidingChoiceShopLayout.
        countMore = 0;
        choiceShopLayout.setVisibility(View.GONE);
        shopChoice.setImageResource(R.mipmap.shop_choice);
    }


    /**
     * 接收eventbus 店铺切换 取消界面
     *
     * @param goneEvent
     */
    public void onEventMainThread(GoneEvent goneEvent) {
        // 在屏幕上触摸时，侧边栏和店铺选择都需要消失
        if (choiceShopLayout != null) {
            // Closes the panel exactly as the other hiding paths do, keeping countMore in step
            // with the panel's visibility.
            countMore = 0;
            choiceShopLayout.setVisibility(View.GONE);
            shopChoice.setImageResource(R.mipmap.shop_choice);
        }
    }

    /**
     * 店铺选择列表加载
     *
     * @param list
     */
    @Override
    public void onGetShopList(final List<ShopBean> list) {
        // Adds one tile per shop to shopContainer, so tile j must be child j of the container.
        // Both the click handler and the default selection below look tiles up by that index.
        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.shop_shop_item, null);
            final ImageView shopImg = (ImageView) view.findViewById(R.id.shop_img);
            TextView shopName = (TextView) view.findViewById(R.id.shop_name);
            final RelativeLayout status = (RelativeLayout) view.findViewById(R.id.status);
            // Each tile is screenWidth / 3.5 wide with the same 314/212 height ratio as the panel:
            // about 308 by 457 pixels on a 1080-pixel screen.
            view.setLayoutParams(new RelativeLayout.LayoutParams((int) (screenWidth / 3.5), (int) (screenWidth / 3.5 / 212 * 314)));
            shopImg.setImageResource(shopIcons[i % 5]);
            shopName.setText(list.get(i).getName());
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 遍历将之前选中的先去除
                    for (int j = 0; j < list.size(); j++) {
                        // Every tile's highlight is cleared before the tapped one is marked, so
                        // only one shop appears selected.
                        View view = shopContainer.getChildAt(j);
                        RelativeLayout status = (RelativeLayout) view.findViewById(R.id.status);
                        status.setBackgroundResource(0);
                    }
                    status.setBackgroundResource(R.drawable.shop_shop_bg);
                    shopChoice.setImageResource(R.mipmap.shop_choice);

                    selectedShopId = list.get(finalI).getDeptId();
                    // Saving the id and name makes this shop current for later requests, and for
                    // the title the next time initHead runs.
                    SharePeferenceHelper.setNowShopId(selectedShopId);
                    SharePeferenceHelper.setNowShopName(list.get(finalI).getName());
                    titleText.setText(list.get(finalI).getName());

                    // 每切换店铺都要重新进行网络请求
                    countMore = 0;
                    choiceShopLayout.setVisibility(View.GONE);
                    // Re-requests this shop's data with the stored mode and range, then posts
                    // RefreshNowEvent for other subscribers.
                    overviewPresenter.getOverviewInfo(ctx, selectedShopId, flag, startTime, endTime, startPeriod, endPeriod);
                    EventBus.getDefault().post(new RefreshNowEvent());
                }
            });
            shopContainer.addView(view);
        }

        // 默认选中当前店铺，没有则选第一个
        int selected = 0;
        // If several shops match the saved id, the last match wins. With no match, the first tile
        // is used.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeptId().equals(SharePeferenceHelper.getNowShopId())) {
                selected = i;
            }
        }
        // With an empty list no tile exists, so no click happens and no shop is selected here.
        if (shopContainer.getChildCount() > selected) {
            // performClick runs the tile's handler just as a real tap would: it highlights the
            // tile, saves the shop and issues a request.
            shopContainer.getChildAt(selected).performClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onDetach() {
        super.onDetach();

        // Clears the support Fragment's private child-manager field by reflection after detach, so
        // a later getChildFragmentManager call creates a new manager. A missing or inaccessible
        // field is rethrown as a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before the reset, so no event handler runs once the views have been
        // nulled.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    /**
     * Returns f1's share of f1 + f2 as a whole percent: 1 and 3 give 0.25, shown as 25% in the
     * default locale's percent style. With both at zero the division is 0/0, giving NaN, which the
     * format prints as its NaN symbol.
     */
    private String getPercent(int f1, int f2) {
        float F1 = Float.valueOf(f1);
        float F2 = Float.valueOf(f2);
        float result = (F1) / (F1 + F2);
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(0);
        percentFormat.setMaximumIntegerDigits(3);
        percentFormat.setMinimumFractionDigits(0);
        percentFormat.setMinimumIntegerDigits(1);
        String resultStr = percentFormat.format(result);
        return resultStr;
    }

}
