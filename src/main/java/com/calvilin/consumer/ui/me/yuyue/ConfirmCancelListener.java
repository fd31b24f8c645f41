package com.calvilin.consumer.ui.me.yuyue;

import android.view.View;

import com.calvilin.consumer.utils.dialog.CustomDialog;

final class ConfirmCancelListener implements View.OnClickListener
{
  private final CustomDialog dialog;
  private MyYuyueActivity service;

  ConfirmCancelListener(MyYuyueActivity paramMyYuyueActivity, CustomDialog paramCustomDialog)
  {    this.service = paramMyYuyueActivity;
    this.dialog = paramCustomDialog;  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
    this.service.cancelAppointment(this.service.appointmentId);
  }
}
