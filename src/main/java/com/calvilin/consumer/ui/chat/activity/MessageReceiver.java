/*
 * Forwards the chat broadcast to its ChatActivity. On the chat action it vibrates once and asks
 * the activity to fetch unread messages; other actions are ignored.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

/**
 * 消息receiver
 */
public class MessageReceiver extends BroadcastReceiver {
    private ChatActivity activity;

    public MessageReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.calvilin.consumer.CHAT_ACTION".equals(intent.getAction())) {
            // 手机震动
            Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 100 ms, then gives two 100 ms pulses 100 ms apart; -1 means no repeat.
            vibrator.vibrate(new long[]{100, 100, 100, 100}, -1);
            activity.fetchUnreadMessages();
        }
    }
}
