/*
 * Follows one upload for ChatActivity, keyed by requestTime. Progress is only logged as a percent.
 * An error sets the message state to 2. A result sets it to 0, after result.f() is called.
 */
package com.calvilin.consumer.ui.chat.activity;

import com.calvilin.consumer.utils.Logger;

final class ChatUploadProgressHandler extends com.a.e.a
{
    private final Long requestTime;
    private ChatActivity activity;

    ChatUploadProgressHandler(ChatActivity activity, Long requestTime) {
        this.activity = activity;
        this.requestTime = requestTime;
    }

    @Override
    public final void a(long uploadedSize, long totalSize)
    {
        // The value is multiplied before dividing so that integer division keeps the percent. For
        // example, 512 of 2048 gives 51200 / 2048 = 25.
        int percent = (int)(uploadedSize * 100 / totalSize);
        Logger.logErrorWithTag("devlog", "percent############" + "上传" + percent);
    }

    @Override
    public final void a(com.a.e.b error)
    {
        activity.updateChatState(requestTime, 2);
        Logger.logErrorWithTag("devlog", "onFailure############" + "上传" + error.toString());
    }

    @Override
    public final void a(com.a.e.e result)
    {
        Logger.logErrorWithTag("devlog", "onSuccess############" + "上传" + result.toString());
        // result.f() runs before the state is set to 0.
        result.f();
        activity.updateChatState(requestTime, 0);
    }
}
