/*
 * Shows the user agreement in a WebView. onCreate inflates settings_agreement and binds the title
 * and back bar; initView then sets the title, configures the WebView to fit a wide page to the
 * screen in a single column with the largest text, and loads the agreement page. Links tapped
 * inside the page load in the same WebView, and either back control finishes the activity.
 */
package com.brarelor.app.module.mine.layout;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brarelor.app.R;
import com.brarelor.app.module.main.layout.BaseActivity;

public class SettingsAgreementActivity extends BaseActivity{

    @InjectView(R.id.back) RelativeLayout back;
    @InjectView(R.id.tx_top_bar) TextView tvTitle;

    /**
     * Looked up with findViewById rather than injected, so it is null until initView runs.
     */
    WebView AgreementWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_agreement);
        ButterKnife.inject(SettingsAgreementActivity.this);
        initView();
    }

    private void initView(){
        back.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.setting_agreement);
        AgreementWebView = (WebView)findViewById(R.id.setting_agreement_web);
        WebSettings webSetting = AgreementWebView.getSettings();
        webSetting.setLoadWithOverviewMode(true);
        // Together with overview mode, lays the page out at its own width and then zooms out so
        // the whole width fits the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setTextSize(WebSettings.TextSize.LARGEST);
        // The layout background shows through.
        AgreementWebView.setBackgroundColor(Color.TRANSPARENT);
        AgreementWebView.loadUrl("http://faq.vendor.example/app/user_agreement.html");
        // Set right after loadUrl, before any link in the page can be tapped, so taps on links are
        // routed through this client.
        AgreementWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this view and returns true, so the request is not handed to
                // another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick(R.id.btn_top_bar_left)
    public void clickBack(){
        finish();
    }

    @OnClick(R.id.back)
    public void onClick(){
        finish();
    }
}
