package com.calvilin.consumer.ui.me.yuyue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class CancelAppointmentHandler extends TextResponseHandler
{
    private MyYuyueActivity service;

    CancelAppointmentHandler(MyYuyueActivity paramMyYuyueActivity)
    { this.service = paramMyYuyueActivity;  }

    @Override
    public final void onSuccess(int paramInt, String paramString)
    {
    	this.service.dismissProgress();
        Logger.logErrorWithTag("取消", "response  = " + paramString);
        JSONObject localJSONObject = JSONObject.parseObject(paramString);
        String str = localJSONObject.getString("status");
        if (!str.equals("0"))
        {
            this.service.showToast(localJSONObject.getString("msg"));
            Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + paramInt + "  onSuccess" + paramString);
        }
        else  //取消成功
        {
		        this.service.showToast("取消成功");
		        this.service.errorLayout.setVisibility(View.VISIBLE);
		        this.service.afterLayout.setVisibility(View.VISIBLE);
		        if (this.service.status == 4)
		        	this.service.afterCountdown.setText("29分钟后");
		        else
		        	this.service.afterCountdown.setText("59分钟后");
        }
    }

    @Override
    public final void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable)
    {
        this.service.dismissProgress();
        this.service.showRequestFailed();
    }
}
