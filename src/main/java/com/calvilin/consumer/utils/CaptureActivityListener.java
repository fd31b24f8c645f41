/*
 * Camera-button handler for the activity form of the photo dialog. It closes the dialog, names a
 * new .png file under PhotoDialog.photoDir and records that name in PhotoDialog.photoPath. It then
 * starts the system camera with request code 6 so the photo is written to that file. The context
 * given must be an Activity, because it is cast to one to start the camera.
 */
package com.calvilin.consumer.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.Date;

final class CaptureActivityListener implements View.OnClickListener {
	private final Context context;
	
	CaptureActivityListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		PhotoDialog.dialog.cancel();
		//判断内存卡是否可用，可用的话就进行储存
		String state = Environment.getExternalStorageState();
		// When external storage is not mounted, only the dialog is closed.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			try {
				// 把拍摄的照片存放在sdcard上
				// 生成照片文件名
				PhotoDialog.photoPath = "";
				// The name is the current time in milliseconds, so 123456789 gives 123456789.png
				// and each capture gets its own file.
				PhotoDialog.photoPath = String.valueOf(new Date().getTime()) + ".png";
				// 存放照片的文件夹
				File out = PhotoDialog.photoDir;
				//判断文件夹是否存在,不存在就创建一个
				if (!out.exists()) {
					out.mkdirs();
				}
				// 调用照相机
				Intent intent_img = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 给拍摄的文件在sdcard上起一个临时的地址
				Uri uri = Uri.fromFile(new File(out, PhotoDialog.photoPath));

				// 将uri加入到extras中
				intent_img.putExtra("orientation", 0);
				// EXTRA_OUTPUT makes the camera app write the full image to this file. If no app
				// handles the intent, the ActivityNotFoundException is caught and nothing else
				// happens.
				intent_img.putExtra(MediaStore.EXTRA_OUTPUT, uri);

				// 调用系统相机
				((Activity) this.context).startActivityForResult(intent_img, 6);
			} catch (ActivityNotFoundException e) {

			}
		}
	}
}
