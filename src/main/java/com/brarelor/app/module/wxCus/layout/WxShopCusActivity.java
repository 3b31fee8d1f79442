/*
 * Shows one shop's customers as a paged list, with a row of shop tiles for switching shops and a
 * header with total and today counts. onCreate binds views, initView reads the intent extras and
 * sets up the list with its load-more footer, and initData asks the presenter for the shop list.
 * onGetShopList builds one tile per shop and clicks the preselected one; a tile click resets
 * paging and requests page 1 plus the shop statistics. Results arrive through onGetWxCusList and
 * onGetShopWxCusStatis, and all paths share pageNo, hasMoreData, selectedShopId and
 * shopMembersList, which backs the adapter.
 */
package com.brarelor.app.module.wxCus.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.MemberRefreshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.member.layout.MemberEdit2Activity;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.wxCus.Interface.WxCusInterface;
import com.brarelor.app.module.wxCus.adapter.WxCusAdapter;
import com.brarelor.app.module.wxCus.model.MyWxCusStatisData;
import com.brarelor.app.module.wxCus.model.WxCusListData;
import com.brarelor.app.module.wxCus.presenter.WxCusPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.config.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *  微信店铺顾客
 */

public class WxShopCusActivity extends BaseActivity implements WxCusInterface {

    @InjectView(R.id.back)
    RelativeLayout back;

    @InjectView(R.id.btn_top_bar_right)
    TextView btnTopBarRight;

    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;

    @InjectView(R.id.shop_container)
    LinearLayout shopContainer;

    @InjectView(R.id.shops)
    RelativeLayout shops;

    @InjectView(R.id.member_count)
    TextView memberCount;

    @InjectView(R.id.today_count)
    TextView todayCount;

    @InjectView(R.id.shopMembers)
    UltimateRecyclerView shopMembersRecyclerView;

    @InjectView(R.id.top_bar_line)
    View topBarLine;
    @InjectView(R.id.shop_choice_top_bar)
    ImageView shopChoiceTopBar;

    @InjectView(R.id.shop_group_container)
    LinearLayout groupContainer;

    @InjectView(R.id.selected_group_layout)
    RelativeLayout groupLayout;

    @InjectView(R.id.selected_group_name)
    TextView groupName;

    @InjectView(R.id.end_group_select)
    TextView endGroupSelect;

    @InjectView(R.id.search_bar)
    RelativeLayout searchBar;

    @InjectView(R.id.shop_group_bg)
    RelativeLayout shopGroupBg;

    private WxCusAdapter adapter;

    /**
     * Full display width in pixels, used to size each shop tile and the tile row.
     */
    private int screenWidth;

    private LinearLayoutManager llm;

    /**
     * Value of the "from" extra that switches initView into send-message mode: no shop picker
     * arrow, a visible right button and a fixed title.
     */
    public static int FROM_SEND_MSG = 0x01;//来自群发短信

    private LayoutInflater inflater;

    /**
     * Tile icons are picked by tile index modulo 5, so the sixth shop reuses the first icon.
     */
    private int[] shopIcons = new int[]{
            R.mipmap.vip_ic_shop_01,
            R.mipmap.vip_ic_shop_02,
            R.mipmap.vip_ic_shop_03,
            R.mipmap.vip_ic_shop_04,
            R.mipmap.vip_ic_shop_05
    };

    /**
     * Holds the page most recently returned by the presenter, while shopMembersList accumulates
     * every loaded page and is the list given to the adapter.
     */
    private List<WxCusListData.WxCusListEntity> shopMembersTempList;
    private List<WxCusListData.WxCusListEntity> shopMembersList;

    private WindowManager wm;

    /**
     * Index of the tile clicked automatically once the tiles are built; it stays 0 when no shop
     * matches selectedShopId.
     */
    private int selectedShopPosition = 0;

    private String selectedShopId = "";

    private String selectedShopName = "";

    private WxCusPresenter presenter;

    //选中的分组
    private String selectedGroupId = "";

    /**
     * Next 1-based page to request; it advances only when a response carries at least one row.
     */
    private int pageNo = 1;

    private int pageSize = 10;

    /**
     * Gates the load-more listener; it is cleared while a shop switch loads page 1 and when a
     * short page arrives.
     */
    private boolean hasMoreData = true;

    private View footerView;

    private RelativeLayout loading;

    private TextView noData;

    private int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject must follow setContentView, because it searches the inflated layout,
        // and must precede initView, which uses the bound fields.
        setContentView(R.layout.activity_wx_cus);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        topBarLine.setVisibility(View.GONE);
        shopChoiceTopBar.setVisibility(View.VISIBLE);

        // The "from" extra defaults to 0, so only callers that pass FROM_SEND_MSG get the
        // send-message layout.
        from = getIntent().getIntExtra("from", 0);
        selectedShopId = getIntent().getStringExtra("selectedShop");
        if (from == FROM_SEND_MSG) {
            shopChoiceTopBar.setVisibility(View.GONE);
            btnTopBarRight.setVisibility(View.VISIBLE);

            String shopNameTemp = getIntent().getStringExtra("shopName");
            if (!TextUtils.isEmpty(shopNameTemp)) {
                // Names longer than 10 characters are cut to their first 10 plus "...", so a
                // 14-character name shows as 13 characters.
                if (shopNameTemp.length() > 10) {
                    shopNameTemp = shopNameTemp.substring(0, 10) + "...";
                }
            }
            txTopBar.setText("" + shopNameTemp);
            // This runs after ButterKnife.inject attached the title's click listener, so in
            // send-message mode taps on the title no longer toggle the shop panel.
            txTopBar.setClickable(false);
        }

        wm = getWindowManager();
        // Example for a width of 1080: tiles are 1080 / 3.5 ≈ 308.6 wide and 308.6 / 212 * 314 ≈
        // 457 tall, a 212:314 width-to-height ratio, and the tile panel below is given that same
        // height.
        screenWidth = wm.getDefaultDisplay().getWidth();

        //调整顶部店铺高度
        shops.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) ((screenWidth / 3.5 / 212) * 314)));

        inflater = getLayoutInflater();
        llm = new LinearLayoutManager(this);

        shopMembersRecyclerView.setLayoutManager(llm);

        // The footer is inflated without a parent and handed to the adapter as its load-more view;
        // its loading and no_data children are toggled to show whether more pages are coming.
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);

        shopMembersList = new ArrayList<>();
        shopMembersTempList = new ArrayList<>();
        // The adapter is built before any shop is chosen; a tile click later sets its shopId and
        // fromShop fields directly.
        adapter = new WxCusAdapter(this, shopMembersList, selectedShopId);
        adapter.fromType = 2;

        adapter.setCustomLoadMoreView(footerView);
        shopMembersRecyclerView.setEmptyView(R.layout.empty_view);
        shopMembersRecyclerView.setAdapter(adapter);
        shopMembersRecyclerView.enableLoadmore();
    }

    private void initData() {
        presenter = new WxCusPresenter(this);
        // Without a network the shop list is never requested, so no tiles are built and no
        // customer page is loaded.
        if (NetUtil.isAvailableNetWork(this)) {
            presenter.getShopList(WxShopCusActivity.this);
        } else {
            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
        }

        //分页加载
        shopMembersRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Requests the current pageNo; while hasMoreData is false, scroll-triggered loads
                // are ignored.
                if (hasMoreData) {
                    presenter.getWxCusList(WxShopCusActivity.this, selectedShopId, "" + pageNo, "" + pageSize);
                }
            }
        });
    }

    @Override
    public void onGetShopList(final List<ShopBean> list) {

        //店铺排序
        Collections.sort(list, new Comparator<ShopBean>() {
            @Override
            public int compare(ShopBean lhs, ShopBean rhs) {
                // Orders shops by nodesType from largest to smallest, and because Collections.sort
                // is stable, shops with equal types keep their received order; for example types
                // 1, 3, 2 sort to 3, 2, 1.
                return (lhs.getNodesType() > rhs.getNodesType()) ? -1 :
                        ((lhs.getNodesType() < rhs.getNodesType()) ? 1 : 0);
            }
        });


        for (int i = 0; i < list.size(); i++) {

            View view = inflater.inflate(R.layout.shop_shop_item, null);
            ImageView shopImg = (ImageView) view.findViewById(R.id.shop_img);
            TextView shopName = (TextView) view.findViewById(R.id.shop_name);

            final RelativeLayout status = (RelativeLayout) view.findViewById(R.id.status);

            // Each tile is the screen width divided by 3.5, matching the panel height set in
            // initView.
            view.setLayoutParams(new RelativeLayout.LayoutParams((int) (screenWidth / 3.5), (int) ((screenWidth / 3.5 / 212) * 314)));
            shopImg.setImageResource(shopIcons[i % 5]);
            shopName.setText(list.get(i).getName());

            // finalI captures the loop index so each click listener resolves its own shop from
            // list.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Clears the highlight on every tile before the clicked one is highlighted,
                    // walking the container's first list.size() children.
                    for (int j = 0; j < list.size(); j++) {

                        View views = shopContainer.getChildAt(j);
                        View statusLay = views.findViewById(R.id.status);
                        statusLay.setBackgroundResource(0);
                    }

                    //切换重新加载
                    pageNo = 1;
                    // hasMoreData stays false until onGetWxCusList reports the new page, so
                    // scrolling cannot request another page for the new shop before page 1
                    // arrives.
                    hasMoreData = false;
                    shopMembersList.clear();
                    adapter.notifyDataSetChanged();
                    noData.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);

                    status.setBackgroundResource(R.drawable.shop_shop_bg);
                    shopChoiceTopBar.setImageResource(R.mipmap.shop_choice);

                    String shopNameTemp = list.get(finalI).getName();
                    if (!TextUtils.isEmpty(shopNameTemp)) {
                        if (shopNameTemp.length() > 10) {
                            shopNameTemp = shopNameTemp.substring(0, 10) + "...";
                        }
                    }
                    txTopBar.setText("" + shopNameTemp);
                    shops.setVisibility(View.GONE);

                    selectedShopId = list.get(finalI).getDeptId();
                    adapter.shopId = selectedShopId;
                    adapter.fromShop = shopNameTemp;
                    selectedShopName = list.get(finalI).getName();

                    //切换店铺了分组跟着清空
                    selectedGroupId = "";
                    // Switching shop drops any group selection, so the group bar is hidden too.
                    groupLayout.setVisibility(View.GONE);

                    // pageNo is 1 here, so the response clears any leftover rows before adding the
                    // new shop's rows.
                    presenter.getWxCusList(WxShopCusActivity.this, selectedShopId, "" + pageNo, "" + pageSize);

                    //店铺统计
                    presenter.getWXCusStatis(WxShopCusActivity.this, selectedShopId);
                }

            });

            shopContainer.addView(view);

            // If several shops match selectedShopId the last match wins; with no match the first
            // tile is clicked.
            if (list.get(i).getDeptId().equals(selectedShopId)) {
                selectedShopPosition = i;
            }
        }

        if (shopContainer.getChildCount() > 0) {
            // performClick runs the tile listener above, so the initial shop is loaded exactly as
            // if the user had tapped it.
            shopContainer.getChildAt(selectedShopPosition).performClick();
        } else {
            shops.setVisibility(View.GONE);
            txTopBar.setText("暂无店铺");
        }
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
    public void loadDataView(Object Data) {

    }

    @Override
    public void onGetWxCusList(WxCusListData wxCusListData) {

        // Because shopMembersTempList is reassigned below, this clear acts on the previous page's
        // list, whose rows addAll had already copied into shopMembersList.
        if (shopMembersTempList != null) {
            shopMembersTempList.clear();
        }
        // A null response changes nothing, leaving hasMoreData and the footer as they were.
        if (wxCusListData != null) {
            shopMembersTempList = wxCusListData.getList();
            if (shopMembersTempList != null) {

                // A page counts as the last when it has fewer than pageSize rows: with pageSize
                // 10, a page of 7 ends paging and shows the no-data footer, while a full page of
                // 10 keeps paging open even if the next page turns out empty.
                if (shopMembersTempList.size() <= (pageSize - 1)) {//不够10条说明没有更多的数据了
                    hasMoreData = false;
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                } else {
                    hasMoreData = true;
                }

                if (shopMembersTempList.size() > 0) {
                    // Page 1 replaces the list instead of appending, so rows from an earlier shop
                    // or refresh are dropped.
                    if (pageNo == 1) {
                        shopMembersList.clear();
                    }
                    shopMembersList.addAll(shopMembersTempList);
                    // An empty page leaves pageNo unchanged, so the next load asks for the same
                    // page again.
                    pageNo++;
                }
            } else {
                hasMoreData = false;
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();

            // The layout's empty view appears only when no rows at all are loaded for the current
            // shop.
            if (shopMembersList.size() == 0) {
                shopMembersRecyclerView.showEmptyView();
            } else {
                shopMembersRecyclerView.hideEmptyView();
            }
        }
    }

    /**
     * 店铺统计
     *
     * @param wxCusStatis
     */
    @Override
    public void onGetShopWxCusStatis(MyWxCusStatisData wxCusStatis) {

        // A null statistics response leaves the previous counts on screen.
        if (wxCusStatis != null) {
            todayCount.setText("" + wxCusStatis.getToday());
            memberCount.setText("" + wxCusStatis.getSum());
        }

    }

    @OnClick({R.id.back, R.id.tx_top_bar, R.id.end_group_select, R.id.search_bar, R.id.btn_top_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tx_top_bar://选择店铺

                // The arrow icon follows the panel: shop_choiced while the tiles are shown,
                // shop_choice while they are hidden.
                if (shops.getVisibility() == View.VISIBLE) {
                    shopChoiceTopBar.setImageResource(R.mipmap.shop_choice);
                    shops.setVisibility(View.GONE);
                } else {
                    shopChoiceTopBar.setImageResource(R.mipmap.shop_choiced);
                    shops.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_top_bar_right://新增
                // Passes the current shop id to the edit screen, started for a result with request
                // code Constant.MEMBER_DETAIL_TO_EDIT.
                Intent intent = new Intent(this, MemberEdit2Activity.class);
                intent.putExtra("shopId", selectedShopId);
                startActivityForResult(intent, Constant.MEMBER_DETAIL_TO_EDIT);
                break;

        }
    }

    //刷新新增或删除的数据
    public void onEventMainThread(MemberRefreshEvent event) {//新增，编辑顾客后需要刷新列表
        // Empties the list and shows the loading footer first, so stale rows disappear while page
        // 1 of the same shop is fetched; hasMoreData is left as it was.
        shopMembersList.clear();
        adapter.notifyDataSetChanged();
        noData.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        // Resetting pageNo to 1 before the request makes onGetWxCusList replace the list rather
        // than append to it.
        pageNo = 1;
        presenter.getWxCusList(WxShopCusActivity.this, selectedShopId, "" + pageNo, "" + pageSize);

    }

}
