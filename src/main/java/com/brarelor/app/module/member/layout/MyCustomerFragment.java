/*
 * Shows the user's customers as a paged list under four filter dropdowns: source, sale state,
 * level and tag status. onCreateView binds views, builds the list and menu, and registers for
 * refresh events, but loading is deferred until the tab is first shown, when the presenter is
 * created. Every reload goes through loadMyCustomerData, which turns the shared filter fields and
 * pageNo into request strings. The presenter answers through the interface callbacks, which fill
 * the list and the two tag dropdowns. Filter picks, pull-to-refresh and bus events reset pageNo to
 * 1 so the next response replaces the list instead of appending to it.
 */
package com.brarelor.app.module.member.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dropdownmenu.DropDownMenu;
import com.dropdownmenu.ListDropDownAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.AddWxCusEvent;
import com.brarelor.app.eventbus.MemberRefreshEvent;
import com.brarelor.app.module.main.layout.LazyFragment;
import com.brarelor.app.module.member.Interface.MyCusInterface;
import com.brarelor.app.module.member.adapter.MyCusListAdapter;
import com.brarelor.app.module.member.adapter.TagListDropDownAdapter;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.MyCustomerData;
import com.brarelor.app.module.member.presenter.MyCusPresenter;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCustomerFragment extends LazyFragment implements MyCusInterface {

    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.btn_left)
    ImageButton btnLeft;
    @InjectView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * Not injected: it is taken from recyclerview_layout in initDropDownView and shown as the
     * dropdown menu's content.
     */
    UltimateRecyclerView customerList;
    private LayoutInflater inflater;
    private LinearLayoutManager llm;
    private Context context = null;
    private MyCusPresenter presenter;
    private MyCusListAdapter adapter;
    private ListDropDownAdapter cusAdapter,tagAdapter;
    private TagListDropDownAdapter saleAdapter, stageAdapter;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;
    /**
     * The list handed to the adapter at construction; onGetMyCusData clears and appends to it
     * before notifying the adapter.
     */
    private List<MyCustomerData.MyCustomerListEntity> tempList;

    /**
     * Tab titles, in the same order as the popup lists in popupViews; entry 0 of a filter's list
     * restores its title.
     */
    private String headers[] = {"全部客户", "销售阶段", "客户等级", "标签状态"};
    private List<View> popupViews = new ArrayList<>();
    /**
     * Menu order differs from the numeric source codes; the cusView listener maps each position to
     * its code.
     */
    private String cusCate[] = {"全部客户", "WiFi客户", "微信客户", "公众号粉丝", "导入客户", "微活动", "手工录入"};
    /**
     * Filled by onGetSaleStateData; the sale dropdown reserves position 0 for no filter, so
     * position p reads saleCate.get(p-1).
     */
    private List<TagBean> saleCate = new ArrayList<>();
    private List<TagBean> stageCate = new ArrayList<>();
    private String[] tagCate = {"不限", "已标签", "未标签"};

    private int constellationPosition = 0;
    /**
     * Next page to request, starting at 1; each successful response with a list advances it by
     * one.
     */
    private int pageNo = 1;
    /**
     * A response with fewer than this many items, here 10, ends paging.
     */
    private int pageSize = 10;
    /**
     * Gates the load-more listener; set false once a short or missing page arrives.
     */
    private boolean hasMoreData = true;
    private int cusSourceFlag = 0; // 客户来源标记
    /**
     * -1 means no tag filter and is sent as an empty string; 1 and 0 are the codes sent for tagged
     * and untagged.
     */
    private int tagTypeFlag = -1; // 客户标签标记
    /**
     * Empty means no sale-state filter; otherwise the chosen tag id.
     */
    private String selSaleState = ""; // 销售状态选择
    private String selStageState = ""; // 客户阶段选择
    private int jumpType = 0;

    /**
     * 根据参数创建 MyCustomerFragment
     * @param ctx
     * @return MyCustomerFragment 对象
     */
    public static MyCustomerFragment newInstance(Context ctx) {
        MyCustomerFragment newFragment = new MyCustomerFragment();
        // initView casts it to Activity, so callers must pass an Activity.
        newFragment.context = ctx;
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_member_layout, container, false);

        // Binding must come first, since initView writes txTopBar and btnRight; initView must also
        // run before initDropDownView, which reuses its llm and adapter.
        ButterKnife.inject(this, view);

        // 注册事件总线
        if(!EventBus.getDefault().isRegistered(this)){
            // Registration lets the two onEventMainThread handlers refresh the list; onDestroyView
            // undoes it.
            EventBus.getDefault().register(this);
        }

        // Overwrites the context set by newInstance with the attached Activity, which initView
        // casts and the presenter calls receive.
        context = getActivity();

        // 初始化界面
        initView(view);

        // 初始化筛选下拉框
        initDropDownView(view);

        return view;
    }

    @Override
    public void onFirstUserVisible() {
        // The presenter is created only here, so until this tab is first shown, presenter is null
        // and the event and load-more handlers skip loading.
        initData();
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // 反注册事件总线
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化界面
     * @param view
     */
    private void initView(View view) {
        txTopBar.setText("客户");

        // The cast holds because context was set to getActivity() just before in onCreateView.
        inflater = ((Activity)context).getLayoutInflater();

        llm = new LinearLayoutManager(context);

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.vip_ic_addmember);

        tempList = new ArrayList<>();
        adapter = new MyCusListAdapter(getContext(), tempList);

        // 初始化底部加载更多布局
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        // onGetMyCusData toggles loading and noData inside this footer to show either a spinner or
        // an end-of-list note.
        adapter.setCustomLoadMoreView(footerView);
    }

    /**
     * 初始化筛选下拉框布局
     * @param view
     */
    private void initDropDownView(View view) {
        // 客户列表
        ListView cusView = new ListView(getActivity());
        cusAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(cusCate));
        cusView.setDividerHeight(0);
        cusView.setAdapter(cusAdapter);

        // 销售阶段列表
        ListView saleView = new ListView(getActivity());
        saleAdapter = new TagListDropDownAdapter(getActivity(), saleCate);
        saleView.setDividerHeight(0);
        saleView.setAdapter(saleAdapter);

        // 客户等级列表
        ListView stageView = new ListView(getActivity());
        stageAdapter = new TagListDropDownAdapter(getActivity(), stageCate);
        stageView.setDividerHeight(0);
        stageView.setAdapter(stageAdapter);

        // 标签状态列表
        ListView tagView = new ListView(getActivity());
        tagAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(tagCate));
        tagView.setDividerHeight(0);
        tagView.setAdapter(tagAdapter);

        // Kept in the same order as headers, the list passed alongside them to setDropDownMenu.
        popupViews.add(cusView);
        popupViews.add(saleView);
        popupViews.add(stageView);
        popupViews.add(tagView);
        // 客户来源，0：全部 11：WiFi客户 12：导入客户 13：微活动 14：手工 21：微信 22：公众号粉丝
        cusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cusAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[0] : cusCate[position]);
                mDropDownMenu.closeMenu();
                // Reset first so position 0 sends 0, meaning all. Example: position 2 (WeChat)
                // sends 21 while position 4 (imported) sends 12.
                cusSourceFlag = 0;

                if(position == 1){
                    cusSourceFlag = 11;
                }else if(position == 2){
                    cusSourceFlag = 21;
                }else if(position == 3){
                    cusSourceFlag = 22;
                }else if(position == 4){
                    cusSourceFlag = 12;
                }else if(position == 5){
                    cusSourceFlag = 13;
                }else if(position == 6){
                    cusSourceFlag = 14;
                }
                // Back to page 1 so the filtered response replaces the current list rather than
                // appending.
                pageNo = 1;
                loadMyCustomerData();
            }
        });

        // 客户销售状态
        saleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saleAdapter.setCheckItem(position);
                if(position == 0){
                    mDropDownMenu.setTabText(headers[1]);
                    selSaleState = "";
                }else{
                    // Position 1 maps to saleCate index 0; the chosen tag's id goes into the
                    // request and its name becomes the tab title.
                    TagBean tagBean = saleCate.get(position-1);
                    mDropDownMenu.setTabText(tagBean.getTagName());
                    selSaleState = tagBean.getTagId();
                }
                mDropDownMenu.closeMenu();
                pageNo = 1;
                loadMyCustomerData();
            }
        });

        // 客户等级
        stageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stageAdapter.setCheckItem(position);
                if(position == 0){
                    mDropDownMenu.setTabText(headers[2]);
                    selStageState = "";
                }else{
                    // Same offset as the sale list: position p reads stageCate.get(p-1).
                    TagBean tagBean = stageCate.get(position-1);
                    mDropDownMenu.setTabText(tagBean.getTagName());
                    selStageState = tagBean.getTagId();
                }
                mDropDownMenu.closeMenu();
                pageNo = 1;
                loadMyCustomerData();
            }
        });

        // 标签状态，0：未标签 1：已标签
        tagView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tagAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[3] : tagCate[position]);
                mDropDownMenu.closeMenu();
                // Example: position 1 sets 1, position 2 sets 0, and position 0 restores -1.
                if(position == 0){
                    tagTypeFlag = -1;
                }else if(position == 1){
                    tagTypeFlag = 1;
                }else if(position == 2){
                    tagTypeFlag = 0;
                }
                pageNo = 1;
                loadMyCustomerData();
            }
        });

        LinearLayout listLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_layout, null);
        customerList = (UltimateRecyclerView) listLayout.findViewById(R.id.myMembers);

        customerList.setLayoutManager(llm);
        // The adapter already carries the load-more footer built in initView.
        customerList.setAdapter(adapter);

        // 设置上拉加载更多事件，开启上拉加载更多功能
        customerList.enableLoadmore();
        // 设置空数据时的显示view
        customerList.setEmptyView(R.layout.empty_view);

        customerList.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // pageNo was already advanced by the previous response, so this requests the
                // following page. The first layout of the (still hidden) tab also calls this,
                // before initData has made the presenter.
                if(hasMoreData && presenter != null)
                    loadMyCustomerData();
            }
        });

        // 设置下拉刷新
        customerList.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts again from page 1; hasMoreData is reset so load-more works again after
                // the list had reached its end.
                pageNo = 1;
                loadMyCustomerData();
                hasMoreData = true;
            }
        });

        TextView contentView = new TextView(getActivity());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setText("内容显示区域");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        // 初始化下拉菜单
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, listLayout);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Created here, not in onCreateView, so requests start only when the tab is first shown.
        presenter = new MyCusPresenter(this);

        // The network check gates only the customer list; the two tag requests below are sent
        // regardless.
        if(NetUtil.isAvailableNetWork(context)){
            // 获取我的客户数据
            loadMyCustomerData();
        }else{
            ToastUtil.showTost(context,"无法连接网络 请检查网络设置后重试");
        }
        // 获取阶段状态数据
        presenter.getCusStageStates(context);
        // 获取销售状态数据
        presenter.getMySaleStates(context);
    }

    /**
     * 获取我的客户数据
     */
    private void loadMyCustomerData() {
        // 拼接标签ID
        String selTags = selSaleState;
        // The sale tag id and the stage tag id, comma-separated. It is either one alone if only
        // one is chosen, and empty if neither is.
        if(selTags.equals(""))
            selTags = selStageState;
        else
            selTags += selStageState.equals("")?"":"," + selStageState;

        // tagTypeFlag -1 becomes an empty string; 0 or 1 is sent as that digit.
        String tagType ;
        if(tagTypeFlag==-1)
            tagType = "";
        else
            tagType = tagTypeFlag+"";

        // Every argument goes as a string. Example: with no filters on the first page this sends
        // source "0", tags "", tag type "", page "1" and size "10".
        presenter.getMyCustomer(context,"",cusSourceFlag+"",selTags,tagType,pageNo+"",pageSize+"");
    }

    /**
     * 获取我的客户数据成功回调
     * @param customerData
     */
    @Override
    public void onGetMyCusData(MyCustomerData customerData) {
        // Only a response whose state is "1" is applied; anything else leaves the list and paging
        // unchanged.
        if(customerData!=null&&customerData.getState().equals("1")){
            List<MyCustomerData.MyCustomerListEntity> cusList = customerData.getList();
            if(cusList!=null){
                // 如果返回的列表数据小于每页加载的数量，表示加载完成，不再显示加载更多
                if(cusList.size() <= pageSize-1){
                    hasMoreData = false;
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                }else{
                    hasMoreData = true;
                    noData.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                }

                // 如果是最新的请求则先清空列表
                if(pageNo==1){
                    tempList.clear();
                }
                tempList.addAll(cusList);
                // Advanced only after a page is applied, so the next load-more asks for the
                // following page; a missing list leaves pageNo unchanged.
                pageNo++;
            }else{
                // 如果列表数据为空则表示加载完成，不再显示加载更多
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();

            // Checked after merging, so an empty first page shows the empty view even when earlier
            // pages had items.
            if (tempList.size() == 0) {
                customerList.showEmptyView();// 如果列表项数为零则显示空数据时的View
            } else {
                customerList.hideEmptyView();
            }
        }
    }

    /**
     * 获取销售状态数据成功回调
     * @param tagData
     */
    @Override
    public void onGetSaleStateData(MemberTagData tagData) {
        // 显示销售状态
        if(tagData!=null&&tagData.getState().equals("1")){
            // Tags are appended to saleCate, the list the sale dropdown was built with, then the
            // adapter is told to redraw.
            for (int i=0;i<tagData.getTagList().size();i++) {
                TagBean tagBean = tagData.getTagList().get(i);
                saleCate.add(tagBean);
            }
            saleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取阶段状态数据成功回调
     * @param tagData
     */
    @Override
    public void onGetStageStateData(MemberTagData tagData) {
        // 显示客户阶段状态
        if(tagData!=null&&tagData.getState().equals("1")){
            // Appends to stageCate, the list the level dropdown was built with, then redraws it.
            for (int i=0;i<tagData.getTagList().size();i++) {
                TagBean tagBean = tagData.getTagList().get(i);
                stageCate.add(tagBean);
            }
            stageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // Presenter hook for the progress indicator while a request runs.
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @Override
    public void loadDataView(Object Data) {

    }

    /**
     * 跳转到新增客户界面点击事件
     */
    @OnClick(R.id.btn_right)
    public void onClickedAddCustomer() {
        // Opens the add-customer screen; the debounced click binding keeps a quick double tap from
        // opening it twice.
        Intent i = new Intent(getActivity(), AddCustomerMenuActivity.class);
        startActivity(i);
    }

    /**
     * 搜索点击事件
     */
    @OnClick(R.id.search_bar)
    public void onClickedSearch(){
        // Opens customer search with a fade in and fade out in place of the default transition.
        Intent i = new Intent(getActivity(), MyCustomerSearchActivity.class);
        startActivity(i);
        getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * 接收事件总线刷新事件后刷新客户列表
     * @param event
     */
    public void onEventMainThread(MemberRefreshEvent event) {
        // 刷新我的客户列表
        pageNo = 1;
        // Events can arrive before the tab is first shown; pageNo is still reset, and the first
        // load from initData requests page 1 anyway.
        if(presenter != null)
            loadMyCustomerData();
    }

    /**
     * 接收事件总线成功添加微信客户后刷新客户列表
     * @param event
     */
    public void onEventMainThread(AddWxCusEvent event) {
        // 刷新我的客户列表
        pageNo = 1;
        // Same refresh as for MemberRefreshEvent: back to page 1 and reload with the current
        // filters.
        if(presenter != null)
            loadMyCustomerData();
    }
}
