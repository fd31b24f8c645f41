/*
 * Processes the reply to a password change submitted from EditPwdActivity, in the same way as the
 * login-password handler. It dismisses progress and parses the JSON text. On status "0" it saves
 * the activity's newPwd as "password" in the UILApplication store, then shows a success toast and
 * finishes. A non-zero status shows the server's msg, and a network failure logs the body and
 * error message and then shows the request-failed notice.
 */
package com.calvilin.consumer.ui.me.info;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class EditPwdResponseHandler extends TextResponseHandler {
    private EditPwdActivity activity;

	EditPwdResponseHandler(EditPwdActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onSuccess(int statusCode, String content) {

        this.activity.dismissProgress();

        Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);

        // If CommonUtils.isValidString rejects the body, nothing else happens, so the user sees
        // only the progress indicator go away.
        if (CommonUtils.isValidString(content)) {

            JSONObject temp;

            try {
                temp = JSONObject.parseObject(content);
                String status = temp.getString("status");
                if ((!status.equals("0"))) {
                    this.activity.showToast(temp.getString("msg"));
                    Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);
                } else {
                    UILApplication.getInstance().putString("password", this.activity.newPwd);
                    this.activity.showToast("修改成功");
                    this.activity.finish();
                }

            } catch (Exception e) {
                // Malformed JSON, or a missing status that makes equals throw, ends here with the
                // failure toast.
                e.printStackTrace();
                this.activity.showToast("修改失败");
            }

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        Logger.logErrorWithTag("PersonDetailsActivity", "failure############"
                + content + "===" + error.getMessage());
        this.activity.showRequestFailed();
        this.activity.dismissProgress();
    }

}
