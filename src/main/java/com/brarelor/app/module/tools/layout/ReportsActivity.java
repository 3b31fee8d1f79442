package com.brarelor.app.module.tools.layout;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;

/**
 * 客户报表：在WebView中打开extra "url"（报表门户的登录地址）
 */
public class ReportsActivity extends BaseActivity {

    RelativeLayout back;
    TextView tvTitle;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_guide_layout);
        back = (RelativeLayout) findViewById(R.id.back);
        tvTitle = (TextView) findViewById(R.id.tx_top_bar);
        webView = (WebView) findViewById(R.id.user_guide_webview);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("客户报表");
        webView.getSettings().setJavaScriptEnabled(true);
        //报表页内的链接在当前WebView中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
