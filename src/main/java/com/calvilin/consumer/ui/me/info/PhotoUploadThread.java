package com.calvilin.consumer.ui.me.info;

import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.utils.SerializableUtil;

final class PhotoUploadThread extends Thread {

    PhotoUploadThread(ProfileUpdateHandler profileupdatehandler) {
    }

    public final void run() {
        SerializableUtil.writeUser(AppConfig.currentUser);
    }

}
