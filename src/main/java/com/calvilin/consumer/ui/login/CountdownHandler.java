/*
 * Counts the activity's verification-code countdown down by one per message and shows it on the
 * button. At zero it sets the start value back to 90, cancels and drops the timer and task, and
 * returns the button to its send state.
 */
package com.calvilin.consumer.ui.login;

import android.os.Handler;
import android.os.Message;

import com.calvilin.consumer.R;

final class CountdownHandler extends Handler {

    private ModifyPhoneFirstActivity activity;

    CountdownHandler(ModifyPhoneFirstActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.countdown--; // 递减
        String newText = activity.getString(R.string.countdown, activity.countdown);
        activity.getCodeButton.setText(newText);

        if (activity.countdown == 0) { // 倒计时结束
            activity.countdown = 90;
            activity.timer.cancel();
            activity.timerTask.cancel();
            // Nulled so that later code can see that no countdown is running.
            activity.timer = null;
            activity.timerTask = null;
            activity.getCodeButton.setText("点击发送验证码");
            activity.getCodeButton.setBackgroundResource(R.drawable.ic_get_code_selector);
        }

        super.handleMessage(msg);
    }

}
