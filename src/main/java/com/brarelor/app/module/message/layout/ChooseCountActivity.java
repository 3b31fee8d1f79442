/*
 * Lets the user pick a count or a count range in one of three modes and returns the choice to the
 * activity that started it. onCreate binds the views and registers text watchers, then fills the
 * fields from the intent extras. The watchers keep only one mode's fields filled and its radio
 * button checked. onSave reads the checked mode, checks the entered numbers, and finishes with a
 * result intent carrying the counts and mode. Back, from the bar or the hardware key, finishes
 * without setting a result.
 */
package com.brarelor.app.module.message.layout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.utils.ToastUtil;

public class ChooseCountActivity extends BaseActivity {

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView txTopBar;
    @InjectView(R.id.btn_right)
    ImageButton rightBtn;
    @InjectView(R.id.type2)
    RadioButton type2;
    @InjectView(R.id.type1)
    RadioButton type1;
    @InjectView(R.id.type3)
    RadioButton type3;
    @InjectView(R.id.start_count2)
    EditText startCount2;
    @InjectView(R.id.end_count2)
    EditText endCount2;
    @InjectView(R.id.start_count1)
    EditText startCount1;
    @InjectView(R.id.start_count3)
    EditText startCount3;
    /**
     * Mode index sent back as countType: 0 for the type1 field, 1 for the type2 start/end pair, 2
     * for the type3 field.
     */
    private int type;
    private String startCount = "";
    private String endCount = "";
    /**
     * Passed to setResult as the result code, so the caller identifies this result by 0x501 rather
     * than by a standard result code.
     */
    public static int MSG_CHOOSE_COUNT = 0x501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_count_layout);
        // Views must be bound before initView and initData touch them.
        ButterKnife.inject(this);
        // initView runs first because it registers the text watchers. The setText calls in
        // initData therefore fire them, which also clears the other modes' fields and checks the
        // matching radio button.
        initView();
        initData();
    }

    private void initView() {
        txTopBar.setText("选中到店次数");
        back.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.btn_top_ok);
        rightBtn.setVisibility(View.VISIBLE);
        initEdit();
    }

    private void initData() {
        // visitType arrives as a string and must parse as an int, or parseInt throws
        // NumberFormatException while the screen is being created.
        type = Integer.parseInt(getIntent().getStringExtra("visitType"));
        startCount = getIntent().getStringExtra("startCount");
        endCount = getIntent().getStringExtra("endCount");
        // Only modes 0 and 1 are pre-filled; for any other value nothing is set or checked here.
        if (type == 0) {
            startCount2.setText("");
            endCount2.setText("");
            startCount3.setText("");

            // 16f is the size used for filled fields and 12f for empty ones, matching what the
            // watchers apply.
            startCount1.setTextSize(16f);
            startCount1.setText(startCount);
            type1.setChecked(true);
        } else if (type == 1) {
            startCount1.setText("");
            startCount3.setText("");
            type2.setChecked(true);
            startCount2.setTextSize(16f);
            endCount2.setTextSize(16f);
            startCount2.setText(startCount);
            endCount2.setText(endCount);
        }
    }

    @OnClick(R.id.btn_right)
    public void onSave() {
        // If no radio button is checked, type and the counts keep the values from initData or the
        // previous save.
        if (type1.isChecked()) {
            type = 0;
            startCount = startCount1.getText().toString();
            endCount = "";
        } else if (type2.isChecked()) {
            type = 1;
            startCount = startCount2.getText().toString();
            endCount = endCount2.getText().toString();
        } else if (type3.isChecked()) {
            type = 2;
            startCount = startCount3.getText().toString();
            endCount = "";
        }
        if (type < 0) {
            ToastUtil.showTost(this, "请输入会员到店次数");
            return;
        } else {
            // Range mode needs both ends and a start of at least 1; the other modes need one value
            // of at least 1. Integer.valueOf expects the field to hold digits.
            if (type == 1) {
                if (TextUtils.isEmpty(startCount)) {
                    ToastUtil.showTost(this, "请输入开始次数");
                    return;
                }
                if (TextUtils.isEmpty(endCount)) {
                    ToastUtil.showTost(this, "请输入结束次数");
                    return;
                }
                if (Integer.valueOf(startCount) < 1) {
                    ToastUtil.showTost(this, "到店次数不能小于1");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(startCount)) {
                    ToastUtil.showTost(this, "请输入次数");
                    return;
                }
                if (Integer.valueOf(startCount) < 1) {
                    ToastUtil.showTost(this, "到店次数不能小于1");
                    return;
                }
            }
        }
        // The range must be strictly increasing. For example, start 3 and end 5 passes, while
        // start 5 and end 5 shows a toast and keeps the screen open.
        if (type == 1) {
            if (Integer.valueOf(startCount) >= Integer.valueOf(endCount)) {
                ToastUtil.showTost(this, "开始次数不能大于结束次数");
            } else {
                // The intent's component is never launched; it only carries the extras back
                // through setResult. endCount is an empty string in modes 0 and 2.
                Intent intent = new Intent(this, GroupMsgDetailActivity.class);
                intent.putExtra("startCount", startCount);
                intent.putExtra("endCount", endCount);
                intent.putExtra("countType", type);
                setResult(MSG_CHOOSE_COUNT, intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, GroupMsgDetailActivity.class);
            intent.putExtra("startCount", startCount);
            intent.putExtra("endCount", endCount);
            intent.putExtra("countType", type);
            setResult(MSG_CHOOSE_COUNT, intent);
            finish();
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on release and the event is consumed, so the default back
        // handling does not also run, and no result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Each watcher treats non-empty input as choosing its mode: it clears the other modes' fields,
     * checks its radio button and enlarges its own text. Clearing another field fires that field's
     * watcher with empty text, which only shrinks its font, so the calls do not loop.
     */
    private void initEdit() {
        startCount1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    startCount1.setTextSize(12f);
                } else {
                    startCount2.setText("");
                    endCount2.setText("");
                    startCount3.setText("");
                    startCount1.setTextSize(16f);
                    type1.setChecked(true);
                }
            }
        });
        // The start and end fields of mode 1 do not clear each other, so both can hold values at
        // once.
        startCount2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    startCount2.setTextSize(12f);
                } else {
                    startCount1.setText("");
                    startCount3.setText("");
                    type2.setChecked(true);
                    startCount2.setTextSize(16f);
                }
            }
        });
        endCount2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    endCount2.setTextSize(12f);
                } else {
                    startCount1.setText("");
                    startCount3.setText("");
                    type2.setChecked(true);
                    endCount2.setTextSize(16f);
                }
            }
        });
        startCount3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying a field only shrinks its font; the radio button stays checked and the
                // other fields stay cleared.
                if (TextUtils.isEmpty(s.toString())) {
                    startCount3.setTextSize(12f);
                } else {
                    startCount2.setText("");
                    startCount1.setText("");
                    endCount2.setText("");
                    type3.setChecked(true);
                    startCount3.setTextSize(16f);
                }
            }
        });
    }
}
