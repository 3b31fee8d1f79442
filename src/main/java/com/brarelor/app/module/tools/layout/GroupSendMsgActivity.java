/*
 * Shows group-send configuration entries in a paged list. It offers a delete mode, a per-row
 * delete confirmation, and a button that opens the editor for a new entry. GroupSendMsgPresenter
 * fetches pages and deletes entries, reporting back through onGetGroupSendConfig and
 * onDeleteGroupSendConfg. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy; a GroupSendEvent arriving in between reloads from page 1. pageNo, pageSize and
 * hasMoreData drive the paging: initData asks for page 1, and the list's load-more callback asks
 * for later pages.
 */
package com.brarelor.app.module.tools.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.brarelor.app.eventbus.GroupSendEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.tools.Interface.GroupSendMsgInterface;
import com.brarelor.app.module.tools.adapter.GroupSendMsgAdapter;
import com.brarelor.app.module.tools.model.GroupSendMsgData;
import com.brarelor.app.module.tools.presenter.GroupSendMsgPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.DeleteDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupSendMsgActivity extends BaseActivity implements GroupSendMsgInterface {


    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.add_msg)
    Button addMsg;
    @InjectView(R.id.group_msg_recyclerView)
    UltimateRecyclerView msgRecyclerView;
    /**
     * 0 while delete mode is off and 1 while it is on; onClickDetele moves it between the two
     * values.
     */
    int rightBtnState = 0;
    List<GroupSendMsgData.GroupConfigListEntity> groupConfigList;
    List<GroupSendMsgData.GroupConfigListEntity> tempList;
    GroupSendMsgAdapter adapter;
    GroupSendMsgPresenter presenter;
    private int pageNo = 1;// 分页加载第几页
    private int pageSize = 10;// 分页加载每页的个数
    private boolean hasMoreData = true;// 定义变量记录是否拉到底部。禁止重复网络请求
    /**
     * onClickDetele takes its delete branch only while this is non-empty.
     */
    String configId = "";//存放需要删除的条目对应的id
    private int deletingPosition;//记录正在删除的条目位置


    /**
     * Kept so that a newer offline toast can cancel the previous one instead of queueing behind
     * it.
     */
    Toast mToast = null;
    LinearLayout toastView = null;
    ImageView image = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_send_msg_layout);
        // The check avoids registering the same instance twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @OnClick({R.id.back, R.id.btn_right, R.id.add_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_right://切换删除状态
                onClickDetele();
                break;
            case R.id.add_msg:
                Intent intent = new Intent(this, GroupMsgEditActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void initView() {
        txTopBar.setText("人工组");
        back.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.mipmap.tag_ic_delect);
        btnRight.setVisibility(View.VISIBLE);
        groupConfigList = new ArrayList<GroupSendMsgData.GroupConfigListEntity>();
        tempList = new ArrayList<>();
        // The presenter is created here, before initData uses it and before any load-more callback
        // can fire.
        presenter = new GroupSendMsgPresenter(this);
        adapter = new GroupSendMsgAdapter(this, groupConfigList);
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        msgRecyclerView.setEmptyView(R.layout.msg_list_empty_view);
        msgRecyclerView.setAdapter(adapter);
        msgRecyclerView.enableLoadmore();
        msgRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {

            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // The list also asks on its first layout, before page 1 has come; that request is
                // left to the first load, so only later pages are asked for here.
                if (hasMoreData && pageNo > 1) {
                    if (NetUtil.isAvailableNetWork(GroupSendMsgActivity.this)) {
                        presenter.getGroupSendConfig(GroupSendMsgActivity.this, pageNo, pageSize);
                    } else {
                        Toast.makeText(GroupSendMsgActivity.this, getString(R.string.connect_network_error), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    private void initData() {
        // Asks for page 1 explicitly. pageNo already starts at 1, so the reply replaces the list.
        presenter.getGroupSendConfig(this, 1, pageSize);
    }


    public void onClickDetele() {
        // The first press enters delete mode. A later press either sends a delete while configId
        // holds an id, or, when configId is empty, leaves delete mode and restores the delete
        // icon.
        if (rightBtnState == 0) {
            btnRight.setBackgroundResource(R.mipmap.top_ic_save_n);
            rightBtnState++;
            adapter.setDeleteMode(true);
            adapter.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(configId)) {
            if (NetUtil.isAvailableNetWork(this)) {
                presenter.delGroupSendConfig(this, "");
            } else {
                // Cancelling the earlier toast first keeps repeated presses from stacking toasts.
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_network_error), Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                // This relies on the toast's view being a LinearLayout. The image is inserted at
                // index 0 so it appears before the message text.
                toastView = (LinearLayout) mToast.getView();
                image = new ImageView(getApplicationContext());
                image.setImageResource(R.drawable.network_exception);
                toastView.addView(image, 0);
                mToast.show();
            }
        } else {
            rightBtnState--;
            btnRight.setBackgroundResource(R.mipmap.tag_ic_delect);
            adapter.setDeleteMode(false);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Stores the row position now and deletes only if the user confirms. The id sent is this
     * parameter, not the configId field.
     */
    public void deleteConfig(final int position, final String configId) {
        this.deletingPosition = position;
        DeleteDialog deleteDialog = new DeleteDialog(this, "确认删除吗?",
                R.mipmap.duanxin_pic_delete, false, false);
        deleteDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.delGroupSendConfig(GroupSendMsgActivity.this,configId);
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
     * 删除群发规则
     */
    public void delGroupSend(String configIdTemp) {
        presenter.delGroupSendConfig(this, configIdTemp);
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
     * Handles one page of entries. A short page ends paging: 4 items gives 4 <= 9, so hasMoreData
     * is false and load-more is off. A full page of 10 keeps hasMoreData true and moves pageNo
     * from 1 to 2. A null list inside the reply also ends paging. Page 1 clears the old rows
     * first, so a reload replaces them. A null reply object changes nothing.
     */
    @Override
    public void onGetGroupSendConfig(GroupSendMsgData groupSendMsgData) {
        tempList.clear();
        if (groupSendMsgData != null) {
            tempList = groupSendMsgData.getConfigList();
            if (tempList != null) {
                if (tempList.size() <= (pageSize - 1)){
                    hasMoreData = false;
                    msgRecyclerView.disableLoadmore();
                }else {
                    hasMoreData = true;
                }
            }else {
                hasMoreData = false;
                msgRecyclerView.disableLoadmore();
            }

            if (pageNo == 1) {
                groupConfigList.clear();
            }
            if (tempList != null)
                if (tempList.size() > 0) {//有数据，每分页调用接口时更新集合数据
                    groupConfigList.addAll(tempList);
                    pageNo += 1;
                }
            adapter.notifyDataSetChanged();
            // The empty view tracks the whole list, so an empty later page keeps the existing rows
            // visible.
            if (groupConfigList.size() == 0) {
                msgRecyclerView.showEmptyView();
            } else {
                msgRecyclerView.hideEmptyView();
            }
        }

    }

    /**
     * The message is always shown, but the row at deletingPosition is removed only when the state
     * is "1". For example, position 2 with state "1" drops the third row.
     */
    @Override
    public void onDeleteGroupSendConfg(StatusData statusData) {
        ToastUtil.showTost(this, statusData.getInfo());
        if (statusData.getState().equals("1")) {
            groupConfigList.remove(deletingPosition);
            adapter.notifyDataSetChanged();
        }
        if (groupConfigList.size() == 0) {
            msgRecyclerView.showEmptyView();
        } else {
            msgRecyclerView.hideEmptyView();
        }

    }

    public void onEventMainThread(GroupSendEvent groupSendEvent) {
        // pageNo is set back to 1 after the request goes out, so the reply clears the old rows
        // only if it is handled after this reset. hasMoreData is recomputed from the reply's size.
        presenter.getGroupSendConfig(this, 1, pageSize);
        pageNo = 1;
    }


    @Override
    protected void onDestroy() {
        // This pairs with the register call in onCreate, so the bus holds no reference to the
        // activity after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // reset nulls the injected view fields once the activity is gone.
        ButterKnife.reset(this);
    }


}
