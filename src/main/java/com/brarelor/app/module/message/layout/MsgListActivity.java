/*
 * Shows a paged list of configured SMS entries and lets the user delete or disable them. A
 * MsgListPresenter sends the requests and answers through the MsgListInterface callbacks:
 * onGetMsgList for list pages and onDeleteSmsActivity for delete results. The first load,
 * pull-to-refresh, load-more and the EventBus refresh all share pageNo, hasMoreData and
 * groupConfigList. Refreshes reset pageNo to 1 so the next response replaces the list, and each
 * non-empty page moves pageNo forward.
 */
package com.brarelor.app.module.message.layout;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.message.Event.CreateSmsActiveEvent;
import com.brarelor.app.module.message.Interface.MsgListInterface;
import com.brarelor.app.module.message.adapter.MsgSendListAdapter;
import com.brarelor.app.module.message.model.MsgListData;
import com.brarelor.app.module.message.presenter.MsgListPresenter;
import com.brarelor.app.module.tools.model.GroupSendMsgData;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.DeleteDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *短信主动触发列表
 */
public class MsgListActivity extends BaseActivity implements MsgListInterface {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.msg_send_recyclerView)
    UltimateRecyclerView msgRecyclerView;

    MsgSendListAdapter adapter;
    MsgListPresenter presenter;
    /**
     * groupConfigList holds every row loaded so far across pages and backs the adapter; tempList
     * holds only the rows of the latest response.
     */
    List<MsgListData.SmsListEntity> groupConfigList;
    List<MsgListData.SmsListEntity> tempList;
    //判断删除按钮的状态
    int rightBtnState = 0;
    //上拉加载需要用到的分页数据
    private int pageNo = 1;
    private int pageSize = 10;

    /** 是否后续有更多的数据 */
    private boolean hasMoreData = true;

    /** 删除的配置id */
    String configId="";

    /** 删除的配置位置 */
    private int deletingPosition;

    /**
     * mToast keeps the last network-error toast so the next one can cancel it first; toastView and
     * image belong to that toast.
     */
    Toast mToast = null;
    LinearLayout toastView = null;
    ImageView image=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_send_list_layout);
        // The isRegistered check avoids calling register twice for the same activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The order matters: inject fills the view fields that initView uses, and initView creates
        // the presenter that initData calls.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @OnClick({R.id.back, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.btn_right:
                onClickDetele();
                break;
            default:
                break;
        }
    }

    private void initView() {
        txTopBar.setText("已配置短信列表");
        back.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.mipmap.tag_ic_delect);
        btnRight.setVisibility(View.VISIBLE);
        //初始化需要的数据
        groupConfigList = new ArrayList<>();
        tempList = new ArrayList<>();
        presenter = new MsgListPresenter(this);
        adapter = new MsgSendListAdapter(this, groupConfigList);
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This layout is what showEmptyView displays after onGetMsgList or onDeleteSmsActivity
        // leaves groupConfigList empty.
        msgRecyclerView.setEmptyView(R.layout.msg_send_list_empty_view);
        msgRecyclerView.setAdapter(adapter);

        //初始化上拉加载控件
        msgRecyclerView.enableLoadmore();
        msgRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Without a network there is no request and pageNo stays the same, so the next
                // scroll asks for the same page again.
                // The list also asks on its first layout, before page 1 has come; that request is
                // left to the first load, so only later pages are asked for here.
                if (hasMoreData && pageNo > 1) {
                    if (NetUtil.isAvailableNetWork(MsgListActivity.this)) {
                        presenter.getMsgList(MsgListActivity.this, pageNo, pageSize);
                    } else {
                        Toast.makeText(MsgListActivity.this, getString(R.string.connect_network_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //下拉刷新,加载第一页
        msgRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is enabled again because a short page may have turned it off, and
                // pageNo goes back to 1 so onGetMsgList clears the old rows before adding page 1.
                hasMoreData = true;
                msgRecyclerView.enableLoadmore();
                pageNo = 1;
                presenter.getMsgList(MsgListActivity.this, pageNo, pageSize);
            }
        });



    }

    private void initData() {
        // pageNo still holds its start value 1 here, so the response fills the empty list; a
        // non-empty first page moves pageNo to 2, and load-more can then ask for later pages.
        presenter.getMsgList(this, 1, pageSize);
    }

    //右上角删除按钮的点击事件
    public void onClickDetele() {
        if (rightBtnState == 0) {//设置按钮为删除，可点击删除没有正在编辑的配置
            btnRight.setBackgroundResource(R.drawable.btn_top_save);
            rightBtnState++;
            adapter.setDeleteMode(true);
            adapter.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(configId)) {//当处于删除的状态时，点击才可以出发删除的操作
            if(NetUtil.isAvailableNetWork(this)) {
                presenter.deleteMsgSendConfg(this,"");
            }else{
                // Cancelling the previous toast keeps repeated clicks without a network from
                // queueing several copies.
                if(mToast != null){
                    mToast.cancel();
                }
                mToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_network_error), Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                toastView = (LinearLayout) mToast.getView();
                image = new ImageView(getApplicationContext());
                image.setImageResource(R.drawable.network_exception);
                // Index 0 puts the icon before the message text inside the toast's own view.
                toastView.addView(image, 0);
                mToast.show();
            }

        } else {
            // When delete mode is on and configId is empty, a click leaves delete mode, so the
            // button switches between rightBtnState 0 and 1.
            rightBtnState--;
            btnRight.setBackgroundResource(R.mipmap.tag_ic_delect);
            adapter.setDeleteMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    /** 删除配置对话框 */
    public void deleteConfig(int position, String configId) {
        //设置需要删除的配置位置
        this.deletingPosition = position;
        // deletingPosition is stored before the range check and is read by onDeleteSmsActivity,
        // which removes that row on success. A position past the end of the list shows no dialog.
        if (position < groupConfigList.size()) {
            // A getCanDel value of "1" means delete and any other value means disable; bDelete
            // picks both the dialog text and the request.
            final boolean bDelete = groupConfigList.get(position).getCanDel().equals("1");
            // 删除或禁用
            String dialogMessage = bDelete ? "是否确认删除该配置?" : "是否确认禁用该配置?";
            final DeleteDialog deleteDialog = new DeleteDialog(this, dialogMessage,
                    R.mipmap.duanxin_pic_delete, false, false);
            deleteDialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(bDelete) {
                                presenter.deleteMsgSendConfg(MsgListActivity.this, configId);
                            } else {
                                presenter.disableMsgSendConfg(MsgListActivity.this, configId);
                            }
                            dialog.dismiss();
                        }
                    });
            deleteDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            if (deleteDialog != null) {
                deleteDialog.doCreate().show();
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


    @Override
    public void onGetMsgList(MsgListData msgListData) {
        if (tempList != null) {
            tempList.clear();
        }
        if(msgListData != null) {

            tempList = msgListData.getActiveList();
            if (tempList != null) {
                // A page shorter than pageSize is treated as the last one. With pageSize 10, a
                // page of 9 rows turns load-more off, while a page of 10 rows keeps hasMoreData
                // true so the next scroll asks for pageNo. A null list also ends paging.
                if (tempList.size() <= pageSize - 1) {
                    hasMoreData = false;
                    msgRecyclerView.disableLoadmore();
                } else {
                    hasMoreData = true;
                }
            } else {
                hasMoreData = false;
                msgRecyclerView.disableLoadmore();
            }
            // pageNo is 1 only for a first-page response, so old rows are cleared there and kept
            // otherwise. For example, after pages 1 and 2 (20 rows) pageNo is 3, and page 3 is
            // added after them.
            if (pageNo == 1) {
                groupConfigList.clear();
            }
            if(tempList!=null&&tempList.size() > 0) {
                groupConfigList.addAll(tempList);
                // pageNo advances only on a non-empty page; an empty page leaves it at the page
                // that was just asked for.
                pageNo++;
            }
            adapter.notifyDataSetChanged();
            // The empty view follows the whole accumulated list, not the latest page, so an empty
            // later page keeps the earlier rows showing.
            if(groupConfigList.size()==0){
                msgRecyclerView.showEmptyView();
            }else{
                msgRecyclerView.hideEmptyView();
            }
        }
    }

    @Override
    public void onDeleteSmsActivity(StatusData statusData) {
        // The server's info text is shown whether or not the delete succeeded.
        ToastUtil.showTost(this,statusData.getInfo());
        // Only state "1" counts as success and removes the row at deletingPosition. For example,
        // removing row 2 of 5 leaves 4 rows, so the empty view stays hidden.
        if(statusData.getState().equals(""+1)){
            groupConfigList.remove(deletingPosition);
            adapter.notifyDataSetChanged();
        }
        if(groupConfigList.size()==0){
            msgRecyclerView.showEmptyView();
        }else{
            msgRecyclerView.hideEmptyView();
        }
    }

     //刷新页面
    public void onEventMainThread(CreateSmsActiveEvent groupSendEvent) {
        // This is the same reset as pull-to-refresh, run on the main thread when a
        // CreateSmsActiveEvent is posted. pageNo returns to 1 so that load-more starts again from
        // page 2 after the first page.
        hasMoreData = true;
        msgRecyclerView.enableLoadmore();
        presenter.getMsgList(this, 1, pageSize);
        pageNo = 1;
    }

    @Override
    protected void onDestroy() {
        //取消注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering stops EventBus from delivering refresh events to the destroyed
            // activity; ButterKnife.reset then nulls the view fields through the injector's reset.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        ButterKnife.reset(this);

    }
}
