package com.calvilin.consumer.ui.me.info;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.uoload.UploadListener;
import com.calvilin.consumer.utils.uoload.UploadResult;

final class AvatarUploadCallback implements UploadListener {

    private PersonalDetailsActivity activity;

    AvatarUploadCallback(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(int status, String result) {
        Logger.logErrorWithTag("onUploadDone", "responseCode###" + status + "onUploadDone#########" + result);
        switch (status) {
            case 1:
                // A status-1 reply with an empty body does nothing: no message is sent and the
                // progress stays up.
                if (result.length() > 0) {
                    // 返回数据
                    UploadResult uploadResult = JSON.parseObject(result, UploadResult.class);

                    activity.pendingValue = "http://" + uploadResult.getServer() + "/" + uploadResult.getUrl();
                    activity.handler.sendEmptyMessage(10);
                }
                break;
            default:
                activity.dismissProgress();
                activity.handler.sendEmptyMessage(11);
                break;
        }
    }

}
