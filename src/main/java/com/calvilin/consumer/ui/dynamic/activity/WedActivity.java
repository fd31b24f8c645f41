/*
 * Opens a web page in a WebView, taking its address from the launching intent's "url" extra.
 * JavaScript is turned on and built-in zoom controls off before loading. WedWebViewClient takes
 * over the loading indicator and link handling.
 */
package com.calvilin.consumer.ui.dynamic.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.Logger;

public class WedActivity extends BaseActivity {
    private WebView webView;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
    @Override
    protected void initViews() {
        showTitleText("动态详情");
        webView = (WebView) findViewById(R.id.webView);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new WedWebViewClient(this));
        // The caller must put the address under the "url" extra. It is logged and loaded as is,
        // with no checking.
        String url = getIntent().getStringExtra("url");
        Logger.logErrorWithTag("devlog", "url#############"+url);
        webView.loadUrl(url);
    }
    
    @Override
    protected void initListeners() {

    }
    
    @Override
    protected void initData() {

    }

}
