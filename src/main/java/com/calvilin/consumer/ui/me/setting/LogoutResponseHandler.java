/*
 * Handles the server reply to a logout request made from the settings screen. Both success and
 * failure dismiss the progress dialog. A reply whose status is not "0" only shows the server's
 * msg. Status "0" clears the stored session, finishes the other activities and opens the login
 * screen.
 */
package com.calvilin.consumer.ui.me.setting;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.utils.ActivityStack;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.PrefsUtil;
import com.calvilin.consumer.utils.SerializableUtil;

import org.apache.http.Header;

final class LogoutResponseHandler extends TextResponseHandler {
	
	private SettingActivity activity;
	
	LogoutResponseHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String result) {
		Logger.logErrorWithTag("HttpRequestPersonDetails", "statusCode=" + statusCode + "  onSuccess   getinfo" + result);
		activity.dismissProgress();
		JSONObject jsonobject = JSONObject.parseObject(result);
		String status = jsonobject.getString("status");
		if (!status.equals("0")) {
			String msg = jsonobject.getString("msg");
			activity.showToast(msg);
		} else {
			activity.showToast("已退出");
			// Session data lives in several places: the serialized user, the islogin preference,
			// AppConfig.currentUser and two application-level keys. All are cleared here before
			// leaving the screen.
			SerializableUtil.deleteUser();
			PrefsUtil.putBoolean(activity.getSelf(), "islogin", false);
			AppConfig.currentUser = null;
			UILApplication.getInstance().removeKey("password");
			UILApplication.getInstance().removeKey("UserGlobalInfo");
			
			// Other activities are finished first. LoginActivity is then started with the boolean
			// extra againlogin set to true, and this activity finishes itself last.
			ActivityStack.finishAll();
			activity.openActivityWithExtra(LoginActivity.class, "againlogin", true);
			activity.finish();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwa) {
		Logger.logErrorWithTag("HttpRequestPersonDetails", "failure############" + response + "===" + throwa.getMessage());
		// Failure shows a generic retry message through the app-wide toast helper rather than the
		// activity's own.
		CommonUtils.showToast("请求失败，请重试");
		activity.dismissProgress();
	}

}
