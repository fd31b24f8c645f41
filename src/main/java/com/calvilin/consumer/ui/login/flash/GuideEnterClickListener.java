package com.calvilin.consumer.ui.login.flash;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.utils.CommonUtils2;

/**
 * Marks the guide as seen, then opens the ad splash (which fetches the ad) unless the splash has
 * already found no ad, otherwise the login screen.
 */
final class GuideEnterClickListener implements View.OnClickListener {
	private GuidePageListener pageListener;

	GuideEnterClickListener(GuidePageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public final void onClick(View v) {
		CommonUtils2.putBooleanPreference(pageListener.activity, "user", "isflash", true);
		String url = CommonUtils2.getStringPreference(pageListener.activity, "login", "url");
		// A missing url reads as " ", so a fresh install goes through the ad splash; "" means no ad.
		if (url.length() > 0) {
			GuideActivity.startMainActivity(pageListener.activity);
			return;
		}
		Intent intent = new Intent(pageListener.activity, LoginActivity.class);
		pageListener.activity.startActivity(intent);
		pageListener.activity.finish();
	}
}
