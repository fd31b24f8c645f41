/*
 * Receives the result of an avatar upload and turns it into activity state plus a handler message.
 * On the success code it parses the JSON body into an UploadResult, stores the built photo address
 * in the activity's photoPath, and posts 10. Any other code posts 11. Codes 10 and 11 match the
 * cases AvatarUploadHandler switches on.
 */
package com.calvilin.consumer.ui.login;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.uoload.UploadListener;
import com.calvilin.consumer.utils.uoload.UploadResult;
import com.calvilin.consumer.utils.uoload.UploadUtil;

final class AvatarUploadCallback implements UploadListener {

    private FirstLoginActivity activity;

    AvatarUploadCallback(FirstLoginActivity activity) {
        this.activity =activity;
    }

    @Override
    public final void onMessage(int what, String response) {
        Logger.logErrorWithTag("onUploadDone", "responseCode###" + what + "onUploadDone#########"+ response);
        if (what == UploadUtil.UPLOAD_SUCCESS_CODE) {
            // A success with an empty body is neither parsed nor signalled, and progress stays
            // shown.
            if (response.length() > 0) {
                activity.dismissProgress();
                UploadResult uploadResult = JSON.parseObject(response,UploadResult.class);
                activity.photoPath = "http://" + uploadResult.getServer() + "/"+ uploadResult.getUrl();
                activity.handler.sendEmptyMessage(10);
            }
        } else {
            activity.dismissProgress();
            activity.handler.sendEmptyMessage(11);
        }
    }
}
