/*
 * Turns ShareSDK outcomes into codes posted to ShareUtil.shareHandler: 1 for success, 0 for a
 * general error, 3 when the WeChat client is not installed and 2 for a cancel.
 */
package com.calvilin.consumer.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

final class ShareCallback implements PlatformActionListener
{

	@Override
	public final void onCancel(Platform platform, int action)
	{
		Logger.logErrorWithTag("onCancel", "arg0 = " + platform);
		// A cancel from QZone posts nothing. Code 2 has no case in ShareResultHandler, so other
		// cancels show no toast either.
		if (!(platform instanceof QZone))
		{
			ShareUtil.shareHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public final void onComplete(Platform platform, int action, HashMap<String, Object> result)
	{
		Logger.logErrorWithTag("onComplete", "arg0 = " + platform + " map = " + result);
		ShareUtil.shareHandler.sendEmptyMessage(1);
	}

	@Override
	public final void onError(Platform platform, int action, Throwable throwable)
	{
		Logger.logErrorWithTag("onError", "arg0 = " + platform.getName() + " throwable = " + throwable.toString());
		if (throwable instanceof WechatClientNotExistException)
		{
			ShareUtil.shareHandler.sendEmptyMessage(3);
		} else
		{
			ShareUtil.shareHandler.sendEmptyMessage(0);
		}

	}

}
