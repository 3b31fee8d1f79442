/*
 * Lets the user change the server base URL stored in shared preferences. The field starts with the
 * saved value. On save, the URL must not be empty, must match an http or https form, and has any
 * trailing slashes removed before it is stored and the screen closes.
 */
package com.brarelor.app.module.mine.layout;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.utils.ToastUtil;

/**
 * 修改服务器地址（设置页"检查更新"长按第四次进入）
 */
public class UrlEditActivity extends BaseActivity {

    EditText urlEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_edit);
        ((TextView) findViewById(R.id.tx_top_bar)).setText(R.string.mine_url_edit);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        urlEdit = (EditText) findViewById(R.id.base_url_edit);
        // Pre-filled so the user edits the current address instead of retyping it.
        urlEdit.setText(SharePeferenceHelper.getBaseUrl());
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlEdit.getText().toString().trim();
                if (url.equals("")) {
                    ToastUtil.showTost(UrlEditActivity.this, getString(R.string.dev_ser_ip));
                    return;
                }
                if (!url.matches("https?://[^/\\s]+(/\\S*)?")) {
                    ToastUtil.showTost(UrlEditActivity.this, getString(R.string.err_ip));
                    return;
                }
                // 请求路径都以"/"开头，去掉末尾的"/"
                while (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                // The URL is saved only after both checks pass, so a rejected entry leaves the
                // stored address unchanged.
                SharePeferenceHelper.setBaseUrl(url);
                ToastUtil.showTost(UrlEditActivity.this, getString(R.string.mine_saved));
                finish();
            }
        });
    }
}
