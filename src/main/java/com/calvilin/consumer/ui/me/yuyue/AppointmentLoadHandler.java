package com.calvilin.consumer.ui.me.yuyue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.MyYuYue;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

final class AppointmentLoadHandler extends TextResponseHandler
{
  private MyYuyueActivity service;

  AppointmentLoadHandler(MyYuyueActivity paramMyYuyueActivity)
  {    this.service = paramMyYuyueActivity;  }

  @Override
  public final void onSuccess(int paramInt, String paramString)
  {
    this.service.dismissProgress();
    Logger.logErrorWithTag("appointment", "response  = " + paramString);
    try
    {
      JSONObject localJSONObject = JSONObject.parseObject(paramString);
      String str = localJSONObject.getString("status");
      if (!str.equals("0"))
      {
        this.service.errorLayout.setVisibility(View.VISIBLE);
        this.service.afterLayout.setVisibility(View.GONE);
        Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + paramInt + "  onSuccess" + paramString);
        return;
      } 
        localJSONObject.getIntValue("appoint");
        try
        {
          this.service.appointment = JSON.parseObject(localJSONObject.getString("data"), MyYuYue.class);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          this.service.appointment = null;
        }
        
        
        
        if (this.service.appointment != null)
        {
          this.service.appointmentId = this.service.appointment.id;
          this.service.dresserId = this.service.appointment.dresser_id;
          this.service.nameText.setText(this.service.appointment.name);
          if (this.service.appointment.sex.equals("0"))
        	  this.service.genderView.setImageResource(R.drawable.ic_gender_male);
          else
        	  this.service.genderView.setImageResource(R.drawable.ic_gender_female);
          Long l = Long.valueOf(1000L * Long.valueOf(this.service.appointment.time).longValue());
          Date localDate = new Date(l.longValue());
          String dateString = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(localDate);
          Logger.logErrorWithTag("time", dateString);
          String[] parts = dateString.split(" ");
          if (CommonUtils.isValidString(dateString))
          {
            this.service.dateText.setText(parts[0]);
            this.service.timeText.setText(parts[1]);
          }
          else
          {
            this.service.dateText.setText("");
            this.service.timeText.setText("");
          }
          if (this.service.projectNames.containsKey(Integer.valueOf(this.service.appointment.project)))
            this.service.projectText.setText(this.service.projectNames.get(Integer.valueOf(this.service.appointment.project)));
          else
            this.service.projectText.setText("");
          UILApplication.getInstance().getImageLoader().displayImage(this.service.appointment.photo, 
        		  this.service.avatarView, 
        		  ImageOptions.avatarOptions);
          this.service.pendingLayout.setVisibility(View.GONE);
          this.service.failedLayout.setVisibility(View.GONE);
          this.service.expiredLayout.setVisibility(View.GONE);
          this.service.successLayout.setVisibility(View.GONE);
          this.service.afterLayout.setVisibility(View.GONE);
          this.service.errorLayout.setVisibility(View.GONE);
          this.service.status = this.service.appointment.status;
          switch (this.service.appointment.status)
          {
          case 1:
            this.service.successLayout.setVisibility(View.VISIBLE);
            this.service.statusText.setText("成功");
            this.service.statusText.setTextColor(this.service.getResources().getColor(R.color.green));
            TextView localTextView3 = this.service.successCountdown;
            localTextView3.setText(MyYuyueActivity.formatTimeLeft(this.service.appointment.time_left));
            if (this.service.appointment.time_left == -1)
            {
            	this.service.errorLayout.setVisibility(View.VISIBLE);
            	this.service.afterLayout.setVisibility(View.GONE);
            }
            break;
          case 2:
            
            this.service.statusText.setText("等待中");
            this.service.pendingLayout.setVisibility(View.VISIBLE);
            this.service.statusText.setTextColor(this.service.getResources().getColor(R.color.red));
            TextView localTextView2 = this.service.waitingCountdown;
            localTextView2.setText(MyYuyueActivity.formatTimeLeft(this.service.appointment.time_left));
            break;
          case 0:
            this.service.failedLayout.setVisibility(View.VISIBLE);
            this.service.pendingLayout.setVisibility(View.GONE);
            this.service.expiredLayout.setVisibility(View.GONE);
            this.service.statusText.setText("失败");
            this.service.statusText.setTextColor(this.service.getResources().getColor(R.color.red));
            break;
          case 3:
            this.service.failedLayout.setVisibility(View.GONE);
            this.service.pendingLayout.setVisibility(View.GONE);
            this.service.errorLayout.setVisibility(View.GONE);
            this.service.expiredLayout.setVisibility(View.VISIBLE);
            this.service.statusText.setText("已失效");
            this.service.statusText.setTextColor(this.service.getResources().getColor(R.color.gray));
            break;
          case 4:
          case 5:
            this.service.errorLayout.setVisibility(View.VISIBLE);
            this.service.afterLayout.setVisibility(View.VISIBLE);
            TextView localTextView1 = this.service.afterCountdown;
            StringBuilder localStringBuilder = new StringBuilder(String.valueOf(MyYuyueActivity.formatTimeLeft(this.service.appointment.time_left)));
            localTextView1.setText(localStringBuilder.append("后").toString());
            if (this.service.appointment.time_left == -1)
            {
            	this.service.errorLayout.setVisibility(View.VISIBLE);
            	this.service.afterLayout.setVisibility(View.GONE);
            }
           
            break;
          default:
            this.service.errorLayout.setVisibility(View.VISIBLE);
            this.service.afterLayout.setVisibility(View.GONE);
            break;
            } 
        }
        else
        {
          
          this.service.errorLayout.setVisibility(View.VISIBLE);
        }
        
      } 
      catch (Exception localException)
      {
        localException.printStackTrace();
        this.service.showRequestFailed();
        this.service.errorLayout.setVisibility(View.VISIBLE);
        
      }
  }
  
  @Override
  public final void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable)
  {
    this.service.dismissProgress();
    this.service.showRequestFailed();
  }
}
