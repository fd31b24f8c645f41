/*
 * Handles the server reply to a job edit made in EditPositionActivity, and always dismisses the
 * progress indicator first. The text body is parsed as JSON. When its status is "0", the
 * activity's selectedJob goes back to the caller in a RESULT_OK intent and the activity closes.
 * Any other status shows the server's msg, a parse error shows a failure toast, and a transport
 * failure shows the request-failed notice.
 */
package com.calvilin.consumer.ui.me.info;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class EditPositionResponseHandler extends TextResponseHandler {
    private EditPositionActivity activity;

	EditPositionResponseHandler(EditPositionActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onSuccess(int statusCode, String content) {
        this.activity.dismissProgress();
        Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);
        // A body that CommonUtils.isValidString rejects leaves the activity open and shows no
        // toast.
        if (CommonUtils.isValidString(content)) {
            try {
                JSONObject temp = JSONObject.parseObject(content);
                String status = temp.getString("status");
                // A reply without status makes equals throw, so it ends in the catch below with
                // the failure toast.
                if (!status.equals("0")) {
                    this.activity.showToast(temp.getString("msg"));
                    Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);
                    return;
                }
                this.activity.showToast("修改成功");
                Intent intent = new Intent(this.activity.getSelf(), PersonalDetailsActivity.class);
                intent.putExtra("value", this.activity.selectedJob);
                // The result carries the chosen job under "value" and the fixed type 3 under
                // "type". setResult returns the intent to the activity that started this one, so
                // the PersonalDetailsActivity class here does not pick the receiver.
                intent.putExtra("type", 3);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.showToast("修改失败");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        Logger.logErrorWithTag("PersonDetailsActivity", "failure############" + content + "===" + error.getMessage());
        this.activity.showRequestFailed();
        this.activity.dismissProgress();
    }
}
