/*
 * Shows a swipeable day calendar and records the day the user taps. onCreateView inflates the
 * layout, binds the views and fills the pager with five CalendarViews from CalendarViewBuilder,
 * with this fragment as their callback. Taps arrive through clickDate, which stores the date in
 * the static timeSelected that DatePickerActivity reads. Page changes arrive through changeDate,
 * which updates the year and month labels and clears that stored date. The last and next buttons
 * move the pager one page.
 */
package com.sydania.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sydania.calendar.daypicker.CalendarView;
import com.sydania.calendar.daypicker.CalendarViewBuilder;
import com.sydania.calendar.daypicker.CalendarViewPagerLisenter;
import com.sydania.calendar.daypicker.CustomDate;
import com.sydania.calendar.widget.CustomViewPagerAdapter;
import com.brarelor.app.R;

/**
 * 选择日期 年月日
 */
public class DaySelectFragment extends Fragment implements CalendarView.CallBack {
    @InjectView(R.id.show_month_view)
    TextView showMonthView;
    @InjectView(R.id.show_year_view)
    TextView showYearView;
    @InjectView(R.id.viewpager)
    ViewPager viewPager;
    @InjectView(R.id.contentPager)
    RelativeLayout mContentPager;
    @InjectView(R.id.btn_last)
    ImageButton btnLast;
    @InjectView(R.id.btn_next)
    ImageButton btnNext;

    private CustomViewPagerAdapter<CalendarView> viewPagerAdapter;
    private CalendarView[] views;
    private CalendarViewBuilder builder;

    /**
     * Start page of the calendar pager. The next and last buttons move one page from the page
     * shown, swiped or not.
     */
    private int index = CalendarViewPagerLisenter.START;

    /**
     * Static, so one value is shared by all instances and outlives this fragment's views; empty
     * means no day is picked.
     */
    public static String timeSelected = "";//日期选择控件选择的日期

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_layout, container, false);
        ButterKnife.inject(this, view);

        initPicker();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are null after this until onCreateView binds them again.
        ButterKnife.reset(this);
    }

    private void initPicker() {
        setViewPager();
    }

    private void setViewPager() {
        builder = new CalendarViewBuilder();
        views = builder.createMassCalendarViews(getActivity(), 5, this);
        viewPagerAdapter = new CustomViewPagerAdapter<CalendarView>(views);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(index);
        // Attached after the start page is set, so that first setCurrentItem does not reach this
        // listener.
        viewPager.setOnPageChangeListener(new CalendarViewPagerLisenter(viewPagerAdapter));
    }

    @Override
    public void clickDate(CustomDate date) {
        timeSelected = date.toString();
    }

    @Override
    public void onMesureCellHeight(int cellSpace) {
    }

    @Override
    public void changeDate(CustomDate date) {
        setShowDateViewText(date.year, date.month);
    }

    public void setShowDateViewText(int year, int month) {
        showYearView.setText(year + "年");
        showMonthView.setText(month + "月");

        // A day picked under one month is dropped once changeDate reports a date, so the
        // activity's next step asks for a new pick.
        timeSelected = "";
    }

    @OnClick({R.id.btn_next, R.id.btn_last})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Example: with page 7 shown, next sets index to 8 and last sets it to 6.
                index = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(index);
                break;

            case R.id.btn_last:
                index = viewPager.getCurrentItem() - 1;
                viewPager.setCurrentItem(index);
                break;
        }
    }
}
