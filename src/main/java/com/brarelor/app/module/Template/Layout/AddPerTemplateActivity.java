/*
 * Screen for creating or editing one personal template: an incoming templateId switches it to edit
 * mode and asks the presenter for the stored title and content to prefill. Saving validates the
 * fields and the network, then posts them on a background thread, decodes the reply (plain or
 * AES-encrypted according to its secret flag) into a StatusData, and hands the outcome to a
 * main-thread Handler. On success it posts AddPreTemplateEvent on the EventBus and closes; a text
 * watcher caps the content at 400 characters.
 */
package com.brarelor.app.module.Template.Layout;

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
import com.brarelor.app.eventbus.AddPreTemplateEvent;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.CustomerHttpUtils;
import com.brarelor.app.module.Template.Interface.MyTemplateInterface;
import com.brarelor.app.module.Template.Model.MyTemplateData;
import com.brarelor.app.module.Template.Model.PersonTemplateData;
import com.brarelor.app.module.Template.Presenter.MyTemplatePresenter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.utils.NetUtil;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class AddPerTemplateActivity extends BaseActivity implements MyTemplateInterface {
    /**
     * Read from the launching intent; null or empty picks the add-mode title, and the value goes
     * unchanged into the save request.
     */
    private String templateId;
    private MyTemplatePresenter presenter;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_top_bar_right)
    TextView barRight;
    @InjectView(R.id.title)
    EditText titleEt;
    @InjectView(R.id.content)
    EditText contentEt;
    /**
     * Written by submit on the UI thread just before the worker thread starts, which then reads
     * them for the request.
     */
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_per_tem_layout);
        ButterKnife.inject(this);
        templateId = getIntent().getStringExtra("templateId");
        // Both a missing extra and an empty string count as a new template for the title.
        if (templateId == null || templateId.equals("")) {
            txTopBar.setText("新增模板");
        }else {
            txTopBar.setText("编辑模板");
        }
        initData();
        initViews();
    }

    public void initViews() {
        back.setVisibility(View.VISIBLE);
        barRight.setText("保存");
        barRight.setVisibility(View.VISIBLE);
        // Shows a Done key on the keyboard; the listener below handles it by hiding the keyboard.
        contentEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        contentEt.addTextChangedListener(mTextWatcher);
        contentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    default:
                        break;
                }
                // Returning true consumes every editor action, not just Done, so no default IME
                // handling runs for this field.
                return true;
            }
        });
    }
    public void initData() {
        presenter = new MyTemplatePresenter(this);
        // Only a non-null id triggers the detail fetch; its result comes back through
        // onGetPersonTemplateDetail.
        if (templateId != null) {
            presenter.getPresonTemplateDetail(this,templateId);
        }
    }

    @Override
    public void onGetMyTemplateList(MyTemplateData templateData) {

    }

    @Override
    public void onGetPersonTemplateDetail(PersonTemplateData personTemplateData) {
        // Prefills only when the reply reports state "1"; otherwise both fields stay as they are.
        if (personTemplateData != null && personTemplateData.getState().equals("1")) {
            titleEt.setText(personTemplateData.getName());
            contentEt.setText(personTemplateData.getContent());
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
    public void loadDataView(StatusData Data) {

    }
    /**
     * The title is trimmed but the content is kept exactly as typed, so a body of only spaces
     * passes the empty check.
     */
    @OnClick(R.id.btn_top_bar_right)
    void submit() {
        title = titleEt.getText().toString().trim();
        content = contentEt.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "模板标题不能为空", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(content)){
            Toast.makeText(this, "模板内容不能为空", Toast.LENGTH_SHORT).show();
        }else if (NetUtil.isAvailableNetWork(this)) {
            showProgress();
            submitTemplate(this);
        }else {
            Toast.makeText(this, getString(R.string.connect_network_error), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        ButterKnife.reset(this);
    }
    /**
     * Runs the upload off the main thread; context must be an Activity because the finally block
     * casts it to post dismissProgres back to the UI thread.
     */
    public void submitTemplate(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = CustomerHttpUtils.submitPerTemplate(context,title,content,"2",templateId,false);
                    if (!TextUtils.isEmpty(response)) {
                        BaseData baseData = new Gson().fromJson(response,BaseData.class);
                        // Any other status, an empty reply or a null parse sends no message, so
                        // the user only sees the progress dismissed.
                        if (baseData != null && baseData.getStatus().equals(Config.succuess)) {
                            String secretData = "";
                            // Secret 0 means data is a plain JSON structure, re-serialised with
                            // Gson so it can be parsed as StatusData; otherwise data is a
                            // ciphertext string decrypted with the stored key.
                            if (baseData.getSecret() == 0) {
                                secretData = new Gson().toJson(baseData.getData());
                            }else {
                                secretData = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                            }
                            StatusData statusData = new Gson().fromJson(secretData,StatusData.class);
                            if (statusData != null) {
                                Message msg = new Message();
                                // what 1 marks success and 0 failure; in both cases the server's
                                // info text becomes the toast.
                                if (statusData.getState().equals("1")) {
                                    msg.what = 1;
                                }else {
                                    msg.what = 0;
                                }
                                msg.obj = statusData.getInfo();
                                handler.sendMessage(msg);
                            }
                        }
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(0, "保存失败"));
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgres();
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Created during construction on the main thread, so handleMessage runs there and may show
     * toasts and finish the activity.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 0:
                    ToastUtil.showTost(AddPerTemplateActivity.this,(String)msg.obj);
                    break;
                case 1:
                    ToastUtil.showTost(AddPerTemplateActivity.this, (String)msg.obj);
                    // The event is posted before back() finishes the screen, so subscribers learn
                    // of the saved template.
                    EventBus.getDefault().post(new AddPreTemplateEvent());
                    back();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Limits the content to 400 characters by deleting the excess characters before the cursor
     * (or at the end when the cursor is too near the start) whenever the text grows past that.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the text passed to beforeTextChanged; its length decides whether the cap applies.
        private CharSequence temp;
        private int editStart ;
        private int editEnd ;

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void afterTextChanged(Editable s) {
            editStart = contentEt.getSelectionStart();
            editEnd = contentEt.getSelectionEnd();
            // Example: 410 characters with the cursor at 200 gives excess 10 and deletes 190..200;
            // with the cursor at 5 (fewer than 10) it deletes 400..410 instead.
            if (temp.length() >400) {
                int excess = s.length() - 400;
                int deleteStart = editStart >= excess ? editStart - excess : 400;
                int deleteEnd = editStart >= excess ? editStart : s.length();
                s.delete(deleteStart, deleteEnd);
                // Clamped to the new length so setSelection never gets a position past the end.
                int tempSelection = Math.min(deleteStart, s.length());
                // setText re-fires this watcher, but the text is now 400 characters so the branch
                // is skipped; it also moves the cursor, hence the setSelection after it.
                contentEt.setText(s);
                contentEt.setSelection(tempSelection);
            }
        }
    };
}
