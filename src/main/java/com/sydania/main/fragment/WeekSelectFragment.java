/*
 * Shows a swipeable week calendar. A builder creates five week-selecting calendar views, and a
 * ViewPager pages through them under a header showing the year and month. Views are bound by
 * ButterKnife in onCreateView before initPicker runs, because setViewPager uses the injected
 * viewPager. They are unbound in onDestroyView. The calendar views call back into this fragment:
 * clickDate stores the chosen range in the static timeSelected, and changeDate updates the header
 * and clears that range.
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

import com.sydania.calendar.daypicker.CustomDate;
import com.sydania.calendar.daypicker.CalendarViewPagerLisenter;
import com.sydania.calendar.weekpicker.WeekSelCalendarView;
import com.sydania.calendar.weekpicker.WeekSelCalendarViewBuilder;
import com.sydania.calendar.weekpicker.WeekSelCalendarViewPagerLisenter;
import com.sydania.calendar.widget.CustomViewPagerAdapter;
import com.brarelor.app.R;

public class WeekSelectFragment extends Fragment implements WeekSelCalendarView.CallBack {

    /**
     * Holds the clicked range as "start至end", or is empty before any click and after each month
     * change. Because it is static, it outlives the fragment instance.
     */
    public static String timeSelected = "";
    @InjectView(R.id.btn_last)
    ImageButton btnLast;
    @InjectView(R.id.btn_next)
    ImageButton btnNext;
    @InjectView(R.id.show_month_view)
    TextView showMonthView;
    @InjectView(R.id.show_year_view)
    TextView showYearView;
    @InjectView(R.id.viewpager)
    ViewPager viewPager;
    @InjectView(R.id.contentPager)
    RelativeLayout mContentPager;
    private WeekSelCalendarViewBuilder builder;
    private WeekSelCalendarView[] views;
    private CustomViewPagerAdapter<WeekSelCalendarView> viewPagerAdapter;
    // ViewPager索引
    private int index = CalendarViewPagerLisenter.START;


    public WeekSelectFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_day_layout, container, false);
        ButterKnife.inject(this, rootView);
        initPicker();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void initPicker() {
        setViewPager();
    }

    private void setViewPager() {

        builder = new WeekSelCalendarViewBuilder();
        // Five views are made, and this fragment is passed as the CallBack that receives their
        // date events.
        views = builder.createMassCalendarViews(getActivity(), 5, this);
        viewPagerAdapter = new CustomViewPagerAdapter<WeekSelCalendarView>(
                views);
        viewPager.setAdapter(viewPagerAdapter);
        // On first creation this opens page START. If the same fragment instance rebuilds its
        // view, it reopens the page last reached by a button.
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new WeekSelCalendarViewPagerLisenter(viewPagerAdapter));

    }

    /**
     * Appends 年 and 月 to the plain numbers; for example, month 3 shows as "3月".
     */
    public void setShowDateViewText(int year, int month) {
        showYearView.setText(year + "年");
        showMonthView.setText(month + "月");
    }

    @OnClick({R.id.btn_last, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_last:
                // Each click moves one page from the page shown, swiped or not.
                index = viewPager.getCurrentItem() - 1;
                viewPager.setCurrentItem(index);
                break;
            case R.id.btn_next:
                // For example, from page 2 this sets index to 3 and moves there. ViewPager clamps
                // an item past either end to the first or last page.
                index = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(index);
                break;

            default:
                break;
        }
    }

    @Override
    public void clickDate(CustomDate dateStart, CustomDate dateEnd) {
        // Concatenation uses each CustomDate's string form, joined by 至.
        timeSelected = dateStart + "至" + dateEnd;
    }


    @Override
    public void onMesureCellHeight(int cellSpace) {

    }

    @Override
    public void changeDate(CustomDate date_) {
        // Moving to another month refreshes the header from the new date and drops any previously
        // clicked range.
        setShowDateViewText(date_.year, date_.month);
        timeSelected = "";
    }
}
