/*
 * Handles a background version check for the settings screen. It compares the server's latest
 * version number with the installed curVersionCode and only shows or hides the update dot, without
 * a dialog. The parsed Versions object is stored on the activity as latestVersion. A non-zero
 * status shows the server message. Empty content, or a version number that fails isValidString,
 * leaves the dot unchanged.
 */
package com.calvilin.consumer.ui.me.setting;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.bean.Versions;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

/**
 * 应用版本替换
 */
final class VersionCheckHandler extends TextResponseHandler {

    private SettingActivity activity;

    VersionCheckHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        Logger.logErrorWithTag("HttpGetVersion", "statusCode=" + statusCode + "  onSuccess" + content);
        activity.dismissProgress();
        // Empty or invalid content skips all parsing; the progress dialog has already been
        // dismissed above.
        if (CommonUtils.isValidString(content)) {
            JSONObject jsonobject = JSONObject.parseObject(content);
            String status = jsonobject.getString("status");
            if (!status.equals("0")) {
                String msg = jsonobject.getString("msg");
                activity.showToast(msg);
                Logger.logErrorWithTag("HttpGetVersion", "statusCode=" + statusCode + "  onSuccess" + content);
            } else {
                activity.latestVersion = JSON.parseObject(jsonobject.getString("data"), Versions.class);
                Logger.logErrorWithTag("version", "version = " + activity.latestVersion);
                if (CommonUtils.isValidString(activity.latestVersion.number)) {
                    int latestVersionCode;
                    // A number that is not a plain integer falls back to the current code, which
                    // makes the comparison below false. For example, with current code 11, "12"
                    // shows the dot while "1.2" becomes 11 and hides it.
                    try {
                        latestVersionCode = Integer.valueOf(activity.latestVersion.number);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        latestVersionCode = activity.curVersionCode;
                    }
                    // Only a strictly greater code counts as newer, so an equal code hides the
                    // dot.
                    if (latestVersionCode > activity.curVersionCode) {
                        activity.updateDot.setVisibility(View.VISIBLE);
                    } else {
                        activity.updateDot.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwa) {
        Logger.logErrorWithTag("HttpGetVersion", "failure############" + response + "===" + throwa.getMessage());
        // Failure reports through showRequestFailed and dismisses the progress dialog after the
        // message.
        activity.showRequestFailed();
        activity.dismissProgress();
    }

}
