/*
 * Shows a paged list of marketing event configs and lets the user add, delete or disable them.
 * MarketListPresenter sends the requests and answers through MarketListInterface: onGetMarketList
 * merges each page into marketEventList, and onDeleteMarketEvent and onDisableMarketEvent update
 * that list after a delete or disable. pageNo, hasMoreData and the recycler's load-more switch
 * together decide whether scrolling asks for another page. Pull-to-refresh, a successful disable
 * and a CreateSmsActiveEvent from EventBus each reset them and reload page 1. The right button
 * either opens a popup menu or leaves the adapter's delete mode.
 */
package com.brarelor.app.module.market.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.aries.ui.widget.menu.MenuItemEntity;
import com.aries.ui.widget.menu.UIPopupMenu;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.market.Interface.MarketListInterface;
import com.brarelor.app.module.market.adapter.MarketEventListAdapter;
import com.brarelor.app.module.market.model.MarketListData;
import com.brarelor.app.module.market.presenter.MarketListPresenter;
import com.brarelor.app.module.message.Event.CreateSmsActiveEvent;
import com.brarelor.app.module.tools.model.GroupSendMsgData;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.DeleteDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MarketEventListActivity extends BaseActivity implements MarketListInterface {

    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.msg_send_recyclerView)
    UltimateRecyclerView msgRecyclerView;
    @InjectView(R.id.back)
    RelativeLayout back;
    /**
     * 0 means the right button shows the add icon and opens the menu; above 0 the list is in
     * delete mode and the button shows the save icon.
     */
    int rightBtnState = 0;
    MarketEventListAdapter adapter;

    /**
     * Next page to request: set back to 1 before each reload and raised only when a page brings at
     * least one item.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Cleared when a page comes back short; loadMore sends nothing while it is false.
     */
    private boolean hasMoreData = true;
    /**
     * Only the edit menu reads this; while it is empty, the second edit tap leaves delete mode
     * instead of sending a delete.
     */
    String configId = "";


    List<MarketListData.MarketListEntity>  marketEventList;
    /**
     * Holds the latest page; onGetMarketList replaces it with the response's list.
     */
    List<MarketListData.MarketListEntity>  tempList;
    MarketListPresenter presenter;

    /**
     * Kept so a repeated network warning can cancel the previous toast before showing a new one.
     */
    Toast mToast = null;
    LinearLayout toastView = null;
    ImageView image = null;

    CheckBox checkClickDismissible, checkBoxAnimation;
    private UIPopupMenu uiPopupMenu;

    /**
     * Cleared before each menu open so the two items are not added again every time.
     */
    List<MenuItemEntity> listMenus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_send_list_layout);
        // The guard avoids a second register call, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before initView touches txTopBar, back, btnRight and the recycler.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    /**
     * Reached from both back and btn_right; any other id falls through and does nothing.
     */
    @OnClick({R.id.back, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_right:
                onClickDetele();
                break;
        }
    }


    private void initView() {
        txTopBar.setText("主动营销");
        back.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.mipmap.wechat_add);
        btnRight.setVisibility(View.VISIBLE);
        // This list is handed to the adapter once and only changed in place afterwards, so
        // notifyDataSetChanged is how later changes reach the screen.
        marketEventList = new ArrayList<>();
        tempList = new ArrayList<>();
        presenter = new MarketListPresenter(this);

        adapter = new MarketEventListAdapter(this, marketEventList);
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        msgRecyclerView.setEmptyView(R.layout.msg_send_list_empty_view);
        msgRecyclerView.setAdapter(adapter);
        msgRecyclerView.enableLoadmore();
        msgRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // After a short page arrives, no more requests go out until a refresh, a disable
                // or a CreateSmsActiveEvent sets the flag again.
                // The list also asks on its first layout, before page 1 has come; that request is
                // left to the first load, so only later pages are asked for here.
                if (hasMoreData && pageNo > 1) {
                    if (NetUtil.isAvailableNetWork(MarketEventListActivity.this)) {
                        // pageNo was already raised when the previous page arrived, so this asks
                        // for the next one; for example, after page 1 arrives pageNo is 2.
                        presenter.getMarketEventList(MarketEventListActivity.this, pageNo, pageSize);
                    } else {
                        Toast.makeText(MarketEventListActivity.this, MarketEventListActivity.this
                                .getString(R.string.connect_network_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Pull-to-refresh resets paging and turns load-more back on before asking again for page
        // 1; onGetMarketList then clears the list because pageNo is 1.
        msgRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hasMoreData = true;
                msgRecyclerView.enableLoadmore();
                pageNo = 1;
                presenter.getMarketEventList(MarketEventListActivity.this, 1, pageSize);
            }
        });
    }

    private void initData() {
        // First load; onGetMarketList clears and fills the list, then moves pageNo to 2 if the
        // page had items.
        presenter.getMarketEventList(this, 1, pageSize);
    }

    /**
     * While rightBtnState is above 0, a tap only leaves delete mode and restores the add icon.
     * Otherwise it builds a new popup menu below the right button: item 0 opens
     * AddWxEventMenuActivity and item 1 turns on delete mode.
     */
    public void onClickDetele() {
        if (rightBtnState > 0) {
            rightBtnState = 0;
            btnRight.setBackgroundResource(R.mipmap.wechat_add);
            adapter.setDeleteMode(false);
            adapter.notifyDataSetChanged();
        } else {
            uiPopupMenu = new UIPopupMenu(this);
            listMenus.clear();
            listMenus.add(new MenuItemEntity(R.mipmap.task_add, "新增任务"));
            listMenus.add(new MenuItemEntity(R.mipmap.task_edit, "编辑"));
            uiPopupMenu.setAlpha(0.5f)
                    .setMargin(0, 0, 0, 0)
                    .setMenuItems(listMenus)
                    .setOnMenuItemClickListener(new UIPopupMenu.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position) {
                            if (position == 0) {
                                Intent intent = new Intent();
                                intent.setClass(MarketEventListActivity.this, AddWxEventMenuActivity.class);
                                startActivity(intent);
                            } else if (position == 1) {
                                // The menu only opens while rightBtnState is 0, so this is the
                                // path item 1 normally takes.
                                if (rightBtnState == 0) {
                                    btnRight.setBackgroundResource(R.drawable.btn_top_save);
                                    rightBtnState++;
                                    adapter.setDeleteMode(true);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (!TextUtils.isEmpty(configId)) {
                                        if (NetUtil.isAvailableNetWork(MarketEventListActivity.this)) {
                                            presenter.deleteSmsMarketEvent(MarketEventListActivity.this, "");
                                        } else {
                                            // Cancelling the earlier toast stops repeated taps
                                            // from queuing warnings.
                                            if (mToast != null) {
                                                mToast.cancel();
                                            }
                                            mToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_network_error), Toast.LENGTH_SHORT);
                                            mToast.setGravity(Gravity.CENTER, 0, 0);
                                            // The network icon is inserted at index 0 of the
                                            // toast's own layout, so it appears ahead of the
                                            // message.
                                            toastView = (LinearLayout) mToast.getView();
                                            image = new ImageView(getApplicationContext());
                                            image.setImageResource(R.drawable.network_exception);
                                            toastView.addView(image, 0);
                                            mToast.show();
                                        }
                                    } else {
                                        rightBtnState--;
                                        btnRight.setBackgroundResource(R.mipmap.wechat_add);
                                        adapter.setDeleteMode(false);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    })
                    .setAnimationEnable(true)
                    .showAsDropDown(btnRight, -200, 0);
        }
    }

    /**
     * Set by deleteConfig and read by onDeleteMarketEvent to know which row to remove, so only one
     * delete should be pending at a time.
     */
    private int deletingPosition;

    /**
     * Asks the user to confirm, then sends the request that matches the entry's canDel flag and
     * type. A position at or past the end of the list does nothing.
     */
    public void deleteConfig(int position, final String configId, final String type) {
        deletingPosition = position;

        if(position<marketEventList.size())
        {
            // Entries that cannot be deleted are disabled instead
            final boolean bDelete=marketEventList.get(position).getCanDel().equals("1");
            String message = bDelete?"是否确认删除该配置?":"是否确认禁用该配置?";
            final DeleteDialog dialog = new DeleteDialog(this, message, R.mipmap.duanxin_pic_delete, false, false);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    if(bDelete){
                        // Type codes 20 and 21 go to the Wechat calls and 15 and 16 to the SMS
                        // calls; any other type sends nothing but still closes the dialog.
                        if (type.equals("21") || type.equals("20")) {
                            presenter.deleteWechatMarketEvent(MarketEventListActivity.this, configId);
                        } else if (type.equals("15") || type.equals("16")) {
                            presenter.deleteSmsMarketEvent(MarketEventListActivity.this, configId);
                        }
                    }else{
                        if (type.equals("21") || type.equals("20")) {
                            presenter.disableWechatMarketEvent(MarketEventListActivity.this, configId);
                        } else if (type.equals("15") || type.equals("16")) {
                            presenter.disableSmsMarketEvent(MarketEventListActivity.this, configId);
                        }
                    }
                    dialogInterface.dismiss();
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            if (dialog != null) {
                dialog.doCreate().show();
            }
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
    public void loadDataView(GroupSendMsgData groupSendMsgData) {

    }

    /**
     * Runs for every page response. A page with fewer than pageSize items ends paging: with
     * pageSize 10, 7 items gives 7 <= 9, so hasMoreData becomes false and load-more is switched
     * off, while 10 items keeps paging on. A null list also ends paging, and a null response
     * changes nothing.
     */
    @Override
    public void onGetMarketList(MarketListData marketListData) {
        if (tempList != null) {
            tempList.clear();
        }
        if (marketListData != null) {
            tempList = marketListData.getConfigList();
            if (tempList != null) {
                if (tempList.size() <= (pageSize - 1)) {
                    hasMoreData = false;
                    msgRecyclerView.disableLoadmore();
                } else {
                    hasMoreData = true;
                }
            } else {
                hasMoreData = false;
                msgRecyclerView.disableLoadmore();
            }
            // Page 1 replaces the shown rows, so a refresh does not append duplicates.
            if (pageNo == 1) marketEventList.clear();
            if (tempList != null && tempList.size() > 0) {
                marketEventList.addAll(tempList);
                // pageNo advances only when the page had items; an empty page has already ended
                // paging above.
                pageNo++;
            }
            adapter.notifyDataSetChanged();
            // The empty view follows the whole merged list, not just this page.
            if (marketEventList.size() == 0) {
                msgRecyclerView.showEmptyView();
            } else {
                msgRecyclerView.hideEmptyView();
            }
        }
    }

    /**
     * When the state is "1", the row at deletingPosition is removed in place; the server's info is
     * shown as a toast either way.
     */
    @Override
    public void onDeleteMarketEvent(StatusData statusData) {
        ToastUtil.showTost(this, statusData.getInfo());
        if (statusData.getState().equals("1")) {
            marketEventList.remove(deletingPosition);
            adapter.notifyDataSetChanged();

        }
        if (marketEventList.size() == 0) {
            msgRecyclerView.showEmptyView();
        } else {
            msgRecyclerView.hideEmptyView();
        }
    }

    /**
     * A disabled entry stays in the list, so on success this reloads from page 1 with paging reset
     * instead of removing a row.
     */
    @Override
    public void onDisableMarketEvent(StatusData statusData){
        ToastUtil.showTost(this, statusData.getInfo());
        if (statusData.getState().equals("1")) {
            hasMoreData = true;
            msgRecyclerView.enableLoadmore();
            presenter.getMarketEventList(this,1,pageSize);
            pageNo=1;
        }
        if (marketEventList.size() == 0) {
            msgRecyclerView.showEmptyView();
        } else {
            msgRecyclerView.hideEmptyView();
        }
    }

    /**
     * EventBus calls this on the main thread when a CreateSmsActiveEvent is posted; it reloads
     * from page 1 the same way pull-to-refresh does.
     */
    public void onEventMainThread(CreateSmsActiveEvent groupSendEvent) {
        hasMoreData = true;
        msgRecyclerView.enableLoadmore();
        presenter.getMarketEventList(MarketEventListActivity.this, 1, pageSize);
        pageNo = 1;
    }


    /**
     * Unregistering first stops EventBus from calling into a finished activity; ButterKnife.reset
     * then nulls the bound view fields.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
