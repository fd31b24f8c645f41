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
	
	private SettingActivity t;
	
	LogoutResponseHandler(SettingActivity t) {
		this.t = t;
	}

	@Override
	public final void onSuccess(int statusCode, String result) {
		Logger.logErrorWithTag("HttpRequestPersonDetails", "statusCode=" + statusCode + "  onSuccess   getinfo" + result);
		t.dismissProgress();
		JSONObject jsonobject = JSONObject.parseObject(result);
		// Status is compared as a string. "0" means logged out, and any other value shows the
		// server's msg.
		String status = jsonobject.getString("status");
		if (!status.equals("0")) {
			String msg = jsonobject.getString("msg");
			t.showToast(msg);
		} else {
			t.showToast("已退出");
			// All local login state is cleared: the stored user, the islogin flag, the in-memory
			// user and the cached password and user info.
			SerializableUtil.deleteUser();
			PrefsUtil.putBoolean(t.getSelf(), "islogin", false);
			AppConfig.currentUser = null;
			UILApplication.getInstance().removeKey("password");
			UILApplication.getInstance().removeKey("UserGlobalInfo");
			
			// All activities are finished first. Then login opens with againlogin=true, and this
			// activity finishes last.
			ActivityStack.finishAll();
			t.openActivityWithExtra(LoginActivity.class, "againlogin", true);
			t.finish();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwa) {
		Logger.logErrorWithTag("HttpRequestPersonDetails", "failure############" + response + "===" + throwa.getMessage());
		CommonUtils.showToast("请求失败，请重试");
		t.dismissProgress();
	}

}
