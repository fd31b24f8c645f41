/*
 * Handles the text reply to a chat fetch request for ChatActivity. On success the body is passed
 * to handleChatInfo. On failure the body is only logged, so the activity's state stays unchanged.
 */
package com.calvilin.consumer.ui.chat.activity;

import org.apache.http.Header;

import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

final class ChatFetchResponseHandler extends TextResponseHandler
{
  private ChatActivity activity;

    ChatFetchResponseHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String str)
    {
        Logger.logErrorWithTag("devlog", "sussget############" + str.toString());
        activity.handleChatInfo(str);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String str, Throwable error)
    {
        // A failure calls nothing on the activity.
        Logger.logErrorWithTag("devlog", "failget############" + str);
    }
}
