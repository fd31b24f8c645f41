/*
 * On each timer tick, posts an empty message to the activity's handler, so the countdown's UI
 * update runs through CountdownHandler instead of on the timer thread.
 */
package com.calvilin.consumer.ui.login;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    private ModifyPhoneFirstActivity activity;

    private CountdownTask(ModifyPhoneFirstActivity activity) {
        super();
        this.activity = activity;
    }

    CountdownTask(ModifyPhoneFirstActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(0); // 因为是定时器中的线程，直接更新UI会出异常，所以使用Handler更新UI
    }

}
