/*
 * Shows one template's name and content in read-only fields. onCreate reads templateId from the
 * launching intent, and initData creates MyTemplatePresenter and asks it for the detail before the
 * views are configured. The reply arrives in onGetPersonTemplateDetail, which fills both fields
 * when the state is "1". The activity also holds a Handler: for message what 1 it posts an
 * AddPreTemplateEvent and closes the screen. A watcher trims the content field once it passes 400
 * characters.
 */
package com.brarelor.app.module.Template.Layout;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.eventbus.AddPreTemplateEvent;
import com.brarelor.app.module.Template.Interface.MyTemplateInterface;
import com.brarelor.app.module.Template.Model.MyTemplateData;
import com.brarelor.app.module.Template.Model.PersonTemplateData;
import com.brarelor.app.module.Template.Presenter.MyTemplatePresenter;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class TemplateDetailActivity extends BaseActivity implements MyTemplateInterface{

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

    private String title;
    private String content;
    private String templateId;

    private MyTemplatePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_per_tem_layout);
        ButterKnife.inject(this);

        // Null when the launching intent lacks this extra; initData then skips the request and the
        // fields stay empty.
        templateId = getIntent().getStringExtra("templateId");

        // The request starts before initViews, which is safe because the reply only needs the
        // fields bound, and injection has already done that.
        initData();
        initViews();
    }

    public void initViews() {
        txTopBar.setText("企业模板详情");
        back.setVisibility(View.VISIBLE);

        contentEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        contentEt.addTextChangedListener(mTextWatcher);
        // Returns true for every action, so the editor's default handling never runs; for Done it
        // toggles the soft keyboard with HIDE_NOT_ALWAYS.
        contentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    default:
                        break;
                }

                return true;
            }
        });

        // Both fields are read-only in the detail view
        contentEt.setKeyListener(null);
        // With their key listeners removed, neither field accepts typed input, but setText from
        // the presenter reply still updates them.
        titleEt.setKeyListener(null);
    }

    public void initData(){
        presenter = new MyTemplatePresenter(this);
        if(templateId != null){
            presenter.getPresonTemplateDetail(this, templateId);
        }
    }

    @Override
    public void onGetMyTemplateList(MyTemplateData templateData) {

    }

    @Override
    public void onGetPersonTemplateDetail(PersonTemplateData personTemplateData) {
        // Drops a reply that arrives after onDestroy has reset the bindings to null.
        if(titleEt == null || contentEt == null){
            return;
        }
        // A null reply or any other state leaves the fields as they are and shows no message.
        if(personTemplateData != null && personTemplateData.getState().equals("1")){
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
     * Shared by the back button and by the handler's what 1 case.
     */
    @OnClick(R.id.back)
    void back(){
        finish();
    }

    /**
     * Message what 0 only shows msg.obj as a toast. What 1 also posts AddPreTemplateEvent, which
     * the list screens answer by reloading, and then finishes through back. msg.obj must be a
     * String or the cast fails, and other what values are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    ToastUtil.showTost(TemplateDetailActivity.this, (String) msg.obj);
                    break;
                case 1:
                    ToastUtil.showTost(TemplateDetailActivity.this, (String) msg.obj);
                    EventBus.getDefault().post(new AddPreTemplateEvent());
                    back();
                    break;
            }
        }
    };

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            editStart = contentEt.getSelectionStart();
            editEnd = contentEt.getSelectionEnd();
            // Once the text held in temp exceeds 400 characters, this removes from one character
            // before the selection start up to the selection end, writes the text back and puts
            // the cursor at the old selection start.
            if (temp.length() > 400) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                contentEt.setText(s);
                contentEt.setSelection(tempSelection);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after the base teardown, so a late detail reply hits the null
        // check in onGetPersonTemplateDetail.
        ButterKnife.reset(this);
    }
}
