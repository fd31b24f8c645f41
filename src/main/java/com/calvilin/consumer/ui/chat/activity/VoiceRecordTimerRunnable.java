/*
 * Counts recording time for ChatActivity in 100 ms steps and caps a voice clip at 59 seconds.
 * VoiceRecordTouchListener posts it when the button is pressed. It reposts itself while
 * voiceDuration is below 59000. At the cap it stops the volume runnable and the recorder and
 * restores the button. It then sends the clip the same way a release would: it appends a local
 * audio Chat and calls requestUploadToken with the record path and ctime.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.view.View;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ui.chat.unit.Chat;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.VoiceManager;

final class VoiceRecordTimerRunnable implements Runnable
{
  private ChatActivity activity;

    VoiceRecordTimerRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // Each run adds 100 to match the 100 ms delay. The 590th run reaches 59000, so the else
        // branch runs exactly once.
        this.activity.voiceDuration += 100;
        if (this.activity.voiceDuration < 59000) {
            this.activity.handler.postDelayed(this, 100L);
        } else {
            // Once voiceDuration is 59000, the release branch in VoiceRecordTouchListener skips
            // its stop and send, so the clip is sent only once.
            this.activity.handler.removeCallbacks(activity.voiceVolumeRunnable);
            VoiceManager.getInstance().stopRecording();
            activity.recordingLayout.setVisibility(View.GONE);
            activity.voiceButton.setTextColor(activity.getResources().getColor(R.color.CT0));
            activity.voiceButton.setBackgroundResource(R.drawable.bg_record);
            activity.voiceButton.setText("按住说话");
            activity.handler.removeCallbacks(this);
            Long ctime = CommonUtils2.secondsFromNow(activity.dateDiff);
            Chat chat = new Chat();
            chat.setIsSend(1);
            chat.setCtime(ctime);
            chat.setMsg(VoiceManager.getInstance().getRecordPath());
            chat.setType("audio");
            chat.setFrom(activity.conversation.getFrom());
            chat.setClient(activity.conversation.getClient());
            String audioLength = VoiceManager.getInstance().getDuration(activity.context)+"";
            Logger.logInfoWithTag("devlog", "run@@getRecorderLength#################" + audioLength);
            // The remark holds the duration as text. The same string is passed to
            // requestUploadToken.
            chat.setRemark(audioLength);
            chat.setState(1);

            activity.appendChat(chat);
            activity.requestUploadToken("audio", "", audioLength, VoiceManager.getInstance().getRecordPath(), ctime);
        }
    }
}
