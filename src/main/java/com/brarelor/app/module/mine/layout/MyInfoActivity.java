/*
 * Runs a change-password form. The send button reads the old password and the new one typed twice,
 * checks them in order, and, if the network is up, passes old and new to the presenter's
 * changeUserPwd. The outcome comes back in onChangeUserPwd, which shows the server's info and
 * closes the screen on success. Two onClick overloads split the work: one handles the send button
 * and one, without parameters, handles back.
 */
package com.brarelor.app.module.mine.layout;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.mine.Interface.FeedbackInterface;
import com.brarelor.app.module.mine.presenter.FeedbackPresenter;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import java.util.ArrayList;

public class MyInfoActivity extends BaseActivity implements FeedbackInterface {

    @InjectView(R.id.old_pwd_edit)
    EditText oldPwdEdit;
    @InjectView(R.id.new_pwd_edit)
    EditText newPwdEdit;
    @InjectView(R.id.again_new_pwd_edit)
    EditText againNewPwdEdit;
    @InjectView(R.id.back) RelativeLayout back;
    @InjectView(R.id.tx_top_bar) TextView txTopBar;

    private ArrayList<TextWatcher> mListeners;
    String oldPwdStr = "";
    String newPwdStr = "";
    String againNewPwdStr = "";
    Toast mToast = null;
    LinearLayout toastView = null;
    ImageView image = null;

    FeedbackPresenter presenter = null;
    static NetUtil mNetUtil = new NetUtil();
    TextView changeBtn;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        txTopBar.setText("修改密码");
        back.setVisibility(View.VISIBLE);
        presenter = new FeedbackPresenter(this);
    }

    /**
     * The checks run in order and stop at the first failure: empty old password, empty new
     * password, then a missing or different repeat. For example, new "abc" with repeat "abd" fails
     * the last check, and nothing is sent.
     */
    @OnClick(R.id.btn_send) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                oldPwdStr = oldPwdEdit.getEditableText().toString();
                newPwdStr = newPwdEdit.getEditableText().toString();
                againNewPwdStr = againNewPwdEdit.getEditableText().toString();

                if (TextUtils.isEmpty(oldPwdStr)) {
                    ToastUtil.showTost(this, "请输入原始密码");
                    return;
                }
                if (TextUtils.isEmpty(newPwdStr)) {
                    ToastUtil.showTost(this, "请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(againNewPwdStr) || !newPwdStr.equals(againNewPwdStr)) {
                    ToastUtil.showTost(this, "两次输入的新密码不一样");
                    return;
                }

                if (NetUtil.isAvailableNetWork(this)) {
                    presenter.changeUserPwd(this, oldPwdStr, newPwdStr);
                } else {
                    // Cancelling the previous toast first keeps repeated taps without a network
                    // from stacking messages.
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_network_error),
                            Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    // The toast's default view is cast to LinearLayout so the network icon can be
                    // inserted at index 0, ahead of the message text.
                    toastView = (LinearLayout) mToast.getView();
                    image = new ImageView(getApplicationContext());
                    image.setImageResource(R.drawable.network_exception);
                    toastView.addView(image, 0);
                    mToast.show();
                }

                break;

        }
    }

    @Override
    public void onChangeUserPwd(StatusData statusData) {
        // A null result shows a generic failure text. A non-null result always shows its info, and
        // only state "1" also closes the screen. Appending "" turns a null info into the text
        // "null" rather than failing.
        if (statusData != null) {
            if (statusData.getState().equals("1")) {
                ToastUtil.showTost(this, statusData.getInfo() + "");
                finish();
            } else {
                ToastUtil.showTost(this, statusData.getInfo() + "");
            }
        } else {
            ToastUtil.showTost(this, "修改失败");
        }
    }

    /**
     * Left empty because nothing on this screen uses a BaseData result.
     */
    @Override
    public void loadDataView(BaseData Data) {
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgres();
    }

    @OnClick(R.id.back) public void onClick() {
        finish();
    }
}
