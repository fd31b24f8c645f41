/*
 * Tapping a failed message's error icon sends the adapter's handler a message with what 1 and the
 * row position as a string under "position".
 */
package com.calvilin.consumer.ui.chat.list;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.calvilin.consumer.utils.Logger;

final class ChatResendListener implements View.OnClickListener {
    private final int position;
    private ChatAdapter adapter;

    ChatResendListener(ChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Logger.logError("onLongClick@###########");
        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        // The position is stored as text, so the receiver has to parse it back to an int.
        data.putString("position", position + "");
        msg.setData(data);
        adapter.handler.sendMessage(msg);
    }
}
