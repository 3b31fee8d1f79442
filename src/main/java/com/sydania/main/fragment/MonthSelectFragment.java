/*
 * Shows a pager of MonthView pages and records the month the user taps. onCreateView binds the
 * views and fills the pager with five MonthViews from MonthViewBuilder, with this fragment as
 * their callback. clickMonth stores the tapped month in the static timeSelected read by
 * DatePickerActivity. changeMonth updates the year label and clears that value. The last and next
 * buttons step the pager by one page.
 */
package com.sydania.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sydania.calendar.daypicker.CalendarViewPagerLisenter;
import com.sydania.calendar.monthpicker.CustomMonth;
import com.sydania.calendar.monthpicker.MonthView;
import com.sydania.calendar.monthpicker.MonthViewBuilder;
import com.sydania.calendar.monthpicker.MonthViewPagerListener;
import com.sydania.calendar.widget.CustomViewPagerAdapter;
import com.brarelor.app.R;

/**
 * 选择月份
 */
public class MonthSelectFragment extends Fragment implements MonthView.CallBack {
    @InjectView(R.id.btn_last)
    ImageButton btnLast;
    @InjectView(R.id.show_year_view)
    TextView showYearView;
    @InjectView(R.id.btn_next)
    ImageButton btnNext;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    private CustomViewPagerAdapter<MonthView> viewPagerAdapter;
    private MonthView[] views;
    private MonthViewBuilder builder;
    /**
     * Start page of the year pager. The next and last buttons move one page from the page shown,
     * swiped or not.
     */
    private int index = CalendarViewPagerLisenter.START;

    /**
     * Static and shared across instances; empty means no month is picked, which makes the
     * activity's next step show a toast instead.
     */
    public static String timeSelected = "";//月份选择控件选择的日期

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_layout, container, false);
        ButterKnife.inject(this, view);

        initPicker();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void initPicker() {
        setViewpager();
    }

    private void setViewpager() {
        builder = new MonthViewBuilder();
        // Five views are built for the adapter; MonthViewPagerListener is set only after the start
        // page, so that first setCurrentItem does not reach it.
        views = builder.createYearViews(getActivity(), 5, this);
        viewPagerAdapter = new CustomViewPagerAdapter<MonthView>(views);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setCurrentItem(index);
        viewpager.setOnPageChangeListener(new MonthViewPagerListener(viewPagerAdapter));
    }

    @Override
    public void clickMonth(CustomMonth month) {
        timeSelected = month.toString();
    }

    @Override
    public void onMesureCellHeight(int cellSpace) {
    }

    @Override
    public void changeMonth(CustomMonth month) {
        setShowYearViewText(month.year);
    }

    public void setShowYearViewText(int year) {
        showYearView.setText(year + "年");

        // Every changeMonth report clears the pick, so a month chosen before the shown year
        // changes must be chosen again.
        timeSelected = "";
    }

    @OnClick({R.id.btn_last, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Example: from page 4, next sets index to 5 and shows page 5; last from there
                // goes back to 4.
                index = viewpager.getCurrentItem() + 1;
                viewpager.setCurrentItem(index);
                break;
            case R.id.btn_last:
                index = viewpager.getCurrentItem() - 1;
                viewpager.setCurrentItem(index);
                break;
        }
    }
}
