/*
 * Handles the JSON reply to code verification. On status 0 with requestType 2, it stops any
 * running countdown and returns RESULT_OK with type "1" and the trimmed phone number as value,
 * then closes the screen. Other request types do nothing on success. A non-zero status shows the
 * server's msg, and a failed request shows a retry toast.
 */
package com.calvilin.consumer.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class VerifyCodeHandler extends JsonResponseHandler {

    private final int requestType;

    private ModifyPhoneFirstActivity activity;

    VerifyCodeHandler(ModifyPhoneFirstActivity activity, int requestType) {
        super();
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.dismissProgress();
        CommonUtils.showToast("请求失败，请重新再试");
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject responseObj) {
        activity.dismissProgress();

        if (responseObj.optInt("status") == 0) {

            if (requestType == 2) { // 修改绑定的手机号
                // timer is null once the countdown has finished or was never started; cancelling
                // it here stops ticks from reaching the handler after the screen closes.
                if (activity.timer != null) {
                    activity.timer.cancel();
                    activity.timerTask.cancel();
                    activity.timer = null;
                    activity.timerTask = null;
                }
                Intent intent = new Intent(activity.getSelf(), FirstLoginActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("value", activity.phoneInput.getText().toString().trim());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }

        } else {
            CommonUtils.showToast(responseObj.optString("msg"));
        }
    }

}
