package com.brarelor.app.module.tools.layout;

import android.net.Uri;
import android.os.Bundle;

import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.module.mine.layout.WebviewActivity;

/**
 * 客户报表：在WebView中打开extra "url"（报表门户的登录地址，密码位置为%@2）
 */
public class ReportsActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("客户报表");
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * The login form is posted with the stored password filled in here, so the password is in
     * neither the url nor the intent.
     */
    @Override
    protected void load(String url) {
        int query = url.indexOf('?');
        String form = url.substring(query + 1).replace("%@2", Uri.encode(SharePeferenceHelper.getPassword()));
        webView.postUrl(url.substring(0, query), form.getBytes());
    }
}
