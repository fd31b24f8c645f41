/*
 * Handles the reply to the editPhoto request that MeFragment.postParam sends after an avatar
 * upload. When the status is "0", it shows the locally cropped file in the avatar view and stores
 * the uploaded URL on the current user. It then writes that user to the cache on a separate
 * thread. Other statuses show the server's "msg", a parse error shows a failure toast, and a
 * network failure logs the error and asks the user to retry.
 */
package com.calvilin.consumer.ui.main;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

/**
 * 编辑用户信息
 *
 */
final class EditPhotoResponseHandler extends TextResponseHandler {
    private MeFragment fragment;

    EditPhotoResponseHandler(MeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        fragment.dismissProgress();
        Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);
        // For empty or invalid content, only the progress display is dismissed and no toast
        // appears.
        if(CommonUtils.isValidString(content)) {
            try {
                JSONObject jsonData = JSONObject.parseObject(content);
                if (jsonData.getString("status").equals("0")) {
                    // The avatar is drawn from picPath, the local cropped file, not from photoUrl,
                    // so no download is needed.
                    Bitmap bitmap = fragment.decodeBitmap(fragment.picPath);
                    fragment.avatarView.setImageBitmap(bitmap);
                    // photo must be set before the cache thread starts, because that thread
                    // serializes AppConfig.currentUser.
                    AppConfig.currentUser.photo = fragment.photoUrl;
                    //写入缓存
                    UserCacheThread userCacheThread = new UserCacheThread(this);
                    userCacheThread.start();
                    CommonUtils.showToast("修改成功");
                } else {
                    CommonUtils.showToast(jsonData.getString("msg"));
                    Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showToast("修改失败");
            }
        }
    }
    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        Logger
                .logErrorWithTag("PersonDetailsActivity", "failure############" + content + "===" + error.getMessage());
        CommonUtils.showToast("请求失败，请重试");
        fragment.dismissProgress();
    }
}
