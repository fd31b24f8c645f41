/*
 * Handles the reply to a phone verification step in ModifyPhoneActivity; type says which step was
 * sent. On status 0 with type 2, it stops the countdown, stores the trimmed new number on
 * AppConfig.currentUser, returns the number as the activity result with type 1 and closes the
 * screen. On status 0 with any other type, the old number counts as verified, so it switches to
 * the new-number panel and resets the inputs and the send button. A non-zero status shows msg as a
 * toast.
 */
package com.calvilin.consumer.ui.me.info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvilin.consumer.R;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.JsonResponseHandler;
import com.calvilin.consumer.utils.CommonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class VerifyResponseCallback   extends JsonResponseHandler {

	private ModifyPhoneActivity activity;
	private final int type; 
	
	VerifyResponseCallback(ModifyPhoneActivity activity,int type){
		super();
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void  onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		
		activity.dismissProgress();
		CommonUtils.showToast("请求失败，请重新再试");
	}

	@Override
	public final void  onSuccess(int statusCode, Header[] headers, JSONObject response) {
		activity.dismissProgress();
		if(response.optInt("status")== 0){
			
			if(type == 2){
				//销毁定时器
				if(activity.countdownTimer  != null){
					activity.countdownTimer.cancel();
					activity.countdownTask.cancel();
					activity.countdownTimer = null;
					activity.countdownTask = null;
				}
				
				Intent data = new Intent();
				// When the activity's type is 101 the result is a plain Intent; otherwise it is
				// addressed to PersonalDetailsActivity. Either way it carries type 1 and the new
				// number under value.
				if(101   !=   activity.type.intValue()){
					data = new Intent(activity.getSelf(),PersonalDetailsActivity.class);
				}
				data.putExtra("type", 1);
				AppConfig.currentUser.mtel = activity.phoneInput.getText().toString().trim();
				data.putExtra("value", activity.phoneInput.getText().toString().trim());
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
				
			}else{
				//第一步验证原手机号成功
				activity.resultPanel.setVisibility(View.VISIBLE);
				activity.oldPhonePanel.setVisibility(View.GONE);
				//销毁定时器
				if(activity.countdownTimer  != null){
					activity.countdownTimer.cancel();
					activity.countdownTask.cancel();
					activity.countdownTimer = null;
					activity.countdownTask = null;
				}

				// Clearing both inputs and restoring the send button's text and look lets the same
				// fields and button serve the new number's code request.
				activity.phoneInput.setText("");
				activity.smsCodeInput.setText("");
				activity.smsCodeInput.clearFocus();
				activity.phoneInput.requestFocus();
				activity.sendCodeButton.setText("点击发送验证码");
				activity.sendCodeButton.setBackgroundResource(R.drawable.btn_get_sms_code);
			}
			
		}else{
			CommonUtils.showToast(response.optString("msg"));
		}
		
	}
	
}
