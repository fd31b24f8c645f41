/*
 * Handles a version check the user started. When the server's version number parses to a code
 * above curVersionCode, it asks whether to update, naming the version, and shows the update dot;
 * otherwise it says the app is current. Unlike the background check, it does not test the status
 * field. Any exception while parsing is caught and printed rather than thrown.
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

final class VersionUpdateHandler extends TextResponseHandler {

	private SettingActivity activity;

	VersionUpdateHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		Logger.logErrorWithTag("HttpGetVersion", "statusCode=" + statusCode + "  onSuccess" + content);
		activity.dismissProgress();
		if (CommonUtils.isValidString(content)) {
			try {
				JSONObject jsonobject = JSONObject.parseObject(content);
				activity.latestVersion = JSON.parseObject(jsonobject.getString("data"), Versions.class);
				Logger.logErrorWithTag("version", "version = " + activity.latestVersion);
				if (CommonUtils.isValidString(activity.latestVersion.number)) {
					int latestVersionCode;
					try {
						latestVersionCode = Integer.valueOf(activity.latestVersion.number);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						// Non-integer version text falls back to the current code, so the user is
						// told the app is current. For example, with current code 11, "12" opens
						// the dialog, while "11" or "abc" shows the up-to-date toast.
						latestVersionCode = activity.curVersionCode;
					}
					if (latestVersionCode > activity.curVersionCode) {
						activity.showUpdateDialog("最新版本为(V" + activity.latestVersion.name + ")，是否立即更新？");
						activity.updateDot.setVisibility(View.VISIBLE);
					} else {
						activity.showToast("恭喜，您已经是最新版本！");
						activity.updateDot.setVisibility(View.GONE);
					}
				} else {
					// A number that fails isValidString also reports the app as current, but
					// unlike the branch above it leaves the update dot unchanged.
					activity.showToast("恭喜，您已经是最新版本！");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwa) {
		Logger.logErrorWithTag("HttpGetVersion", "failure############" + response + "===" + throwa.getMessage());
		activity.showRequestFailed();
		activity.dismissProgress();
	}

}
