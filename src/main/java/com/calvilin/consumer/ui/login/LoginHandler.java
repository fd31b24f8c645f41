/*
 * Handler bound to LoginActivity that ignores every message; its constructor keeps nothing from
 * the activity it is given.
 */
package com.calvilin.consumer.ui.login;

import android.os.Handler;
import android.os.Message;

final class LoginHandler extends Handler {
    LoginHandler(LoginActivity loginActivity) {
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }
}
