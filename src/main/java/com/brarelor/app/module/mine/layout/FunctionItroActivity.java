/*
 * Shows a feature-introduction web page in a WebView under a titled top bar with a back control.
 * onCreate inflates the layout, binds the views, then sets the title and loads the page; both the
 * back area and the left top-bar button finish the screen.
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

/**
 * 功能介绍
 */
public class FunctionItroActivity extends BaseActivity {

	/**
	 * Not injected; it is looked up in initView, after the layout is inflated.
	 */
	WebView webView;
	@InjectView(R.id.tx_top_bar) TextView tvTitle;
	@InjectView(R.id.back) RelativeLayout back; //顶部按钮响应区
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_guide_layout);

		ButterKnife.inject(this);
		initView();
	}

	private void initView(){

		back.setVisibility(View.VISIBLE);
		tvTitle.setText("功能介绍");

		webView = (WebView)findViewById(R.id.user_guide_webview);
		webView.loadUrl("http://faq.example/app/introduce.html");
		//链接在当前WebView中打开
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
	public void onClick() {
		finish();
	}
}
