/*
 * Receives the text reply of the chat list request for ChatListActivity. A success hands the body
 * to handleChatListResponse and a failure stops here with a log line.
 */
package com.calvilin.consumer.ui.chat.activity;

import org.apache.http.Header;

import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

final class ChatListResponseHandler extends TextResponseHandler
{
  private ChatListActivity activity;

    ChatListResponseHandler(ChatListActivity activity) {
        this.activity = activity;
    }

    /**
     * The status code is not checked, so any reply that lands in onSuccess is handed on.
     */
    @Override
    public final void onSuccess(int statusCode, String str)
    {
        // The raw body is passed on unparsed.
        activity.handleChatListResponse(str);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String str, Throwable error)
    {
        // A failed request is only logged. The list keeps the rows read from the local table.
        Logger.logErrorWithTag("devlog", "failget############" + str);
    }
}
