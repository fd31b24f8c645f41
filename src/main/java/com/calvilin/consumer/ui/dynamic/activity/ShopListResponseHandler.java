/*
 * Receives the shop page reply for ShopChoiceActivity. Both outcomes call dismissProgress and hide
 * the progress bar, which ShopListScrollListener reads as the sign that no page is in flight. Only
 * success hands the body to parseShops, so after a failure the same page is requested on the next
 * scroll.
 */
package com.calvilin.consumer.ui.dynamic.activity;

import android.view.View;

import com.calvilin.consumer.net.TextResponseHandler;

import org.apache.http.Header;

final class ShopListResponseHandler extends TextResponseHandler {

    private ShopChoiceActivity activity;
    
    ShopListResponseHandler(ShopChoiceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(int statusCode, String responseString) {
    	activity.dismissProgress();
        activity.progressBar.setVisibility(View.GONE);
        activity.parseShops(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable arg3) {
    	activity.dismissProgress();
        activity.progressBar.setVisibility(View.GONE);
    }
}
