/*
 * Passes the reply to Flash2Activity's welcome request on to handleAdResponse; failures are only
 * logged, leaving the cached ad untouched.
 */
package com.calvilin.consumer.ui.login.flash;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class WelcomeResponseHandler extends TextResponseHandler {
    private Flash2Activity activity;

    WelcomeResponseHandler(Flash2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String responseBody) {
        Logger.logErrorWithTag("Flash2Activity", "statusCode=" + statusCode + "  onSuccess   getinfo" + responseBody);
        // A body that fastjson cannot parse throws here, so handleAdResponse is not reached.
        JSONObject.parseObject(responseBody);
        activity.handleAdResponse(responseBody);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // No preference is changed on failure, so the previous ad remains cached for the next
        // launch.
        Logger.logErrorWithTag("Flash2Activity", "failure############" + responseBody + "===" + error.getMessage());
    }
}
