// Stand-in for the Baidu push SDK: CustomPushNotificationBuilder, holds nothing (the stand-in service shows no notifications).
package com.baidu.android.pushservice;

import android.content.Context;

public class CustomPushNotificationBuilder {

	/**
	 * Ignores every argument, unlike Baidu's builder, which styles the notifications.
	 */
	public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId, int textId) {
	}

	public void setNotificationFlags(int flags) {
	}

	public void setNotificationDefaults(int defaults) {
	}

	public void setStatusbarIcon(int icon) {
	}

	public void setLayoutDrawable(int drawable) {
	}
}
