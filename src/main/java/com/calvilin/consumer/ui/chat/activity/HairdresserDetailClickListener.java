/*
 * Opens HairDetailActivity for the stylist in the current conversation. It builds a Hairdresser
 * from activity.staffId and the conversation's name and passes it as the "hair" extra.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.Logger;

final class HairdresserDetailClickListener implements View.OnClickListener {
    private ChatActivity activity;

    HairdresserDetailClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only a positive staffId opens the detail screen. Zero or a negative id shows a failure
        // toast instead.
        if (activity.staffId > 0) {
            Intent intent = new Intent(activity, HairDetailActivity.class);
            Hairdresser hair = new Hairdresser();
            // Concatenating with "" turns the number into text, for example 42 becomes "42".
            hair.setDresserid(activity.staffId + "");
            Logger.logInfo("chatList.getName()==" + activity.conversation.getName());
            hair.setNickname(activity.conversation.getName());
            intent.putExtra("hair", hair);
            activity.startActivity(intent);
        } else {
            CommonUtils2.showToast(activity.context, "获取信息失败");
        }
    }
}
