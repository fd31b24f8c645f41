/*
 * Writes AppConfig.currentUser to the serialized user file on a separate thread, reading the field
 * when run starts rather than at construction.
 */
package com.calvilin.consumer.ui.me.info;

import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.utils.SerializableUtil;

final class UserCacheThread extends Thread {

    UserCacheThread(ProfileUpdateHandler handler) {
    }

    public final void run() {
        SerializableUtil.writeUser(AppConfig.currentUser);
    }

}
