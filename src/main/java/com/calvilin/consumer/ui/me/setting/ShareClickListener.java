/*
 * Turns a tap on one of five settings rows, or on its icon, into a share of the activity's
 * shareText and downloadUrl through ShareUtil.share. The target platform is chosen only by the
 * view id. A tap on any view not listed here does nothing.
 */
package com.calvilin.consumer.ui.me.setting;

import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calvilin.consumer.R;
import com.calvilin.consumer.utils.ShareUtil;

final class ShareClickListener implements OnClickListener {
	
	private SettingActivity activity;
	
	ShareClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Each platform has both an icon id and a row id, and both ids lead to the same share
		// call.
		switch (v.getId()) {
		case R.id.Cache_Image:
		case R.id.CacheRow:
			ShareUtil.share(activity.getSelf(), activity.shareText, activity.downloadUrl, TencentWeibo.NAME);
			break;
		case R.id.About_Image:
		case R.id.AboutRow:
			ShareUtil.share(activity.getSelf(), activity.shareText, activity.downloadUrl, Wechat.NAME);
			break;
		case R.id.Suggestion_Image:
		case R.id.FeedbackRow:
			ShareUtil.share(activity.getSelf(), activity.shareText, activity.downloadUrl, WechatMoments.NAME);
			break;
		case R.id.Update_Image:
		case R.id.UpdateRow:
			// Only this branch appends downloadUrl to the share text itself, while also passing it
			// separately as the other branches do.
			ShareUtil.share(activity.getSelf(), activity.shareText + activity.downloadUrl, activity.downloadUrl, SinaWeibo.NAME);
			break;
		case R.id.Logout_image:
		case R.id.LogoutRow:
			ShareUtil.share(activity.getSelf(), activity.shareText, activity.downloadUrl, QZone.NAME);
			break;
		}
	}

}
