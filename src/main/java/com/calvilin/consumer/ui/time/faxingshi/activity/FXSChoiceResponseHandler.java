/*
 * Handles the text reply for FXSChoiceActivity's stylist list. Success and failure both dismiss
 * the progress dialog and hide the paging progress bar that the scroll listener shows, and only
 * success hands the body to handleStylistResponse.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.view.View;

import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class FXSChoiceResponseHandler extends TextResponseHandler {

	private FXSChoiceActivity activity;
	FXSChoiceResponseHandler(FXSChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String responseString) {
		Logger.logErrorWithTag("tester", "StylistInfo######" + responseString);
		activity.dismissProgress();
		activity.progressBar.setVisibility(View.GONE);
		activity.handleStylistResponse(responseString);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.dismissProgress();
		activity.progressBar.setVisibility(View.GONE);
	}

}
