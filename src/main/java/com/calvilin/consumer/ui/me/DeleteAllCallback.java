/*
 * Handles the server reply to the clear-all request sent by MyRemindActivity.clearAll. Success and
 * failure both dismiss the progress indicator first. A status of "0" empties the activity's shared
 * reminder list in place and refreshes the adapter, while any other status shows the server's msg
 * text as a toast.
 */
package com.calvilin.consumer.ui.me;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class DeleteAllCallback   extends   TextResponseHandler  {


	private MyRemindActivity activity;
	
	DeleteAllCallback(MyRemindActivity activity){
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
		
		// The list is cleared in place because the adapter holds this same list object, so
		// notifyDataSetChanged then shows an empty list.
		if(json.getString("status").equals("0")){
			activity.reminders.clear();
			activity.adapter.notifyDataSetChanged();
		}else {
			activity.showToast(json.getString("msg"));
			Logger.logErrorWithTag("PersonDetailsActivity" , "statusCode="+statusCode+"  onSuccess"+responseBody  );
		}
	}
}
