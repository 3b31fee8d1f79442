/*
 * Shows a help page in a WebView under a top bar whose title and back view are bound by
 * ButterKnife. onCreate must set the layout before inject and initView, since both read views from
 * it.
 */
package com.brarelor.app.module.mine.layout;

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

public class UserGuideActivity extends BaseActivity{

    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.tx_top_bar)
    TextView tvTitle;
    /**
     * Not annotated, so initView fetches it with findViewById once the layout is in place.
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
        tvTitle.setText(R.string.user_guide);
        webView=(WebView)findViewById(R.id.user_guide_webview);
        webView.loadUrl("http://faq.example/guide/user-guide.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL into the same view and returning true keeps followed links
                // inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick(R.id.btn_top_bar_left)
    public void clickBack() {
        // Both back controls end the activity the same way.
        finish();
    }
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
