/*
 * Shows configuration entries fetched page by page in a scrollable list. The user can switch the
 * list into delete mode, open the editor for a new entry, or confirm deletion of one row.
 * CountSendMsgPresenter does the requests and reports back through loadDataView and onDeleteConfg.
 * Paging state lives in pageNo and hasMoreData: initData asks for the first page, the list's
 * load-more callback asks for later pages, and a CountMsgRefreshEvent starts again from page 1.
 * deleteConfig records the row position before the delete reply comes back, because onDeleteConfg
 * removes that position from list.
 */
package com.brarelor.app.module.tools.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.CountMsgRefreshEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.Interface.CountSendMsgInterface;
import com.brarelor.app.module.tools.adapter.CountSendMsgAdapter;
import com.brarelor.app.module.tools.model.CountSendMsgData;
import com.brarelor.app.module.tools.presenter.CountSendMsgPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

public class CountSendMsgActivity extends BaseActivity implements CountSendMsgInterface {


    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.add_msg)
    Button addMsg;
    @InjectView(R.id.msg_list)
    UltimateRecyclerView msgList;
    private CountSendMsgAdapter adapter;
    private List<CountSendMsgData.ConfigListEntity> list;
    private CountSendMsgPresenter presenter;
    private List<CountSendMsgData.ConfigListEntity> tempList;
    /**
     * Next page to request. It advances only when a reply brings at least one item, and the
     * refresh event puts it back to 1.
     */
    private int pageNo = 1;// 分页加载第几页
    private int pageSize = 10;// 分页加载每页的个数
    /**
     * Turned off once a reply brings fewer than pageSize items. While it is off, load-more asks
     * for nothing.
     */
    private boolean hasMoreData = true;// 定义变量记录是否拉到底部。禁止重复网络请求
    /**
     * Set by deleteConfig and read by onDeleteConfg as an index into list, so list must not change
     * between the two.
     */
    private int deletingPosition;//记录正在删除的条目位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_send_layout);
        // The view fields must be injected before initView touches them.
        ButterKnife.inject(this);
        // initView creates the adapter and initData creates the presenter. Both must exist before
        // the first request and the load-more listener run, so this order is needed.
        initView();
        initData();
    }

    @OnClick({R.id.btn_top_bar_right, R.id.back, R.id.btn_right, R.id.add_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right://进入删除状态
                // Toggles delete mode and swaps the icon to match. notifyDataSetChanged makes
                // every row redraw in the new mode.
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
            case R.id.back:
                finish();
                break;
            case R.id.add_msg://添加短信实时发送规则
                startActivity(new Intent(CountSendMsgActivity.this, CountMsgEditActivity.class));
                break;
        }
    }

    private void initView() {
        txTopBar.setText("实时发送");
        back.setVisibility(View.VISIBLE);
        msgList.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        tempList = new ArrayList<>();
        adapter = new CountSendMsgAdapter(this, list);
        msgList.setEmptyView(R.layout.msg_list_empty_view);
        msgList.setAdapter(adapter);
        msgList.enableLoadmore();
        btnRight.setBackgroundResource(R.mipmap.tag_ic_delect);
        btnRight.setVisibility(View.VISIBLE);
    }


    private void initData() {
        presenter = new CountSendMsgPresenter(this);
        // Page and size go to the presenter as strings; with the defaults this asks for page "1"
        // of size "10".
        presenter.getVisitSendConfig(this, pageNo + "", pageSize + "");
        msgList.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Without a network this only shows a toast and leaves pageNo unchanged, so the
                // same page is asked for on the next scroll.
                // The list also asks on its first layout, before page 1 has come; that request is
                // left to the first load, so only later pages are asked for here.
                if (hasMoreData && pageNo > 1) {
                    if (NetUtil.isAvailableNetWork(CountSendMsgActivity.this)) {
                        presenter.getVisitSendConfig(CountSendMsgActivity.this, pageNo + "", pageSize + "");
                    } else {
                        Toast.makeText(CountSendMsgActivity.this, getString(R.string.connect_network_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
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
     * Handles one page of entries. A short page ends paging: with 7 items, 7 <= 9, so hasMoreData
     * becomes false and load-more is switched off. With 10 items paging stays on and pageNo goes
     * from 1 to 2. On page 1 the old rows are dropped first, so a refresh replaces the list
     * instead of appending to it. A null argument changes nothing.
     */
    @Override
    public void loadDataView(List<CountSendMsgData.ConfigListEntity> data) {
        tempList.clear();
        if (data != null) {
            tempList = data;
            if (tempList != null)
                if (tempList.size() <= (pageSize - 1)) {
                    hasMoreData = false;
                    msgList.disableLoadmore();
                }
            if (tempList == null) {
                hasMoreData = false;
                msgList.disableLoadmore();
            }
            if (pageNo == 1) {
                list.clear();
            }
            if (tempList != null)
                if (tempList.size() > 0) {//有数据，每分页调用接口时更新集合数据
                    list.addAll(tempList);
                    pageNo += 1;
                }
            adapter.notifyDataSetChanged();
            // The empty view follows the whole list, not the last page, so an empty later page
            // keeps the existing rows visible.
            if (list.size() == 0) {
                msgList.showEmptyView();
            } else {
                msgList.hideEmptyView();
            }
        }

    }

    /**
     * 删除短信实时发送规则
     *
     * @param configId
     */
    public void delCountSend(String configId) {
        presenter.delVisitSendConfig(this, configId);
    }


    /**
     * Asks for confirmation before deleting. The position is stored at once, before the dialog
     * shows. Only the positive button sends the request, using the configId passed in here.
     */
    public void deleteConfig(final int position, final String configId) {
        this.deletingPosition = position;
        DeleteDialog deleteDialog = new DeleteDialog(this, "确认删除吗?",
                R.mipmap.duanxin_pic_delete, false, false);
        deleteDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.delVisitSendConfig(CountSendMsgActivity.this, configId);
                        dialog.dismiss();
                    }
                });
        deleteDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (deleteDialog != null) {
            deleteDialog.doCreate().show();
        }
    }

    /**
     * The server's message is shown in every case, but the stored row is removed only when the
     * state is "1". For example, deleteConfig(3, id) followed by state "1" drops list item 3 and
     * shifts the later rows up.
     */
    @Override
    public void onDeleteConfg(StatusData statusData) {
        ToastUtil.showTost(this, statusData.getInfo());
        if (statusData.getState().equals("1")) {
            list.remove(deletingPosition);
            adapter.notifyDataSetChanged();
        }
        if (list.size() == 0) {
            msgList.showEmptyView();
        } else {
            msgList.hideEmptyView();
        }

    }

    /**
     * 接受更新列表消息
     *
     * @param event
     */
    public void onEventMainThread(CountMsgRefreshEvent event) {
        // Starting over from page 1 turns paging back on, so a list that had reached its end can
        // load further pages again. Without a network the refresh is skipped and the current list
        // stays.
        if (NetUtil.isAvailableNetWork(this)) {
            hasMoreData = true;
            msgList.enableLoadmore();
            pageNo = 1;
            presenter.getVisitSendConfig(this, pageNo + "", pageSize + "");
        }
    }

}
