/*
 * Carries one outgoing message's requestTime through a send request so the reply can be matched to
 * that message. On success the body and time go to handleSendResult. On failure that message's
 * state becomes 2.
 */
package com.calvilin.consumer.ui.chat.activity;

import org.apache.http.Header;

import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

final class ChatSendResponseHandler extends TextResponseHandler
{
    /**
     * Key handed back to the activity to choose which chat entry to update.
     */
    private final Long requestTime;
    private ChatActivity activity;

    ChatSendResponseHandler(ChatActivity activity, Long requestTime) {
        this.activity = activity;
        this.requestTime = requestTime;
    }

    @Override
    public final void onSuccess(int statusCode, String str)
    {
        Logger.logErrorWithTag("devlog", "suss############" + str);
        activity.handleSendResult(str, requestTime);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String str, Throwable error)
    {
        Logger.logErrorWithTag("devlog", "fail############" + str);
        activity.updateChatState(requestTime, 2);
    }
}
