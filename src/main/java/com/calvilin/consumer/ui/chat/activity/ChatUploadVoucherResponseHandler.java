/*
 * Handles the reply to the voucher request made before a media upload. It keeps the message's
 * requestTime and local imagePath. On success it passes both, with the body, to
 * handleVoucherResponse. On failure the message state becomes 2 and nothing further is called.
 */
package com.calvilin.consumer.ui.chat.activity;

import org.apache.http.Header;

import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

final class ChatUploadVoucherResponseHandler extends TextResponseHandler
{
    private final Long requestTime;
    /**
     * Local file path, passed through to the activity without change.
     */
    private final String imagePath;
    private ChatActivity activity;

    ChatUploadVoucherResponseHandler(ChatActivity activity, Long requestTime, String imagePath) {
        this.activity = activity;
        this.requestTime = requestTime;
        this.imagePath = imagePath;

    }

    @Override
    public final void onSuccess(int statusCode, String str)
    {
        Logger.logErrorWithTag("devlog", "getUpLoadVouchersussget############" + str.toString());
        activity.handleVoucherResponse(str, requestTime, imagePath);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String str, Throwable error)
    {
        activity.updateChatState(requestTime, 2);
        Logger.logErrorWithTag("devlog", "getUpLoadVoucherfailget############" + str);
    }
}
