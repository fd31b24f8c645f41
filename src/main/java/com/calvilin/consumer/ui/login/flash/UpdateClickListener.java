/*
 * Runs the action of the notice dialog button built by CalvilinInfoHandler. It always dismisses
 * the dialog first. Type 1 then starts UpdateAPKService with the download url, type 2 opens the
 * url with a VIEW intent, and type 3 opens the url and then exits the app. Any other action only
 * dismisses the dialog.
 */
package com.calvilin.consumer.ui.login.flash;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvilin.consumer.ui.me.update.UpdateAPKService;
import com.calvilin.consumer.utils.ActivityStack;
import com.calvilin.consumer.utils.CommonUtils;

final class UpdateClickListener implements View.OnClickListener {
    private FlashActivity activity;
    private final int action;
    private final String message;
    private final String url;

    UpdateClickListener(FlashActivity activity, int action, String message, String url) {
        this.activity = activity;
        this.action = action;
        this.message = message;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        activity.noticeDialog.dialog.dismiss();
        switch (action) {
        case 1:
            // Compares message, not remark, with versionName; the download service starts only
            // when they differ.
            if (!message.equals(activity.versionName)) {
                Intent intent = new Intent(activity, UpdateAPKService.class);
                intent.putExtra("url", url);
                activity.startService(intent);
            }
        break;
        case 2:
            // A url that fails isValidString is skipped and nothing opens.
            if (CommonUtils.isValidString(url)) {
                Intent intent = new Intent();        
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
            }
        break;
        case 3:
            if (CommonUtils.isValidString(url)) {
                Intent intent = new Intent();        
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
            }
        // Runs even when no url was opened, so a maintenance notice always closes the app.
        ActivityStack.exitApp();
        break;
        default:
        break;
        }
    }
}
