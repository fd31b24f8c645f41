/*
 * Handles the reply to saving the first-login profile. On status "0" it copies the activity's
 * photoPath, nickname, ageGroup and gender into AppConfig.currentUser, opens MainActivity and
 * closes the screen. Otherwise the screen stays open with an error toast.
 */
package com.calvilin.consumer.ui.login;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.ui.main.MainActivity;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class SaveProfileCallback extends TextResponseHandler {
    private FirstLoginActivity activity;

    SaveProfileCallback(FirstLoginActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onSuccess(int statusCode, String responseString) {
        activity.dismissProgress();
        // Any exception while reading the reply, such as an unparsable body or a missing status,
        // counts as a failed request.
        try {
            JSONObject object = JSONObject.parseObject(responseString);
            if (!object.getString("status").equals("0")) {
                activity.showToast(object.getString("msg"));
                Logger.logErrorWithTag("PersonDetailsActivity","statusCode="+statusCode+"  onSuccess"+responseString);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showRequestFailed();
            return;
        }

        activity.showToast("保存成功");
        // With no current user, the save is still reported and MainActivity still opens; only the
        // cached profile update is skipped.
        if (AppConfig.currentUser != null) {
            AppConfig.currentUser.photo = activity.photoPath;
            AppConfig.currentUser.nickname = activity.nickname;
            AppConfig.currentUser.age_group = activity.ageGroup;
            AppConfig.currentUser.sex = activity.gender;
        }
        activity.openActivity(MainActivity.class);
        activity.finish();

    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable throwable) {
        activity.dismissProgress();
        activity.showRequestFailed();
    }
}
