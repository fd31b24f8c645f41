/*
 * Runs UI work for ChatActivity on the handler's thread. The bundle key depends on message.what:
 * "img" holds the image URL and "position" holds the list row as a string. Any other what value
 * does nothing.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.Logger;

/**
 * what为0时显示大图,为1时处理长按的消息
 */
final class ChatMessageHandler extends Handler {
    private ChatActivity activity;

    ChatMessageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 0: Bundle data = message.getData();
                String imgUrl = data.getString("img");
                // The new popup is stored in activity.popupWindow, replacing any earlier one, and
                // then shown centred over rootView.
                this.activity.popupWindow = CommonUtils2.showImagePopup(activity.context, imgUrl);

                this.activity.popupWindow.showAtLocation(this.activity.rootView, Gravity.CENTER, 0, 0);
                break;
            case 1:
                Bundle bundle = message.getData();
                Logger.logError("onLongClick@###########");
                // The position arrives as a String. A non-numeric value throws
                // NumberFormatException here.
                int position = Integer.parseInt(bundle.getString("position"));
                activity.showResendDialog(position);
                break;
            default:
                break;

        }
        super.handleMessage(message);
    }
}
