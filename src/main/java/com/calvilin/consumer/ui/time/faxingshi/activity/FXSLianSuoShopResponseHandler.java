/*
 * Handles the text reply for FXSLianSuoShopActivity's shop list. Success and failure both dismiss
 * the progress dialog and hide the paging progress bar, and only success hands the body to
 * handleShopResponse.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.view.View;

import com.calvilin.consumer.net.TextResponseHandler;

import org.apache.http.Header;

final class FXSLianSuoShopResponseHandler extends TextResponseHandler {

	private FXSLianSuoShopActivity activity;
	FXSLianSuoShopResponseHandler(FXSLianSuoShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String responseString) {
		activity.dismissProgress();
		activity.progressBar.setVisibility(View.GONE);
		activity.handleShopResponse(responseString);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.dismissProgress();
		activity.progressBar.setVisibility(View.GONE);
	}

}
