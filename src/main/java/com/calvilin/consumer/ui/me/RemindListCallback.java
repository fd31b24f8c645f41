/*
 * Handles the reply to the list request sent in MyRemindActivity.onCreate. On status "0" it parses
 * the data array into Remind objects, then builds and installs a new adapter on that list. After
 * that, the activity's reminders and adapter fields point to the new objects that the delete
 * callbacks edit. Other statuses show msg as a toast.
 */
package com.calvilin.consumer.ui.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.bean.Remind;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class RemindListCallback  extends   TextResponseHandler {
	
	private MyRemindActivity activity;
	
	RemindListCallback(MyRemindActivity activity){
		super();
		this.activity =activity;
	}
	
	@Override
	public final void  onSuccess(int statusCode, String responseBody) {
		activity.dismissProgress();
		Logger.logErrorWithTag("remind", "response  = "+ responseBody);
		JSONObject json = JSONObject.parseObject(responseBody);
		if(json.getString("status").equals("0")){
			
			 long time = json.getLongValue("time");
			 activity.reminders = JSON.parseArray(json.getString("data"), Remind.class);
			 activity.adapter = new RemindAdapter(activity.getSelf(),activity.reminders,activity.handler);
			 // The server's time makes relative dates count from the server clock. When that value
			 // is missing, getLongValue gives 0, so getView falls back to the device clock.
			 activity.adapter.baseTime = time;
			 activity.listView.setAdapter(activity.adapter);
		}else {
			activity.showToast(json.getString("msg"));
			Logger.logErrorWithTag("PersonDetailsActivity" , "statusCode="+statusCode+"  onSuccess"+responseBody  );
		}
	}

	@Override
	public final void  onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		activity.dismissProgress();
		activity.showRequestFailed();
	}
}
