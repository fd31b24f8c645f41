/*
 * Handles the OK and cancel buttons of the dialog built by MyRemindActivity.showConfirmDialog.
 * Both buttons dismiss the dialog. OK then acts on the dialog's flag: 1 deletes the row at
 * selectedPosition by its id, and 2 clears every reminder.
 */
package com.calvilin.consumer.ui.me;

import android.view.View;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Remind;

final class RemindClickListener implements View.OnClickListener{
	
	
	private MyRemindActivity activity;
	
	RemindClickListener(MyRemindActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			activity.dialog.dismiss();
			if(activity.dialog.flag == 1){
				Remind remind = activity.reminders.get(activity.selectedPosition);
				activity.deleteRemind(remind.id);
			}
			if(activity.dialog.flag  == 2){
				activity.clearAll();
			}
			break;
			
		case R.id.btn_cancle:
			activity.dialog.dismiss();
			break;

		default:
			break;
		}
	}

}
