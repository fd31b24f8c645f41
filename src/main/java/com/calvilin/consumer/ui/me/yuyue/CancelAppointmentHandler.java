/*
 * Handles the reply to the cancel request. A nonzero status shows the server's "msg" as a toast.
 * Status "0" shows the error and after layouts with a fixed countdown text.
 */
package com.calvilin.consumer.ui.me.yuyue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class CancelAppointmentHandler extends TextResponseHandler
{
    private MyYuyueActivity activity;

    CancelAppointmentHandler(MyYuyueActivity activity)
    { this.activity = activity;  }

    @Override
    public final void onSuccess(int statusCode, String content)
    {
    	this.activity.dismissProgress();
        Logger.logErrorWithTag("取消", "response  = " + content);
        JSONObject json = JSONObject.parseObject(content);
        String status = json.getString("status");
        if (!status.equals("0"))
        {
            this.activity.showToast(json.getString("msg"));
            Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);
        }
        else  //取消成功
        {
		        this.activity.showToast("取消成功");
		        this.activity.errorLayout.setVisibility(View.VISIBLE);
		        this.activity.afterLayout.setVisibility(View.VISIBLE);
		        // status is the value the load handler stored from the appointment. 4 selects the
		        // 29-minute text; any other value selects the 59-minute text.
		        if (this.activity.status == 4)
		        	this.activity.afterCountdown.setText("29分钟后");
		        else
		        	this.activity.afterCountdown.setText("59分钟后");
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error)
    {
        // A transport failure leaves all layouts unchanged.
        this.activity.dismissProgress();
        this.activity.showRequestFailed();
    }
}
