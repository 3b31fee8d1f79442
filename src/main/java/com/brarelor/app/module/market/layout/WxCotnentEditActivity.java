/*
 * Edits one outgoing item whose kind is a code: "1" for a chosen activity, "2" for free text and
 * "4" for a web link. The code comes from the launching intent or, later, from the type chooser,
 * and it decides which of the three input sections is visible. Picker screens are started for
 * results, and onActivityResult routes their replies into the fields by result code. onSave checks
 * the input for the current code and returns it to the caller on the launching intent with result
 * code 1.
 */
package com.brarelor.app.module.market.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.Template.Layout.ChooseTemplateActivity;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.utils.StringUtil;
import com.brarelor.app.utils.ToastUtil;
import com.brarelor.app.config.Constant;

/**
 * 微信发送内容编辑界面
 */
public class WxCotnentEditActivity extends BaseActivity {
    /**
     * These are request codes for the type chooser and the activity picker. onActivityResult
     * branches on result codes 1 and 2, not on these values.
     */
    public static final int CHOOSE_TYPE = 1;
    public static final int CHOOSE_ACTIVITY = 2;

    @InjectView(R.id.tx_top_bar)
    TextView titleText;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.btn_right)
    ImageButton btnRight;
    @InjectView(R.id.type_layout)
    RelativeLayout typeLayout;
    @InjectView(R.id.type_tv)
    TextView typeTv;
    @InjectView(R.id.activity_layout)
    RelativeLayout activityLayout;
    @InjectView(R.id.activity_name)
    TextView activityNameTv;
    @InjectView(R.id.text_layout)
    LinearLayout textLayout;
    @InjectView(R.id.content_edit)
    EditText contentEdit;
    @InjectView(R.id.webUrl_layout)
    LinearLayout webUrlLayout;
    @InjectView(R.id.url_edit)
    EditText urlEdit;

    /**
     * Holds the current content-type code, which onSave and onClickedType both read. It starts as
     * "2" until initData reads the intent.
     */
    private String contentType = "2";
    private String activityId;
    private String activityName;
    private String content;
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_content_layout);
        ButterKnife.inject(this);

        // initData runs before initView, and both touch views bound by ButterKnife.inject, so
        // injection must come first.
        initHeadBar();

        initData();
        initView();
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
    }

    public void initData() {
        contentType = getIntent().getStringExtra("contentType");
        // A missing extra falls back to the text type, so the equals checks below never run on
        // null.
        if (contentType == null) {
            contentType = "2";
        }

        // Exactly one of the three sections is made visible, and only that section's extras are
        // prefilled. For example, code "4" reads just webUrl into urlEdit. A code outside "1", "2"
        // and "4" changes no view.
        if (contentType.equals("1")) {
            typeTv.setText("微活动");
            textLayout.setVisibility(View.GONE);
            webUrlLayout.setVisibility(View.GONE);
            activityLayout.setVisibility(View.VISIBLE);

            activityName = getIntent().getStringExtra("activityName");
            if (activityName != null) {
                activityNameTv.setText(activityName);
            }

            activityId = getIntent().getStringExtra("activityId");
        } else if (contentType.equals("2")) {
            typeTv.setText("文本");
            textLayout.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.GONE);
            webUrlLayout.setVisibility(View.GONE);
            content = getIntent().getStringExtra("content");
            if (content != null) {
                contentEdit.setText(content);
            }
        } else if (contentType.equals("4")) {
            typeTv.setText("网页链接");
            textLayout.setVisibility(View.GONE);
            activityLayout.setVisibility(View.GONE);
            webUrlLayout.setVisibility(View.VISIBLE);
            webUrl = getIntent().getStringExtra("webUrl");
            if (webUrl != null) {
                urlEdit.setText(webUrl);
            }
        }
    }

    public void initView() {
        titleText.setText("编辑发送内容");
        back.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.drawable.btn_top_save);
        btnRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branches on the result code, not the request code. The type chooser finishes with
        // 1, and a result code of 2 carries the selected activity's name and id.
        if (resultCode == 1) {
            // Only the label and visibility change here. Text already typed in hidden sections
            // stays in its EditText and the activity id is kept, so switching back shows them
            // again.
            contentType = data.getStringExtra("chooseType");
            if (contentType.equals("1")) {
                typeTv.setText("微活动");
                textLayout.setVisibility(View.GONE);
                webUrlLayout.setVisibility(View.GONE);
                activityLayout.setVisibility(View.VISIBLE);
            } else if (contentType.equals("2")) {
                typeTv.setText("文本");
                textLayout.setVisibility(View.VISIBLE);
                activityLayout.setVisibility(View.GONE);
                webUrlLayout.setVisibility(View.GONE);
            } else if (contentType.equals("4")) {
                typeTv.setText("网页链接");
                textLayout.setVisibility(View.GONE);
                activityLayout.setVisibility(View.GONE);
                webUrlLayout.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == 2) {
            activityName = data.getStringExtra("selActivityName");
            activityId = data.getStringExtra("selActivityId");
            if (activityName != null) {
                activityNameTv.setText(activityName);
            }
        } else if (resultCode == Constant.CHOOSE_TEMPLATE) {
            String content = data.getStringExtra("content");
            contentEdit.setText(content);
        }
    }

    @OnClick(R.id.tv_tag)
    void onClickedTemplate() {
        Intent intent = new Intent();
        intent.setClass(this, ChooseTemplateActivity.class);
        intent.putExtra("opType", 1);
        startActivityForResult(intent, Constant.CHOOSE_TEMPLATE);
    }

    @OnClick(R.id.type_layout)
    public void onClickedType() {
        Intent intent = new Intent();
        intent.setClass(this, WxContentTypeChooseActivity.class);
        // The current code is sent along so the chooser can pick the matching row label.
        intent.putExtra("contentType", contentType);
        startActivityForResult(intent, CHOOSE_TYPE);
    }

    @OnClick(R.id.activity_layout)
    public void onActivityLayout() {
        Intent intent = new Intent();
        intent.setClass(this, WxChooseActivityActivity.class);
        // Passes the current activity id, which stays null until one arrives from the intent or
        // the picker.
        intent.putExtra("activityId", activityId);
        startActivityForResult(intent, CHOOSE_ACTIVITY);
    }

    @OnClick(R.id.btn_right)
    public void onSave() {
        // Extras are added to the intent that launched this screen and sent back on it, so the
        // caller receives its own extras plus the result.
        Intent intent = getIntent();
        intent.putExtra("chooseType", contentType);
        if (contentType.equals("1")) {
            // Each type has its own check. A failed check shows a toast and returns without
            // setting a result, so the screen stays open.
            if (activityId == null || activityId.equals("")) {
                ToastUtil.showTost(this, "请选择微活动");
                return;
            } else {
                intent.putExtra("selActivityName", activityName);
                intent.putExtra("selActivityId", activityId);
            }
        } else if (contentType.equals("2")) {
            if (contentEdit.getText().toString().equals("")) {
                ToastUtil.showTost(this, "请填写发送内容");
                return;
            } else {
                intent.putExtra("inputContent", contentEdit.getText().toString());
            }
        } else if (contentType.equals("4")) {
            String url = urlEdit.getText().toString();
            if (url.equals("")) {
                ToastUtil.showTost(this, "请输入网页链接");
                return;
            } else if (StringUtil.containsEmoji(url)) {
                ToastUtil.showTost(this, "网页链接不能包含表情");
                return;
            } else if (!url.toLowerCase().startsWith("http://") & !url.toLowerCase().startsWith("https://") & !url.toLowerCase().startsWith("www.")) {
                ToastUtil.showTost(this, "请输入正确的网页链接");
                return;
            } else {
                // The raw text is returned, not the lower-cased copy used for the check.
                intent.putExtra("inputUrl", urlEdit.getText().toString());
            }
        }
        // A code outside "1", "2" and "4" skips every check and returns only chooseType.
        setResult(1, intent);
        finish();
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }
}
