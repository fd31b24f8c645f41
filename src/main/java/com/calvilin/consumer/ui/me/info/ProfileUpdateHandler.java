/*
 * Handles the server reply to a profile edit made on the details screen. On status "0" it applies
 * the change staged before the request, chosen by the activity's pickType. That change is the sex,
 * age or nickname label kept in the text view's tag, or the picture at picPath. It then records
 * the photo for avatar edits, starts a UserCacheThread and shows a success toast. Any other status
 * shows the server's msg.
 */
package com.calvilin.consumer.ui.me.info;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.R;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import org.apache.http.Header;

final class ProfileUpdateHandler extends TextResponseHandler {

    private PersonalDetailsActivity activity;

    ProfileUpdateHandler(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        // Progress is dismissed first, so it also closes for an empty response, which otherwise
        // does nothing.
        activity.dismissProgress();
        Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" +
                response);
        if (CommonUtils.isValidString(response)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(response);
                // A missing status makes getString return null and the equals call throw, which
                // ends in the catch below as a failure toast.
                if (!jsonObject.getString("status").equals("0")) {
                    activity.showToast(jsonObject.getString("msg"));
                    Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode +
                            "  onSuccess" + response);
                } else {
                    switch (activity.pickType) {
                        //sex
                        case 0:
                            String gender = (String) activity.viewHolder.sexText.getTag();
                            activity.viewHolder.sexText.setText(gender);
                            // Any label containing 男 maps to sex "1", and every other non-empty
                            // label maps to "0" with the pink colour. A null tag leaves user.sex
                            // unchanged.
                            if (CommonUtils.isValidString(gender)) {
                                if (gender.contains("男")) {
                                    activity.user.sex = "1";
                                    activity.viewHolder.sexText.setTextColor(activity.
                                            getResources().
                                            getColor(R.color.tl_cardview));
                                } else {
                                    activity.user.sex = "0";
                                    activity.viewHolder.sexText.setTextColor(activity.
                                            getResources().
                                            getColor(R.color.pink_sex));
                                }
                            }
                            break;
                        //age
                        case 1:
                            String age = (String) activity.viewHolder.ageText.getTag();
                            activity.viewHolder.ageText.setText(age);
                            break;
                        //昵称：
                        case 2:
                            String nickname = (String) activity.viewHolder.nicknameText.getTag();
                            AppConfig.currentUser.nickname = nickname;
                            activity.viewHolder.nicknameText.setText(nickname);
                            break;
                        //avatar
                        case 3:
                            Bitmap bm = activity.decodeBitmap(activity.picPath);
                            // isAvatar decides which of the two image views receives the decoded
                            // bitmap.
                            if (activity.isAvatar) {
                                activity.viewHolder.avatarImage.setImageBitmap(bm);
                            } else {
                                activity.viewHolder.avatarThumb.setImageBitmap(bm);
                            }
                            break;
                    }
                    // This runs after the switch, so the photo changes only on avatar edits.
                    // pickType values outside 0 to 3 still reach the cache thread and the toast.
                    if (activity.pickType == 3) AppConfig.currentUser.photo = activity.pendingValue;
                    new UserCacheThread(this).start();
                    activity.showToast("修改成功");
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.showToast("修改失败");
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseString,
                                Throwable throwable) {
        Logger.logErrorWithTag("PersonDetailsActivity", "failure############" + responseString + "===" +
                throwable.getMessage());
        activity.showRequestFailed();
        activity.dismissProgress();
    }

}
