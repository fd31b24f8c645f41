package com.calvilin.consumer.ui.login.flash;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.utils.CommonUtils2;

/**
 * Marks the guide as seen, then opens the main screen if a login url is stored, otherwise the
 * login screen.
 */
final class GuideEnterClickListener implements View.OnClickListener {
	private GuidePageListener pageListener;

	GuideEnterClickListener(GuidePageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public final void onClick(View paramView) {
		CommonUtils2.putBooleanPreference(pageListener.activity, "user", "isflash", true);
		String url = CommonUtils2.getStringPreference(pageListener.activity, "login", "url");
		// A stored url longer than one character counts as logged in and skips the login screen.
		if (url.length() > 1) {
			GuideActivity.startMainActivity(pageListener.activity);
			return;
		}
		Intent intent = new Intent(pageListener.activity, LoginActivity.class);
		pageListener.activity.startActivity(intent);
		pageListener.activity.finish();
	}
}
