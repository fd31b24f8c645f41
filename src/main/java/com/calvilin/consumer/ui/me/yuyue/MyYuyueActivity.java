/*
 * Screen that shows the user's current appointment and lets them cancel it or open the
 * hairdresser's page. initViews binds the views and initData routes clicks to onClick.
 * initListeners builds the project-name map, then posts the load request whose handler fills the
 * package-private fields. AppointmentLoadHandler, CancelAppointmentHandler and the dialog
 * listeners share those fields as state. Cancelling always passes through a confirmation dialog
 * before cancelAppointment runs.
 */
package com.calvilin.consumer.ui.me.yuyue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.bean.MyYuYue;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.dialog.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

public class MyYuyueActivity extends BaseActivity {

	/**
	 * Picks one unit by testing minutes, then hours, then days. 90 gives 1 minute. 3600 gives 1
	 * hour, because 60 minutes fails the first test. 90000 gives 1 day. Anything under 60 seconds,
	 * including -1, gives "0".
	 */
	public static String formatTimeLeft(int seconds)
    {
      int i = seconds / 60;
      if ((i > 0) && (i < 60))
        return new StringBuilder(String.valueOf(i)).append("分钟").toString();
      int j = seconds / 3600;
      if ((j > 0) && (j < 24))
        return new StringBuilder(String.valueOf(j)).append("小时").toString();
      int k = seconds / 86400;
      if (k > 0)
        return new StringBuilder(String.valueOf(k)).append("天").toString();
      return "0";
    }

  private void showCancelDialog()
  {
    CustomDialog dialog = new CustomDialog(this);
    dialog.showWithContent("是否取消该预约？", "否", "是", -16711423);
    // buttonText sends the cancel request and contentText only closes the dialog; both listeners
    // dismiss the dialog first.
    dialog.viewHolder.buttonText.setOnClickListener(new ConfirmCancelListener(this, dialog));
    dialog.viewHolder.contentText.setOnClickListener(new DismissDialogListener(this, dialog));
  }

  @Override
  protected final int getLayoutId()
  {
    return R.layout.activity_personal_yuyue;
  }

  @Override
  protected final void initViews()
  {
    showTitleText("我的预约");
    this.statusText = ((TextView)findViewById(R.id.status_text));
    this.pendingLayout = ((LinearLayout)findViewById(R.id.pending));
    this.successLayout = ((LinearLayout)findViewById(R.id.success));
    this.cancelButton = ((TextView)findViewById(R.id.cancel_yuyue_btn));
    this.successCountdown = ((TextView)findViewById(R.id.success_countdown));
    this.dateText = ((TextView)findViewById(R.id.date_text));
    this.nameText = ((TextView)findViewById(R.id.hairdresser_name_text));
    this.avatarView = ((RoundedImageView)findViewById(R.id.avatar_view));
    this.hairDetailView = ((TextView)findViewById(R.id.hair_detail_text));
    this.timeText = ((TextView)findViewById(R.id.time_text));
    findViewById(R.id.hairdresser_info_layout);
    this.genderView = ((ImageView)findViewById(R.id.gender_view));
    this.waitingCountdown = ((TextView)findViewById(R.id.waiting_countdown));
    this.expiredLayout = ((LinearLayout)findViewById(R.id.expired));
    this.cancelText = ((TextView)findViewById(R.id.cancel_yuyue_text));
    this.projectText = ((TextView)findViewById(R.id.project_text));
    this.afterCountdown = ((TextView)findViewById(R.id.after_countdown));
    this.failedLayout = ((LinearLayout)findViewById(R.id.failed));
    this.errorLayout = ((LinearLayout)findViewById(R.id.error));
    this.afterLayout = ((LinearLayout)findViewById(R.id.after));
  }

  @Override
  protected final void initData()
  {
    // The activity handles these clicks itself in onClick, which routes by view id.
    this.cancelText.setOnClickListener(this);
    this.cancelButton.setOnClickListener(this);
    this.expiredLayout.setOnClickListener(this);
    this.hairDetailView.setOnClickListener(this);
  }

  @Override
  protected final void initListeners()
  {
    // Project codes come from three resource arrays with offsets 100, 200 and 300, keeping only
    // the text before the first ';'. For example, an entry "A;B" at index 2 of the first array
    // becomes key 102 mapped to "A".
    String[] arrayOfString1 = getResources().getStringArray(R.array.yongfa);
    String[] arrayOfString2 = getResources().getStringArray(R.array.zuoxing);
    String[] arrayOfString3 = getResources().getStringArray(R.array.color_list);
    for (int i = 0; i < arrayOfString1.length; i++)
    {
      String[] arrayOfString = arrayOfString1[i].split(";");
      this.projectNames.put(Integer.valueOf(i + 100), arrayOfString[0]);
    }
    for (int j = 0; j < arrayOfString2.length; j++)
    {
      String[] arrayOfString = arrayOfString2[j].split(";");
      this.projectNames.put(Integer.valueOf(j + 200), arrayOfString[0]);
    }
    for (int k = 0; k < arrayOfString3.length; k++)
    {
      String[] arrayOfString = arrayOfString3[k].split(";");
      this.projectNames.put(Integer.valueOf(k + 300), arrayOfString[0]);
    }
    // Code 4 is added by hand, outside the three array ranges.
    this.projectNames.put(Integer.valueOf(4), "套餐");
    // The map is complete before the request is posted, so the response handler can look up
    // project codes.
    showLoading();
    
    
    AsyncHttpClient.post("/guke-me/appointment", new RequestParams(), new AppointmentLoadHandler(this));
    
    ((NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
  }

  /**
   * Shows the loading indicator, which CancelAppointmentHandler dismisses on both success and
   * failure.
   */
  public final void cancelAppointment(String id)
  {
    showLoading();
    RequestParams params = new RequestParams();
    params.put("id", id);
    AsyncHttpClient.post("/guke-me/appointment/undo", params, new CancelAppointmentHandler(this));
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    // Clicks on views without a case here do nothing.
    default:
      return;
    case R.id.cancel_yuyue_text:
    case R.id.cancel_yuyue_btn:
      showCancelDialog();
      return;
    case R.id.hair_detail_text:
        Hairdresser hairdresser = new Hairdresser();
        // dresserId stays "" until an appointment has loaded, and the nickname is read back from
        // the displayed name text.
        hairdresser.setDresserid(this.dresserId);
        hairdresser.setNickname(this.nameText.getText().toString());
        Logger.logErrorWithTag("yuyue", "fxsId = " + this.dresserId + "nickname = " + hairdresser.getNickname());
        openActivityWithExtra(HairDetailActivity.class, "hair", hairdresser);
        return;
      
      
    
    case R.id.expired:
      Hairdresser dresser = new Hairdresser();
      dresser.setDresserid(this.dresserId);
      dresser.setNickname(this.nameText.getText().toString());
      Logger.logErrorWithTag("yuyue", "fxsId = " + this.dresserId + "nickname = " + dresser.getNickname());
      Intent intent = new Intent(this, HairDetailActivity.class);
      intent.putExtra("hair", dresser);
      // Reorder-to-front brings an existing HairDetailActivity forward instead of stacking a new
      // one.
      intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      startActivity(intent);
      
      
    }
    
  }

  TextView afterCountdown;
  LinearLayout afterLayout;
  private TextView cancelButton;
  private TextView cancelText;
  RoundedImageView avatarView;
  /**
   * Null until the load response parses, and set back to null when the data field fails to parse.
   */
  MyYuYue appointment = null;
  String appointmentId = "";
  TextView dateText;
  String dresserId = "";
  LinearLayout errorLayout;
  LinearLayout expiredLayout;
  LinearLayout failedLayout;
  private TextView hairDetailView;
  ImageView genderView;
  TextView nameText;
  LinearLayout pendingLayout;
  TextView projectText;
  /**
   * Maps numeric project codes to display names; filled in initListeners and read by
   * AppointmentLoadHandler.
   */
  HashMap<Integer, String> projectNames = new HashMap<>();
  /**
   * Last appointment status from the load response, 0 before any load; CancelAppointmentHandler
   * compares it with 4.
   */
  public int status;
  TextView statusText;
  LinearLayout successLayout;
  TextView timeText;
  TextView waitingCountdown;
  TextView successCountdown;
}
