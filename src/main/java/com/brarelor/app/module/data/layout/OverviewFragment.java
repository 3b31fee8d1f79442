/*
 * Shows the overview for the selected shop: a top bar with the shop name and a time-picker button,
 * a drop-down shop list, and a two-page pager (ShopFlowQualityFragment, ShopFlowFragment) with a
 * matching tab strip. onCreateView binds views, registers with EventBus, sets the default month
 * period, builds the tabs and pager, then creates the presenter that onFirstUserVisible first
 * queries. The time fields are shared state: TimeSelectedEvent rewrites them, while
 * RefreshNowEvent and the shop-list adapter reuse them. loadDataView forwards presenter results to
 * ShopFlowFragment. The shop list comes from the Config.shipList cache, or from a background
 * request handed to the main thread through handler.
 */
package com.brarelor.app.module.data.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sydania.main.DatePickerActivity;
import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.eventbus.GoneEvent;
import com.brarelor.app.eventbus.RefreshNowEvent;
import com.brarelor.app.eventbus.TimeSelectedEvent;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.data.Interface.OverviewInterface;
import com.brarelor.app.module.data.adapter.ShopChoiceAdapter;
import com.brarelor.app.module.data.model.OverviewData;
import com.brarelor.app.module.data.model.TimeSelectBean;
import com.brarelor.app.module.data.presenter.OverviewPresenter;
import com.sydania.main.widget.MyFragmentPagerAdapter;
import com.brarelor.app.module.main.layout.LazyFragment;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.TabItem;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.shop.model.ShopData;
import com.brarelor.app.utils.AppUtil;
import com.brarelor.app.utils.ToastUtil;
import com.sydania.main.widget.CustomViewPager;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商铺概览
 */
public class OverviewFragment extends LazyFragment implements OverviewInterface {
	@InjectView(R.id.revenue_fragment_container)
	CustomViewPager fragmentContainer;
	@InjectView(R.id.revenue_tab)
	LinearLayout tabHost;// 导航条
	@InjectView(R.id.tx_top_bar)
	TextView titleText;// 二级标题，即文字
	@InjectView(R.id.btn_top_bar_left)
	ImageButton backBtn;// 返回按钮，无文字
	@InjectView(R.id.top_bar_layout)
	RelativeLayout topBarLayout;// 上部都有背景色
	@InjectView(R.id.btn_top_bar_right)
	TextView topBarRight;// 高级标题，右边文字选择器
	@InjectView(R.id.top_bar_line)
	View topBarLine;// 头部下面的分隔线
	@InjectView(R.id.overview_week_title)
	TextView overviewWeekTitle;
	@InjectView(R.id.choice_shop)
	LinearLayout choiceShopLayout;
	@InjectView(R.id.shop_choice_top_bar)
	ImageView shopChoice;
	@InjectView(R.id.overview_date_title)
	TextView overviewDateTitle;
	@InjectView(R.id.shop_list_RecyclerView)
	UltimateRecyclerView shopListRecyclerView;
	private OverviewData overviewData;
	/**
	 * Holds one tab view per item from getDefaultTabItems, indexed by tab position;
	 * setCurrentTabItem walks it to recolor every tab.
	 */
	private View mTabViews[];
	private Activity ctx;
	private MyApplication app;
	private View view;
	private ArrayList<Fragment> fragmentList;
	/**
	 * Static, so the tab names loaded by getItemNames are cached once and shared by all instances
	 * of this fragment.
	 */
	private static String[] itemNames;
	private OverviewPresenter overviewPresenter = null;
	/**
	 * -1 means no stored position; initViewPager restores a non-negative value and resets it to
	 * -1, while doSelectTab stores the previously selected tab here.
	 */
	private int mPreSelectedTabPos = -1;// 前一个选择项
	private int mSelectedTabPos = 0;// 当前选择项
	// 设置ViewPager页面上面的按导航条上选项个数
	private int TAB_ITEM_COUNT = 2;
	private String shopFlag = "";
	LinearLayoutManager linearLayoutManager;
	List<ShopBean> shopBeanList;
	List<String> shopNameList;
	ShopChoiceAdapter shopChoiceAdapter;
	private ShopBean shopBean;// 商铺bean
	/**
	 * Static, so its value is shared by every instance and outlives the view; initHead resets it
	 * to 1 and a TimeSelectedEvent overwrites it.
	 */
	public static int flag = 1;// 时间类型：0为日，1为月，3为时间段
	/**
	 * Placeholder values; initHead overwrites year, month and day from the system date whenever
	 * AppUtil returns a non-null string.
	 */
	int year = 2016;
	int month = 2;
	int day = 3;
	String todayDate = "2016-02-02";
	String currentMonth = "2016-02";

	String startTime = "2016-03";
	/**
	 * Empty until a TimeSelectedEvent supplies an end time, so the first request sends it empty.
	 */
	String endTime = "";
	String startPeriod = "8:00";
	String endPeriod = "20:00";
	// layout变化次数
	private int countMore = 0;
	/**
	 * Kept as fields so that loadDataView and the shop-list adapter can reach these pages
	 * directly.
	 */
	ShopFlowQualityFragment shopFlowQualityFragment;
	ShopFlowFragment shopFlowFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置可以响应菜单
		setHasOptionsMenu(true);

	}

	LayoutInflater inflater;

	/**
	 * Order matters here: the views must be bound before initHead and initTabHost touch them, and
	 * the presenter is created at the end. The EventBus registration pairs with the unregister in
	 * onDestroyView, so each created view registers exactly once.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// 设置返回的菜单
		setHasOptionsMenu(true);
		this.inflater = inflater;
		// ctx keeps the hosting activity for the presenter, the adapter and toasts; it is set only
		// here.
		ctx = getActivity();
		app = (MyApplication) ctx.getApplication();

		view = inflater.inflate(R.layout.fragement_overview_layout, container,
				false);
		// 使用ButterKnife
		ButterKnife.inject(this, view);
		// 注册eventbus
		EventBus.getDefault().register(this);
		initHead();
		initTabHost(inflater);
		// 初始化ViewPager
		initViewPager();
		initPresenter();
		return view;
	}

	/**
	 * The first load always asks for time type 1, using the current-month startTime from initHead
	 * and an empty endTime, whatever value flag holds.
	 */
	@Override
	public void onFirstUserVisible() {
		// Starts empty; loadDataView replaces it with each presenter result.
		overviewData = new OverviewData();
		overviewPresenter.getOverviewInfo(ctx, SharePeferenceHelper.getNowShopId(), 1,
				startTime, endTime, startPeriod, endPeriod);
	}

	private void initTabHost(LayoutInflater mInflater) {
		List<TabItem> items;
		// Clearing first keeps tabs from piling up when the view is created again.
		tabHost.removeAllViews();
		items = getDefaultTabItems(getActivity());
		mTabViews = new View[items.size()];

		for (int i = 0; i < items.size(); i++) {
			RelativeLayout tab;
			// Copied into a final local so that each click listener keeps its own index.
			final int pos = i;// 为从Tab按钮取得的index值
			// 得到每一项相应的TabItemBean显示项
			TabItem tabItemBean = items.get(i);

			// 设置每个导航项不同的layout选择器
			if (i == 0) {
				// 导航上头的文字和文字下的导航条，画水平布局
				tab = (RelativeLayout) mInflater.inflate(
						R.layout.overview_tab_item, null);
				TextView name = (TextView) tab.findViewById(R.id.tab_name);
				name.setText(tabItemBean.getName());

				if (i != 0) {
					name.setTextColor(getResources().getColor(R.color.white));
				} else {
					name.setTextColor(getResources().getColor(
							R.color.back_ground));
				}
			} else {
				// 导航上头的文字和文字下的导航条，画水平布局
				tab = (RelativeLayout) mInflater.inflate(
						R.layout.overview_tab_item, null);
				TextView name = (TextView) tab.findViewById(R.id.tab_name);
				name.setText(tabItemBean.getName());

				if (i != 0) {
					name.setTextColor(getResources().getColor(R.color.white));
				} else {
					name.setTextColor(getResources().getColor(
							R.color.back_ground));
				}
			}
			// 设置tab导航的标志
			tab.setTag(tabItemBean.getType());
			mTabViews[i] = tab;
			// Equal weight with fill-parent size splits the strip evenly between the tabs.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
			tab.setLayoutParams(lp);
			tabHost.addView(tab);
			// 设置每个导航上的点击事件
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					doSelectTab(pos);
				}
			});
		}
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		initHead();

		fragmentList = new ArrayList<>();
		fragmentList.clear();
		shopFlowQualityFragment = new ShopFlowQualityFragment();
		fragmentList.add(shopFlowQualityFragment);
		shopFlowFragment = new ShopFlowFragment();
		fragmentList.add(shopFlowFragment);

		// Page order fixes the tab mapping: index 0 is the quality page and index 1 the flow page,
		// matching the positions used by setCurrentTabItem and doSelectTab.
		fragmentContainer.setAdapter(new MyFragmentPagerAdapter(
				getChildFragmentManager(), fragmentList));
		// 设置是否可以滑动切换Fragment
		fragmentContainer.setCanScroll(true);
		// On the first build mPreSelectedTabPos is -1, so the else branch copies mSelectedTabPos 0
		// into it, keeps 0 selected, and skips setCurrentItem because both values are 0. A
		// non-negative stored position is instead restored and cleared back to -1.
		if (mPreSelectedTabPos >= 0) {
			mSelectedTabPos = mPreSelectedTabPos;
			mPreSelectedTabPos = -1;
			setCurrentTabItem(mSelectedTabPos);
			fragmentContainer.setCurrentItem(mSelectedTabPos, true);
		} else {
			mPreSelectedTabPos = mSelectedTabPos;
			mSelectedTabPos = 0;
			setCurrentTabItem(0);
			if (mPreSelectedTabPos != mSelectedTabPos) {
				fragmentContainer.setCurrentItem(mSelectedTabPos, true);
			}
		}
		// With only two pages, a limit of 3 keeps both fragments attached once they are created.
		fragmentContainer.setOffscreenPageLimit(3);
		fragmentContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// The highlight and mSelectedTabPos both follow swipes.
				mSelectedTabPos = i;
				setCurrentTabItem(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	/**
	 * 进行页面选择的操作
	 */
	private void doSelectTab(int pos) {
		// Records the old position so that the pager moves only when the tap picks a different
		// tab; the pager's onPageSelected then repeats the highlight.
		mPreSelectedTabPos = mSelectedTabPos;
		mSelectedTabPos = pos;
		setCurrentTabItem(pos);
		if (mPreSelectedTabPos != mSelectedTabPos) {
			fragmentContainer.setCurrentItem(mSelectedTabPos, true);
		}
	}

	/**
	 * 设置当前的导航
	 */
	@SuppressLint("ResourceAsColor")
	private void setCurrentTabItem(int position) {
		// The selected tab gets back_ground text with a selected shape, and every other tab gets
		// white text with a plain shape. Tab 0 uses the shape_tab pair and later tabs use the
		// shape_tab2 pair.
		for (int i = 0; i < mTabViews.length; i++) {
			TextView name = (TextView) mTabViews[i].findViewById(R.id.tab_name);
			if (position == i) {
				name.setTextColor(getResources().getColor(R.color.back_ground));
				if (i == 0) {
					name.setBackgroundResource(R.drawable.shape_tab_selected);
				} else {
					name.setBackgroundResource(R.drawable.shape_tab2_selected);
				}
			} else {
				name.setTextColor(getResources().getColor(R.color.white));
				if (i == 0) {
					name.setBackgroundResource(R.drawable.shape_tab);
				} else {
					name.setBackgroundResource(R.drawable.shape_tab2);
				}
			}
		}
	}

	/**
	 * 获取待显示的TabItem项
	 *
	 * @param ctx 上下文
	 */
	public List<TabItem> getDefaultTabItems(Context ctx) {
		// Each item's type is its index, which initTabHost stores as the tab's tag; for example, a
		// TAB_ITEM_COUNT of 2 yields types 0 and 1, named by the first two array entries.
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
	 * 获取ItemNames
	 *
	 * @param ctx 上下文
	 */
	public String[] getItemNames(Context ctx) {
		// Loaded only on the first call; later calls, even with another context, return the cached
		// array.
		if (itemNames == null) {
			itemNames = ctx.getResources().getStringArray(
					R.array.overview_tab_items);
		}
		return itemNames;
	}

	// 头部初始化
	public void initHead() {
		// Also resets the time state to the current month: flag becomes 1 and startTime the
		// current year-month, so calling it again discards an earlier time selection.
		backBtn.setVisibility(View.INVISIBLE);
		titleText.setText(SharePeferenceHelper.getNowShopName());
		titleText.setTextColor(Color.WHITE);
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		shopChoice.setVisibility(View.VISIBLE);

		// Parsing expects the year at indexes 0-3, the month at 5-6 and the day at 8-9; a month
		// field of "03" gives month 3.
		String currentDate = AppUtil.getCurrentSysDateTwo();
		if (currentDate != null) {
			year = Integer.parseInt(currentDate.substring(0, 4));
			month = Integer.parseInt(currentDate.substring(5, 7));
			day = Integer.parseInt(currentDate.substring(8, 10));
		}
		// No zero padding here: month 3 makes startTime end in "-3", while currentMonth below ends
		// in "-03".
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
		topBarLayout.setBackgroundColor(getResources().getColor(
				R.color.back_ground));

		// Fresh empty lists; the real shop list is loaded only when the shop picker opens.
		shopBeanList = new ArrayList<>();
		shopNameList = new ArrayList<>();

		linearLayoutManager = new LinearLayoutManager(ctx);
		// 设置layout管理器，可以是list形式或者格状型格式显示
		shopListRecyclerView.setLayoutManager(linearLayoutManager);
	}

	public void initPresenter() {
		// The presenter receives this fragment as its OverviewInterface view.
		overviewPresenter = new OverviewPresenter(this);
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so events stop reaching this fragment once
		// its view is destroyed.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Sets the support Fragment's private child-manager field to null through reflection
			// after detaching. If that field name does not exist in the support library in use,
			// the exception is rethrown as a RuntimeException from onDetach.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}


	@Override
	public void showLoading() {
		// 进度条
		showProgress();
	}

	@Override
	public void hideLoading() {
		// 销毁界面上的加载条
		dismissProgres();
	}

	// 进入时间选择界面
	@OnClick(R.id.btn_top_bar_right)
	public void onCustomDatePicker() {
		// 执行切换屏幕跳转事件
		getActivity().startActivity(new Intent(getActivity(), DatePickerActivity.class));
	}

	/**
	 * Copies the picked range into the shared time fields, rebuilds the date title according to
	 * flag, and reloads through the presenter. Flag 0 turns a yyyy-MM-dd start into a yyyy年MM月dd日
	 * title followed by the hour period, and flag 1 does the same with yyyy-MM. Flag 3 shows start
	 * ~ end on one line and the period on the next. A start that fails to parse leaves the date
	 * part empty, and any other flag leaves the title unchanged while still reloading.
	 */
	public void onEventMainThread(TimeSelectedEvent event) {
		// 商铺画像时间回调
		TimeSelectBean bean = event.getBean();
		startTime = bean.getStartTime();
		endTime = bean.getEndTime();
		startPeriod = bean.getStartPeriod();
		endPeriod = bean.getEndPeriod();
		flag = bean.getFlag();
		String startTimeStr = "";
		if (flag == 0) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat newDf = new SimpleDateFormat("yyyy年MM月dd日");
			try {
				Date date = df.parse(startTime);
				startTimeStr = newDf.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			overviewDateTitle.setText(startTimeStr + "   "
					+ startPeriod + " ~ " + endPeriod);
		} else if (flag == 3) {
			overviewDateTitle.setText(startTime + " ~ " + endTime + "\n  "
					+ startPeriod + " ~ " + endPeriod);
		} else if (flag == 1) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
			SimpleDateFormat newDf = new SimpleDateFormat("yyyy年MM月");
			try {
				Date date = df.parse(startTime);
				startTimeStr = newDf.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			overviewDateTitle.setText(startTimeStr + "  "
					+ startPeriod + " ~ " + endPeriod);
		}
		// Reads the values from the bean again; they equal the fields that were just stored.
		overviewPresenter.getOverviewInfo(getActivity(),SharePeferenceHelper.getNowShopId(),
				bean.getFlag(), bean.getStartTime(), bean.getEndTime(),
				bean.getStartPeriod(), bean.getEndPeriod());
	}

	/**
	 * A shop pick (the shop list's or the quality page's tiles) reloads this page for the current
	 * shop.
	 */
	public void onEventMainThread(RefreshNowEvent event) {
		// 刷新数据
		overviewPresenter.getOverviewInfo(ctx,SharePeferenceHelper.getNowShopId(), flag,
				startTime, endTime, startPeriod, endPeriod);
	}

	private void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resets countMore to 0 along with hiding, so the next title tap in toChoiceShop opens the
	 * list again.
	 */
	@Override
	public void hidingChoiceShopLayout() {
		// 去除商铺列表
		countMore = 0;
		choiceShopLayout.setVisibility(View.GONE);
		shopChoice.setImageResource(R.mipmap.shop_choice);
	}

	@Override
	public void onGetShopList(List<ShopBean> list) {

	}

	/**
	 * The title always follows the stored shop name. A null result is stored in overviewData but
	 * not forwarded, and ShopFlowFragment receives the current static flag along with the data.
	 */
	@Override
	public void loadDataView(OverviewData overviewData) {
		titleText.setText(SharePeferenceHelper.getNowShopName());
		this.overviewData = overviewData;
		if (overviewData != null) {
			shopFlowFragment.updateUI(overviewData, flag);
		}
	}

	@OnClick({R.id.tx_top_bar, R.id.shop_choice_top_bar})
	public void toChoiceShop() {
		// countMore works as an open/closed toggle: 0 loads the list, shows it and switches to the
		// shop_choiced icon, while 1 hides it and restores the icon. Any value other than 0 or 1
		// would make taps do nothing, so every hide path resets it to 0.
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

	@OnClick(R.id.choice_shop)
	public void choiceShopLayout() {
		// 隐藏商铺列表
		countMore = 0;
		choiceShopLayout.setVisibility(View.GONE);
		shopChoice.setImageResource(R.mipmap.shop_choice);
	}

	/**
	 * Skips when the layout field is null, as it is before the views are bound or after reset
	 * clears them.
	 */
	public void onEventMainThread(final GoneEvent goneEvent) {
		// 隐藏商铺列表
		if (choiceShopLayout != null) {
			countMore = 0;
			choiceShopLayout.setVisibility(View.GONE);
			shopChoice.setImageResource(R.mipmap.shop_choice);
		}
	}

	// 店铺列表适配器：选中店铺后按当前的时间条件刷新客流质量页
	private void newShopChoiceAdapter() {
		// Built anew each time the list is shown, so the adapter gets the time values current at
		// that moment; flag is passed as a string.
		shopChoiceAdapter = new ShopChoiceAdapter(ctx, shopBeanList, shopFlowQualityFragment,
				String.valueOf(flag), startTime, endTime, startPeriod, endPeriod);
	}

	/**
	 * Uses Config.shipList when it already holds shops. Otherwise it fetches on a new thread, and
	 * the adapter is attached later from handler.
	 */
	public void getShopList() {
		shopBeanList = Config.shipList;
		if (shopBeanList != null && shopBeanList.size() > 0) {
			newShopChoiceAdapter();
			shopListRecyclerView.setAdapter(shopChoiceAdapter);
			shopChoiceAdapter.notifyDataSetChanged();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Runs off the main thread, so the network call and decoding must not
						// touch views; results reach the UI only through handler.
						String response = HttpUtils.getShopList(
								getActivity(), "-1", "-1", false);
						BaseData baseData = new com.google.gson.Gson().fromJson(
								response, BaseData.class);
						if (baseData != null) {
							if (baseData.getStatus().equals(Config.succuess)) {
								String secretData;
								// A secret of 0 means the data field is plain, so it is
								// re-serialized to JSON; any other value means it is an encrypted
								// string, which AESManager decrypts with the stored key.
								if (baseData.getSecret() == 0) {
									secretData = new com.google.gson.Gson().toJson(baseData
											.getData());
								} else {
									secretData = AESManager.decrypt(baseData.getData().toString(),
											SharePeferenceHelper.getSecretKey());
								}
								ShopData shopData = new Gson().fromJson(secretData, ShopData.class);
								if (shopData != null){
									// Only state "1" with a non-empty list is cached and posted as
									// message 1. Any other state, or an empty list, posts nothing
									// and leaves the picker empty.
									if (shopData.getState().equals("1")) {
										List<ShopBean> list = shopData.getList();
										if (list.size() > 0) {
											Config.shipList = list;
											Message msg = new Message();
											msg.what = 1;
											Bundle bundle = new Bundle();
											bundle.putSerializable(
													"shopBeanList",
													(Serializable) list);
											msg.setData(bundle);
											handler.sendMessage(msg);
										}
									}
								}
							} else {
								// A non-success status posts message 0 with the server's error
								// text, which handler shows as a toast.
								Message msg = new Message();
								msg.what = 0;
								msg.obj = baseData.getErrorMessage();
								handler.sendMessage(msg);
							}
						}
					} catch (WrongPasswordException e) {
						// 密码错误
						e.printStackTrace();
						// Each caught exception type posts its message as a type-0 toast.
						handler.obtainMessage(0, e.getMessage()).sendToTarget();

					} catch (NewDeviceException e) {
						// 新设备登录
						e.printStackTrace();
						handler.obtainMessage(0, e.getMessage()).sendToTarget();
					} catch (BaseException e) {
						e.printStackTrace();
						handler.obtainMessage(0, e.getMessage()).sendToTarget();
					}
				}
			}).start();
		}
	}

	/**
	 * The no-argument constructor binds this handler to the looper of the thread that constructs
	 * the fragment.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the activity is gone or finishing are dropped, so no
			// toast is shown and no adapter is set on a closed screen.
			if (getActivity() != null && !getActivity().isFinishing()) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:
						ToastUtil.showTost(ctx, (String) msg.obj);
						break;
					case 1:
						Bundle bundle = msg.getData();
						// Message 1 carries the non-empty list under the key shopBeanList, put
						// there by the worker in getShopList.
						shopBeanList = (List<ShopBean>) bundle
								.getSerializable("shopBeanList");

						if (shopBeanList.size() > 0) {
							newShopChoiceAdapter();
							shopListRecyclerView.setAdapter(shopChoiceAdapter);
							shopChoiceAdapter.notifyDataSetChanged();
						}
						break;
				}
			}
		}
	};
}
