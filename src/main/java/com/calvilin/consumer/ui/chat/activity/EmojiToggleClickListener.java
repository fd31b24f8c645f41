package com.calvilin.consumer.ui.chat.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EmojiToggleClickListener implements View.OnClickListener
{
  private ChatActivity activity;

    EmojiToggleClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Toggles the expression panel. Opening it also hides the more panel and the soft
        // keyboard, so only one input area shows at a time.
        if (this.activity.emojiPanel.isShown()) {
            this.activity.emojiPanel.setVisibility(View.GONE);
        } else {
            if (this.activity.morePanel.isShown()) {
                this.activity.morePanel.setVisibility(View.GONE);
            }
            this.activity.emojiPanel.setVisibility(View.VISIBLE);
            if (this.activity.inputMethodManager.isActive())
                this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
