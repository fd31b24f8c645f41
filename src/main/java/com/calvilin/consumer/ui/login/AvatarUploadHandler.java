/*
 * Reacts on the handler's thread to codes 10 and 11 from AvatarUploadCallback by updating
 * FirstLoginActivity's views.
 */
package com.calvilin.consumer.ui.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AvatarUploadHandler extends Handler {

    private FirstLoginActivity activity;

    AvatarUploadHandler(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                activity.showToast("头像上传成功");
                activity.avatarHint.setVisibility(View.GONE);
                break;
            case 11:
                activity.showToast("头像上传失败");
                // Clearing photoPath means a later profile save in SaveProfileCallback copies an
                // empty photo, and the upload placeholder replaces the preview.
                activity.photoPath = "";
                activity.uploadPlaceholder.setVisibility(View.VISIBLE);
                activity.avatarPreview.setVisibility(View.GONE);
                break;

        }
    }
}
