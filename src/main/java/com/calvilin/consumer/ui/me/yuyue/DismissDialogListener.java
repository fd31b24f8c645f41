package com.calvilin.consumer.ui.me.yuyue;

import android.view.View;

import com.calvilin.consumer.utils.dialog.CustomDialog;

final class DismissDialogListener implements View.OnClickListener
{
  private final CustomDialog dialog;

  DismissDialogListener(MyYuyueActivity paramMyYuyueActivity, CustomDialog paramCustomDialog)
  {    this.dialog = paramCustomDialog;  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
