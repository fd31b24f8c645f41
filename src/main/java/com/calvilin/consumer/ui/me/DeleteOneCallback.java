/*
 * Handles the reply to the single-delete request sent by MyRemindActivity.deleteRemind. On status
 * "0" it shows a success toast and removes the row at the activity's selectedPosition, which
 * RemindHandler set when the delete button was tapped. Any other status shows the server's msg as
 * a toast.
 */
package com.calvilin.consumer.ui.me;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class DeleteOneCallback   extends TextResponseHandler  {
	
	private MyRemindActivity activity;
	
	DeleteOneCallback(MyRemindActivity activity){
		super();
		this.activity =activity;
	}
	
	@Override
	public final void  onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		
		activity.dismissProgress();
		activity.showRequestFailed();
	}

	@Override
	public final void  onSuccess(int statusCode, String responseBody) {
		
		activity.dismissProgress();
		Logger.logErrorWithTag("remind", "response  = "+responseBody);
		JSONObject json = JSONObject.parseObject(responseBody);
		
		if(json.getString("status").equals("0")){
			activity.showToast("删除成功");
			
			// A value of -1 means no row is selected, so nothing is removed. Resetting to -1 after
			// a removal means a repeated reply cannot remove a second row.
			if(activity.selectedPosition != -1 ){
				activity.reminders.remove(activity.selectedPosition);
				activity.adapter.notifyDataSetChanged();
				activity.selectedPosition  = -1;
			}
		}else {
			activity.showToast(json.getString("msg"));
			Logger.logErrorWithTag("PersonDetailsActivity" , "statusCode="+statusCode+"  onSuccess"+responseBody  );
		}
	}
}
