/*
 * Shows the members of one shop in a paged, filterable list. onCreate binds views and reads the
 * launch extras, then asks the presenter for the shop list (when online) and both tag lists, then
 * builds four drop-down filters over the list. When shops arrive, tiles are added and the chosen
 * one is clicked in code, which sets selectedShopId and fetches page 1. Filters, pull-to-refresh,
 * load-more and MemberRefreshEvent all call loadShopCustomerData with the shared filter fields and
 * pageNo, and onGetShopMembers appends each page, clearing first when pageNo is 1.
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
import com.brarelor.app.module.member.Interface.ShopMembersInterface;
import com.brarelor.app.module.member.adapter.ShopMembersAdapter;
import com.brarelor.app.module.member.adapter.TagListDropDownAdapter;
import com.brarelor.app.module.member.model.MemberTagData;
import com.brarelor.app.module.member.model.ShopMembersData;
import com.brarelor.app.module.member.presenter.ShopMembersPresenter;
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

public class ShopMembersActivity extends BaseActivity implements ShopMembersInterface {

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

    private WindowManager wm;
    /**
     * Screen width in pixels, read once in initView; tile and strip sizes derive from it.
     */
    private int screenWidth;
    private LayoutInflater inflater;
    private int[] shopIcons = new int[]{R.mipmap.vip_ic_shop_01, R.mipmap.vip_ic_shop_02, R.mipmap.vip_ic_shop_03, R.mipmap.vip_ic_shop_04, R.mipmap.vip_ic_shop_05};

    private View footerView;
    private TextView noData;
    private RelativeLayout loading;
    private LinearLayoutManager llm;
    private ShopMembersAdapter adapter;
    private TagListDropDownAdapter saleAdapter, stageAdapter;
    private ListDropDownAdapter cusAdapter, tagAdapter;

    /**
     * Index, in the sorted shop list, of the tile clicked once shops load; stays 0 when no passed
     * id matches.
     */
    private int selectedShopPosition = 0;
    /**
     * Starts as the "selectedShop" extra, which may be null; each tile click replaces it with that
     * shop's dept id.
     */
    private String selectedShopId = "";
    private String selectedShopName = "";
    TextView statusTv;


    /**
     * The list handed to the adapter; only changed in place with clear and addAll, never
     * reassigned.
     */
    private List<ShopMembersData.MyCustomerListEntity> shopMembersList;
    private List<ShopMembersData.MyCustomerListEntity> shopMembersTempList;

    /**
     * 下拉框单选
     */
    @InjectView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    // 顶部菜单布局
    private String headers[] = {"全部客户", "销售阶段", "客户等级", "标签状态"};
    /**
     * One filter list per entry of headers, in the same order; setDropDownMenu pairs them by
     * index.
     */
    private List<View> popupViews = new ArrayList<>();
    private String cusCate[] = {"全部客户", "WiFi客户", "微信客户", "公众号粉丝", "导入客户", "微活动", "手工录入"};
    /**
     * Filled in place when the tag requests answer; row n of their drop-downs maps to entry n - 1.
     */
    private List<TagBean> saleCate = new ArrayList<>();
    private List<TagBean> stageCate = new ArrayList<>();
    private String tagCate[] = {"不限", "已标签", "未标签"};


    private int cusSourceFlag = 0;
    /**
     * -1 means no tag filter and is sent as an empty markFlag; otherwise 1 or 0.
     */
    private int tagTypeFlag = -1;
    /**
     * Chosen sale and stage tag ids, empty when that filter is off.
     */
    private String selSaleState = "";
    private String selStageState = "";

    /**
     * Next page to request, from 1; reset by any new filter, shop, refresh or event, and advanced
     * only when a response has rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    UltimateRecyclerView shopMembersRecyclerView;
    /**
     * Gates load-more; false while a shop switch is pending and after a short page.
     */
    private boolean hasMoreData = true;


    private ShopMembersPresenter presenter;

    /**
     * Value of the "from" extra that hides the shop chooser, shows the right-hand button and fixes
     * the title to the "shopName" extra.
     */
    public static int FROM_SEND_MSG = 1;
    private int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_members);
        // Injection must come before initView, which uses the bound views and, in FROM_SEND_MSG
        // mode, turns off the title click that inject installed; initView also creates the adapter
        // that initDropDownView attaches to the list.
        ButterKnife.inject(this);
        initView();
        initData();
        initDropDownView();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        topBarLine.setVisibility(View.GONE);
        shopChoiceTopBar.setVisibility(View.VISIBLE);

        from = getIntent().getIntExtra("from", 0);
        selectedShopId = getIntent().getStringExtra("selectedShop");
        if (from == FROM_SEND_MSG) {
            shopChoiceTopBar.setVisibility(View.GONE);
            btnTopBarRight.setVisibility(View.VISIBLE);
            String shopName = getIntent().getStringExtra("shopName");
            // Longer names keep their first 10 chars plus "...", so a 14-char name shows 10 chars
            // and the dots.
            if (!TextUtils.isEmpty(shopName) && shopName.length() > 10) {
                shopName = shopName.substring(0, 10) + "...";
            }
            txTopBar.setText(shopName + "");
            // setOnClickListener in inject made the title clickable; this turns it off so the shop
            // strip cannot be opened in this mode.
            txTopBar.setClickable(false);
        }


        wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        // Strip height matches one tile: tiles are screenWidth / 3.5 wide at a 212:314
        // width-to-height ratio, so 1080 px gives 308 by 457.
        shops.setLayoutParams
                (new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / 3.5 / 212 * 314)));
        inflater = getLayoutInflater();

        llm = new LinearLayoutManager(this);
        // The footer holds both the loading spinner and the no-data text; the tile click and
        // onGetShopMembers switch which one shows.
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);

        shopMembersList = new ArrayList<>();
        shopMembersTempList = new ArrayList<>();
        // The adapter gets the mode and starting shop id here; a tile click later overwrites its
        // shopId and shopName fields.
        adapter = new ShopMembersAdapter(this, shopMembersList, from, selectedShopId);
        adapter.setCustomLoadMoreView(footerView);

    }


    /**
     * 初始化POPWindow所需view的数据
     */
    private void initDropDownView() {
        // Each filter is a divider-less ListView whose click listener marks the row, sets the tab
        // text, closes the menu, updates its filter field and reloads from page 1.
        ListView cusView = new ListView(this);
        cusAdapter = new ListDropDownAdapter(this, Arrays.asList(cusCate));
        cusView.setDividerHeight(0);
        cusView.setAdapter(cusAdapter);

        ListView saleView = new ListView(this);
        saleAdapter = new TagListDropDownAdapter(this, saleCate);
        saleView.setDividerHeight(0);
        saleView.setAdapter(saleAdapter);

        ListView stageView = new ListView(this);
        stageAdapter = new TagListDropDownAdapter(this, stageCate);
        stageView.setDividerHeight(0);
        stageView.setAdapter(stageAdapter);

        ListView tagView = new ListView(this);
        tagAdapter = new ListDropDownAdapter(this, Arrays.asList(tagCate));
        tagView.setDividerHeight(0);
        tagView.setAdapter(tagAdapter);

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

                cusSourceFlag = 0;
                // Position 1 gives 11, 2 gives 21, 3 gives 22, 4 gives 12, 5 gives 13, 6 gives 14,
                // and 0 keeps 0; picking position 2 sends source "21".
                if (position == 1) cusSourceFlag = 11;
                else if (position == 2) cusSourceFlag = 21;
                else if (position == 3) cusSourceFlag = 22;
                else if (position == 4) cusSourceFlag = 12;
                else if (position == 5) cusSourceFlag = 13;
                else if (position == 6) cusSourceFlag = 14;

                // Page 1 makes onGetShopMembers replace the old rows instead of appending.
                pageNo = 1;
                loadShopCustomerData();
            }
        });


        saleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saleAdapter.setCheckItem(position);
                // Row 0 turns the sale filter off and restores the tab title; row n takes saleCate
                // entry n - 1, so row 1 is the first tag.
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

                // Row 0 gives -1 (no filter), row 1 gives 1, row 2 gives 0.
                if (position == 0) tagTypeFlag = -1;
                else if (position == 1) tagTypeFlag = 1;
                else if (position == 2) tagTypeFlag = 0;
                pageNo = 1;
                loadShopCustomerData();
            }
        });

        // Content under the menu: the member list and the totals text that onGetShopMembers fills.
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shop_members_subview, null);
        shopMembersRecyclerView = (UltimateRecyclerView) contentLayout.findViewById(R.id.myMembers);
        statusTv = (TextView) contentLayout.findViewById(R.id.statics_tv);

        shopMembersRecyclerView.setLayoutManager(llm);
        shopMembersRecyclerView.setAdapter(adapter);
        shopMembersRecyclerView.enableLoadmore();
        shopMembersRecyclerView.setEmptyView(R.layout.empty_view);
        shopMembersRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Only asks while hasMoreData is set, using the current pageNo.
                if (hasMoreData) loadShopCustomerData();

            }
        });
        shopMembersRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // hasMoreData is re-armed so load-more works again after a short page.
                pageNo = 1;
                loadShopCustomerData();
                hasMoreData = true;
            }
        });

        TextView contentView = new TextView(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setText("内容显示区域");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        // headers and popupViews must stay the same length and order for tabs and filters to line
        // up.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentLayout);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The presenter reports back through this activity's ShopMembersInterface methods.
        presenter = new ShopMembersPresenter(this);

        // Without a network the shop strip stays empty, but both tag requests below still go out.
        if (NetUtil.isAvailableNetWork(this)) {
            presenter.getShopList(this);
        } else {
            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
        }

        // Members load once the shop list arrives, from the auto-click on the chosen tile (an
        // earlier load, before a shop is known, could answer last and overwrite its totals).

        presenter.getCusStageStates(this);
        presenter.getMySaleStates(this);

    }


    /**
     * tagId ends up as selSaleState and selStageState, comma-separated: "" and "7" give "7", "3"
     * and "7" give "3,7". myLevel is always empty.
     */
    private void loadShopCustomerData() {
        // nothing to load before a shop is chosen (the list's first layout asks for more at once)
        if (TextUtils.isEmpty(selectedShopId)) return;
        String myLevel = "";
        String tagId = selSaleState;
        if (tagId.equals("")) {
            tagId = selStageState;
        } else {
            tagId = tagId + ((selStageState.equals("")) ? "" : "," + selStageState);
        }
        // tagTypeFlag -1 gives "", so no mark filter is sent; 1 and 0 go as "1" and "0".
        String markFlag = ((tagTypeFlag == -1) ? "" : tagTypeFlag + "");
        // With defaults and sale tag "3", this sends myLevel "", source "0", tagId "3", markFlag
        // "", page "1", size "10".
        presenter.getShopCustomer(this, selectedShopId, myLevel, cusSourceFlag + "", tagId, markFlag, pageNo + "", pageSize + "");
    }


    @Override
    public void loadDataView(Object object) {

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
    public void onGetShopList(final List<ShopBean> list) {
        // Highest nodesType first; Collections.sort is stable, so equal types keep the server's
        // order.
        Collections.sort(list, new Comparator<ShopBean>() {
            @Override
            public int compare(ShopBean o1, ShopBean o2) {
                return o1.getNodesType() > o2.getNodesType() ? -1 : o1.getNodesType() < o2.getNodesType() ? 1 : 0;
            }
        });

        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.shop_shop_item, null);
            ImageView shopImg = (ImageView) view.findViewById(R.id.shop_img);
            TextView shopName = (TextView) view.findViewById(R.id.shop_name);
            final RelativeLayout status = (RelativeLayout) view.findViewById(R.id.status);
            view.setLayoutParams(
                    new RelativeLayout.LayoutParams((int) (screenWidth / 3.5), (int) (screenWidth / 3.5 / 212 * 314)));
            // Icons repeat every five shops: i = 7 gets shopIcons[2].
            shopImg.setImageResource(shopIcons[i % 5]);
            shopName.setText(list.get(i).getName());

            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every tile's highlight; child j of shopContainer is the tile made for
                    // list item j.
                    for (int j = 0; j < list.size(); j++) {
                        View rl = shopContainer.getChildAt(j);
                        rl.findViewById(R.id.status).setBackgroundResource(0);
                    }

                    pageNo = 1;
                    // Blocks load-more while page 1 of the new shop is pending; onGetShopMembers
                    // sets it again from the page size.
                    hasMoreData = false;
                    shopMembersList.clear();
                    adapter.notifyDataSetChanged();
                    noData.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);

                    status.setBackgroundResource(R.drawable.shop_shop_bg);
                    shopChoiceTopBar.setImageResource(R.mipmap.shop_choice);


                    String shopName = list.get(finalI).getName();
                    if (!TextUtils.isEmpty(shopName) && shopName.length() > 10) {
                        shopName = shopName.substring(0, 10) + "...";
                    }
                    txTopBar.setText(shopName + "");
                    shops.setVisibility(View.GONE);

                    // The dept id becomes the shop filter and is pushed into the adapter together
                    // with the shop name.
                    selectedShopId = list.get(finalI).getDeptId();
                    adapter.shopId = selectedShopId;
                    adapter.shopName = list.get(finalI).getName();
                    selectedShopName = list.get(finalI).getName();
                    loadShopCustomerData();
                }
            });
            shopContainer.addView(view);

            // Remembers the tile matching the passed shop id; with no match, the first sorted tile
            // is used.
            if (list.get(i).getDeptId().equals(selectedShopId)) {
                selectedShopPosition = i;
            }
        }
        // Clicking in code runs the same path as a tap and calls loadShopCustomerData for that
        // shop; with no shops the strip is hidden and the title changes.
        if (shopContainer.getChildCount() > 0) {
            shopContainer.getChildAt(selectedShopPosition).performClick();
        } else {
            shops.setVisibility(View.GONE);
            txTopBar.setText("暂无店铺");
        }
    }

    @Override
    public void onGetShopMembers(ShopMembersData shopMembersData) {
        // Empties the previous page's list before taking the new one; its rows were already copied
        // into shopMembersList by addAll.
        if (shopMembersTempList != null) {
            shopMembersTempList.clear();
        }
        // A null response changes nothing on screen.
        if (shopMembersData != null) {
            shopMembersTempList = shopMembersData.getList();
            statusTv.setText("总计：" + shopMembersData.getTotal() + ",今日新增: " + shopMembersData.getToday());
            if (shopMembersTempList != null) {
                // Fewer than pageSize rows marks the last page: with 10 per page, 7 rows stop
                // load-more and show the no-data footer, while 10 keep it on, so a last page of
                // exactly 10 costs one more request that returns none.
                if (shopMembersTempList.size() <= pageSize - 1) {
                    hasMoreData = false;
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                } else {
                    hasMoreData = true;
                    noData.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                }
                // Page 1 replaces the list rather than extending it, for new filters, shops and
                // refreshes.
                if (pageNo == 1) {
                    shopMembersList.clear();
                }
                if (shopMembersTempList.size() > 0) {
                    shopMembersList.addAll(shopMembersTempList);
                    // pageNo only advances when rows came back, so an empty page leaves it
                    // unchanged.
                    pageNo++;
                }

            } else {
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();

            // The empty view follows the whole list, not just this page.
            if (shopMembersList.size() == 0) {
                shopMembersRecyclerView.showEmptyView();
            } else {
                shopMembersRecyclerView.hideEmptyView();
            }
        }
    }

    @Override
    public void onGetSaleStateData(MemberTagData tagData) {
        if (tagData != null) {
            // Tags are taken only when state is "1"; they are appended, so each call adds to what
            // earlier calls put in saleCate.
            if (tagData.getState().equals("1")) {
                for (int i = 0; i < tagData.getTagList().size(); i++) {
                    TagBean tagBean = tagData.getTagList().get(i);
                    saleCate.add(tagBean);
                }
                saleAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onGetStageStateData(MemberTagData tagData) {
        if (tagData != null) {
            // Same rule as the sale tags, filling stageCate.
            if (tagData.getState().equals("1")) {
                for (int i = 0; i < tagData.getTagList().size(); i++) {
                    TagBean tagBean = tagData.getTagList().get(i);
                    stageCate.add(tagBean);
                }
                stageAdapter.notifyDataSetChanged();
            }
        }
    }


    @OnClick({R.id.search_bar, R.id.back, R.id.tx_top_bar, R.id.btn_top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tx_top_bar:
                // Toggles the shop strip, with the arrow icon showing whether it is open.
                if (shops.getVisibility() == View.VISIBLE) {
                    shopChoiceTopBar.setImageResource(R.mipmap.shop_choice);
                    shops.setVisibility(View.GONE);
                } else {
                    shopChoiceTopBar.setImageResource(R.mipmap.shop_choiced);
                    shops.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.search_bar:
                // Search needs a chosen shop; its id and name and the mode go to
                // MemberSearchActivity as extras.
                if (TextUtils.isEmpty(selectedShopId)) {
                    ToastUtil.showTost(this, "请先选择店铺");
                    break;
                }
                Intent i = new Intent(this, MemberSearchActivity.class);
                i.putExtra("shopId", selectedShopId);
                i.putExtra("shopName", selectedShopName);
                i.putExtra("from", from);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.btn_top_bar_right: {
                // Opens MemberEdit2Activity for the current shop, expecting a result under
                // Constant.MEMBER_DETAIL_TO_EDIT.
                Intent intent = new Intent(this, MemberEdit2Activity.class);
                intent.putExtra("shopId", selectedShopId);
                startActivityForResult(intent, Constant.MEMBER_DETAIL_TO_EDIT);
            }
            break;
        }
    }

    /**
     * Named for EventBus main-thread delivery: a MemberRefreshEvent empties the list and reloads
     * page 1 with the current shop and filters.
     */
    public void onEventMainThread(MemberRefreshEvent event) {
        shopMembersList.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        loadShopCustomerData();
    }
}
