/*
 * Confirms the cancel dialog by closing it and sending the cancel request. It uses the appointment
 * id the activity holds at click time, which is still empty if no appointment has loaded.
 */
package com.calvilin.consumer.ui.me.yuyue;

import android.view.View;

import com.calvilin.consumer.utils.dialog.CustomDialog;

final class ConfirmCancelListener implements View.OnClickListener
{
  private final CustomDialog dialog;
  private MyYuyueActivity activity;

  ConfirmCancelListener(MyYuyueActivity activity, CustomDialog dialog)
  {    this.activity = activity;
    this.dialog = dialog;  }

  @Override
  public final void onClick(View v)
  {
    this.dialog.dismiss();
    this.activity.cancelAppointment(this.activity.appointmentId);
  }
}
