/*
 * Receives the DELETE message from a row's delete button. It stores the row position carried in
 * msg.obj as the activity's selectedPosition and opens the delete confirmation dialog with flag 1.
 */
package com.calvilin.consumer.ui.me;

import android.os.Handler;
import android.os.Message;

final class RemindHandler extends Handler{

	
	private MyRemindActivity activity;
	
	RemindHandler(MyRemindActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		case RemindAdapter.DELETE :
			activity.selectedPosition = (Integer)msg.obj;
			activity.showConfirmDialog("确定要删除吗？",1);
			break;

		default:
			break;
		}
	}
	
}
