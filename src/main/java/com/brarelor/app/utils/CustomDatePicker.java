/*
 * Builds a wheel-based date picker dialog on top of WheelPicker that can show year-month,
 * month-day, year-month-day, week, or hour-range wheels. The constructor fills string lists for
 * years, months, days, hours and up to fifteen week entries around the current month. setRange and
 * the setSelectedItem overloads then change the year list and the selected indices. makeHeaderView
 * adds radio buttons that switch the mode, reset the year range and the selection, and call
 * makeCenterView again; that method rebuilds every wheel into one shared layout and hides the
 * wheels the mode does not use. Wheel listeners write the chosen indices back into fields, and
 * onSubmit reads them through the getters and passes them to whichever listener was set.
 */
package com.brarelor.app.utils;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.util.DateUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.brarelor.app.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 日期选择器
 */
@SuppressWarnings({"unused", "WeakerAccess", "FieldCanBeLocal"})
public class CustomDatePicker extends WheelPicker {
    // Values stored in mode. makeCenterView chooses the visible wheels from them, and
    // setSelectedItem(int, int) reads its two arguments differently for MONTH_DAY and
    // YEAR_MONTH_DAY_HOUR.
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;
    public static final int YEAR_MONTH_WEEK = 3;
    public static final int YEAR_MONTH_DAY_HOUR = 4;

    // Source retention means the check applies only at compile time.
    @IntDef({YEAR_MONTH_DAY, YEAR_MONTH, MONTH_DAY, YEAR_MONTH_WEEK, YEAR_MONTH_DAY_HOUR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    // Display strings for each wheel, kept in ascending numeric order because findItemIndex runs a
    // binary search over them. The year and month wheel listeners rebuild days to the real month
    // length, so its size can drop below 31.
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();
    private ArrayList<String> weeks = new ArrayList<>();
    private ArrayList<String> hours = new ArrayList<>();
    /**
     * 年标签文字
     */
    private String yearLabel = "年";
    /**
     * 月标签文字
     */
    private String monthLabel = "月";
    /**
     * 日标签文字
     */
    private String dayLabel = "日";
    /**
     * 周标签文字
     */

    private String weekLabel = "周";
    private String hourLable = "时";

    // Positions into the matching lists, read by the getters on submit. makeCenterView treats 0 as
    // "no preset" and calls setItems without an index. The week index is set by
    // setSelectedItem(int), and the two hour indices by setSelectedItem(int, int) in hour mode.
    private int selectedYearIndex = 0;
    private int selectedMonthIndex = 0;
    private int selectedDayIndex = 0;
    private int selectedWeekIndex = 0;
    private int selectedHourIndex = 0;
    private int selectedHourEndIndex=0;
    /**
     * 模式.默认显示"年月日"
     */
    public int mode = YEAR_MONTH_DAY;

    /**
     * 数据变化监听
     */
    private OnDatePickListener onDatePickListener;
    // Mode buttons from the header layout; they stay null until makeHeaderView runs.
    RadioButton buttonDay;
    RadioButton buttonWeek;
    RadioButton buttonMonth;
    RadioButton buttonHour;
    // Field initializers run after the superclass constructor, so the activity passed to super is
    // available here. The same instance is emptied and refilled by each makeCenterView call, which
    // lets the header buttons rebuild the wheels in place.
    LinearLayout layout = new LinearLayout(activity);
    // Copies the week wheel's selection and is passed to the listener as index. Only the week
    // wheel listener writes it, so it stays 0 until the user scrolls that wheel, even when
    // setSelectedItem(int) preset another week.
    public int nowSelectIndex=0;


    // Uses year-month-day mode.
    public CustomDatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    /**
     * 构造方法
     */
    public CustomDatePicker(Activity activity, @Mode int mode) {
        super(activity);
        setTitleText("选择时间");
        this.mode = mode;
        // Years default to 2000 through 2050. Months and days pass through DateUtils.fillZero,
        // while hours stay as plain strings from 0 to 23.
        for (int i = 2000; i <= 2050; i++) {
            years.add(String.valueOf(i));
        }
        for (int i = 1; i <= 12; i++) {
            months.add(DateUtils.fillZero(i));
        }
        for (int i = 1; i <= 31; i++) {
            days.add(DateUtils.fillZero(i));
        }
        for (int i = 0; i <= 23; i++) {
            hours.add(String.valueOf(i));
        }
        //生成周数据
        List objectList = new ArrayList();
        // The date string is read by fixed offsets: characters 0–3 give the year, 5–6 the month
        // and 8–9 the day, so any other layout makes substring or parseInt throw. If the string is
        // null, year, month and day stay 0 and the final else branch runs with those zeros.
        String nowTime = AppUtil.getCurrentSysDateTwo();
        int year=0;
        int month=0;
        int day=0;
        if(nowTime!=null){
             year =Integer.parseInt(nowTime.substring(0,4));
            month = Integer.parseInt(nowTime.substring(5,7));
            day= Integer.parseInt(nowTime.substring(8,10));
        }
        // Week entries cover the current month and the two months before it, with five calls per
        // month. January and February need their own branches because month-2 would cross into the
        // previous year. For February the months are December of last year, then January and
        // February; for January they are November and December of last year, then January. For May
        // the else branch asks for March, April and May.
        if(month==2) {
            for (int i = 1; i <= 5; i++) {
                String weekDays=AppUtil.getWeekDays(year-1,12, i);
                objectList.add(weekDays);
            }
            for (int i = 1; i <= 5; i++) {
                String weekDays=AppUtil.getWeekDays(year, month-1,i);
                objectList.add(weekDays);
            }
            for (int i = 1; i <= 5; i++) {
                String weekDays=AppUtil.getWeekDays(year,month, i);
                objectList.add(weekDays);
            }
        }else if(month==1){
            for (int i = 1; i <= 5; i++) {
                String weekDays=AppUtil.getWeekDays(year-1,11, i);
                objectList.add(weekDays);
            }
            for (int i = 1; i <= 5; i++) {
                String weekDays=AppUtil.getWeekDays(year-1, 12,i);
                objectList.add(weekDays);
            }
            for (int i = 1; i <= 5; i++) {
                String weekDays=AppUtil.getWeekDays(year,month, i);
                objectList.add(weekDays);
            }
        }else {
            for (int i = 1; i <= 5; i++) {
                String weekDays=AppUtil.getWeekDays(year, month-2,i);
                objectList.add(weekDays);
            }
            for (int i = 1; i <= 5; i++) {
                String weekDays=AppUtil.getWeekDays(year, month-1,i);
                objectList.add(weekDays);
            }
            for (int i = 1; i <= 5; i++) {
                String weekDays=AppUtil.getWeekDays(year,month, i);
                objectList.add(weekDays);
            }
        }
        // 去除重複的周
        LinkedHashSet set = new LinkedHashSet();
        // The LinkedHashSet drops any string that getWeekDays returned more than once and keeps
        // first-seen order, so weeks holds at most fifteen entries.
        set.addAll(objectList);
        objectList.clear();
        objectList.addAll(set);
        weeks.addAll(objectList);
    }

    /**
     * 设置标签文字
     *
     * @param yearLabel 年标签
     * @param monthLabel 月标签
     * @param dayLabel 日标签
     * @param weekLabel 周标签
     * @param hourLable 时标签
     */
    public void setLabel(String yearLabel, String monthLabel, String dayLabel, String weekLabel, String hourLable) {
        // The labels are read only when makeCenterView builds the wheels. Set them before the
        // picker is shown, or before a mode button rebuilds the view.
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
        this.weekLabel = weekLabel;
        this.hourLable = hourLable;

    }

    /**
     * 设置年份有效范围
     *
     * @param startYear 开始年份
     * @param endYear   结束年份
     */
    public void setRange(int startYear, int endYear) {
        // Replaces the year list with startYear through endYear inclusive; a start greater than
        // the end leaves the list empty. selectedYearIndex is not reset here, so callers search
        // for the year again afterwards, as the header buttons do.
        years.clear();
        for (int i = startYear; i <= endYear; i++) {
            years.add(String.valueOf(i));
        }
    }

    // Binary search for the number item among numeric strings. The comparator strips one leading
    // zero and compares the parsed values, so 3 matches "03". A miss gives a negative result,
    // which maps to 0, the same as a hit on the first item. Example: months 01–12 with item 3
    // gives index 2, and 2050 in a 2015–2016 list gives 0.
    private int findItemIndex(ArrayList<String> items, int item) {
        int index = Collections.binarySearch(items, item, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                String left = lhs.toString();
                String right = rhs.toString();
                if (left.startsWith("0")) {
                    left = left.substring(1);
                }
                if (right.startsWith("0")) {
                    right = right.substring(1);
                }
                return Integer.parseInt(left) - Integer.parseInt(right);
            }
        });
        return index > 0 ? index : 0;
    }

    /**
     * 设置初始选中某周
     *
     * @param week 这是第几周
     */
    public void setSelectedItem(int week) {
        // -1 selects index 10, which is the first entry from the current month's five calls when
        // no duplicates were removed. Any other value is stored as an index without a range check.
        if(week==-1){
            this.selectedWeekIndex = 10;
        }else {
            this.selectedWeekIndex = week;
        }
    }

    /**
     * 设置初始选中项
     */
    public void setSelectedItem(int year, int month, int day) {
        // Each value is searched in its own list, so a year outside the current range falls back
        // to index 0.
        selectedYearIndex = findItemIndex(years, year);
        selectedMonthIndex = findItemIndex(months, month);
        selectedDayIndex = findItemIndex(days, day);
    }
    /**
     * 设置初始选中项
     */
    public void setSelectedItem(int yearOrMonth, int monthOrDay) {
        // The arguments mean month and day in MONTH_DAY, start and end hour in
        // YEAR_MONTH_DAY_HOUR, and year and month otherwise. The mode must be set before this
        // call.
        if(this.mode == MONTH_DAY){
            selectedMonthIndex = findItemIndex(months, yearOrMonth);
            selectedDayIndex = findItemIndex(days, monthOrDay);
        }else if(this.mode == YEAR_MONTH_DAY_HOUR){
            this.selectedHourIndex = this.findItemIndex(this.hours, yearOrMonth);
            this.selectedHourEndIndex = this.findItemIndex(this.hours, monthOrDay);
        }else{
            selectedYearIndex = findItemIndex(years, yearOrMonth);
            selectedMonthIndex = findItemIndex(months, monthOrDay);
        }

    }

    /**
     * 设置日期选择监听
     */
    public void setOnDatePickListener(OnYearMonthDayPickListener onDatePickListener) {
        // Only one listener is kept: each overload replaces the previous one, and onSubmit chooses
        // the call shape by its runtime type.
        this.onDatePickListener = onDatePickListener;
    }

    public void setOnDatePickListener(OnYearMonthWeekPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    public void setOnDatePickListener(OnYearMonthPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    @Nullable
    @Override
    protected View makeHeaderView() {
        // Calendar.MONTH counts from 0, hence the +1. These values are taken once here, and every
        // later button click uses them.
        int nowYear=Calendar.getInstance().get(Calendar.YEAR);;
        int nowMonth=Calendar.getInstance().get(Calendar.MONTH) + 1;;
        int nowDay=Calendar.getInstance().get(Calendar.DAY_OF_MONTH);;
        View view = LayoutInflater.from(activity).inflate(R.layout.picker_header, null);
        TextView titleView = (TextView) view.findViewById(R.id.picker_title);
         buttonMonth = (RadioButton)view.findViewById(R.id.month);
         buttonWeek = (RadioButton)view.findViewById(R.id.week);
         buttonDay = (RadioButton)view.findViewById(R.id.day);
         buttonHour=(RadioButton)view.findViewById(R.id.hour);



        titleView.setText(titleText);
        buttonMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button sets its mode, then limits years to last year through next year and
                // rebuilds the wheels. setRange runs before setSelectedItem so the search runs on
                // the new three-year list.
                mode =YEAR_MONTH;
                setRange(nowYear - 1, nowYear + 1);
                setSelectedItem(nowYear, nowMonth);
                makeCenterView();
            }
        });
        buttonWeek.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mode =YEAR_MONTH_WEEK;
                setRange(nowYear - 1, nowYear + 1);
                // Only the year index is reset; the week wheel keeps selectedWeekIndex from
                // earlier choices.
                selectedYearIndex = findItemIndex(years, nowYear);
                makeCenterView();
            }
        });
        buttonDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mode =YEAR_MONTH_DAY;
                setRange(nowYear - 1, nowYear + 1);
                setSelectedItem(nowYear, nowMonth,nowDay);
                makeCenterView();



            }
        });
        buttonHour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mode =YEAR_MONTH_DAY_HOUR;
                // The year range is fixed to 2015–2016 and the year wheel is hidden in this mode;
                // a current year outside that range searches to index 0. Because mode is already
                // YEAR_MONTH_DAY_HOUR, setSelectedItem(8, 18) presets the start hour to 8 and the
                // end hour to 18.
                setRange(2015, 2016);
                selectedYearIndex = findItemIndex(years, nowYear);
                setSelectedItem(8,18);
                makeCenterView();

            }
        });

        TextView submitView = (TextView) view.findViewById(R.id.picker_submit);
        submitView.setText(submitText);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs.
                dismiss();
                onSubmit();
            }
        });
        TextView cancelView = (TextView) view.findViewById(R.id.picker_cancel);
        cancelView.setText(cancelText);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
            }
        });
        return view;
    }

    @Nullable
    @Override
    protected View makeFooterView() {
        // The footer is only inflated; nothing in it is wired up.
        View view = LayoutInflater.from(activity).inflate(R.layout.picker_footer, null);
        return view;
    }
    @NonNull



    @Override
    protected View makeCenterView() {
        // Clearing the shared layout first makes repeated calls replace the wheels rather than add
        // a second set. All six wheels are built on every call, each followed by its label, and
        // the branch below hides the unused ones with GONE.
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final WheelView yearWheelView = new WheelView(activity);
        yearWheelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        yearWheelView.setTextSize(textSize);
        yearWheelView.setTextColor(textColorNormal, textColorFocus);
        yearWheelView.setLineVisible(lineVisible);
        yearWheelView.setLineColor(lineColor);
        yearWheelView.setOffset(offset);
        layout.addView(yearWheelView);
        TextView yearLabelView = new TextView(activity);
        yearLabelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        yearLabelView.setTextSize(textSize);
        yearLabelView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(yearLabel)) {
            yearLabelView.setText(yearLabel);
        }
        layout.addView(yearLabelView);
        final WheelView monthWheelView = new WheelView(activity);
        monthWheelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        monthWheelView.setTextSize(textSize);
        monthWheelView.setTextColor(textColorNormal, textColorFocus);
        monthWheelView.setLineVisible(lineVisible);
        monthWheelView.setLineColor(lineColor);
        monthWheelView.setOffset(offset);
        layout.addView(monthWheelView);
        TextView monthLabelView = new TextView(activity);
        monthLabelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        monthLabelView.setTextSize(textSize);
        monthLabelView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(monthLabel)) {
            monthLabelView.setText(monthLabel);
        }
        layout.addView(monthLabelView);
        final WheelView dayWheelView = new WheelView(activity);
        dayWheelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        dayWheelView.setTextSize(textSize);
        dayWheelView.setTextColor(textColorNormal, textColorFocus);
        dayWheelView.setLineVisible(lineVisible);
        dayWheelView.setLineColor(lineColor);
        dayWheelView.setOffset(offset);
        layout.addView(dayWheelView);
        TextView dayLabelView = new TextView(activity);
        dayLabelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        dayLabelView.setTextSize(textSize);
        dayLabelView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(dayLabel)) {
            dayLabelView.setText(dayLabel);
        }
        layout.addView(dayLabelView);

        final WheelView weeksWheelView = new WheelView(activity);
        weeksWheelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        weeksWheelView.setTextSize(textSize);
        weeksWheelView.setTextColor(textColorNormal, textColorFocus);
        weeksWheelView.setLineVisible(lineVisible);
        weeksWheelView.setLineColor(lineColor);
        weeksWheelView.setOffset(offset);
        layout.addView(weeksWheelView);
        TextView weekLabelView = new TextView(activity);
        weekLabelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        weekLabelView.setTextSize(textSize);
        weekLabelView.setTextColor(textColorFocus);
        if (!TextUtils.isEmpty(weekLabel)) {
            weekLabelView.setText(weekLabel);
        }
        layout.addView(weekLabelView);

        final WheelView hourWheelView = new WheelView(activity);
        hourWheelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        hourWheelView.setTextSize(textSize);
        hourWheelView.setTextColor(textColorNormal, textColorFocus);
        hourWheelView.setLineVisible(lineVisible);
        hourWheelView.setLineColor(lineColor);
        hourWheelView.setOffset(offset);
        layout.addView(hourWheelView);
        TextView hourLabelView = new TextView(activity);
        hourLabelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        hourLabelView.setTextSize(textSize);
        hourLabelView.setTextColor(textColorFocus);
        // The two hour labels use fixed text, not the label fields.
        hourLabelView.setText("时 到");
        layout.addView(hourLabelView);

        final WheelView hourEndWheelView = new WheelView(activity);
        hourEndWheelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        hourEndWheelView.setTextSize(textSize);
        hourEndWheelView.setTextColor(textColorNormal, textColorFocus);
        hourEndWheelView.setLineVisible(lineVisible);
        hourEndWheelView.setLineColor(lineColor);
        hourEndWheelView.setOffset(offset);
        layout.addView(hourEndWheelView);
        TextView hourEndLabelView = new TextView(activity);
        hourEndLabelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        hourEndLabelView.setTextSize(textSize);
        hourEndLabelView.setTextColor(textColorFocus);
        hourEndLabelView.setText("时");
        layout.addView(hourEndLabelView);

        // In YEAR_MONTH_WEEK only the week wheel stays visible, and even its label is hidden. In
        // YEAR_MONTH_DAY_HOUR only the two hour wheels and their labels stay visible.
        if (mode == YEAR_MONTH) {
            // 显示年月
            dayWheelView.setVisibility(View.GONE);
            dayLabelView.setVisibility(View.GONE);
            weeksWheelView.setVisibility(View.GONE);
            weekLabelView.setVisibility(View.GONE);
            hourWheelView.setVisibility(View.GONE);
            hourLabelView.setVisibility(View.GONE);
            hourEndWheelView.setVisibility(View.GONE);
            hourEndLabelView.setVisibility(View.GONE);
        } else if (mode == MONTH_DAY) {
            // 显示月日
            yearWheelView.setVisibility(View.GONE);
            yearLabelView.setVisibility(View.GONE);
            weeksWheelView.setVisibility(View.GONE);
            weekLabelView.setVisibility(View.GONE);
            hourWheelView.setVisibility(View.GONE);
            hourLabelView.setVisibility(View.GONE);
            hourEndWheelView.setVisibility(View.GONE);
            hourEndLabelView.setVisibility(View.GONE);
        } else if (mode == YEAR_MONTH_WEEK) {
            // 只显示周
            dayWheelView.setVisibility(View.GONE);
            dayLabelView.setVisibility(View.GONE);
            hourWheelView.setVisibility(View.GONE);
            hourLabelView.setVisibility(View.GONE);
            hourEndWheelView.setVisibility(View.GONE);
            hourEndLabelView.setVisibility(View.GONE);
            monthWheelView.setVisibility(View.GONE);
            monthLabelView.setVisibility(View.GONE);
            yearWheelView.setVisibility(View.GONE);
            yearLabelView.setVisibility(View.GONE);
            weekLabelView.setVisibility(View.GONE);
        } else if(mode == YEAR_MONTH_DAY){
            weeksWheelView.setVisibility(View.GONE);
            weekLabelView.setVisibility(View.GONE);
            hourWheelView.setVisibility(View.GONE);
            hourLabelView.setVisibility(View.GONE);
            hourEndWheelView.setVisibility(View.GONE);
            hourEndLabelView.setVisibility(View.GONE);
        }else if(mode == YEAR_MONTH_DAY_HOUR){
            yearWheelView.setVisibility(View.GONE);
            yearLabelView.setVisibility(View.GONE);
            monthWheelView.setVisibility(View.GONE);
            monthLabelView.setVisibility(View.GONE);
            dayWheelView.setVisibility(View.GONE);
            dayLabelView.setVisibility(View.GONE);
            weeksWheelView.setVisibility(View.GONE);
            weekLabelView.setVisibility(View.GONE);
        }
        // The year wheel is filled and wired only when it is shown. Its listener recomputes the
        // month length for the new year, which changes February: picking 2016 with month 02 gives
        // 29 days, and a day index of 30 is clamped to 28, which is day 29.
        if (mode != MONTH_DAY) {
            if (!TextUtils.isEmpty(yearLabel)) {
                yearLabelView.setText(yearLabel);
            }
            if (selectedYearIndex == 0) {
                yearWheelView.setItems(years);
            } else {
                yearWheelView.setItems(years, selectedYearIndex);
            }
            yearWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                    selectedYearIndex = selectedIndex;
                    days.clear();
                    int max = DateUtils.calculateDaysInMonth(stringToYearMonthDay(item), stringToYearMonthDay(months.get(selectedMonthIndex)));
                    for (int i = 1; i <= max; i++) {
                        days.add(DateUtils.fillZero(i));
                    }
                    // Clamping keeps selectedDayIndex inside the shortened list, so getSelectedDay
                    // stays in range.
                    if (selectedDayIndex >= max) {
                        selectedDayIndex = days.size() - 1;
                    }
                    dayWheelView.setItems(days, selectedDayIndex);
                }
            });
        }
        if (!TextUtils.isEmpty(monthLabel)) {
            monthLabelView.setText(monthLabel);
        }
        // The month wheel is filled in every mode, including the modes that hide it.
        if (selectedMonthIndex == 0) {
            monthWheelView.setItems(months);
        } else {
            monthWheelView.setItems(months, selectedMonthIndex);
        }

        monthWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedMonthIndex = selectedIndex;
                // Days are rebuilt only in modes that use them. For example, month 04 gives 30
                // entries, and a previous day index of 30 becomes 29.
                if (mode != YEAR_MONTH &&mode != YEAR_MONTH_WEEK) {
                    days.clear();
                    int max = DateUtils.calculateDaysInMonth(stringToYearMonthDay(years.get(selectedYearIndex)), stringToYearMonthDay(item));
                    for (int i = 1; i <= max; i++) {
                        days.add(DateUtils.fillZero(i));
                    }
                    if (selectedDayIndex >= max) {
                        selectedDayIndex = days.size() - 1;
                    }
                    dayWheelView.setItems(days, selectedDayIndex);
                }
            }
        });



        // The day wheel gets its items and listener only in YEAR_MONTH_DAY and MONTH_DAY.
        if (mode != YEAR_MONTH   && mode != YEAR_MONTH_WEEK  && mode != YEAR_MONTH_DAY_HOUR) {
            if (!TextUtils.isEmpty(dayLabel)) {
                dayLabelView.setText(dayLabel);
            }

            if (selectedDayIndex == 0) {
                dayWheelView.setItems(days);
            } else {
                dayWheelView.setItems(days, selectedDayIndex);
            }
            dayWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                    selectedDayIndex = selectedIndex;
                }
            });
        }


        // The week wheel is always filled; a preset index such as 10 from setSelectedItem(-1)
        // scrolls it to that entry.
        if (selectedWeekIndex == 0) {
            weeksWheelView.setItems(weeks);
        } else {
            weeksWheelView.setItems(weeks, selectedWeekIndex);
        }

        weeksWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedWeekIndex = selectedIndex;
                nowSelectIndex=selectedIndex;
                }
        });

        // Both hour wheels are filled in every mode, but the indices they set matter only in hour
        // mode.
        if(selectedHourIndex == 0){
            hourWheelView.setItems(hours);
        }else {
            hourWheelView.setItems(hours, selectedHourIndex);
        }
        hourWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedHourIndex = selectedIndex;
            }
        });

        if(selectedHourEndIndex == 0){
            hourEndWheelView.setItems(hours);
        }else {
            hourEndWheelView.setItems(hours, selectedHourEndIndex);
        }
        hourEndWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedHourEndIndex = selectedIndex;
            }
        });

        return layout;
    }

    /**
     * "02" --> 2
     *
     * @param str 字符串
     * @return 去除无用的0的类型转换
     */
    private int stringToYearMonthDay(String str) {
        // Strips a single leading zero before parsing, so "02" gives 2 and "12" is parsed as is.
        if (str.startsWith("0")) {
            str = str.substring(1);
        }
        return Integer.parseInt(str);
    }

    @Override
    protected void onSubmit() {
        // Nothing is reported when no listener is set. Year-month and year-month-week listeners
        // receive their own values; otherwise every mode casts to OnYearMonthDayPickListener and
        // passes all values.
        if (onDatePickListener != null) {
            // All six values are read before dispatch, so every stored index must be in range,
            // even for wheels the current mode hides.
            String year = getSelectedYear();
            String month = getSelectedMonth();
            String day = getSelectedDay();
            String week = getSelectedWeek();
            String hour=getSelectedHour();
            String hourEnd=getSelectedHourEnd();
            int index=nowSelectIndex;
            if (onDatePickListener instanceof OnYearMonthPickListener) {
                ((OnYearMonthPickListener) onDatePickListener).onDatePicked(year, month);
                return;
            }
            if (onDatePickListener instanceof OnYearMonthWeekPickListener) {
                ((OnYearMonthWeekPickListener) onDatePickListener).onDatePicked(year, month, day);
                return;
            }
            // Every case makes the same call; a listener set through one of the other overloads
            // has already returned above.
            switch (mode) {
                case YEAR_MONTH:
                    ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, month, day,week,mode,hour,hourEnd,index);
                    break;
                case MONTH_DAY:
                    ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, month, day,week,mode,hour,hourEnd,index);
                    break;
                case YEAR_MONTH_WEEK:
                    ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, month, day,week,mode,hour,hourEnd,index);
                    break;
                case YEAR_MONTH_DAY_HOUR:
                    ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, month, day,week,mode,hour,hourEnd,index);
                    break;
                default:
                    ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, month, day,week,mode,hour,hourEnd,index);
                    break;
            }
        }
    }

    /**
     * @return 获取选择的"年"
     */
    public String getSelectedYear() {
        // Each getter indexes its list directly with the stored position. The day getter relies on
        // the clamping in the year and month listeners after days shrinks.
        return years.get(selectedYearIndex);
    }
    /**
     * @return 获取选择的"月"
     */
    public String getSelectedMonth() {
        return months.get(selectedMonthIndex);
    }
    /**
     * @return 获取选择的"日"
     */
    public String getSelectedDay() {
        return days.get(selectedDayIndex);
    }
    /**
     * @return 获取选择的"周"
     */

    public String getSelectedWeek() {
        return weeks.get(selectedWeekIndex);
    }

    public String getSelectedHour() {return hours.get(selectedHourIndex);}

    public String getSelectedHourEnd() {return hours.get(selectedHourEndIndex);}


    // A common marker type, so one field can hold any of the listener shapes; onSubmit tells them
    // apart with instanceof.
    protected interface OnDatePickListener {
    }
    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        /**
         * Receives every selected value, the current mode, and nowSelectIndex as index.
         */
        void onDatePicked(String year, String month, String day, String week, int mode, String hour, String hourEnd, int index);
    }

    public interface OnYearMonthWeekPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }
    public interface OnMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String month, String day);
    }

}
