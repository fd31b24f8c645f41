/*
 * Handles the text reply to the registration request, and dismisses the progress indicator on
 * every outcome. A status of "0" opens the login screen, passing the username as the "username"
 * extra, and closes registration. Any other status shows the server's msg and logs the reply. A
 * failed request logs the error and shows the request-failed message.
 */
package com.calvilin.consumer.ui.login;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

// 发送注册请求响应
final class RegisterHandler extends TextResponseHandler {

    private final String username;

    private RegitsterActivity activity;

    RegisterHandler(RegitsterActivity activity, String username) {
        super();
        this.activity = activity;
        this.username = username;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        activity.dismissProgress();

        // 判断是否成功注册
        if (CommonUtils.isValidString(content)) {

            JSONObject obj = JSONObject.parseObject(content);
            // The status is compared as a string, so "0" must arrive exactly in that form.
            if (obj.getString("status").equals("0")) {
                activity.showToast("注册成功");
                activity.openActivityWithExtra(LoginActivity.class, "username", username);
                activity.finish();

            } else {
                activity.showToast(obj.getString("msg"));
                Logger.logErrorWithTag("RegitsterActivity", "statusCode=" + statusCode + "  onSuccess"
                        + content);
                return;
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.logErrorWithTag("RegitsterActivity", "failure############" + responseString + "===" + throwable.getMessage());
        activity.showRequestFailed();
        activity.dismissProgress();
    }
}
