/*
 * Drives press-to-talk recording on ChatActivity's voice button. A press starts the recorder,
 * shows the recording overlay and resets voiceDuration. It then starts the timer and volume
 * runnables on the activity's handler. A release before the 59000 ms cap stops both runnables and
 * the recorder and restores the button. It then either rejects a zero-length clip with a toast, or
 * appends a local audio Chat and requests an upload token. isRecording is true only between press
 * and release. At the cap the timer has already sent the clip, so a release only clears
 * isRecording.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.view.MotionEvent;
import android.view.View;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ui.chat.unit.Chat;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.VoiceManager;

final class VoiceRecordTouchListener implements View.OnTouchListener
{
  private ChatActivity activity;

    VoiceRecordTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // ACTION_CANCEL ends the recording as a release does. Other actions fall to default and are
        // consumed with no effect.
        switch (event.getAction())
        {
            default:
                // Returning true for every action keeps the rest of the gesture's events coming to
                // this listener.
                return true;
            case MotionEvent.ACTION_DOWN:
                activity.isRecording = true;
                activity.voiceButton.setText("松开结束");
                activity.voiceButton.setTextColor(activity.getResources().getColor(R.color.CR0));
                activity.voiceButton.setBackgroundResource(R.drawable.bg_recording);
                VoiceManager.getInstance().startRecording();
                activity.recordingLayout.setVisibility(View.VISIBLE);
                // The count is reset before the timer starts, so the 59000 ms cap runs from this
                // press.
                activity.voiceDuration = 0;
                // The timer runnable stops the recording and sends the clip by itself once
                // voiceDuration reaches 59000 ms.
                activity.handler.postDelayed(activity.voiceTimerRunnable, 100L);

                // The volume runnable runs at once and then reposts itself every 200 ms.
                activity.handler.post(activity.voiceVolumeRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.isRecording = false;
                // At 59000 the timer runnable has already stopped and sent the clip, so this
                // branch is skipped.
                if (activity.voiceDuration<59000) {
                    activity.handler.removeCallbacks(activity.voiceVolumeRunnable);
                    activity.handler.removeCallbacks(activity.voiceTimerRunnable);
                    VoiceManager.getInstance().stopRecording();
                    activity.recordingLayout.setVisibility(View.GONE);
                    activity.voiceButton.setTextColor(activity.getResources().getColor(R.color.CT0));
                    activity.voiceButton.setBackgroundResource(R.drawable.bg_record);
                    activity.voiceButton.setText("按住说话");
                    int duration = VoiceManager.getInstance().getDuration(activity.context);
                    // A duration of 0 is treated as too short. A toast shows, and nothing is
                    // appended or sent.
                    if (duration == 0) {
                        CommonUtils2.showToast(activity.context, "录音时间太短，录音无效");
                        activity.handler.removeCallbacks(activity.voiceTimerRunnable);
                        break;
                    }

                    // The timestamp has the dateDiff server offset applied. It is stamped on the
                    // chat and passed with the upload request.
                    Long ctime = CommonUtils2.secondsFromNow(activity.dateDiff);
                    Chat chat = new Chat();
                    chat.setIsSend(1);
                    chat.setCtime(ctime);
                    chat.setMsg(VoiceManager.getInstance().getRecordPath());
                    chat.setType("audio");
                    chat.setFrom(activity.conversation.getFrom());
                    chat.setClient(activity.conversation.getClient());
                    String audioLength = duration+"";
                    Logger.logErrorWithTag("devlog", "ACTION_UPgetRecorderLength#################" + audioLength);
                    // The remark stores the duration as text. The same string is the length
                    // argument to requestUploadToken.
                    chat.setRemark(audioLength);
                    // The message stays in state 1 until ChatUploadProgressHandler or
                    // ChatUploadVoucherResponseHandler sets 0 or 2 by its requestTime.
                    chat.setState(1);

                    activity.appendChat(chat);

                    // The record path is both the local message body and the file handed to
                    // requestUploadToken. ctime ties the send to this chat.
                    activity.requestUploadToken("audio", "", audioLength, VoiceManager.getInstance().getRecordPath(), ctime);
                }
        }
        return true;
    }
}
