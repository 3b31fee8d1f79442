/*
 * Shows the arrival records for one shop at a time under a row of shop tiles. onCreate binds the
 * views, sizes the shop row to the screen width and asks the presenter for the shop list.
 * onGetShopList builds one tile per shop and clicks the first, and each tile click requests that
 * shop's arrivals. onGetArrivalsData either replaces the shared tempList or merges changes into
 * it, depending on whether updateTime is empty, then sorts it and refreshes the adapter. Event-bus
 * handlers re-request shops or arrivals, and they pick a full or incremental load by resetting or
 * keeping updateTime.
 */
package com.brarelor.app.module.member.layout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.orhanobut.logger.Logger;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.MemberRefreshEvent;
import com.brarelor.app.eventbus.MsgContentEvent;
import com.brarelor.app.eventbus.NotiMemArriEvent;
import com.brarelor.app.eventbus.ShopEditEvent;
import com.brarelor.app.eventbus.SubmitAnnounceEvevt;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.member.Interface.MemberInterface;
import com.brarelor.app.module.member.adapter.MemberListAdapter;
import com.brarelor.app.module.member.model.AnnounceBean;
import com.brarelor.app.module.member.model.AnnounceData;
import com.brarelor.app.module.member.model.ArrivalsData;
import com.brarelor.app.module.member.presenter.MemberPresenter;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.wxCus.layout.WxCusScanActivity;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MemberArriNoticeActivity extends BaseActivity implements MemberInterface {

    private WindowManager wm;
    private int screenWidth;
    private MemberPresenter presenter;

    private LayoutInflater inflater;

    private LinearLayoutManager llm;

    private List<AnnounceBean> msgsList;
    private List<AnnounceBean> pushMessageList;

    private View footerView;
    private RelativeLayout loading;
    private TextView noData;


    /**
     * Backing list of the adapter. It is cleared, refilled and sorted in place so the adapter
     * built in initView keeps seeing the current rows.
     */
    private List<ArrivalsData.ArrivalListEntity> tempList;

    @InjectView(R.id.btn_member_manage)
    ImageView btnMemberManage;
    @InjectView(R.id.arrivals_list)
    UltimateRecyclerView  arrivalsList;

    private MemberListAdapter adapter;

    @InjectView(R.id.shop_container)
    LinearLayout shopContainer;


    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.back)
    RelativeLayout btnLeft;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;

    /**
     * Server timestamp from the last arrivals response. When it is empty, the next response fully
     * replaces the list for the selected shop; when it is non-empty, onGetArrivalsData merges the
     * response into tempList instead.
     */
    private String updateTime;

    @InjectView(R.id.shops)
    RelativeLayout shops;

    @InjectView(R.id.arrivals)
    TextView arrivalsText;


    /**
     * Tile icons are used in turn by index modulo five, so the sixth shop (i = 5) gets the first
     * icon again.
     */
    private int[] shopIcons = {R.mipmap.vip_ic_shop_01, R.mipmap.vip_ic_shop_02, R.mipmap.vip_ic_shop_03, R.mipmap.vip_ic_shop_04, R.mipmap.vip_ic_shop_05};
    /**
     * Department id of the tile clicked last. It stays empty until a shop list with at least one
     * entry arrives.
     */
    private String selectedShopId = "";
    /**
     * Timer period in milliseconds, used as both the first delay and the repeat interval in
     * onResume.
     */
    private int Time = 10000;
    private Timer timer;
    private TimerTask timerTask;
    private boolean hasMoreData = true;


    private int jumpType = 0;

    Handler timeTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_member_layout);
        ButterKnife.inject(this);
        initView();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();

        // A new Timer is created on each resume because onPause cancels and drops the old one, and
        // a cancelled Timer cannot schedule again.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                timeTaskHandler.sendMessage(message);
            }
        };
        // The task first runs after Time ms and then every Time ms, each time posting message 1 to
        // the main-thread handler.
        timer.schedule(timerTask, Time, Time);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void initView() {

        txTopBar.setText("来访客户");
        btnLeft.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);

        wm = this.getWindowManager();


        screenWidth = wm.getDefaultDisplay().getWidth();
        // The shop row is as wide as the screen, and its height keeps a 300:212 ratio to a tile
        // width of one 3.5th of the screen. On a 1080-pixel screen that is 1080 / 3.5 = 308.57,
        // then / 212 * 300 = 436 pixels after truncation.
        shops.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (((double) screenWidth / 3.5) / 212 * 300)));

        inflater = this.getLayoutInflater();


        llm = new LinearLayoutManager(this);
        arrivalsList.setLayoutManager(llm);
        tempList = new ArrayList<>();
        adapter = new MemberListAdapter(this, tempList);
        // The footer's loading and no-data views are kept so onGetArrivalsData can switch between
        // them when a full load returns fewer than ten rows.
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        //在Adapter中实现FooterView的回调
        adapter.setCustomLoadMoreView(footerView);
        arrivalsList.setAdapter(adapter);
        arrivalsList.disableLoadmore();
        arrivalsList.setEmptyView(R.layout.empty_view);


    }

    private void initData() {

        msgsList = new ArrayList<AnnounceBean>();
        pushMessageList = new ArrayList<>();

        presenter = new MemberPresenter(this);
        // Without a network the shop list is not requested here, so no tiles or arrivals load
        // until a ShopEditEvent calls getShopList.
        if (NetUtil.isAvailableNetWork(this)) {
            presenter.getShopList(this);
        } else {
            ToastUtil.showTost(this, "无法连接网络 请检查网络设置后重试");
        }


    }

    @Override
    public void showLoading() {
        this.showProgress();
    }

    @Override
    public void hideLoading() {
        this.dismissProgres();
    }

    @Override
    public void loadDataView(Object Data) {

    }

    @Override
    public void onGetShopList(List<ShopBean> list) {

        // The null check skips all work if the views are already unbound.
        if (shopContainer != null) {
            // Sorts the caller's list in place by nodesType, highest first. Equal types keep their
            // order because Collections.sort is stable.
            Collections.sort(list, new Comparator<ShopBean>() {
                @Override
                public int compare(ShopBean o1, ShopBean o2) {
                    return o1.getNodesType() > o2.getNodesType() ? -1 : o1.getNodesType() < o2.getNodesType() ?
                            1 : 0;
                }
            });
            shopContainer.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View view = inflater.inflate(R.layout.member_shop_item, null);
                ImageView shopImg = ((ImageView) view.findViewById(R.id.shop_img));
                final ImageView selectedTag = ((ImageView) view.findViewById(R.id.status));
                final TextView shopName = ((TextView) view.findViewById(R.id.shop_name));

                ViewGroup.LayoutParams para = shopImg.getLayoutParams();


                // The icon side is screenWidth / 5.25, e.g. 1080 / 5.25 = 205 pixels. Tiles are
                // screenWidth / 3.5 wide, e.g. 308, with the same 300/212 height ratio as the row.
                para.height = (int) ((double) screenWidth / 5.25);
                para.width = (int) ((double) screenWidth / 5.25);
                shopImg.setLayoutParams(para);
                double itemWidth = (double) screenWidth / 3.5;
                double itemHeight = ((double) screenWidth / 3.5) / 212 * 280;
                Log.e("xxwidth", "" + itemWidth);
                Log.e("xxheight", "" + itemHeight);
                view.setLayoutParams(new RelativeLayout.LayoutParams((int) ((double) screenWidth / 3.5), (int) (((double) screenWidth / 3.5) / 212 * 300)));
                shopImg.setImageResource(shopIcons[i % 5]);
                shopName.setText(list.get(i).getName());
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A click first resets every tile's marker and name colour to grey, so
                        // only the clicked tile ends up marked.
                        for (int j = 0; j < shopContainer.getChildCount(); j++) {
                            ((ImageView) shopContainer.getChildAt(j).findViewById(R.id.status)).setImageResource(0);
                            ((TextView) shopContainer.getChildAt(j).findViewById(R.id.shop_name)).setTextColor(Color.rgb(128, 128, 128));
                        }
                        // Clearing the rows before the request keeps the previous shop's arrivals
                        // from showing while the new ones load.
                        tempList.clear();
                        adapter.notifyDataSetChanged();
                        selectedTag.setImageResource(R.mipmap.vip_ic_sanjiao);
                        shopName.setTextColor(Color.rgb(38, 38, 38));


                        selectedShopId = list.get(finalI).getDeptId();
                        adapter.selShopId = selectedShopId;
                        adapter.shopName = list.get(finalI).getName();
                        hasMoreData = true;
                        // Emptying updateTime makes the coming response fully replace tempList
                        // instead of being merged into it.
                        updateTime = "";
                        Logger.d("GetArrivals");
                        presenter.getArrivals(MemberArriNoticeActivity.this, selectedShopId, "");
                    }

                });
                shopContainer.addView(view);

            }
            // Clicking the first tile selects the top-sorted shop and starts its arrivals load. An
            // empty list leaves selectedShopId unchanged.
            if (list.size() > 0) {
                shopContainer.getChildAt(0).performClick();
            }

        }
    }

    @Override
    public void onGetAnnounce(AnnounceData announceData) {
    }

    @Override
    public void onGetArrivalsData(ArrivalsData arrivalsData) {

        // A null response, or one whose state is not "1", is ignored, and the list and count stay
        // unchanged.
        if (arrivalsData != null && arrivalsData.getState().equals("1")) {
            List<ArrivalsData.ArrivalListEntity> list = arrivalsData.getArrivalList();
            // Full load: the footer shows the loading view, and tempList is replaced by the
            // response and sorted.
            if (TextUtils.isEmpty(updateTime)) {
                noData.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                tempList.clear();
                tempList.addAll(list);
                sortData();
                adapter.notifyDataSetChanged();

                if (list.size() > 0) {
                    if (arrivalsList != null) {
                        arrivalsList.hideEmptyView();
                    }
                }
                // A full load of fewer than ten rows, e.g. 7, switches the footer to the no-data
                // view.
                if (list.size() < 10) {
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    hasMoreData = false;
                }
            } else {
                // Incremental load: new rows are added and changed rows are updated in place.
                updateMemmberData(list);
            }
            // The response's timestamp is stored after either branch, so a following
            // MemberRefreshEvent asks only for changes since this response.
            updateTime = arrivalsData.getUpdateTime();
            if (arrivalsText != null) {
                // The count shows every row now held in tempList, not just the rows in this
                // response.
                arrivalsText.setText("" + tempList.size());
            }

            // The empty view is toggled on the merged list size, so an incremental response with
            // no rows still leaves earlier rows visible.
            if (tempList.size() == 0) {
                if (arrivalsList != null) {
                    arrivalsList.showEmptyView();
                }
            } else {
                if (arrivalsList != null) {
                    arrivalsList.hideEmptyView();
                }
            }

        }
    }

    /**
     * Opens member management for the selected shop id, which is empty if no tile has been
     * clicked.
     */
    @OnClick(R.id.btn_member_manage)
    public void onClickMemberManage() {
        Intent intent = new Intent(this, ShopMembersActivity.class);
        intent.putExtra("selectedShop", selectedShopId);
        startActivity(intent);
    }



    @OnClick(R.id.btn_right)
    public void onClickedScan() {
        Intent intent = new Intent(this, WxCusScanActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.back)
    public void goback() {

    finish();

    }

    /**
     * Merges an incremental response into tempList. Rows whose isUpdate is not "1" are treated as
     * new and collected for the front. A row with "1" copies its state and updateTime onto every
     * existing row with the same recordId, and adds nothing if none matches. A null or empty list
     * returns before sorting or notifying.
     */
    private void updateMemmberData(List<ArrivalsData.ArrivalListEntity> newList) {
        if (newList == null || newList.size() == 0) {
            return;
        }
        List<ArrivalsData.ArrivalListEntity> memberToAdd = new ArrayList<>();
        for (int i = 0; i < newList.size(); i++) {
            ArrivalsData.ArrivalListEntity memberEntity = newList.get(i);
            if (!memberEntity.getIsUpdate().equals("1")) {
                memberToAdd.add(memberEntity);
            } else {
                for (int j = 0; j < tempList.size(); j++) {
                    ArrivalsData.ArrivalListEntity orgEntity = tempList.get(j);
                    if(orgEntity.getRecordId().equals(memberEntity.getRecordId())){
                        orgEntity.setState(memberEntity.getState());
                        orgEntity.setUpdateTime(memberEntity.getUpdateTime());
                    }
                }
                //不考虑客户信息有更新的情况，这里只考虑状态信息的更新
            }
        }
        // Putting new rows at the front only decides their place among rows that compare equal,
        // because the stable sort that follows moves all the others.
        tempList.addAll(0, memberToAdd);
        sortData();
        adapter.notifyDataSetChanged();
    }

    /**
     * Orders tempList in place. States "1" and "2" both rank 2 and any other state ranks 1, and
     * the higher rank comes first. Within a rank, rows sort by time string, latest first. For
     * example, a row in state "3" goes after a row in state "1" whatever their times, while rows
     * in states "1" and "2" sort by time alone.
     */
    private void sortData() {
        Collections.sort(tempList, new Comparator<ArrivalsData.ArrivalListEntity>() {
            @Override
            public int compare(ArrivalsData.ArrivalListEntity o1, ArrivalsData.ArrivalListEntity o2) {
                String state1Str = o1.getState();
                String state2Str = o2.getState();
                if (state1Str.equals("1")) {
                    state1Str = "2";
                } else if (state1Str.equals("2")) {
                    state1Str = "2";
                } else {
                    state1Str = "1";
                }
                if (state2Str.equals("1")) {
                    state2Str = "2";
                } else if (state2Str.equals("2")) {
                    state2Str = "2";
                } else {
                    state2Str = "1";
                }
                int state1 = Integer.parseInt(state1Str);
                int state2 = Integer.parseInt(state2Str);
                return state1 > state2 ? -1 : state1 < state2 ? 1 :
                        o2.getTime().compareTo(o1.getTime());
            }
        });
    }

    /**
     * Rebuilding the shop tiles also clicks the first tile again, so selection returns to the top
     * shop and its arrivals reload.
     */
    public void onEventMainThread(ShopEditEvent shopEditEvent) {
        presenter.getShopList(this);
    }

    public void onEventMainThread(SubmitAnnounceEvevt submitAnnounceEvevt) {
        if (NetUtil.isAvailableNetWork(this)) {
            presenter.getAnnounce(this, SharePeferenceHelper.getAnUpdateTime());
        }
    }

    public void onEventMainThread(NotiMemArriEvent notiMemArriEvent) {
        // Resetting updateTime first turns this request into a full reload of the selected shop's
        // arrivals.
        updateTime = "";
        presenter.getArrivals(this, selectedShopId, updateTime);
    }

    public void onEventMainThread(MsgContentEvent event) {
        if (event != null) {
            if (event.getjumpType() == 1) {
                jumpType = 1;
            } else {
                jumpType = 0;
            }
        } else {
            jumpType = 0;
        }
    }

    /**
     * Keeps updateTime, so once a response has set it, this asks only for changes and the result
     * goes through updateMemmberData. While it is still empty, the result is a full load.
     */
    public void onEventMainThread(MemberRefreshEvent event) {
        hasMoreData = true;
        presenter.getArrivals(this, selectedShopId, updateTime);
        adapter.selShopId = selectedShopId;

    }
}
