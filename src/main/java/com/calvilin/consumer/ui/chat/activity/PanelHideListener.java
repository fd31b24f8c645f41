/*
 * On a click, hides the more panel of the ChatActivity if it is shown; when the panel is already
 * hidden the click has no effect.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.view.View;

/**
 * <p>
 * <span class="title">面板操作监听</span>
 * <span class="function">隐藏操作面板</span>
 * </p>
 */
final class PanelHideListener implements View.OnClickListener {

    private ChatActivity activity;

    PanelHideListener(ChatActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        if (activity.morePanel.isShown()) {
            activity.morePanel.setVisibility(View.GONE);
        }
    }
}
