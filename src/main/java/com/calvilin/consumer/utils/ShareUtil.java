/*
 * Opens the ShareSDK one-key share panel for a single platform. It fills in a fixed title and
 * site, the given text and link, and the launcher icon as the image. The icon is saved as a PNG on
 * external storage so the SDK can read it by path. Results come back through one shared
 * ShareCallback, which posts codes to shareHandler.
 */
package com.calvilin.consumer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calvilin.consumer.R;

import java.io.File;
import java.io.FileOutputStream;

public final class ShareUtil
{

	private static PlatformActionListener shareCallback = new ShareCallback();

	private static String saveShareIcon(Context context)
	{
		String path = null;
		try
		{
			String dir = Environment.getExternalStorageDirectory() + "/acmeapp/";
			path = dir + "shareicon_consumer.png";
			File file = new File(path);
			file.getParentFile().mkdirs();
			// The PNG is written only when the file does not exist yet, so later calls reuse it.
			// Any error sets the path to null, so the share goes out with a null image path.
			if (!file.exists())
			{
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
				FileOutputStream fos = null;
				fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t)
		{
			path = null;
			t.printStackTrace();
		}
		return path;
	}

	public static void share(Context context, String text, String url, String platform)
	{
		OnekeyShare oks = new cn.sharesdk.onekeyshare.OnekeyShare();
		// Only WeChat and WeChat Moments get the link through setUrl. Other platforms carry it in
		// the title and site URLs.
		if (Wechat.NAME.equals(platform) || WechatMoments.NAME.equals(platform))
		{
			oks.setUrl(url);
		}
		oks.setImagePath(saveShareIcon(context));
		oks.setPlatform(platform);
		oks.setTitle("示例应用");
		oks.setTitleUrl(url);
		oks.setText(text);
		oks.setSite("示例应用");
		oks.setSiteUrl(url);
		oks.setCallback(shareCallback);
		oks.setSilent(true);
		oks.show(context);
	}

	/**
	 * Built with no Looper argument, so it is tied to the looper of the thread that first
	 * initializes this class.
	 */
	static Handler shareHandler = new ShareResultHandler();

}
