/*
 * Passes the reply to the staff-id request to ChatActivity.handleStaffId. A failure is only
 * logged, so this class leaves staffId unchanged. While staffId is zero or less,
 * HairdresserDetailClickListener shows its failure toast.
 */
package com.calvilin.consumer.ui.chat.activity;

import org.apache.http.Header;

import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.Logger;

final class StaffIdResponseHandler extends TextResponseHandler
{
  private ChatActivity activity;

    StaffIdResponseHandler(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String str)
    {
        Logger.logInfoWithTag("devlog", "getStaffid############" + str.toString());
        activity.handleStaffId(str);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String str, Throwable error)
    {
        // Failure is logged at info level, under the same tag as success.
        Logger.logInfoWithTag("devlog", "getStaffid############" + str);
    }
}
