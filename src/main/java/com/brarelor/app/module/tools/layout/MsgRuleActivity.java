/*
 * Shows a fixed help page in a WebView under a titled top bar, with two top-bar buttons that both
 * close the activity.
 */
package com.brarelor.app.module.tools.layout;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;

public class MsgRuleActivity extends BaseActivity {
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView tvTitle;//页面头部文字
    /**
     * Looked up with findViewById in initView rather than injected, so it stays null until
     * initView runs.
     */
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_guide_layout);
        ButterKnife.inject(this);
        initView();

    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        tvTitle.setText("短信规则");
        webView = (WebView) findViewById(R.id.user_guide_webview);
        webView.loadUrl("http://faq.vendor.example/help/sms_rule.html");
        // Every link the page follows is loaded in this same WebView. Returning true tells WebView
        // the load has been handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }
    /**
     * Both this and onClick end the activity; they differ only in which top-bar view calls them.
     */
    @OnClick(R.id.btn_top_bar_left)
    public void clickBack(){
        finish();
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
