/*
 * Toggles the more panel of a ChatActivity on click: a shown panel is hidden, while a hidden one
 * is shown after the emoji panel is closed and the soft keyboard is dismissed.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * <p>
 * <span class="title">面板操作监听</span>
 * <span class="function">切换操作面板显示</span>
 * </p>
 */
final class PanelToggleListener implements View.OnClickListener {

    private ChatActivity activity;

    PanelToggleListener(ChatActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        if (activity.morePanel.isShown()) {
            activity.morePanel.setVisibility(View.GONE);
        } else {
            // Closing the emoji panel first keeps the two panels from being shown together.
            if (activity.emojiPanel.isShown()) {
                activity.emojiPanel.setVisibility(View.GONE);
            }
            activity.morePanel.setVisibility(View.VISIBLE);
            if (activity.inputMethodManager.isActive()) {
                activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
