/*
 * Shows a toast for the codes ShareCallback posts: 0 for failure, 1 for success, 3 for WeChat not
 * installed. Any other code, such as 2, is ignored.
 */
package com.calvilin.consumer.utils;

import android.os.Handler;
import android.os.Message;

final class ShareResultHandler extends Handler
{

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
			{
				CommonUtils.showToast("分享失败");
			}
				break;
			case 1:
			{
				CommonUtils.showToast("分享成功");
			}
				break;
			case 3:
			{
				CommonUtils.showToast("您没有安装微信客户端");
			}
			break;
		}
	}

}
