/*
 * Tapping an image row sends the adapter's handler a message with what 0 and the image content
 * under "img"; opening the image is left to whoever owns the handler.
 */
package com.calvilin.consumer.ui.chat.list;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.calvilin.consumer.ui.chat.unit.Chat;

final class ChatImageClickListener implements View.OnClickListener {
    private final Chat chat;
    private ChatAdapter adapter;

    ChatImageClickListener(ChatAdapter adapter, Chat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        // Blank content sends nothing.
        if ((chat.getContent().trim().length() == 0)) {
            return;
        }

        Message msg = new Message();
        msg.what = 0;
        Bundle data = new Bundle();
        data.putString("img", chat.getContent());
        msg.setData(data);
        adapter.handler.sendMessage(msg);
    }
}
