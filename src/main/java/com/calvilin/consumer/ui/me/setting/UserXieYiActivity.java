/*
 * Shows the user agreement by loading the agreement page under AppConfig.consumerUrl into a
 * WebView with JavaScript enabled, and hands page events to AgreementWebViewClient.
 */
package com.calvilin.consumer.ui.me.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.calvilin.consumer.R;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.base.BaseActivity;

public class UserXieYiActivity extends BaseActivity {

	private WebView webView;
	ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.userxieyi_webView);
		progressBar = (ProgressBar) findViewById(R.id.agreement_progressbar);
		showTitleText("用户协议");
		getIntent().getStringExtra("body");
		
		// The client is set before loadUrl, so the callbacks for the very first load already reach
		// AgreementWebViewClient.
		webView.setWebViewClient(new AgreementWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);// 是否启用js
		// Lets the page load its network images.
		webView.getSettings().setBlockNetworkImage(false);
        webView.loadUrl(AppConfig.consumerUrl+"/gukexieyi.html");
		
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

	@Override
	protected final void initListeners() {

	}

	@Override
	public void onClick(View v) {
		
	}

}
