/*
 * Writes AppConfig.currentUser to the cache with SerializableUtil.writeUser on a new thread, so
 * the caller does not wait for the write.
 */
package com.calvilin.consumer.ui.main;

import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.utils.SerializableUtil;

final class UserCacheThread extends Thread {

    UserCacheThread(EditPhotoResponseHandler handler) {
    }

    @Override
    public final void run() {
        SerializableUtil.writeUser(AppConfig.currentUser);
    }
}
