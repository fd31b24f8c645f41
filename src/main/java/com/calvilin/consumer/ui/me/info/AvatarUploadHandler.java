/*
 * Reacts to the result of an avatar upload by message code. Code 10 calls modifyInfo(3) and sends
 * the activity's pendingValue as the photo field to the edit-photo endpoint, while code 11 shows
 * an upload-failure toast.
 */
package com.calvilin.consumer.ui.me.info;

import android.os.Handler;
import android.os.Message;

final class AvatarUploadHandler  extends Handler {

	private PersonalDetailsActivity activity ;
	
	AvatarUploadHandler(PersonalDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			activity.modifyInfo(3);
			activity.requestEdit("photo", activity.pendingValue, "/guke-me/information/editPhoto");
			break;
		case 11:
			activity.showToast("头像上传失败");
			break;
		default:
			break;
		}
	}
	
}
