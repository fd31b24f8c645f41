/*
 * Handles the server reply to a signature edit. On status "0" it returns the new signature to the
 * calling screen as an OK result with "value" and "type" 5, then closes the signature screen. Any
 * other status shows the server's msg, and a parse error shows a failure toast.
 */
package com.calvilin.consumer.ui.me.info;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class SignUpdateHandler extends TextResponseHandler {

    private PersonalSignActivity activity;

    SignUpdateHandler(PersonalSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        activity.dismissProgress();
        Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" +
                response);
        // An empty or invalid response only dismisses the progress indicator and shows no message.
        if (CommonUtils.isValidString(response)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (!jsonObject.getString("status").equals("0")) {
                    activity.showToast(jsonObject.getString("msg"));
                    Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode +
                            "  onSuccess" + response);
                } else {
                    activity.showToast("修改成功");
                    // Only the result code and the extras reach the caller through setResult; the
                    // target class on this intent plays no part in routing.
                    Intent intent = new Intent(activity
                            .getSelf(), PersonalDetailsActivity.class);
                    intent.putExtra("value", activity.signature);
                    intent.putExtra("type", 5);
                    activity.setResult(Activity.RESULT_OK, intent);
                    // setResult has to run before finish for the caller to receive this result.
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.showToast("修改失败");
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        Logger.logErrorWithTag("PersonDetailsActivity", "failure############" + responseString + "===" + throwable.getMessage());
        activity.showRequestFailed();
        activity.dismissProgress();
    }
}
