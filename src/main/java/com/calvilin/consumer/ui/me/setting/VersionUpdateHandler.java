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

	private SettingActivity t;

	VersionUpdateHandler(SettingActivity t) {
		this.t = t;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		Logger.logErrorWithTag("HttpGetVersion", "statusCode=" + statusCode + "  onSuccess" + content);
		t.dismissProgress();
		if (CommonUtils.isValidString(content)) {
			try {
				JSONObject jsonobject = JSONObject.parseObject(content);
				t.latestVersion = JSON.parseObject(jsonobject.getString("data"), Versions.class);
				Logger.logErrorWithTag("version", "version = " + t.latestVersion);
				if (CommonUtils.isValidString(t.latestVersion.number)) {
					int latestVersionCode;
					try {
						// An unparsable number counts as the current version, so the user is told
						// it is up to date.
						latestVersionCode = Integer.valueOf(t.latestVersion.number);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						latestVersionCode = t.curVersionCode;
					}
					if (latestVersionCode > t.curVersionCode) {
						t.showUpdateDialog("最新版本为(V" + t.latestVersion.name + ")，是否立即更新？");
						t.updateDot.setVisibility(View.VISIBLE);
					} else {
						t.showToast("恭喜，您已经是最新版本！");
						t.updateDot.setVisibility(View.GONE);
					}
				} else {
					// An empty number is reported as up to date, but the dot is left unchanged.
					t.showToast("恭喜，您已经是最新版本！");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwa) {
		Logger.logErrorWithTag("HttpGetVersion", "failure############" + response + "===" + throwa.getMessage());
		t.showRequestFailed();
		t.dismissProgress();
	}

}
