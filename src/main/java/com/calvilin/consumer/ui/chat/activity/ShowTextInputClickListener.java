/*
 * Switches ChatActivity from voice to text input. It hides both panels, hides the soft keyboard if
 * it is active, shows the input row, hides the record row and clears the box.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowTextInputClickListener implements View.OnClickListener
{
  private ChatActivity activity;

    ShowTextInputClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.activity.emojiPanel.isShown())
            this.activity.emojiPanel.setVisibility(View.GONE);
        if (this.activity.morePanel.isShown())
            this.activity.morePanel.setVisibility(View.GONE);
        if (this.activity.inputMethodManager.isActive())
            this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        activity.inputLayout.setVisibility(View.VISIBLE);
        activity.recordLayout.setVisibility(View.GONE);
        // Any leftover draft is discarded.
        activity.inputEditText.setText("");
    }
}
