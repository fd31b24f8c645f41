/*
 * Handles the reply to a personal-info request for PersonalDetailsActivity. A reply whose "status"
 * is not "0" shows its "msg". A reply with status "0" has its "data" parsed into a User, which is
 * stored on the activity and copied field by field into the activity's viewHolder, with codes for
 * age, sex and birthday type mapped to display text. Either outcome, including network failure,
 * first closes the progress dialog.
 */
package com.calvilin.consumer.ui.me.info;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.User;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.net.TextResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

final class PersonInfoResponseHandler extends TextResponseHandler {

	private PersonalDetailsActivity activity;

	PersonInfoResponseHandler(PersonalDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		activity.dismissProgress();
		JSONObject result = JSONObject.parseObject(content);
		// Only the string "0" counts as success. Any other status shows the server's msg and
		// leaves the views unchanged.
		if (!(result.getString("status").equals("0"))) {
			activity.showToast(result.getString("msg"));
			Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess" + content);
		} else {
			// The parsed user is kept on the activity, so other code there can read it after this
			// reply.
			activity.user = JSON.parseObject(result.getString("data"), User.class);
			Logger.logErrorWithTag("PersonDetailsActivity", "statusCode=" + statusCode + "  info" + content);

			if (activity.user != null) {
				activity.viewHolder.signText.setText(activity.user.introduction);

				try {
					// 1=20岁以下,2=20-30岁,3=30-40岁,4=40-50岁,5=50岁以上
					switch (Integer.valueOf(activity.user.age_group)) {
					case 1:
						activity.viewHolder.ageText.setText("20岁以下");
						break;
					case 2:
						activity.viewHolder.ageText.setText("20岁-30岁");
						break;
					case 3:
						activity.viewHolder.ageText.setText("30岁-40岁");
						break;
					case 4:
						activity.viewHolder.ageText.setText("40岁-50岁");
						break;
					case 5:
						activity.viewHolder.ageText.setText("50岁以上");
						break;
					default:
						activity.viewHolder.ageText.setText("");
						break;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					activity.viewHolder.ageText.setText("");
				}
				// Only "1" counts as male. Any other value, including null, gets the female text
				// and colour.
				if ("1".equals(activity.user.sex)) {
					activity.viewHolder.sexText.setText("男");
					activity.viewHolder.sexText.setTextColor(activity.getResources().getColor(R.color.rgb_19b5f6f8));
				} else {
					activity.viewHolder.sexText.setText("女");
					activity.viewHolder.sexText.setTextColor(activity.getResources().getColor(R.color.rgb_f65c92f8));
				}

				// A missing sex blanks the text, but the female colour set above stays.
				if (!CommonUtils.isValidString(activity.user.sex)) {
					activity.viewHolder.sexText.setText("");
				}

				// birthType becomes 1 only for "1" and is 0 for anything else. For example, "3-5"
				// with type "1" shows "3-5(公历)", and a missing birthday shows "1-1" with the same
				// suffix.
				if ("1".equals(activity.user.birth_type)) {
					activity.birthType = 1;
					if (!CommonUtils.isValidString(activity.user.birthday)) {
						activity.viewHolder.birthdayText.setText("1-1(公历)");
					} else {
						activity.viewHolder.birthdayText.setText(activity.user.birthday + "(公历)");
					}
				} else {
					activity.birthType = 0;
					if (!CommonUtils.isValidString(activity.user.birthday)) {
						activity.viewHolder.birthdayText.setText("1-1(农历)");
					} else {
						activity.viewHolder.birthdayText.setText(activity.user.birthday + "(农历)");
					}
				}

				// The phone view is only overwritten when mtel is present, so otherwise it keeps
				// its previous text.
				if (CommonUtils.isValidString(activity.user.mtel)) {
					activity.viewHolder.phoneText.setText(activity.user.mtel);
				}
				activity.viewHolder.hobbyText.setText(activity.user.hobby);
				activity.viewHolder.nicknameText.setText(activity.user.nickname);
				activity.viewHolder.accountText.setText(activity.user.username);
				activity.viewHolder.jobText.setText(activity.user.job);

				// The avatar is loaded asynchronously from the photo URL, using the shared avatar
				// display options.
				ImageLoader.getInstance().displayImage(activity.user.photo, activity.viewHolder.avatarImage, ImageOptions.avatarOptions);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String bodyAsString, Throwable error) {
		// On failure only the progress dialog and a generic failure message are handled, and no
		// view is cleared.
		activity.dismissProgress();
		activity.showRequestFailed();
	}
}
