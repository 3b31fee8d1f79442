/*
 * Takes free-text feedback and sends it to the server through FeedbackPresenter. The send tap is
 * checked twice before the request goes out: first that the trimmed text is not empty, then that a
 * network is available. The presenter drives the progress indicator through showLoading and
 * hideLoading.
 */
package com.brarelor.app.module.mine.layout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.Interface.FeedbackInterface;
import com.brarelor.app.module.mine.presenter.FeedbackPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

/**
 * 意见反馈：提交后服务器返回成功时由FeedbackPresenter关闭页面
 */
public class SettingFeedbackActivity extends BaseActivity implements FeedbackInterface {

    /**
     * Read on each send tap, so the text is taken at the moment of sending.
     */
    EditText contentEdit;
    FeedbackPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_feedback);
        ((TextView) findViewById(R.id.tx_top_bar)).setText(R.string.mine_feedback);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentEdit = (EditText) findViewById(R.id.feedback_content_edit);
        // Created before the send listener is attached, so a tap never finds the presenter null.
        presenter = new FeedbackPresenter(this);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString().trim();
                // Trimming comes first, so input made only of spaces counts as empty and is not
                // sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showTost(SettingFeedbackActivity.this, getString(R.string.mine_feedback_empty));
                    return;
                }
                // Without a network the request is never started; the user only sees the
                // connection error text.
                if (NetUtil.isAvailableNetWork(SettingFeedbackActivity.this)) {
                    presenter.LoadData(SettingFeedbackActivity.this, content);
                } else {
                    ToastUtil.showTost(SettingFeedbackActivity.this, getString(R.string.connect_network_error));
                }
            }
        });
    }

    /**
     * Left empty, so this screen does nothing when a password-change result comes in.
     */
    @Override
    public void onChangeUserPwd(StatusData data) {
    }

    /**
     * Also left empty: the result is not shown through this callback.
     */
    @Override
    public void loadDataView(BaseData data) {
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }
}
