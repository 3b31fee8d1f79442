/*
 * Opens a web page inside the app. The title and URL come from the "title" and "url" extras, and
 * any link tapped on the page stays in the same WebView. Subclasses can change how the page is
 * loaded by overriding load.
 */
package com.brarelor.app.module.mine.layout;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;

/**
 * 通用网页页面：显示extra "title"为标题，加载extra "url"
 */
public class WebviewActivity extends BaseActivity {

    protected RelativeLayout back;
    protected TextView tvTitle;
    protected WebView webView;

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
        tvTitle.setText(getIntent().getStringExtra("title"));
        //链接在当前WebView中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading here keeps navigation inside this WebView, so the
                // system does not hand the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no "url" extra nothing is loaded, and the page stays blank under the title.
        if (url != null) {
            load(url);
        }
    }

    /**
     * The only place the WebView is told to load a URL, so an override here controls every page
     * this screen opens.
     */
    protected void load(String url) {
        webView.loadUrl(url);
    }
}
