/*
 * Receives UploadUtil's result for an avatar upload. On code 1 with a non-empty body, it parses an
 * UploadResult, builds the photo URL and posts message 10. Any other code closes the progress
 * display and posts 11. The follow-up goes through photoHandler, so the next step runs on that
 * handler's thread.
 */
package com.calvilin.consumer.ui.main;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.uoload.UploadListener;
import com.calvilin.consumer.utils.uoload.UploadResult;

/**
 * 照片上传
 */
final class PhotoUploadListener implements UploadListener {
    private MeFragment fragment;

    PhotoUploadListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(int responseCode, String msg) {
        Logger.logErrorWithTag("onUploadDone", "responseCode###" + responseCode + "onUploadDone#########" + msg);
        if (responseCode == 1) {
            // With code 1 and an empty body, no message is sent.
            if (msg.length() > 0) {
                UploadResult result = JSON.parseObject(msg, UploadResult.class);
                fragment.photoUrl = "http://" + result.getServer() + "/"
                        + result.getUrl();

                fragment.photoHandler.sendEmptyMessage(10);
            }
        } else {
            fragment.dismissProgress();
            fragment.photoHandler.sendEmptyMessage(11);
        }
    }

}
