/*
 * Passes a keypad tap to EditPwdActivity.onKeyInput using the tag string set by PwdKeypadAdapter.
 * The "delete" key is sent with mode 1, every digit tag with mode 0, and the blank "empty" key is
 * ignored.
 */
package com.calvilin.consumer.ui.me.info;

import android.view.View;

final class PwdKeyClickListener implements View.OnClickListener
{
  private PwdKeypadAdapter adapter;
  
  PwdKeyClickListener(PwdKeypadAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    String type = (String) view.getTag();
    if(type.equals("delete"))
    {
      EditPwdActivity.onKeyInput(adapter.activity, type, 1);
    }
    else
    {
      if(!type.equals("empty"))
      {
        EditPwdActivity.onKeyInput(adapter.activity, type, 0);
      }
    }
  }
}
