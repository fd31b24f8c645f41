/*
 * Keeps link navigation inside the given WebView and ties the activity's progress bar to page
 * loading, showing it when a page starts and hiding it when the page finishes.
 */
package com.calvilin.consumer.ui.me.setting;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AgreementWebViewClient extends WebViewClient {

	private UserXieYiActivity activity;

	AgreementWebViewClient(UserXieYiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in this same view and returning true keeps the system from handing the
		// link to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}

}
