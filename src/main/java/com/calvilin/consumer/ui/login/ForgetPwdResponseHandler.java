/*
 * Handles the reply to the password-reset request for ForgetPwdActivity, and progress is dismissed
 * on every path. A success body is read as JSON: status "0" shows a confirmation toast and closes
 * the screen, and any other status shows the server's msg and keeps the screen open.
 */
package com.calvilin.consumer.ui.login;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class ForgetPwdResponseHandler extends TextResponseHandler {

    private ForgetPwdActivity activity;

    ForgetPwdResponseHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String responseString) {
        Logger.logErrorWithTag("ForgetPwdActivity", "statusCode=" + statusCode + "  onSuccess" + responseString);

        activity.dismissProgress();
        // A body that fails isValidString gets no toast and leaves the screen open; only the
        // progress is dismissed.
        if (CommonUtils.isValidString(responseString)) {

            JSONObject object;
            object = JSONObject.parseObject(responseString);
            if (!object.getString("status").equals("0")) {
                activity.showToast(object.getString("msg"));
                Logger.logErrorWithTag("ForgetPwdActivity", "statusCode=" + statusCode + "  onSuccess" + responseString);
                return;
            }


            activity.showToast("收到短信后请查看密码");
            activity.finish();
        }

    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable throwable) {
        Logger.logErrorWithTag("ForgetPwdActivity", "failure############" + responseString + "===" + throwable.getMessage());

        // On a transport failure the screen stays open for another try.
        activity.showRequestFailed();
        activity.dismissProgress();
    }



}
