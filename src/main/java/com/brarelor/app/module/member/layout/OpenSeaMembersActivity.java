/*
 * Shows the open-sea customer list for one shop, with a strip of shop tiles above it and four
 * drop-down filters. initData asks the presenter for shops and for the sale and stage tag lists;
 * onGetShopList builds a tile per shop and clicks the chosen one, which sets selectedShopId and
 * starts the first page. Filter changes, pull-to-refresh and refresh events reset pageNo to 1 and
 * call loadShopCustomerData, which turns the filter fields into request strings.
 * onGetOpenSeaMembers then replaces or extends shopMembersList, the list given to the adapter, and
 * uses the page size to decide whether load-more may fire again.
 */
package com.brarelor.app.module.member.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.brarelor.app.eventbus.MemberRefreshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.member.Interface.OpenSeaMembersInterface;
import com.brarelor.app.module.member.adapter.OpenSeaMembersAdapter;
import com.brarelor.app.module.member.adapter.TagListDropDownAdapter;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.ShopMembersData;
import com.brarelor.app.module.member.presenter.OpenSeaMembersPresenter;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.tools.model.TagBean;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.config.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OpenSeaMembersActivity extends BaseActivity implements OpenSeaMembersInterface {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.shop_container)
    LinearLayout shopContainer;
    @InjectView(R.id.shops)
    RelativeLayout shops;
    @InjectView(R.id.top_bar_line)
    View topBarLine;
    @InjectView(R.id.shop_choice_top_bar)
    ImageView shopChoiceTopBar;
    @InjectView(R.id.search_bar)
    RelativeLayout searchBar;
    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;
    @InjectView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    private WindowManager wm;
    private int screenWidth;
    /**
     * Tile images used in turn: shop i gets shopIcons[i % 5], so the sixth shop shows the first
     * icon again.
     */
    private int[] shopIcons = {R.mipmap.vip_ic_shop_01, R.mipmap.vip_ic_shop_02, R.mipmap.vip_ic_shop_03, R.mipmap.vip_ic_shop_04, R.mipmap.vip_ic_shop_05};
    /**
     * Index of the tile clicked automatically once the shop list arrives; stays 0 unless a shop's
     * deptId matches the selectedShop extra.
     */
    private int selectedShopPosition = 0;
    /**
     * Overwritten in initView by the selectedShop extra, which may leave it null;
     * loadShopCustomerData and the search button do nothing while it is empty or null.
     */
    private String selectedShopId = "";
    private String selectedShopName = "";
    private LayoutInflater inflater;
    private LinearLayoutManager llm;
    UltimateRecyclerView shopMembersRecyclerView;
    TextView statusTv;
    private View footerView;
    private RelativeLayout loading;
    private TextView noData;
    /**
     * List handed to the adapter; it is cleared and refilled in place and never reassigned after
     * initView.
     */
    private List<ShopMembersData.MyCustomerListEntity> shopMembersList;
    /**
     * Holds the latest page from the presenter; it is reassigned to each response's list and only
     * copied into shopMembersList.
     */
    private List<ShopMembersData.MyCustomerListEntity> shopMembersTempList;
    private OpenSeaMembersAdapter adapter;
    /**
     * Next page to request; reset to 1 by every filter, refresh, shop switch or refresh event, and
     * advanced only after a page with rows arrives.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Gates the load-more listener; set false while switching shops and by any short page, true
     * again on a full page or a pull-to-refresh.
     */
    private boolean hasMoreData = true;

    /**
     * Tab titles in the same order as the popup lists built in initDropDownView; each also becomes
     * its tab's text when that filter goes back to position 0.
     */
    private String headers[] = {"全部客户", "销售阶段","客户等级","标签状态"};
    private List<View> popupViews = new ArrayList<>();
    private ListDropDownAdapter cusAdapter,tagAdapter;
    private TagListDropDownAdapter stageAdapter,saleAdapter;
    /**
     * Customer-source choices; the click handler maps the item index, not its text, to
     * cusSourceFlag.
     */
    private String[] cusCate = {"全部客户", "WiFi客户", "公众号粉丝","导入客户","微活动","手工录入"};
    private List<TagBean> saleCate = new ArrayList<>();
    private List<TagBean> stageCate = new ArrayList<>();
    /**
     * Tag-state choices; indices 0, 1 and 2 become tagTypeFlag -1, 1 and 0.
     */
    private String[] tagCate = {"不限", "已标签","未标签"};

    /**
     * Source filter sent to the server as text; 0 is kept for the first entry.
     */
    private int cusSourceFlag = 0;
    /**
     * -1 means no tag-state filter and is sent as an empty string; otherwise "1" or "0" is sent.
     */
    private int tagTypeFlag = -1;
    /**
     * Tag ids of the chosen sale and stage entries; an empty string means that filter is off.
     */
    private String selSaleState = "";
    private String selStageState = "";

    private OpenSeaMembersPresenter presenter;

    /**
     * Launch mode from the from extra; FROM_SEND_MSG gives the bar a fixed shop title and shows
     * the right-hand button.
     */
    private int from = 0;
    public static int FROM_SEND_MSG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_members);
        // inject must come before initView, which reads the bound views, and initView before
        // initDropDownView, which gives the recycler the adapter and layout manager that initView
        // creates.
        ButterKnife.inject(this);

        initView();
        initData();
        initDropDownView();

    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        topBarLine.setVisibility(View.GONE);
        shopChoiceTopBar.setVisibility(View.VISIBLE);

        from = this.getIntent().getIntExtra("from", 0);
        selectedShopId=getIntent().getStringExtra("selectedShop");
        if (from == FROM_SEND_MSG) {
            shopChoiceTopBar.setVisibility(View.GONE);
            btnTopBarRight.setVisibility(View.VISIBLE);
            String shopNameTemp = getIntent().getStringExtra("shopName");
            // The name is cut to its first 10 characters plus "...", so a 14-character name shows
            // as 10 characters and an ellipsis.
            if (!TextUtils.isEmpty(shopNameTemp) && shopNameTemp.length() > 10) {
                shopNameTemp = shopNameTemp.substring(0, 10) + "...";
            }
            txTopBar.setText("" + shopNameTemp);
            // Setting the injected click listener already made the title clickable; turning that
            // off here stops the shop strip from being toggled in this mode.
            txTopBar.setClickable(false);
        }

        wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        // The strip is as tall as one tile: width screenWidth / 3.5 with height in a 212:314
        // ratio, e.g. a 1080 px screen gives 308.57 / 212 * 314, about 457 px.
        shops.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) ((screenWidth / 3.5) / 212 * 314)));

        inflater = getLayoutInflater();
        llm = new LinearLayoutManager(this);
        // The footer's loading and no_data children are toggled later to show whether another page
        // can still be fetched.
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);

        shopMembersList = new ArrayList<>();
        shopMembersTempList = new ArrayList<>();
        // The adapter is given shopMembersList, the launch mode and the starting shop id; each
        // later change to the list is followed by notifyDataSetChanged.
        adapter = new OpenSeaMembersAdapter(this, shopMembersList, from, selectedShopId);
        adapter.setCustomLoadMoreView(footerView);

    }

    /**
     * Builds four popup lists in header order, gives each a click handler that updates one filter
     * and reloads, then passes the lists and the recycler layout to the drop-down menu.
     */
    private void initDropDownView() {
        //init cusView
        final ListView cusView = new ListView(this);
        cusAdapter = new ListDropDownAdapter(this, Arrays.asList(cusCate));
        cusView.setDividerHeight(0);
        cusView.setAdapter(cusAdapter);
        //init saleView
        final ListView saleView = new ListView(this);
        saleAdapter = new TagListDropDownAdapter(this, saleCate);
        saleView.setDividerHeight(0);
        saleView.setAdapter(saleAdapter);
        //init stageView
        final ListView stageView = new ListView(this);
        stageAdapter = new TagListDropDownAdapter(this, stageCate);
        stageView.setDividerHeight(0);
        stageView.setAdapter(stageAdapter);
        //init tagView
        final ListView tagView = new ListView(this);
        tagAdapter = new ListDropDownAdapter(this, Arrays.asList(tagCate));
        tagView.setDividerHeight(0);
        tagView.setAdapter(tagAdapter);

        // The order here matches headers, the array passed along with these views to
        // setDropDownMenu.
        popupViews.add(cusView);
        popupViews.add(saleView);
        popupViews.add(stageView);
        popupViews.add(tagView);

        cusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cusAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[0] : cusCate[position]);
                mDropDownMenu.closeMenu();
                // Reset first so position 0 keeps 0; positions 1 to 5 map to 11, 22, 12, 13 and
                // 14, e.g. index 2 sends 22.
                cusSourceFlag = 0;
                if(position == 1){
                    cusSourceFlag=11;
                }else if(position == 2){
                    cusSourceFlag=22;
                }else if(position ==3){
                    cusSourceFlag=12;
                }else if(position ==4){
                    cusSourceFlag=13;
                }else if(position ==5){
                    cusSourceFlag=14;
                }

                // Each filter change restarts from the first page so the response replaces the
                // list instead of being appended.
                pageNo = 1;
                loadShopCustomerData();
            }
        });
        saleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saleAdapter.setCheckItem(position);
                // Position 0 clears the filter; other positions are offset by one into saleCate,
                // so position 1 reads saleCate.get(0).
                if (position == 0) {
                    mDropDownMenu.setTabText(headers[1]);
                    selSaleState = "";
                } else {
                    TagBean tagBean = saleCate.get(position - 1);
                    mDropDownMenu.setTabText(tagBean.getTagName());
                    selSaleState = tagBean.getTagId();
                }
                mDropDownMenu.closeMenu();
                pageNo = 1;
                loadShopCustomerData();
            }
        });
        stageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stageAdapter.setCheckItem(position);
                if (position == 0) {
                    mDropDownMenu.setTabText(headers[2]);
                    selStageState = "";
                } else {
                    // Same offset as the sale list: position p reads stageCate.get(p - 1).
                    TagBean tagBean = stageCate.get(position - 1);
                    mDropDownMenu.setTabText(tagBean.getTagName());
                    selStageState = tagBean.getTagId();
                }
                mDropDownMenu.closeMenu();
                pageNo = 1;
                loadShopCustomerData();
            }
        });
        tagView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tagAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[3] : tagCate[position]);
                mDropDownMenu.closeMenu();
                if(position == 0){
                    tagTypeFlag = -1;
                }else if(position == 1){
                    tagTypeFlag = 1;
                }else if(position ==2){
                    tagTypeFlag = 0;
                }
                pageNo = 1;
                loadShopCustomerData();
            }
        });

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout listLayout = (LinearLayout) inflater.inflate(R.layout.shop_members_subview, null);
        shopMembersRecyclerView = (UltimateRecyclerView) listLayout.findViewById(R.id.myMembers);
        statusTv = (TextView) listLayout.findViewById(R.id.statics_tv);
        shopMembersRecyclerView.setLayoutManager(llm);
        shopMembersRecyclerView.setAdapter(adapter);
        // Load-more calls arrive as the list nears its end; the listener below requests only when
        // hasMoreData is true, so a short page stops further calls.
        shopMembersRecyclerView.enableLoadmore();
        shopMembersRecyclerView.setEmptyView(com.marshalchen.ultimaterecyclerview.R.layout.empty_view);
        shopMembersRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                if (hasMoreData)
                    loadShopCustomerData();

            }
        });
        shopMembersRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadShopCustomerData();
                // Set after the request so load-more can run again; the response turns it off if
                // the first page is short.
                hasMoreData = true;
            }
        });

        TextView contentView = new TextView(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setText("内容显示区域");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        //init mDropDownMenu
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, listLayout);
    }

    private void initData() {
        presenter = new OpenSeaMembersPresenter(this);
        // Only the shop list depends on the network check. The tag-state requests are sent either
        // way; customers load from the auto-click on the chosen shop tile.
        if (NetUtil.isAvailableNetWork(this)) {
            presenter.getShopList(this);
        } else {
            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
        }
        presenter.getCusStageStates(this);
        presenter.getMySaleStates(this);
    }

    private void loadShopCustomerData() {
        // nothing to load before a shop is chosen (the list's first layout asks for more at once)
        if (TextUtils.isEmpty(selectedShopId)) return;
        // Sale and stage tag ids are joined with a comma: sale "a" and stage "b" give "a,b", only
        // stage "b" gives "b", and neither gives an empty string.
        String selTags =selSaleState;
        if(selTags.equals("")){
            selTags = selStageState;
        }else{
            selTags += (selStageState.equals("")?"":"," + selStageState);
        }
        String tagType;
        if(tagTypeFlag==-1){
            tagType = "";
        }else{
            tagType = ""+tagTypeFlag;
        }
        // Numeric filter and paging values go out as text, e.g. the second page of 10 as "2" and
        // "10".
        presenter.getOpenSeaCustomer(this, selectedShopId, "", ""+cusSourceFlag, selTags,tagType, "" + pageNo, "" + pageSize);
    }

    @OnClick({R.id.back, R.id.tx_top_bar, R.id.btn_top_bar_right,R.id.search_bar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tx_top_bar:
                // Tapping the title toggles the shop strip and swaps the arrow icon to match.
                if (shops.getVisibility() == View.VISIBLE) {
                    shopChoiceTopBar.setImageResource(R.mipmap.shop_choice);
                    shops.setVisibility(View.GONE);
                } else {
                    shopChoiceTopBar.setImageResource(R.mipmap.shop_choiced);
                    shops.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_top_bar_right:
                Intent intent = new Intent(this, MemberEdit2Activity.class);
                intent.putExtra("shopId", selectedShopId);
                startActivityForResult(intent, Constant.MEMBER_DETAIL_TO_EDIT);
                break;
            case R.id.search_bar:
                // Search is passed the shop id and name, so it is blocked until a tile has been
                // chosen.
                if (TextUtils.isEmpty(selectedShopId)) {
                    ToastUtil.showTost(this, "请先选择店铺");
                    break;
                }
                Intent i = new Intent(this, OpenSeaSearchActivity.class);
                i.putExtra("shopId", selectedShopId);
                i.putExtra("shopName", selectedShopName);
                i.putExtra("from", from);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    @Override
    public void onGetShopList(final List<ShopBean> list) {
        // Shops are ordered by nodesType from highest to lowest; equal types keep their order
        // because Collections.sort is stable.
        Collections.sort(list, new Comparator<ShopBean>() {
            @Override
            public int compare(ShopBean o1, ShopBean o2) {
                if (o1.getNodesType() > o2.getNodesType()) return -1;
                if (o1.getNodesType() < o2.getNodesType()) return 1;
                return 0;
            }
        });
        for (int i = 0; i < list.size(); i++) {
            final View view = inflater.inflate(R.layout.shop_shop_item, null);
            final ImageView shopImg = (ImageView) view.findViewById(R.id.shop_img);
            final TextView shopName = (TextView) view.findViewById(R.id.shop_name);
            final RelativeLayout status = (RelativeLayout) view.findViewById(R.id.status);

            // Each tile is screenWidth / 3.5 wide, so three and a half tiles fit across; its
            // height uses the same ratio as the strip.
            view.setLayoutParams(new RelativeLayout.LayoutParams((int) (screenWidth / 3.5), (int) ((screenWidth / 3.5) / 212 * 314)));
            shopImg.setImageResource(shopIcons[i % 5]);
            shopName.setText(list.get(i).getName());

            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the highlight on children 0 to list.size() - 1 of shopContainer, the
                    // tiles this loop adds.
                    for (int j = 0; j < list.size(); j++) {
                        shopContainer.getChildAt(j).findViewById(R.id.status).setBackgroundResource(0);
                    }
                    pageNo = 1;
                    // Load-more stays off while the list is empty and the new shop's first page is
                    // pending; onGetOpenSeaMembers sets it again.
                    hasMoreData = false;
                    shopMembersList.clear();
                    adapter.notifyDataSetChanged();
                    noData.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                    status.setBackgroundResource(R.drawable.shop_shop_bg);
                    shopChoiceTopBar.setImageResource(R.mipmap.shop_choice);
                    String shopNameTemp = list.get(finalI).getName();
                    if (!TextUtils.isEmpty(shopNameTemp) && shopNameTemp.length() > 10) {
                        shopNameTemp = shopNameTemp.substring(0, 10) + "...";
                    }
                    txTopBar.setText("" + shopNameTemp);
                    shops.setVisibility(View.GONE);
                    // The adapter gets the new shop id directly, because it was built with the id
                    // from the intent.
                    selectedShopId = list.get(finalI).getDeptId();
                    adapter.shopId = selectedShopId;
                    selectedShopName = list.get(finalI).getName();
                    loadShopCustomerData();
                }
            });

            shopContainer.addView(view);

            // The tile whose deptId equals the selectedShop extra is the one clicked below; a null
            // extra never matches, since equals(null) is false.
            if (list.get(i).getDeptId().equals(selectedShopId)) {
                selectedShopPosition = i;
            }

        }

        // Clicking the chosen tile runs the same code as a user tap and loads its first page; with
        // no shops the strip is hidden and nothing is loaded.
        if (shopContainer.getChildCount() > 0) {
            shopContainer.getChildAt(selectedShopPosition).performClick();
        } else {
            shops.setVisibility(View.GONE);
            txTopBar.setText("暂无店铺");
        }
    }

    @Override
    public void onGetOpenSeaMembers(ShopMembersData shopMembersData) {
        // Clears the previous page's list; its items were already copied into shopMembersList, so
        // the shown rows stay.
        if (shopMembersTempList != null) {
            shopMembersTempList.clear();
        }
        // A null response changes nothing, hasMoreData included.
        if (shopMembersData != null) {
            shopMembersTempList = shopMembersData.getList();
            statusTv.setText("总计：" + shopMembersData.getTotal() + ",今日新增: " + shopMembersData.getToday());
            if (shopMembersTempList != null) {
                // A page shorter than pageSize counts as the last: with pageSize 10, 9 or fewer
                // rows stop load-more and show the no-data footer, while 10 rows keep it going.
                if (shopMembersTempList.size() <= pageSize - 1) {
                    hasMoreData = false;
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                } else {
                    hasMoreData = true;
                    noData.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                }
                // The first page replaces the list; later pages are appended.
                if (pageNo == 1) {
                    shopMembersList.clear();
                }
                if (shopMembersTempList.size() > 0) {
                    shopMembersList.addAll(shopMembersTempList);
                    // The page number advances only when rows arrived.
                    pageNo++;
                }
            } else {
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            // The empty view follows the combined list, not just this page.
            if (shopMembersList.size() == 0) {
                shopMembersRecyclerView.showEmptyView();
            } else {
                shopMembersRecyclerView.hideEmptyView();
            }
        }
    }

    @Override
    public void onGetSaleStateData(MemberTagData tagData) {
        // Only a response with state "1" is used; its tags are appended after any already in
        // saleCate, the list the sale popup adapter was given.
        if (tagData != null && tagData.getState().equals("1")) {
            for (int i = 0; i < tagData.getTagList().size(); i++) {
                TagBean tagBean = tagData.getTagList().get(i);
                saleCate.add(tagBean);
            }
            saleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetStageStateData(MemberTagData tagData) {
        // Same rule as the sale list, feeding stageCate and the stage popup.
        if (tagData != null && tagData.getState().equals("1")) {
            for (int i = 0; i < tagData.getTagList().size(); i++) {
                TagBean tagBean = tagData.getTagList().get(i);
                stageCate.add(tagBean);
            }
            stageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataView(Object Data) {

    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    public void onEventMainThread(MemberRefreshEvent event) {///会员管理页的列表刷新
        // Rows are cleared before reloading, so the list empties even when no shop is chosen and
        // the load returns early.
        shopMembersList.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        loadShopCustomerData();
    }
}
