/*
 * On click, opens a web address with an ACTION_VIEW intent. The stored target string from the
 * login preferences is used when CommonUtils.isValidString accepts it; otherwise a fixed default
 * address is opened.
 */
package com.calvilin.consumer.ui.me.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.CommonUtils2;

final class OpenTargetClickListener implements OnClickListener {
	
	private WelcomeActivity activity;
	OpenTargetClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		String target = CommonUtils2.getStringPreference(activity, "login", "target");
		it.setData(CommonUtils.isValidString(target) ? Uri.parse(target) : Uri.parse("http://www.shop.example/"));
		activity.startActivity(it);
	}

}
