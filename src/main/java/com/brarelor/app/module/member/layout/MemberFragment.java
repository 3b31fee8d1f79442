/*
 * Shows a row of shop tiles and, for the chosen shop, a list of visitor arrivals that is polled
 * every ten seconds, plus announcement handling behind the message button. A MemberPresenter does
 * the fetching and calls back into onGetShopList, onGetArrivalsData and onGetAnnounce, while
 * EventBus events from other screens trigger the same requests. Shared state ties these together:
 * selectedShopId picks which shop is polled, and updateTime switches the arrivals response between
 * a full reload when empty and an incremental merge once a response has set it. initView must run
 * before initData, and initData before any callback or timer tick, because the adapter, lists and
 * presenter are created there.
 */
package com.brarelor.app.module.member.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.brarelor.app.eventbus.AddAnnounceEvent;
import com.brarelor.app.eventbus.MemberRefreshEvent;
import com.brarelor.app.eventbus.MsgContentEvent;
import com.brarelor.app.eventbus.NotiMemArriEvent;
import com.brarelor.app.eventbus.RedAnnounceEvent;
import com.brarelor.app.eventbus.ShopEditEvent;
import com.brarelor.app.eventbus.SubmitAnnounceEvevt;
import com.brarelor.app.module.main.layout.LazyFragment;
import com.brarelor.app.module.member.Interface.MemberInterface;
import com.brarelor.app.module.member.adapter.MemberListAdapter;
import com.brarelor.app.module.member.business.AnnounceManager;
import com.brarelor.app.module.member.model.AnnounceBean;
import com.brarelor.app.module.member.model.AnnounceData;
import com.brarelor.app.module.member.model.ArrivalsData;
import com.brarelor.app.module.member.presenter.MemberPresenter;
import com.brarelor.app.module.shop.layout.ShopEditActivity;
import com.brarelor.app.module.shop.model.ShopBean;
import com.brarelor.app.module.wxCus.layout.WxCusScanActivity;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MemberFragment extends LazyFragment implements MemberInterface {
    /**
     * Static and set only by newInstance, then used as both Context and Activity everywhere, so it
     * refers to whatever was passed to the most recent newInstance call.
     */
    private static Context context                   = null;
    @InjectView(R.id.tx_top_bar)
    TextView               txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton            btnRight;
    @InjectView(R.id.btn_left)
    ImageButton            btnLeft;
    @InjectView(R.id.shop_container)
    LinearLayout           shopContainer;

    @InjectView(R.id.shops)
    RelativeLayout shops;
    @InjectView(R.id.arrivals_list)
    UltimateRecyclerView   arrivalsList;
    @InjectView(R.id.btn_member_manage)
    ImageView              btnMemberManage;
    @InjectView(R.id.arrivals)
    TextView               arrivalsText;

    /**
     * Footer children from custom_load_more; onGetArrivalsData toggles them so one shows and the
     * other is hidden.
     */
    private TextView                               noData;
    private RelativeLayout                         loading;
    /**
     * Tile icons cycled by position in onGetShopList: the sixth shop (index 5) reuses the first
     * icon.
     */
    private int[]                                  shopIcons  = {R.mipmap.vip_ic_shop_01,
            R.mipmap.vip_ic_shop_02, R.mipmap.vip_ic_shop_03, R.mipmap.vip_ic_shop_04,
            R.mipmap.vip_ic_shop_05};
    /**
     * Empty until a shop tile is clicked; onUserVisible refetches shops only while it is still
     * empty, and each timer tick polls whatever value it holds.
     */
    private String                                 selectedShopId = "";
    private MemberPresenter                        presenter;
    private List<AnnounceBean>                     msgsList;
    /**
     * Backing list handed to the adapter in initView; it is only cleared and refilled in place,
     * never reassigned, so notifyDataSetChanged sees every change.
     */
    private List<ArrivalsData.ArrivalListEntity>   tempList;
    /**
     * Milliseconds used as both the first delay and the repeat period: 10 * 1000 = 10000, so the
     * first poll comes ten seconds after the timer starts.
     */
    private int                                    Time       = 10 * 1000;
    private Timer                                  timer;
    private TimerTask                              timerTask;
    private MemberListAdapter                      adapter;
    private boolean                                hasMoreData = true;
    private LayoutInflater                         inflater;
    private LinearLayoutManager                    llm;
    private View                                   footerView;
    private List<AnnounceBean>                     pushMessageList;
    /**
     * 1 asks the next successful announcement response to open the message center; set by
     * MsgContentEvent and reset to 0 after the jump.
     */
    private int                                    jumpType = 0;
    private int                                    screenWidth;
    private WindowManager                          wm;
    /**
     * Server update time from the last arrivals response; empty means the next response replaces
     * the whole list, non-empty means it is merged in.
     */
    private String                                 updateTime;

    /**
     * Stores con in the static context, which initView casts to Activity, so con must be an
     * Activity.
     */
    public static com.brarelor.app.module.member.layout.MemberFragment newInstance(Context con) {
        com.brarelor.app.module.member.layout.MemberFragment fragment = new com.brarelor.app.module.member.layout.MemberFragment();
        context = con;
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_layout, container, false);
        // Injection must come before initView, which uses the injected views; the register is
        // guarded because EventBus refuses a second register of the same subscriber if the view is
        // recreated on this instance.
        ButterKnife.inject(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void onFirstUserVisible() {
        // Full setup happens only on first visibility; later visibility changes go through
        // onUserVisible and onUserInvisible.
        initData();
    }

    @Override
    public void onUserInvisible() {
        // Cancelling and nulling both stops polling while hidden; onUserVisible builds new ones
        // because a cancelled Timer cannot be scheduled again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onUserVisible() {
        // Retries the shop list only while no shop is selected, for example after the first
        // request ran offline; presenter must already exist from initData.
        if(TextUtils.isEmpty(selectedShopId)) {
            if (NetUtil.isAvailableNetWork(context)) {
                presenter.getShopList(context);
            } else {
                ToastUtil.showTost(context, "无法连接网络 请检查网络设置后重试");
            }
        }
        // Same polling setup as initData, restarting the ten-second cycle each time the page
        // becomes visible.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                timeTaskHandler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, Time, Time);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Pairs with the register in onCreateView so no event arrives after ButterKnife.reset has
        // nulled the view fields.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        txTopBar.setText("来访提醒");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setImageResource(R.drawable.vip_ic_message);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.wechat_scan);
        wm = ((Activity) context).getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        // The strip spans the screen width and is one tile high: with a 1080 px screen, 1080 / 3.5
        // = 308.57, then / 212 * 300 ≈ 436.7, cast to 436.
        shops.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / 3.5 / 212.0 * 300)));
        inflater = ((Activity) context).getLayoutInflater();
        llm = new LinearLayoutManager(context);
        arrivalsList.setLayoutManager(llm);
        tempList = new ArrayList<ArrivalsData.ArrivalListEntity>();
        adapter = new MemberListAdapter(getContext(), tempList);
        // The footer holds both the loading indicator and the no-data label; onGetArrivalsData
        // decides which one shows.
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);
        adapter.setCustomLoadMoreView(footerView);
        arrivalsList.setAdapter(adapter);
        arrivalsList.disableLoadmore();
        // Shown or hidden later in onGetArrivalsData depending on whether tempList is empty.
        arrivalsList.setEmptyView(R.layout.empty_view);
    }

    private void initData() {

        // The presenter is created here, not in initView, so it stays null until the page is first
        // shown; the network check guards only the two first requests, and the timer starts either
        // way.
        msgsList = new ArrayList<AnnounceBean>();
        pushMessageList = new ArrayList<AnnounceBean>();
        presenter = new MemberPresenter(this);
        if (NetUtil.isAvailableNetWork(context)) {
            presenter.getShopList(context);
            presenter.getAnnounce(context, SharePeferenceHelper.getAnUpdateTime());
        } else {
            ToastUtil.showTost(context, "无法连接网络 请检查网络设置后重试");
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                timeTaskHandler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, Time, Time);
    }

    /***********
     * 定时任务
     */
    Handler timeTaskHandler = new Handler() {

        // The TimerTask runs on the Timer's background thread and only posts message 1 here; this
        // no-argument Handler delivers it on the thread that created the fragment, where arrivals
        // for the current shop and updateTime are requested.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                presenter.getArrivals(context, selectedShopId, updateTime);
            }

        }
    };

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    /**
     * Left empty; results come through the dedicated callbacks instead.
     */
    @Override
    public void loadDataView(Object o) {

    }

    /**************
     * 返回店铺列表
     *
     * @param shopList
     */
    @Override
    public void onGetShopList(final List<ShopBean> shopList) {
        // shopContainer is null after onDestroyView, so a presenter callback that arrives late
        // does nothing.
        if (shopContainer != null) {
            // Sorts the given list in place by nodesType, highest first; Collections.sort is
            // stable, so equal types keep their incoming order.
            Collections.sort(shopList, new Comparator<ShopBean>() {

                @Override
                public int compare(final ShopBean object1, final ShopBean object2) {
                    return object1.getNodesType() > object2.getNodesType() ? -1
                            : object1.getNodesType() < object2.getNodesType() ? 1 : 0;
                }
            });
            Logger.d("hello");
            shopContainer.removeAllViews();
            // Appends a blank ShopBean to the caller's list as the add-shop tile, so n shops give
            // n + 1 tiles with the add tile last; an empty list gives only that tile.
            ShopBean obAdd = new ShopBean();
            shopList.add(obAdd);
            for (int i = 0; i < shopList.size(); i++) {
                View view = inflater.inflate(R.layout.member_shop_item, null);
                ImageView shopImg = (ImageView) view.findViewById(R.id.shop_img);
                final ImageView selectedTag = (ImageView) view.findViewById(R.id.status);
                final TextView shopName = (TextView) view.findViewById(R.id.shop_name);
                ViewGroup.LayoutParams para = shopImg.getLayoutParams();
                // The icon is screenWidth / 5.25 square, 205 px at 1080; the tile is screenWidth /
                // 3.5 by that / 212 * 300, 308 by 436 at 1080, the same height as the strip set in
                // initView.
                para.height = (int) (screenWidth / 5.25);
                para.width = (int) (screenWidth / 5.25);
                shopImg.setLayoutParams(para);
                double itemWidth = screenWidth / 3.5;
                double itemHeight = screenWidth / 3.5 / 212.0 * 280;
                Log.e("xxwidth", "" + itemWidth);
                Log.e("xxheight", "" + itemHeight);
                view.setLayoutParams(new RelativeLayout.LayoutParams((int) (screenWidth / 3.5), (int) (screenWidth / 3.5
                        / 212.0 * 300)));
                if (i == shopList.size() - 1) {
                    shopImg.setImageResource(R.mipmap.vip_ic_shop_add);
                    shopName.setText("添加店铺");
                } else {
                    shopImg.setImageResource(shopIcons[i % 5]);
                    shopName.setText(shopList.get(i).getName());
                }
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every click first clears the marker and greys the name on all tiles, the
                        // add tile included, before the chosen one is marked.
                        for (int j = 0; j < shopContainer.getChildCount(); j++) {
                            ((ImageView) shopContainer.getChildAt(j).findViewById(R.id.status)).setImageResource(0);
                            ((TextView) shopContainer.getChildAt(j).findViewById(R.id.shop_name))
                                    .setTextColor(Color.rgb(128, 128, 128));
                        }
                        if (finalI == shopList.size() - 1) {
                            // Roles "5" and "3" get the no-permission toast; any other role opens
                            // ShopEditActivity.
                            if (!SharePeferenceHelper.getRole().equals("5")
                                    && !SharePeferenceHelper.getRole().equals("3")) {
                                Intent intent = new Intent(context, ShopEditActivity.class);
                                context.startActivity(intent);
                            } else {
                                ToastUtil.showTost(context, "没有该权限");
                            }
                        } else {
                            // Choosing a shop clears the list, points the adapter at that shop and
                            // empties updateTime, so the response to this request reloads fully
                            // instead of merging.
                            tempList.clear();
                            selectedTag.setImageResource(R.mipmap.vip_ic_sanjiao);
                            shopName.setTextColor(Color.rgb(38, 38, 38));
                            selectedShopId = shopList.get(finalI).getDeptId();
                            adapter.selShopId = selectedShopId;
                            adapter.shopName = shopList.get(finalI).getName();
                            hasMoreData = true;
                            updateTime = "";
                            presenter.getArrivals(context, selectedShopId, "");
                        }

                    }
                });
                shopContainer.addView(view);
            }
            // More than one tile means at least one real shop besides the add tile, so the first
            // tile (highest nodesType) is selected automatically, which fetches its arrivals.
            if (shopList.size() > 1) {
                shopContainer.getChildAt(0).performClick();
            }
        }

    }

    /***********
     * 返回来访的信息
     *
     * @param arrivalsData
     */
    @Override
    public void onGetArrivalsData(ArrivalsData arrivalsData) {

        // A response whose state is not "1" is ignored and leaves updateTime unchanged.
        if (arrivalsData != null && arrivalsData.getState().equals("1")) {
            List<ArrivalsData.ArrivalListEntity> list = arrivalsData.getArrivalList();
            // Empty updateTime marks a first load for this shop: the list is replaced and the
            // footer shows loading, switching to the no-data label when fewer than 10 entries
            // arrive, so 7 entries also set hasMoreData to false.
            if (TextUtils.isEmpty(updateTime)) {
                noData.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                tempList.clear();
                tempList.addAll(list);
                sortData();
                adapter.notifyDataSetChanged();
                if (list.size() > 0&&arrivalsList!=null) {
                    arrivalsList.hideEmptyView();
                }
                if (list.size() < 10) {
                    noData.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    hasMoreData = false;
                }
            } else {
                updateMemmberData(list);
            }
            // Saving the server's time after either branch makes the next timer tick ask only for
            // changes.
            updateTime = arrivalsData.getUpdateTime();
            if(arrivalsText!=null) {
                // The counter shows the total held in tempList, not the size of this response.
                arrivalsText.setText(tempList.size() + "");
            }
            if (tempList.size() == 0) {
                if(arrivalsList!=null) {
                    arrivalsList.showEmptyView();
                }
            }else{
                if(arrivalsList!=null) {
                    arrivalsList.hideEmptyView();
                }
            }
        }
    }

    /***********
     * 更新成员数据
     *
     * @param list
     */
    private void updateMemmberData(List<ArrivalsData.ArrivalListEntity> list) {
        // Null or empty input returns before sorting, leaving the list and adapter untouched.
        if (list == null || list.size() == 0) {
            return;
        }
        List<ArrivalsData.ArrivalListEntity> temp_list = new ArrayList<ArrivalsData.ArrivalListEntity>();
        for (int i = 0; i < list.size(); i++) {
            ArrivalsData.ArrivalListEntity newEntity = list.get(i);
            // Entries whose isUpdate is not "1" are new and collected; flagged ones copy state and
            // updateTime onto every existing entry with the same recordId, and are dropped if none
            // matches.
            if (!newEntity.getIsUpdate().equals("1")) {
                temp_list.add(newEntity);
            } else {
                for (int j = 0; j < tempList.size(); j++) {
                    ArrivalsData.ArrivalListEntity oldEntity = tempList.get(j);
                    if (oldEntity.getRecordId().equals(newEntity.getRecordId())) {
                        oldEntity.setState(newEntity.getState());
                        oldEntity.setUpdateTime(newEntity.getUpdateTime());
                    }
                }
            }
        }
        // New entries go in at the front, but sortData then reorders the whole list, so the final
        // order comes only from the comparator.
        tempList.addAll(0, temp_list);
        sortData();
        adapter.notifyDataSetChanged();
    }

    private void sortData() {
        Collections.sort(tempList, new Comparator<ArrivalsData.ArrivalListEntity>() {
            @Override
            public int compare(final ArrivalsData.ArrivalListEntity object1,
                               final ArrivalsData.ArrivalListEntity object2) {
                // Worked example: an entry with state "3" and time "b" against one with state "1"
                // and time "a" ranks 1 against 2, so the state "1" entry comes first; times are
                // compared with String.compareTo, reversed.
                String state1 = object1.getState();
                String state2 = object2.getState();
                // 状态 "1"、"2" 排在前面，其余排在后面；同级按时间倒序
                if(state1.equals("1")) {
                    state1 = "2";
                }else if(state1.equals("2")){
                    state1="2";
                }else {
                    state1 = "1";
                }
                if(state2.equals("1")) {
                    state2 = "2";
                }else if(state2.equals("2")){
                    state2="2";
                }else {
                    state2 = "1";
                }
                int s1 = Integer.parseInt(state1);
                int s2 = Integer.parseInt(state2);
                return s1 > s2 ? -1 : s1 < s2 ? 1 :object2.getTime().compareTo(object1.getTime());
            }
        });
    }

    /************
     * 返回公告列表
     *
     * @param announceData
     */

    @Override
    public void onGetAnnounce(final AnnounceData announceData) {

        // Messages are stored with the response's update time and switch the left button to the
        // new-message icon; one RedAnnounceEvent is posted if any message has level 2, however
        // many do.
        if (announceData != null && announceData.getState().equals("1")) {
            msgsList = announceData.getMsgs();
            if (msgsList != null && msgsList.size() > 0) {
                if (context != null) {
                    AnnounceManager.insertAnnounceList("announce_table", msgsList, context, announceData.getUpdateTime());
                    if (btnRight != null) {
                        btnLeft.setImageResource(R.drawable.vip_ic_message_new);
                    }
                    for (int i = 0; i < msgsList.size(); i++) {
                        if (msgsList.get(i).getLevel() == 2) {
                            //有 level 为 2 的公告时发出提示事件
                            EventBus.getDefault().post(new RedAnnounceEvent());
                            break;
                        }
                    }
                }
            }
            // Runs for any successful response, even one with no messages: jumpType 1 opens the
            // message center once with from "baidu" and resets to 0, otherwise AddAnnounceEvent is
            // posted.
            if (jumpType == 1) {
                //跳转到消息中心模块
                if (btnRight != null) {
                    btnLeft.setImageResource(R.drawable.vip_ic_message);
                    Intent intent = new Intent(context, MsgCenterActivity.class);
                    intent.putExtra("from", "baidu");
                    context.startActivity(intent);
                    jumpType = 0;
                }
            } else {
                EventBus.getDefault().post(new AddAnnounceEvent());
            }
        }
    }

    /**************
     * 成员管理点击
     */

    @OnClick(R.id.btn_member_manage)
    public void onClickMemberManage() {
        // Passes selectedShopId, which is empty if no shop tile has been chosen yet.
        Intent intent = new Intent(context, ShopMembersActivity.class);
        intent.putExtra("selectedShop", selectedShopId);
        context.startActivity(intent);
    }

    //扫码点击
    @OnClick(R.id.btn_right)
    public void onClickedScan() {
        Intent intent = new Intent(context, WxCusScanActivity.class);
        context.startActivity(intent);
    }

    //消息中心点击
    @OnClick(R.id.btn_left)
    public void onClickMsgCenter() {
        // Puts back the plain message icon, undoing the new-message icon set in onGetAnnounce,
        // before opening the message center.
        btnLeft.setImageResource(R.drawable.vip_ic_message);

        Intent intent = new Intent(context, MsgCenterActivity.class);
        intent.putExtra("from", "member");
        context.startActivity(intent);
    }

    /************
     * 增加、修改店铺事件
     *
     * @param shopEditEvent
     */
    public void onEventMainThread(final ShopEditEvent shopEditEvent) {
        // EventBus delivers onEventMainThread methods on the main thread, matched by parameter
        // type; the rebuilt strip auto-selects its first tile again, which resets updateTime for
        // that shop.
        presenter.getShopList(context);
    }

    /************
     * 提交公告事件
     * @param submitAnnounceEvevt
     */
    public void onEventMainThread(final SubmitAnnounceEvevt submitAnnounceEvevt) {
        // Unlike the MsgContentEvent handler, no toast is shown when offline.
        if (NetUtil.isAvailableNetWork(context)) {
            presenter.getAnnounce(context, SharePeferenceHelper.getAnUpdateTime());
        }
    }
    /************
     * 来访推送事件
     * @param notiMemArriEvent
     */
    public void onEventMainThread(final NotiMemArriEvent notiMemArriEvent){

        // Clearing updateTime makes the response a full reload of the current shop's arrivals.
        updateTime = "";
        presenter.getArrivals(context, selectedShopId, updateTime);
    }
    /**********
     * 消息列表同步
     * @param event
     */
    public void onEventMainThread(final MsgContentEvent event) {
        if (event != null) {
            // Only jumpType 1 is kept; any other value or a null event resets it to 0, so an
            // earlier jump request does not linger.
            if (event.getjumpType() == 1) {
                //公告返回后跳转到消息中心
                jumpType = 1;
            }else{
                jumpType =0;
            }
        }else{
            jumpType =0;
        }
        if (NetUtil.isAvailableNetWork(context)) {
            presenter.getAnnounce(context, SharePeferenceHelper.getAnUpdateTime());
        } else {
            ToastUtil.showTost(context, "无法连接网络 请检查网络设置后重试");
        }
    }
    public void onEventMainThread(MemberRefreshEvent event){
        hasMoreData = true;
        // updateTime is kept, so this refresh merges changes rather than reloading the list.
        presenter.getArrivals(context, selectedShopId, updateTime);
        adapter.selShopId = selectedShopId;
    }
}
