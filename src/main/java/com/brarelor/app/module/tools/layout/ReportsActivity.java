package com.brarelor.app.module.tools.layout;

import android.os.Bundle;

import com.brarelor.app.module.mine.layout.WebviewActivity;

/**
 * 客户报表：在WebView中打开extra "url"（报表门户的登录地址）
 */
public class ReportsActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("客户报表");
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
