/*
 * Passes a text reply to MainActivity. Success and failure both close the progress display, and
 * only a success hands the raw content to handleDynamic.
 */
package com.calvilin.consumer.ui.main;

import com.calvilin.consumer.net.TextResponseHandler;

import org.apache.http.Header;

final class MainActivityResponseHandler extends TextResponseHandler {
    private MainActivity activity;

    MainActivityResponseHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        activity.dismissProgress();
        activity.handleDynamic(content);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content,
            Throwable error) {
        activity.dismissProgress();
    }
}
