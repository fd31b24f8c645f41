/*
 * Handles the reply to the notice request that FlashActivity sends at startup. The JSON body
 * carries a type, message, url and remark, and types 1 to 3 each build a dialog that cannot be
 * cancelled, storing it in the activity's noticeDialog and noticeViews fields. Type 1 shows only
 * when remark differs from the installed versionName, and type 2 only when remark differs from the
 * value last kept under the "notifyVersion" preference. Type 3 always shows. The dialog's content
 * view closes it through DismissClickListener, and its button runs UpdateClickListener; both read
 * those same activity fields, so the fields must be set before show is called.
 */
package com.calvilin.consumer.ui.login.flash;

import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.PrefsUtil;
import com.calvilin.consumer.utils.dialog.CustomDialog;
import com.calvilin.consumer.utils.dialog.DialogViewHolder;

import org.apache.http.Header;

final class CalvilinInfoHandler extends TextResponseHandler {
    /**
     * The dialog, its views and both listeners are stored on or read from this activity.
     */
    private FlashActivity activity;

    CalvilinInfoHandler(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String responseBody) {
        // Every successful reply is logged before any checks.
        Logger.logErrorWithTag("httpGetCalvilinInfo", "statusCode=" + statusCode + "  onSuccess" + responseBody);

        // When CommonUtils.isValidString rejects the body, no JSON is parsed and no dialog is
        // shown.
        if ((CommonUtils.isValidString(responseBody))) {
            try {
                JSONObject object = JSONObject.parseObject(responseBody);
                // fastjson's getIntValue gives 0 for a missing "type", which falls to the default
                // branch and shows nothing.
                int type = object.getIntValue("type");
                String message = object.getString("message");
                String updateUrl = object.getString("url");
                // remark is dereferenced for types 1 and 2, so a missing remark throws inside the
                // try and the catch below ends the method without a dialog.
                String remark = object.getString("remark");
                switch (type) {
                case 1:
                case 2:
                case 3:
                    if (type == 1) { //升级
                        // Compares remark, not message, with the installed version name: for
                        // example, remark "2.1.0" against versionName "2.1.0" shows nothing, while
                        // "2.2.0" shows the upgrade dialog.
                        if (!remark.equals(activity.versionName)) {
                            activity.noticeViews = new DialogViewHolder(activity);
                            // The dialog is created on the application instance rather than on the
                            // activity.
                            activity.noticeDialog = new CustomDialog(UILApplication.getInstance(), activity.noticeViews.rootView);
                            activity.noticeDialog.dialog.setCanceledOnTouchOutside(false);
                            activity.noticeDialog.dialog.setCancelable(false);
                            // The window type is set twice, and the second call,
                            // TYPE_SYSTEM_ALERT, is the one left in effect.
                            activity.noticeDialog.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
                            activity.noticeDialog.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

                            activity.noticeViews.titleText.setText(message);
                            activity.noticeViews.confirmText.setVisibility(View.VISIBLE);
                            activity.noticeViews.cancelText.setVisibility(View.VISIBLE);
                            // Picks the title text and, for type 1, the button label by type; for
                            // type 1 the content and extra views stay visible.
                            switch (type) {
                            case 1:
                                activity.noticeViews.confirmText.setText("升级提示");
                                activity.noticeViews.buttonText.setText("立即升级");
                            break;
                            case 2:
                                activity.noticeViews.extraText.setVisibility(View.GONE);
                                activity.noticeViews.contentText.setVisibility(View.GONE);
                                activity.noticeViews.confirmText.setText("官方消息");
                            break;
                            case 3:
                                activity.noticeViews.extraText.setVisibility(View.GONE);
                                activity.noticeViews.contentText.setVisibility(View.GONE);
                                activity.noticeViews.confirmText.setText("系统维护");
                            }

                            // Tapping contentText only closes the dialog, while buttonText closes
                            // it and then performs the type's action in UpdateClickListener.
                            activity.noticeViews.contentText.setOnClickListener(new DismissClickListener(activity));
                            activity.noticeViews.buttonText.setOnClickListener(new UpdateClickListener(activity, type, message, updateUrl));
                            activity.noticeViews.buttonText.setTextColor(activity.getResources().getColor(R.color.color_f95555));
                            activity.noticeDialog.show();
                        }
                    } else if (type == 2) { //推送
                        // The default "0" means a first launch shows the pushed notice unless
                        // remark is "0". Example: stored "5" and remark "6" shows the dialog and
                        // stores "6", so the same notice is not repeated on the next launch.
                        if (!remark.equals(PrefsUtil.getString(activity, "notifyVersion", "0"))) {
                            // The remark is saved before the dialog is built, so the notice counts
                            // as seen even if a later step throws.
                            PrefsUtil.putString(activity, "notifyVersion", remark);
                            activity.noticeViews = new DialogViewHolder(activity);
                            activity.noticeDialog = new CustomDialog(UILApplication.getInstance(), activity.noticeViews.rootView);
                            activity.noticeDialog.dialog.setCanceledOnTouchOutside(false);
                            activity.noticeDialog.dialog.setCancelable(false);
                            activity.noticeDialog.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
                            activity.noticeDialog.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            activity.noticeViews.titleText.setText(message);
                            activity.noticeViews.confirmText.setVisibility(View.VISIBLE);
                            activity.noticeViews.cancelText.setVisibility(View.VISIBLE);
                            switch (type) {
                            case 1:
                                activity.noticeViews.confirmText.setText("升级提示");
                                activity.noticeViews.buttonText.setText("立即升级");
                            break;
                            case 2:
                                activity.noticeViews.extraText.setVisibility(View.GONE);
                                activity.noticeViews.contentText.setVisibility(View.GONE);
                                activity.noticeViews.confirmText.setText("官方消息");
                            break;
                            case 3:
                                activity.noticeViews.extraText.setVisibility(View.GONE);
                                activity.noticeViews.contentText.setVisibility(View.GONE);
                                activity.noticeViews.confirmText.setText("系统维护");
                            }

                            activity.noticeViews.contentText.setOnClickListener(new DismissClickListener(activity));
                            activity.noticeViews.buttonText.setOnClickListener(new UpdateClickListener(activity, type, message, updateUrl));
                            activity.noticeViews.buttonText.setTextColor(activity.getResources().getColor(R.color.color_f95555));
                            activity.noticeDialog.show();
                        }
                    } else { //维护
                        // Type 3 has no remark check, so this dialog appears on every launch while
                        // the server keeps returning it.
                        activity.noticeViews = new DialogViewHolder(activity);
                        activity.noticeDialog = new CustomDialog(UILApplication.getInstance(), activity.noticeViews.rootView);
                        activity.noticeDialog.dialog.setCanceledOnTouchOutside(false);
                        activity.noticeDialog.dialog.setCancelable(false);
                        activity.noticeDialog.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
                        activity.noticeDialog.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        activity.noticeViews.titleText.setText(message);
                        activity.noticeViews.confirmText.setVisibility(View.VISIBLE);
                        activity.noticeViews.cancelText.setVisibility(View.VISIBLE);
                        switch (type) {
                        case 1:
                            activity.noticeViews.confirmText.setText("升级提示");
                            activity.noticeViews.buttonText.setText("立即升级");
                        break;
                        case 2:
                            activity.noticeViews.extraText.setVisibility(View.GONE);
                            activity.noticeViews.contentText.setVisibility(View.GONE);
                            activity.noticeViews.confirmText.setText("官方消息");
                        break;
                        case 3:
                            activity.noticeViews.extraText.setVisibility(View.GONE);
                            activity.noticeViews.contentText.setVisibility(View.GONE);
                            activity.noticeViews.confirmText.setText("系统维护");
                        break;
                        default:
                            break;
                        }

                        activity.noticeViews.contentText.setOnClickListener(new DismissClickListener(activity));
                        // The button's action is fixed by the type, message and url captured here.
                        activity.noticeViews.buttonText.setOnClickListener(new UpdateClickListener(activity, type, message, updateUrl));
                        activity.noticeViews.buttonText.setTextColor(activity.getResources().getColor(R.color.color_f95555));
                        activity.noticeDialog.show();
                    }
                break;
                default:
                break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // A failed notice request is only logged and has no effect on navigation.
        Logger.logErrorWithTag("httpGetCalvilinInfo", "failure############" + responseBody + "===" + error.getMessage());
    }
}
