/*
 * Shows one message or announcement passed in through the intent and, for level 2 announcements,
 * reports its read state to the server. onCreate inflates the layout and injects the views, then
 * runs initData before initViews, because initViews only copies the strings and flag that initData
 * took from the intent. initData asks the presenter for the read count, which comes back through
 * getReadNum. Unless the bean is already marked "1", it also posts the read state on a worker
 * thread, whose reply reaches the handler; on success the handler marks the bean read and saves it
 * through AnnounceManager.
 */
package com.brarelor.app.module.member.layout;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarelor.app.R;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.member.Interface.MsgDetailInterface;
import com.brarelor.app.module.member.business.AnnounceManager;
import com.brarelor.app.module.member.model.AnnounceBean;
import com.brarelor.app.module.member.model.MsgReadNumData;
import com.brarelor.app.module.member.presenter.MsgDetailPresenter;
import com.brarelor.app.utils.NetUtil;

/**
 * 消息详情
 */
public class MsgDetailActivity extends BaseActivity implements MsgDetailInterface {
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.msg_title_d)
    TextView msgTitle;//消息标题
    @InjectView(R.id.msg_time_d)
    TextView msgTime;//消息时间
    @InjectView(R.id.author)
    TextView authorText;//发布单位
    @InjectView(R.id.content_d)
    TextView contentText;//消息内容
    @InjectView(R.id.read_text)
    TextView readText;//已经阅读
    @InjectView(R.id.no_read_text)
    TextView noReadText;//未读
    private MsgDetailPresenter msgDetailPresenter;
    private AnnounceBean announceBean;
    /**
     * Only chooses the top bar title: any nonzero value, such as 1, shows the announcement
     * heading. A missing extra gives 0.
     */
    private int flag = 0;//0消息详情，其他为公告详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_detail_layout);
        ButterKnife.inject(this);
        initData();
        initViews();
    }

    /**
     * These empty defaults stay in place when no announceBean extra is passed, so initViews then
     * shows blank fields.
     */
    private String title = "";
    private String time = "";
    private String content = "";
    private String author = "";

    public void initViews() {
        if (flag == 0) {
            txTopBar.setText("消息详情");
        } else {
            txTopBar.setText("公告详情");
        }
        back.setVisibility(View.VISIBLE);
        msgTitle.setText(title);
        msgTime.setText(time);
        authorText.setText(author);
        // The content is parsed as HTML, so tags in it are rendered as styling rather than shown
        // as text.
        contentText.setText(Html.fromHtml(content));
    }

    public void initData() {
        msgDetailPresenter = new MsgDetailPresenter(this);
        flag = getIntent().getIntExtra("flag", 0);
        announceBean = (AnnounceBean) getIntent().getSerializableExtra("announceBean");
        if (announceBean != null) {
            title = announceBean.getTitle();
            time = announceBean.getTime();
            content = announceBean.getContent();
            author = announceBean.getAuthor();
            // The read count request goes out whatever the read state is. The read submission
            // below runs only when isReaded is not "1", and an empty or null value counts as
            // unread.
            if (announceBean.getLevel() == 2) {//仅 level 为 2 时提交阅读情况
                msgDetailPresenter.getReadNum(this, "" + announceBean.getNoticeId());//send request
                if (!TextUtils.isEmpty(announceBean.getIsReaded())) { //判断状态如果是已读则不再发送
                    if (!announceBean.getIsReaded().equals("1")) {
                        // Without a network the read state is not sent and only a toast is shown,
                        // so the local record stays unread.
                        if (NetUtil.isAvailableNetWork(this)) {
                            submitNoticeRead(this, "" + announceBean.getNoticeId());//send request
                        } else {
                            Toast.makeText(this, getString(R.string.connect_network_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (NetUtil.isAvailableNetWork(this)) {
                        submitNoticeRead(this, "" + announceBean.getNoticeId());//send request to server
                    } else {
                        Toast.makeText(this, getString(R.string.connect_network_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * 提交公告已读状态
     */
    public void submitNoticeRead(Context context, String id) {
        final String noticeId = id;
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // This runs on the worker thread started below, so the blocking HTTP call does
                    // not hold up the UI thread.
                    String result = HttpUtils.submitNoticeRead(context, noticeId, false);
                    if (!TextUtils.isEmpty(result)) {
                        BaseData data = new Gson().fromJson(result, BaseData.class);
                        if (data != null) {
                            // Only a success status is processed. Any other status, an empty reply
                            // or a caught exception ends the thread without sending a message, so
                            // the bean is not marked read.
                            if (data.getStatus().equals(Config.succuess)) {
                                String decryptJson = "";
                                // With secret 0 the data is already plain and is turned back into
                                // JSON. Otherwise it is treated as an encrypted string and
                                // decrypted with the stored key. Either way the result is then
                                // parsed as StatusData.
                                if (data.getSecret()==0) {//没有被加密
                                    decryptJson = new Gson().toJson(data.getData());
                                }else {
                                    decryptJson = AESManager.decrypt(data.getData().toString(), SharePeferenceHelper.getSecretKey());
                                }

                                StatusData statusData = new Gson().fromJson(decryptJson, StatusData.class);
                                if (statusData != null) {
                                    Message msg = new Message();
                                    // State "1" maps to what = 1, the only case the handler acts
                                    // on; every other state gives 0.
                                    if (statusData.getState().equals("1")) {
                                        msg.what = 1;
                                    } else {
                                        msg.what = 0;
                                    }
                                    msg.obj = statusData.getInfo();
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    }

                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start(); //开启线程提交
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so messages
     * sent from the worker thread are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    break;
                case 1:
                    // The bean is marked "1" before AnnounceManager.update, so the saved record
                    // carries the read state.
                    if (announceBean != null) {
                        announceBean.setIsReaded("1");
                        AnnounceManager.update(MsgDetailActivity.this, announceBean);//提交成功后更新本地记录
                    }


                    break;
            }
        }
    };


    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields. A handler message that arrives later only touches
        // announceBean, not these views.
        ButterKnife.reset(this);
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
    public void loadDataView(StatusData Data) {

    }

    @Override
    public void getReadNum(MsgReadNumData msgReadNumData) {
        if (msgReadNumData != null) {
            // The count is shown with a suffix: for example, a count of 5 becomes "5人已读". The view
            // is made visible only once data arrives.
            readText.setText(msgReadNumData.getNum() + "人已读");
            readText.setVisibility(View.VISIBLE);
        }
    }
}
