/*
 * Closes the ChatActivity it was built with, whatever view was clicked.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
  private ChatActivity activity;

    FinishClickListener(ChatActivity activity) {
        this.activity = activity;
    }

  @Override
  public final void onClick(View view)
  {
      activity.finish();
  }
}
