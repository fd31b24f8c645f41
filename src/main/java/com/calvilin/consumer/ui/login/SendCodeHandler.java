/*
 * Handles the JSON reply to the send-code request. On status 0 it switches the button to its
 * normal background and starts a Timer that runs a CountdownTask, which drives CountdownHandler.
 * Otherwise it shows the server's msg, and a failed request shows a resend toast.
 */
package com.calvilin.consumer.ui.login;

import com.calvilin.consumer.R;
import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;

import java.util.Timer;

import org.apache.http.Header;
import org.json.JSONObject;

final class SendCodeHandler extends JsonResponseHandler {

    private ModifyPhoneFirstActivity activity;

    SendCodeHandler(ModifyPhoneFirstActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.dismissProgress();
        CommonUtils.showToast("发送失败，请重新发送");
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject responseObj) {
        activity.dismissProgress();
        if (responseObj.optInt("status") == 0) {

            activity.getCodeButton.setBackgroundResource(R.drawable.ic_get_code_normal);

            // 设置并启动定时器TimerTask
            activity.timer = new Timer();
            activity.timerTask = new CountdownTask(activity, (byte) 0);
            // First tick after 1000 ms, then every 1000 ms; counting down from the reset value of
            // 90, the button returns after about 90 seconds.
            activity.timer.schedule(activity.timerTask, 1000, 1000);

            activity.showToast("已发送验证码请查看");
        } else {
            activity.showToast(responseObj.optString("msg"));
        }
    }
}
