/*
 * Swaps between the panel toggle button and the send button of a ChatActivity as the input text
 * changes; only onTextChanged acts, and the other two callbacks do nothing.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * <p>
 *         <span class="title">输入框Watcher</span>
 *         <span class="function">输入框内容监测</span>
 *         <span class="failure">输入框内容改变时控制按钮显示状态</span>
 * </p>
 */
final class InputTextWatcher implements TextWatcher {

    /**
     * 操作Activity
     */
    private ChatActivity activity;

    InputTextWatcher(ChatActivity a) {
        activity = a;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change leaves exactly one of the two buttons visible: typing "a" gives length 1 and
        // shows send, and deleting back to empty shows the toggle again.
        if (s.length() > 0) {
            activity.panelToggleButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        } else {
            activity.panelToggleButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        }
    }
}
