/*
 * Sends the typed text as a chat message. Input that is blank after trimming shows a toast and
 * stops. Otherwise the listener builds a JSON payload with type txt and the content, appends a
 * local Chat with state 1 through appendChat, clears the box, and passes the payload and ctime to
 * sendTextMessage.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.view.View;

import com.calvilin.consumer.ui.chat.unit.Chat;
import com.calvilin.consumer.utils.CommonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

final class SendTextClickListener implements View.OnClickListener
{
  private ChatActivity activity;

    SendTextClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Only the emptiness check uses the trimmed text.
        if (this.activity.inputEditText.getText().toString().trim().length() == 0)
        {
            CommonUtils2.showToast(this.activity.context, "发送内容不能为空");
            return;
        }
        JSONObject content = new JSONObject();
        try {
            content.put("type", "txt");
            // The untrimmed text is sent, so leading and trailing spaces are kept.
            content.put("content", this.activity.inputEditText.getText().toString());
        }catch (JSONException e) {
            e.printStackTrace();
        }
        Chat chat = new Chat();
        chat.setIsSend(1);
        // ctime identifies this message. It is set on the local chat and also passed to
        // sendTextMessage.
        Long ctime = CommonUtils2.secondsFromNow(this.activity.dateDiff);
        chat.setCtime(ctime);
        chat.setContent(this.activity.inputEditText.getText().toString());
        chat.setType("txt");
        chat.setFrom(this.activity.conversation.getFrom());
        chat.setClient(this.activity.conversation.getClient());
        // State 1 is set before sending. ChatSendResponseHandler sets state 2 on failure.
        chat.setState(1);

        activity.appendChat(chat);
        // The text has already been read into the payload and the chat. Clearing the box any
        // earlier would send empty content.
        activity.inputEditText.setText("");
        activity.sendTextMessage(content, ctime);

    }
}
