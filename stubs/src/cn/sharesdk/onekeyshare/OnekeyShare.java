// Stand-in for ShareSDK: OnekeyShare, a share that reports back on the main thread (no Wechat client here; others complete).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

public class OnekeyShare {

	private static final int ACTION_SHARE = 1;

	private String platform;
	private PlatformActionListener callback;

	// The content is sent nowhere, so only the platform and the callback are kept.
	public void setUrl(String url) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setSilent(boolean silent) {
	}

	/**
	 * Shares nothing and shows no UI, unlike ShareSDK's OnekeyShare: the Wechat platforms get
	 * onError with WechatClientNotExistException, the others get onComplete with an empty map, and
	 * an unknown platform or a missing callback does nothing.
	 */
	public void show(Context context) {
		final Platform target = platform(platform);
		final PlatformActionListener listener = callback;
		if (target == null || listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target instanceof Wechat || target instanceof WechatMoments) {
					listener.onError(target, ACTION_SHARE, new WechatClientNotExistException());
				} else {
					listener.onComplete(target, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}

	private static Platform platform(String name) {
		if (TencentWeibo.NAME.equals(name)) return new TencentWeibo();
		if (QZone.NAME.equals(name)) return new QZone();
		if (Wechat.NAME.equals(name)) return new Wechat();
		if (WechatMoments.NAME.equals(name)) return new WechatMoments();
		if (SinaWeibo.NAME.equals(name)) return new SinaWeibo();
		return null;
	}
}
