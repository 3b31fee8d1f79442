/*
 * Lets the user type SMS text in one of two modes chosen by the integer "from" extra. In one mode
 * the text is sent to a single member. In the others the text for a group, visit or birthday
 * message is edited and handed back to the calling screen. initView sets up the views and template
 * type for the mode, creates the presenter with this activity as its view, and builds a paged
 * template list; initData then requests page 1. onGetMsgTempletList appends the template pages and
 * decides whether more exist, and verified text is returned to the caller with the mode constant
 * as result code.
 */
package com.brarelor.app.module.message.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brarelor.app.module.message.Interface.MsgContentEditInterface;
import com.brarelor.app.module.message.adapter.SendMsgTempletAdapter;
import com.brarelor.app.module.message.model.MsgTempletData;
import com.brarelor.app.module.message.presenter.MsgTempletPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.StringUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.widget.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

public class MsgContentEditActivity extends BaseActivity implements MsgContentEditInterface {

    /**
     * These are mode values compared against the "from" extra; within this class only MEMBER_SEND
     * and the SEND_BY_* values below change behaviour.
     */
    public static int GROUP_SEND = 0X01;                 //分组群发
    public static int AUTO_SEND = 0X02;                  //自动回复短信
    public static int COUNT_SEND = 0X03;                 //提成回复短信
    public static int MEMBER_SEND = 0X04;               //发送给会员

    /**
     * Each SEND_BY_* value is both an accepted "from" mode and the result code set in
     * backToMsgEditView, so the caller can tell which kind of text it received.
     */
    public static int SEND_BY_GROUP = 0X202;               //分组群发
    public static int SEND_BY_VISIT = 0X203;               //回访短信
    public static int SEND_BY_BIRTHDAY = 0X204;            //生日短信
    @InjectView(R.id.msg_templet_recyclerView)
    UltimateRecyclerView msgTempletRecyclerView;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.send_msg_edit)
    EditText msgEdit;
    @InjectView(R.id.msg_templet_button)
    Button msgTempletButton;
    @InjectView(R.id.msg_button_layout)
    RelativeLayout msgButtonLayout;
    @InjectView(R.id.name_num_layout)
    LinearLayout name_num_layout;
    @InjectView(R.id.receive_name)
    TextView receiveNameView;
    @InjectView(R.id.receive_num)
    TextView receiveNumView;

    /**
     * pageNo is the next page to request: it starts at 1 and advances only when a reply carries at
     * least one template. hasMoreData is cleared for good once a short or null page arrives, and
     * after that load-more requests stop.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private boolean hasMoreData = true;
    private int from = 0;
    private String sendMsg = "";
    private String receiveName = "";
    private String receiveNum = "";
    private String memberId = "";
    /**
     * Stays empty in every mode other than the three SEND_BY_* values, and that empty value is
     * still passed to the template query.
     */
    private String type = "";//短信模板类型   2：分组消息   3：回访消息   4：生日短信

    private LayoutInflater inflater;
    private SendMsgTempletAdapter adapter;
    private MsgTempletPresenter presenter;
    private List<MsgTempletData.MsgTempletBean> msgTempletBeanList;
    private RelativeLayout loading;
    private View footerView;
    private TextView noData;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_msg_templet_layout);
        // Injection must follow setContentView so the views exist. initView must also precede
        // initData, because initView creates the presenter that initData uses.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    public void initView() {
        txTopBar.setText("选择短信模板");
        back.setVisibility(View.VISIBLE);
        // A missing extra yields 0, which matches no mode, so the mode-specific views and the
        // template type are left untouched.
        from = getIntent().getIntExtra("from", 0);
        // Member mode shows the recipient, the edit box and the send bar, and relabels the
        // template button as send; it sets no save button and no template type.
        if (from == MEMBER_SEND) {
            receiveName = getIntent().getStringExtra("receiveName");
            receiveNum = getIntent().getStringExtra("receiveNum");
            memberId = getIntent().getStringExtra("memberId");
            txTopBar.setText("实时单发");
            msgTempletButton.setText("发送");
            receiveNameView.setText("" + receiveName);
            receiveNumView.setText("" + receiveNum);
            name_num_layout.setVisibility(View.VISIBLE);
            msgEdit.setVisibility(View.VISIBLE);
            msgButtonLayout.setVisibility(View.VISIBLE);
        } else if (from == SEND_BY_GROUP || from == SEND_BY_VISIT || from == SEND_BY_BIRTHDAY) {
            btnRight.setBackgroundResource(R.drawable.btn_top_ok);
            btnRight.setVisibility(View.VISIBLE);
            sendMsg = getIntent().getStringExtra("sendMsg");
            msgEdit.setText("" + sendMsg);
            msgEdit.setVisibility(View.VISIBLE);
            if (from == SEND_BY_GROUP) {
                type = "2";
            } else if (from == SEND_BY_VISIT) {
                type = "3";
            } else if (from == SEND_BY_BIRTHDAY) {
                type = "4";
            }
        }

        presenter = new MsgTempletPresenter(this);
        msgTempletBeanList = new ArrayList<>();
        inflater = getLayoutInflater();
        // The footer is inflated without a parent because the adapter attaches it as its load-more
        // view. Its loading and no-data children are toggled by onGetMsgTempletList.
        footerView = inflater.inflate(R.layout.custom_load_more, null);
        loading = (RelativeLayout) footerView.findViewById(R.id.loading);
        noData = (TextView) footerView.findViewById(R.id.no_data);

        msgTempletRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SendMsgTempletAdapter(this, msgEdit, from, msgTempletBeanList);
        adapter.setCustomLoadMoreView(footerView);
        msgTempletRecyclerView.setEmptyView(R.layout.empty_view);
        msgTempletRecyclerView.setAdapter(adapter);
        msgTempletRecyclerView.enableLoadmore();
        msgTempletRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Requests the shared pageNo, which onGetMsgTempletList advances after each
                // non-empty reply, so successive calls walk forward one page at a time.
                if (hasMoreData) {
                    presenter.getMsgTempletList(MsgContentEditActivity.this, type, pageNo, pageSize);
                }
            }
        });
    }


    @Override
    public void onResetChecked() {

    }

    public void initData() {
        intent = getIntent();
        if (NetUtil.isAvailableNetWork(this)) {
            // The first request asks for page 1 directly. Since pageNo is still 1 at this point,
            // the reply clears and refills the list.
            presenter.getMsgTempletList(this, type, 1, pageSize);
        } else {
            Toast.makeText(this, getString(R.string.connect_network_error), Toast.LENGTH_SHORT).show();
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
    public void onGetMsgTempletList(List<MsgTempletData.MsgTempletBean> list) {

        // A page shorter than pageSize is taken as the last one. With pageSize 10, a reply of 10
        // items keeps paging, but a reply of 4 items (4 <= 9) or 0 items ends it and swaps the
        // loading footer for the no-data text.
        if (list != null && list.size() <= (pageSize - 1)) {
            hasMoreData = false;
            noData.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }
        if (list == null) {
            hasMoreData = false;
            noData.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }
        // Only a non-empty page changes the list: page 1 replaces any earlier contents and later
        // pages are appended. pageNo then moves on, for example from 2 to 3 after the second page.
        if (list != null && list.size() > 0) {
            if (pageNo == 1) {
                msgTempletBeanList.clear();
            }
            msgTempletBeanList.addAll(list);
            pageNo++;
        }
        adapter.notifyDataSetChanged();
        // The empty view appears only when no template has been collected at all, not merely when
        // the latest page came back empty.
        if (msgTempletBeanList.size() == 0) {
            msgTempletRecyclerView.showEmptyView();
        } else {
            msgTempletRecyclerView.hideEmptyView();
            msgTempletRecyclerView.hideEmptyView();
        }
    }

    @Override
    public void onSendMsg(StatusData statusData) {
        // State "1" means success and closes the screen. Any other state shows the returned info
        // text, and a null status is reported as a failed send.
        if (statusData != null) {
            if (statusData.getState().equals("1")) {
                ToastUtil.showTost(this, "发送成功");
                finish();
            } else {
                ToastUtil.showTost(this, "" + statusData.getInfo());
            }
        } else {
            ToastUtil.showTost(this, "发送失败");
        }
    }

    @Override
    public void onVerifySmsInfo(StatusData statusData) {
        // State "1" returns the text at once. State "2" asks for confirmation first and returns
        // the text only on the positive button. Any other state shows the info with a single
        // button that just dismisses, leaving the user here to edit. A null status does nothing.
        if (statusData != null) {
            if (statusData.getState().equals("1")) {
                backToMsgEditView();
            } else if (statusData.getState().equals("2")) {
                DeleteDialog deleteDialog = new DeleteDialog(this, "" + statusData.getInfo(), R.mipmap.duanxin_pic_message, false, false);
                deleteDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backToMsgEditView();
                        dialog.dismiss();
                    }
                });
                deleteDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (deleteDialog != null)
                    deleteDialog.doCreate().show();
            } else {
                DeleteDialog deleteDialog = new DeleteDialog(this, "" + statusData.getInfo(), R.mipmap.duanxin_pic_mingan, true, false);
                deleteDialog.setPositiveButton("继续修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (deleteDialog != null)
                    deleteDialog.doCreate().show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields after the superclass has torn the activity down.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    public void backToMsgSend(String msgStr) {

    }

    public void backToMsgEditView() {
        // The text goes back as the "sendMsg" extra with the mode constant as result code. The
        // class named in the intent is not started, since setResult only hands the intent to the
        // caller. Any other mode returns nothing and keeps the screen open.
        String msgStr = msgEdit.getText().toString();
        if (from == SEND_BY_GROUP) {
            Intent intent = new Intent(this, GroupMsgDetailActivity.class);
            intent.putExtra("sendMsg", msgEdit.getText().toString());
            setResult(SEND_BY_GROUP, intent);
            finish();
        } else if (from == SEND_BY_VISIT) {
            Intent intent = new Intent(this, VisitMsgDetailActivity.class);
            intent.putExtra("sendMsg", msgStr);
            setResult(SEND_BY_VISIT, intent);
            finish();
        } else if (from == SEND_BY_BIRTHDAY) {
            Intent intent = new Intent(this, BirthdayMsgDetailActivity.class);
            intent.putExtra("sendMsg", msgStr);
            setResult(SEND_BY_BIRTHDAY, intent);
            finish();
        }
    }

    @OnClick(R.id.btn_right)
    void onClickSaveButton() {
        // Only the edit-and-return modes save. Blank or whitespace-only text and text containing
        // emoji are rejected with a toast; otherwise the untrimmed text goes to the presenter for
        // verification.
        if (from == SEND_BY_GROUP || from == SEND_BY_VISIT || from == SEND_BY_BIRTHDAY) {
            if (TextUtils.isEmpty(msgEdit.getText().toString().trim())) {
                ToastUtil.showTost(this, "请输入短信内容");
            } else if (StringUtil.containsEmoji(msgEdit.getText().toString())) {
                ToastUtil.showTost(this, "短信内容不能添加表情");
            } else {
                presenter.getVerifySmsContent(this, msgEdit.getText().toString(), "");
            }
        }
    }

    @OnClick(R.id.msg_templet_button)
    void onClickMsgTempletButton() {
        // Only member mode sends from this button. The emptiness check does not trim, so
        // whitespace-only text passes it. Without a network connection a toast is shown and
        // nothing is sent.
        if (from == MEMBER_SEND) {
            if (TextUtils.isEmpty(msgEdit.getText())) {
                ToastUtil.showTost(this, "请输入短信内容");
            } else {
                if (NetUtil.isAvailableNetWork(this))
                    presenter.sendMsgForMember(this, memberId, msgEdit.getText().toString());
                else
                    Toast.makeText(this, getString(R.string.connect_network_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
