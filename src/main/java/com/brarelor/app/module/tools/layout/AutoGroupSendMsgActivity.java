/*
 * Lists auto group-send configurations page by page, pageSize at a time, through
 * AutoGroupSendMsgPresenter, which calls back loadDataView, onDeleteConfig, showLoading and
 * hideLoading. Page 1 is requested on create; later pages come from the load-more listener, and
 * pageNo moves on only when a page returns items. The top-right button switches the adapter's
 * delete mode. deleteConfig stores the row position and, after confirmation, asks the presenter to
 * delete; onDeleteConfig then removes that row if the state is "1". An AutoGroupMsgRefreshEvent
 * resets paging and loads page 1 again.
 */
package com.brarelor.app.module.tools.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.AutoGroupMsgRefreshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.Interface.AutoGroupSendMsgInterface;
import com.brarelor.app.module.tools.adapter.AutoGroupSendMsgAdapter;
import com.brarelor.app.module.tools.model.AutoGroupSendConfigData;
import com.brarelor.app.module.tools.presenter.AutoGroupSendMsgPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动群发配置列表
 */
public class AutoGroupSendMsgActivity extends BaseActivity implements AutoGroupSendMsgInterface {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.msg_list)
    UltimateRecyclerView msgList;
    private AutoGroupSendMsgAdapter adapter;
    /**
     * The same list object is given to the adapter, so changing it and calling
     * notifyDataSetChanged updates the screen.
     */
    private List<AutoGroupSendConfigData.ConfigListEntity> list;
    private List<AutoGroupSendConfigData.ConfigListEntity> tempList;
    private AutoGroupSendMsgPresenter presenter;
    /**
     * Number of the next page to request; starts at 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private boolean hasMoreData = true;
    /**
     * Set by deleteConfig and read by onDeleteConfig; only one pending deletion is tracked, so a
     * later deleteConfig overwrites it.
     */
    private int deletingPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autogroup_msg_layout);
        // Must run after setContentView and before initView, which uses the injected fields.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        txTopBar.setText("自动组");
        back.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.mipmap.tag_ic_delect);
        msgList.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        tempList = new ArrayList<>();
        adapter = new AutoGroupSendMsgAdapter(this, list);
        msgList.setEmptyView(R.layout.msg_list_empty_view);
        msgList.setAdapter(adapter);
        msgList.enableLoadmore();
    }

    private void initData() {
        presenter = new AutoGroupSendMsgPresenter(this);
        // Page number and size are sent as strings.
        presenter.getAutoGroupSendMsgData(this, pageNo + "", pageSize + "");
        msgList.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The list also asks on its first layout, before page 1 has come; that request is
                // left to the first load, so only later pages are asked for here.
                if (hasMoreData && pageNo > 1) {
                    if (NetUtil.isAvailableNetWork(AutoGroupSendMsgActivity.this)) {
                        presenter.getAutoGroupSendMsgData(AutoGroupSendMsgActivity.this, pageNo + "", pageSize + "");
                    } else {
                        Toast.makeText(AutoGroupSendMsgActivity.this, getString(R.string.connect_network_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @OnClick({R.id.add_msg, R.id.btn_right, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_right:
                // The button icon shows the action a tap will take: the delete icon enters delete
                // mode, the done icon leaves it.
                if (adapter.isDeleteMode()) {
                    btnRight.setBackgroundResource(R.mipmap.tag_ic_delect);
                    adapter.setDeleteMode(false);
                    adapter.notifyDataSetChanged();
                } else {
                    btnRight.setBackgroundResource(R.mipmap.duanxin_top_ic_done_h);
                    adapter.setDeleteMode(true);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.add_msg:
                startActivity(new Intent(AutoGroupSendMsgActivity.this, AutoGroupMsgEditActivity.class));
                break;
        }
    }

    @Override
    public void onDeleteConfig(StatusData statusData) {
        ToastUtil.showTost(this, statusData.getInfo());
        // The toast shows in every case; only state "1" removes the row at deletingPosition.
        if (statusData.getState().equals("1")) {
            list.remove(deletingPosition);
            adapter.notifyDataSetChanged();
        }
        // The empty view is updated even when the deletion failed.
        if (list.size() == 0) {
            msgList.showEmptyView();
        } else {
            msgList.hideEmptyView();
        }
    }

    /**
     * The position is stored before the dialog opens so the presenter's reply can find the row;
     * Cancel only closes the dialog.
     */
    public void deleteConfig(int position, final String configId) {
        deletingPosition = position;
        DeleteDialog deleteDialog = new DeleteDialog(AutoGroupSendMsgActivity.this, "确认删除吗?", R.mipmap.duanxin_pic_delete, false, false);
        deleteDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                presenter.deleteAutoGroupSendConfig(AutoGroupSendMsgActivity.this, configId);
                dialog.dismiss();
            }
        });
        deleteDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if (deleteDialog != null) {
            deleteDialog.doCreate().show();
        }
    }

    /**
     * Deletes without a dialog and leaves deletingPosition as it was, so onDeleteConfig uses the
     * position last stored by deleteConfig.
     */
    public void delAutoGroupSend(String configIdTemp){
        presenter.deleteAutoGroupSendConfig(AutoGroupSendMsgActivity.this, configIdTemp);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    /**
     * A page with at most pageSize - 1 items ends paging, e.g. 10 items append and move pageNo
     * from 1 to 2 with load more still on, while 4 items append but disable load more. A null page
     * changes nothing, the empty view included.
     */
    @Override
    public void loadDataView(List<AutoGroupSendConfigData.ConfigListEntity> data) {
        tempList.clear();
        if (data != null) {
            tempList = data;
            if (tempList != null && tempList.size() <= pageSize - 1) {
                hasMoreData = false;
                msgList.disableLoadmore();
            }
            if (tempList == null) {
                hasMoreData = false;
                msgList.disableLoadmore();
            }
            // On page 1 the old rows are replaced only when the reply arrives, so a refresh keeps
            // showing them until then.
            if (pageNo == 1) {
                list.clear();
            }
            if (tempList != null && tempList.size() > 0) {
                list.addAll(tempList);
                // An empty page leaves pageNo unchanged; since 0 is at most pageSize - 1, it has
                // already disabled load more.
                pageNo++;
            }
            adapter.notifyDataSetChanged();
            if (list.size() == 0) {
                msgList.showEmptyView();
            } else {
                msgList.hideEmptyView();
            }
        }
    }

    /**
     * Runs only when the network is available, with no message otherwise: turns load more back on
     * and requests page 1, whose reply replaces the list.
     */
    public void onEventMainThread(AutoGroupMsgRefreshEvent event) {
        if (NetUtil.isAvailableNetWork(this)) {
            hasMoreData = true;
            msgList.enableLoadmore();
            pageNo = 1;
            presenter.getAutoGroupSendMsgData(this, pageNo + "", pageSize + "");
        }
    }
}
