/*
 * A screen for writing a communication record for one member and sending it to the server. The
 * starting intent supplies clientId, identity and the member name shown on screen. submit checks
 * that the text is not empty and that a network is available. submitCommRecord then rejects emoji,
 * shows a progress dialog and sends the request on a new thread. The reply is read as BaseData,
 * decrypted with the stored secret key when flagged, then read as StatusData. The outcome goes to
 * handler on the main thread.
 */
package com.brarelor.app.module.member.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.brarelor.app.eventbus.AddCommRecordEvent;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.StringUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class AddCommRecordActivity extends BaseActivity {

    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_top_bar_right)
    TextView barRight;
    @InjectView(R.id.member_name)
    TextView memberNameTv;
    @InjectView(R.id.comm_content)
    EditText commContentEdit;
    /**
     * Read from the starting intent and passed unchanged to the server request, together with
     * identity.
     */
    private String clientId;
    private String identity;
    private String memberName = "";
    /**
     * Set by submit and read by the worker thread in submitCommRecord.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_add_comm);
        // Must run before initData, which writes to the injected memberNameTv.
        ButterKnife.inject(this);
        initData();
        initViews();
    }

    public void initViews() {
        // 设置标题
        txTopBar.setText("添加沟通记录");

        // 显示返回按钮
        back.setVisibility(View.VISIBLE);

        // 显示保存按钮
        barRight.setBackgroundResource(R.drawable.btn_top_save);
        barRight.setVisibility(View.VISIBLE);

        commContentEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        commContentEdit.addTextChangedListener(mTextWatcher);
        commContentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        // 关闭输入法
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Closes the keyboard after Done. The record is only sent with the top bar
                        // button.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                }
                // Returning true consumes every editor action, not only Done.
                return true;
            }
        });
    }

    public void initData() {
        clientId = getIntent().getStringExtra("clientId");
        identity = getIntent().getStringExtra("identity");
        // This local variable hides the field of the same name, so the field keeps its empty
        // default and only the text view receives the name.
        String memberName = getIntent().getStringExtra("memberName");
        if (memberName != null)
            memberNameTv.setText(memberName);
    }


    @OnClick(R.id.btn_top_bar_right)
    void submit() {
        content = commContentEdit.getText().toString();
        // TextUtils.isEmpty only checks for null or zero length, so text made only of spaces still
        // passes.
        if(TextUtils.isEmpty(content)){
            Toast.makeText(this,"沟通记录不能为空",Toast.LENGTH_SHORT).show();
        }else{
            if(NetUtil.isAvailableNetWork(this)){
                submitCommRecord(this);
            }else{
                Toast.makeText(this,getString(R.string.connect_network_error),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    /**
     * Attached in initViews. beforeTextChanged keeps a reference to the text, and afterTextChanged
     * acts only once its length exceeds 200.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = commContentEdit.getSelectionStart();
            editEnd = commContentEdit.getSelectionEnd();
            if (temp.length() > 200) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                commContentEdit.setText(s);
                commContentEdit.setSelection(tempSelection);

            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the five injected view fields back to null.
        ButterKnife.reset(this);
    }
    /**
     * Runs on the main thread. what 1 means the record was saved: an AddCommRecordEvent lets other
     * screens refresh before this one closes. what 0 only shows the message text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    EventBus.getDefault().post(new AddCommRecordEvent());
                    ToastUtil.showTost(AddCommRecordActivity.this, (String) msg.obj);
                    back();
                    break;
                case 0:
                    ToastUtil.showTost(AddCommRecordActivity.this, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Takes the same what 0 path as a refused record, but with a fixed text instead of the
     * server's info.
     */
    private void sendFailure() {
        handler.sendMessage(handler.obtainMessage(0, "提交失败，请稍后重试"));
    }

    public void submitCommRecord(final Context context) {
        // Checked before the progress dialog appears, so text with emoji never starts a request.
        if(StringUtil.containsEmoji(content)){
            ToastUtil.showTost(this,"沟通记录不能添加表情");
        }else{
            showProgress();
            // The request runs off the main thread. Results reach the UI only through handler and
            // runOnUiThread, because Android views may be touched only on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String reString = HttpUtils
                                .submitMemberCommRecord(context, clientId, identity, content, false);
                        // An empty reply, a non-success status or a null StatusData sends no
                        // message, so the user only sees the progress dialog close.
                        if (!TextUtils.isEmpty(reString)) {
                            Gson gson = new Gson();
                            BaseData baseData = gson
                                    .fromJson(reString, BaseData.class);
                            if (baseData != null) {
                                if (baseData.getStatus().equals(Config.succuess)) {

                                    String dataString = null; // 最后的数据
                                    // 判断是否需要解密
                                    if (baseData.getSecret() == 0) {
                                        // A secret of 0 means data came as plain JSON and is
                                        // serialised again. Any other value means data holds AES
                                        // cipher text, which is decrypted with the key from
                                        // preferences.
                                        dataString = new Gson().toJson(baseData.getData());
                                    } else {

                                        dataString = AESManager.decrypt(baseData.getData().toString(),
                                                SharePeferenceHelper.getSecretKey());
                                    }
                                    StatusData statusData = gson.fromJson(dataString, StatusData.class);
                                    if (statusData != null) {
                                        Message msg = new Message();
                                        // Only state "1" counts as success. Any other state shows
                                        // info but leaves the screen open with the text still
                                        // there.
                                        if(statusData.getState().equals("1")){
                                            msg.what=1;

                                        }else{
                                            msg.what=0;

                                        }
                                        msg.obj = statusData.getInfo();
                                        handler.sendMessage(msg);

                                    }

                                }

                            }
                        }
                    } catch (BaseException e) {
                        // Errors are logged and reported to the user. The finally block still
                        // closes the progress dialog.
                        e.printStackTrace();
                        sendFailure();
                    } catch (WrongPasswordException e) {
                        e.printStackTrace();
                        sendFailure();
                    } catch (NewDeviceException e) {
                        e.printStackTrace();
                        sendFailure();
                    } finally {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            // Dismisses the dialog on the main thread whether the request finished
                            // or threw one of the caught exceptions. The cast above works because
                            // submit passes this activity as context.
                            public void run() {
                                dismissProgres();
                            }
                        });

                    }
                }
            }).start();

        }


    }

}
