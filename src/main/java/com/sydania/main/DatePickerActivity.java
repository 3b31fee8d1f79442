/*
 * Hosts a three-tab date picker: a row of tabs above a pager holding a day, a week and a month
 * fragment, with a button that passes the chosen value on to TimePickerActivity. onCreate binds
 * the views, registers for EventBus events, builds the tabs and then the pager. Tab clicks and
 * page changes both go through doSelectTab, which keeps mSelectedTabPos, the highlighted tab and
 * the pager page in step. The next step button reads the static timeSelected of the fragment at
 * the selected position. The activity finishes on back or when a TimeSelectedEvent arrives.
 */
package com.sydania.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sydania.main.fragment.DaySelectFragment;
import com.sydania.main.fragment.MonthSelectFragment;
import com.sydania.main.fragment.WeekSelectFragment;
import com.sydania.main.widget.CustomViewPager;
import com.sydania.main.widget.MyFragmentPagerAdapter;
import com.sydania.main.widget.TabItem;
import com.sydania.radialpicker.TimePickerActivity;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.TimeSelectedEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择日期 年月日
 */
public class DatePickerActivity extends FragmentActivity {
    @InjectView(R.id.revenue_tab)
    LinearLayout tabHost;
    @InjectView(R.id.revenue_fragment_container)
    CustomViewPager fragmentContainer;
    @InjectView(R.id.next_step)
    Button nextStep;
    @InjectView(R.id.back)
    ImageButton back;

    private View[] mTabViews;
    private DaySelectFragment daySelectFragment;
    private WeekSelectFragment weekSelectFragment;
    private MonthSelectFragment monthSelectFragment;
    private ArrayList<Fragment> fragmentList;
    /**
     * Position selected before the latest change, or -1 when none; doSelectTab compares it with
     * mSelectedTabPos to decide whether the pager must move.
     */
    private int mPreSelectedTabPos = -1;
    private int mSelectedTabPos = 0;
    /**
     * Static, so the names loaded from resources on first use are shared by every instance of the
     * activity for the life of the process.
     */
    private static String[] itemNames;

    /**
     * Must match the three fragments added in initViewPager and the positions 0, 1 and 2 that
     * onClick maps to day, week and month.
     */
    private int TAB_ITEM_COUNT = 3;

    private String dateSelected = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickermain_layout);
        ButterKnife.inject(this);
        // Registration lets onEventMainThread close this screen; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // The tabs must exist first, since initViewPager calls setCurrentTabItem on mTabViews.
        initTabhost();

        initViewPager();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTabhost() {
        tabHost.removeAllViews();
        List<TabItem> items = getDefaultTabItems(this);
        mTabViews = new View[items.size()];
        for (int i = 0; i < items.size(); i++) {
            final int pos = i;
            TabItem tabItemBean = items.get(i);

            View customView;

            if (i == 0) {
                RelativeLayout tab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_item_layout, null);

                TextView name = (TextView) tab.findViewById(R.id.tab_name);

                name.setText(tabItemBean.getName());

                if (i != 0) {
                    // 未选中状态
                    name.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // 选中状态
                    name.setTextColor(getResources().getColor(R.color.back_ground));
                }

                customView = tab;
            } else {
                RelativeLayout tab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_item_layout, null);

                TextView name = (TextView) tab.findViewById(R.id.tab_name);


                name.setText(tabItemBean.getName());

                // For these tabs the line is coloured white here, and setCurrentTabItem never
                // touches it afterwards.
                View view = tab.findViewById(R.id.recharge_line);

                if (i != 0) {
                    // 未选中状态
                    name.setTextColor(getResources().getColor(R.color.white));
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    // 选中状态
                    name.setTextColor(getResources().getColor(R.color.back_ground));
                    view.setBackgroundColor(getResources().getColor(R.color.back_ground));
                }

                customView = tab;
            }

            customView.setTag(tabItemBean.getType());

            mTabViews[i] = customView;

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;

            customView.setLayoutParams(lp);
            tabHost.addView(customView);

            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelectTab(pos);
                }
            });
        }
    }

    private void initViewPager() {
        fragmentList = new ArrayList<Fragment>();
        fragmentList.clear();

        daySelectFragment = new DaySelectFragment();
        weekSelectFragment = new WeekSelectFragment();
        monthSelectFragment = new MonthSelectFragment();
        fragmentList.add(daySelectFragment);
        fragmentList.add(weekSelectFragment);
        fragmentList.add(monthSelectFragment);

        // Order in fragmentList sets the page positions: 0 day, 1 week, 2 month, matching the tab
        // positions.
        fragmentContainer.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragmentContainer.setCanScroll(false);

        // On first run mPreSelectedTabPos is -1, so the else branch runs: pre becomes 0, selected
        // stays 0, tab 0 is highlighted, and since pre equals selected the pager stays on page 0.
        if (mPreSelectedTabPos >= 0) {
            mSelectedTabPos = mPreSelectedTabPos;
            mPreSelectedTabPos = -1;

            setCurrentTabItem(mSelectedTabPos);
            fragmentContainer.setCurrentItem(mSelectedTabPos, false);
        } else {
            mPreSelectedTabPos = mSelectedTabPos;
            mSelectedTabPos = 0;
            setCurrentTabItem(mSelectedTabPos);

            if (mPreSelectedTabPos != mSelectedTabPos) {
                fragmentContainer.setCurrentItem(mSelectedTabPos, false);
            }
        }

        // With only three pages, a limit of 3 keeps every fragment's view alive while another page
        // is shown.
        fragmentContainer.setOffscreenPageLimit(3);

        fragmentContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A tab click calls setCurrentItem, which fires this for the same position;
                // doSelectTab then sees no change and leaves the pager alone, ending the round
                // trip.
                doSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one TabItem per position below TAB_ITEM_COUNT, with type equal to the position and
     * name from the resource array; the array needs at least three entries or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public List<TabItem> getDefaultTabItems(Context ctx) {
        List<TabItem> list = new ArrayList<TabItem>();

        String[] items = getItemNames(ctx);

        for (int i = 0; i < TAB_ITEM_COUNT; i++) {
            TabItem tabItemBean = new TabItem();
            tabItemBean.setType(i);
            tabItemBean.setName(items[i]);

            list.add(tabItemBean);
        }

        return list;
    }

    /**
     * Loads the array once through the given Context and returns the cached array on every later
     * call.
     */
    public String[] getItemNames(Context ctx) {
        if (itemNames == null) {
            itemNames = ctx.getResources().getStringArray(R.array.tab_items);
        }
        return itemNames;
    }

    /**
     * Example: on tab 0, clicking tab 2 sets pre to 0 and selected to 2, restyles the tabs and
     * moves the pager to page 2 without animation; clicking tab 2 again only restyles.
     */
    private void doSelectTab(int pos) {
        mPreSelectedTabPos = mSelectedTabPos;
        mSelectedTabPos = pos;
        setCurrentTabItem(mSelectedTabPos);

        if (mPreSelectedTabPos != mSelectedTabPos) {
            fragmentContainer.setCurrentItem(mSelectedTabPos, false);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void setCurrentTabItem(int position) {
        for (int i = 0; i < mTabViews.length; i++) {
            TextView name = (TextView) mTabViews[i].findViewById(R.id.tab_name);

            if (position == i) {
                // 选中状态
                name.setTextColor(getResources().getColor(R.color.back_ground));

                if (i == 0) {
                    name.setBackgroundResource(R.drawable.shape_tab_selected);
                } else if (i == 2) {
                    name.setBackgroundResource(R.drawable.shape_tab2_selected);
                } else if (i == 1) {
                    name.setBackgroundResource(R.drawable.shape_tab1_selected);
                }
            } else {
                // 未选中状态
                name.setTextColor(getResources().getColor(R.color.white));
                if (i == 0) {
                    name.setBackgroundResource(R.drawable.shape_tab);
                } else if (i == 2) {
                    name.setBackgroundResource(R.drawable.shape_tab2);
                } else if (i == 1) {
                    name.setBackgroundResource(R.drawable.shape_tab1);
                }
            }
        }
    }

    @OnClick(R.id.next_step)
    public void onClick() {
        String timeSelected = "";

        if (mSelectedTabPos == 0) {
            timeSelected = DaySelectFragment.timeSelected;
        } else if (mSelectedTabPos == 1) {
            timeSelected = WeekSelectFragment.timeSelected;
        } else if (mSelectedTabPos == 2) {
            timeSelected = MonthSelectFragment.timeSelected;
        }

        // An empty pick shows a toast and stays here; otherwise TimePickerActivity gets the tab
        // position as type and the pick as dateSelected.
        if (TextUtils.isEmpty(timeSelected)) {
            Toast.makeText(this, "请先选择日期或时间段", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, TimePickerActivity.class);
            intent.putExtra("type", mSelectedTabPos);
            intent.putExtra("dateSelected", timeSelected);

            startActivity(intent);
        }
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * EventBus calls this on the main thread for each TimeSelectedEvent posted while registered.
     */
    public void onEventMainThread(TimeSelectedEvent event) {
        finish();
    }
}
