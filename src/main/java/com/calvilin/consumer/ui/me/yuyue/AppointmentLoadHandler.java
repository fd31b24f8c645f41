/*
 * Handles the response that loads the user's appointment and renders it on MyYuyueActivity. A
 * status other than "0" leaves the error layout showing, and so does a data object that cannot be
 * parsed. Otherwise it stores the ids later used for cancelling and for the hairdresser page,
 * fills the detail views, and shows one status layout. Any exception along the way is caught and
 * reported as a failed request.
 */
package com.calvilin.consumer.ui.me.yuyue;

import android.view.View;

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
  private MyYuyueActivity activity;

  AppointmentLoadHandler(MyYuyueActivity activity)
  {    this.activity = activity;  }

  @Override
  public final void onSuccess(int statusCode, String content)
  {
    // The progress indicator is closed before parsing, so it disappears on every outcome,
    // including the error paths below.
    this.activity.dismissProgress();
    Logger.logErrorWithTag("appointment", "response  = " + content);
    try
    {
      JSONObject json = JSONObject.parseObject(content);
      String str = json.getString("status");
      if (!str.equals("0"))
      {
        this.activity.errorLayout.setVisibility(View.VISIBLE);
        this.activity.afterLayout.setVisibility(View.GONE);
        Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);
        return;
      } 
        json.getIntValue("appoint");
        try
        {
          // A parse failure of the data field is caught here on its own. It is treated like a
          // missing appointment and shows the error layout, not the generic failure message.
          this.activity.appointment = JSON.parseObject(json.getString("data"), MyYuYue.class);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          this.activity.appointment = null;
        }
        
        
        
        if (this.activity.appointment != null)
        {
          // Kept on the activity because the cancel request and the hairdresser-detail click read
          // them later.
          this.activity.appointmentId = this.activity.appointment.id;
          this.activity.dresserId = this.activity.appointment.dresser_id;
          this.activity.nameText.setText(this.activity.appointment.name);
          // Gender code "0" selects the male icon; any other value selects the female icon.
          if (this.activity.appointment.sex.equals("0"))
        	  this.activity.genderView.setImageResource(R.drawable.ic_gender_male);
          else
        	  this.activity.genderView.setImageResource(R.drawable.ic_gender_female);
          // The server time is in seconds and Date takes milliseconds, so "1400000000" becomes
          // 1,400,000,000,000 ms.
          Long l = Long.valueOf(1000L * Long.valueOf(this.activity.appointment.time).longValue());
          Date date = new Date(l.longValue());
          String dateString = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
          Logger.logErrorWithTag("time", dateString);
          // The pattern contains exactly one space, between the day and the hour, so parts[0]
          // holds the date and parts[1] the time.
          String[] parts = dateString.split(" ");
          if (CommonUtils.isValidString(dateString))
          {
            this.activity.dateText.setText(parts[0]);
            this.activity.timeText.setText(parts[1]);
          }
          else
          {
            this.activity.dateText.setText("");
            this.activity.timeText.setText("");
          }
          // projectNames is filled by the activity before the request is posted. A code with no
          // entry shows an empty project text.
          if (this.activity.projectNames.containsKey(Integer.valueOf(this.activity.appointment.project)))
            this.activity.projectText.setText(this.activity.projectNames.get(Integer.valueOf(this.activity.appointment.project)));
          else
            this.activity.projectText.setText("");
          UILApplication.getInstance().getImageLoader().displayImage(this.activity.appointment.photo, 
        		  this.activity.avatarView, 
        		  ImageOptions.avatarOptions);
          // Every status layout is hidden first, so each case below only turns on the layouts it
          // needs.
          this.activity.pendingLayout.setVisibility(View.GONE);
          this.activity.failedLayout.setVisibility(View.GONE);
          this.activity.expiredLayout.setVisibility(View.GONE);
          this.activity.successLayout.setVisibility(View.GONE);
          this.activity.afterLayout.setVisibility(View.GONE);
          this.activity.errorLayout.setVisibility(View.GONE);
          // Kept on the activity because CancelAppointmentHandler reads it to choose its countdown
          // text.
          this.activity.status = this.activity.appointment.status;
          switch (this.activity.appointment.status)
          {
          case 1:
            this.activity.successLayout.setVisibility(View.VISIBLE);
            this.activity.statusText.setText("成功");
            this.activity.statusText.setTextColor(this.activity.getResources().getColor(R.color.green));
            this.activity.successCountdown.setText(MyYuyueActivity.formatTimeLeft(this.activity.appointment.time_left));
            // When time_left is -1, the error layout is shown as well, next to the success layout.
            if (this.activity.appointment.time_left == -1)
            {
            	this.activity.errorLayout.setVisibility(View.VISIBLE);
            	this.activity.afterLayout.setVisibility(View.GONE);
            }
            break;
          case 2:
            
            this.activity.statusText.setText("等待中");
            this.activity.pendingLayout.setVisibility(View.VISIBLE);
            this.activity.statusText.setTextColor(this.activity.getResources().getColor(R.color.red));
            this.activity.waitingCountdown.setText(MyYuyueActivity.formatTimeLeft(this.activity.appointment.time_left));
            break;
          case 0:
            this.activity.failedLayout.setVisibility(View.VISIBLE);
            this.activity.pendingLayout.setVisibility(View.GONE);
            this.activity.expiredLayout.setVisibility(View.GONE);
            this.activity.statusText.setText("失败");
            this.activity.statusText.setTextColor(this.activity.getResources().getColor(R.color.red));
            break;
          case 3:
            this.activity.failedLayout.setVisibility(View.GONE);
            this.activity.pendingLayout.setVisibility(View.GONE);
            this.activity.errorLayout.setVisibility(View.GONE);
            this.activity.expiredLayout.setVisibility(View.VISIBLE);
            this.activity.statusText.setText("已失效");
            this.activity.statusText.setTextColor(this.activity.getResources().getColor(R.color.gray));
            break;
          case 4:
          case 5:
            this.activity.errorLayout.setVisibility(View.VISIBLE);
            this.activity.afterLayout.setVisibility(View.VISIBLE);
            // For -1 seconds, formatTimeLeft gives "0", and the check below hides the after layout
            // again.
            StringBuilder builder = new StringBuilder(String.valueOf(MyYuyueActivity.formatTimeLeft(this.activity.appointment.time_left)));
            this.activity.afterCountdown.setText(builder.append("后").toString());
            if (this.activity.appointment.time_left == -1)
            {
            	this.activity.errorLayout.setVisibility(View.VISIBLE);
            	this.activity.afterLayout.setVisibility(View.GONE);
            }
           
            break;
          // Any status outside 0 to 5 shows only the error layout.
          default:
            this.activity.errorLayout.setVisibility(View.VISIBLE);
            this.activity.afterLayout.setVisibility(View.GONE);
            break;
            } 
        }
        else
        {
          
          // Reached when parsing produced no appointment object.
          this.activity.errorLayout.setVisibility(View.VISIBLE);
        }
        
      } 
      catch (Exception e)
      {
        e.printStackTrace();
        // This also catches failures from the field handling above, such as a non-numeric time or
        // a null sex. By then some views may already be updated.
        this.activity.showRequestFailed();
        this.activity.errorLayout.setVisibility(View.VISIBLE);
        
      }
  }
  
  @Override
  public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable)
  {
    // A transport failure only closes the progress indicator and shows the failure message; the
    // layouts stay as they were.
    this.activity.dismissProgress();
    this.activity.showRequestFailed();
  }
}
