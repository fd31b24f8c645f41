/*
 * Closes the cancel dialog without sending any request; it serves as the dialog's decline option.
 */
package com.calvilin.consumer.ui.me.yuyue;

import android.view.View;

import com.calvilin.consumer.utils.dialog.CustomDialog;

final class DismissDialogListener implements View.OnClickListener
{
  private final CustomDialog dialog;

  DismissDialogListener(MyYuyueActivity activity, CustomDialog dialog)
  {    this.dialog = dialog;  }

  @Override
  public final void onClick(View v)
  {
    this.dialog.dismiss();
  }
}
