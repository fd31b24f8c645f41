/*
 * Changes the password in three steps through one text field per step: the old password, a new
 * one, then a confirmation. Each step is a full inflated layout installed with
 * setContentViewWithBar, so the step views and pwdInput refer to whichever page is current. The
 * old password is checked against the "password" value held by UILApplication. The new one must be
 * non-blank and different from that stored value. A matching confirmation posts both to editPwd,
 * and EditPwdForLoginResponseHandler handles the reply.
 */
package com.calvilin.consumer.ui.me.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

/**
 * 登陆下的修改密码
 */
public class EditPwdForLoginActivity extends BaseActivity {

	private ImageView nextButton;
	private ImageView clearButton;
	private EditText pwdInput;

	private View currentStep;
	private View stepOne;
	View stepTwo;
	View stepThree;

	private Animation enterFromRight;
	private Animation exitToLeft;

	private String oldPwd;
	String newPwd;

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final void initViews() {
		nextButton = (ImageView) findViewById(R.id.next_step_bt);
		clearButton = (ImageView) findViewById(R.id.account_clear);
		pwdInput = (EditText) findViewById(R.id.login_password);
		// Focuses the field so that it receives typing without a tap.
		pwdInput.requestFocus();
	}

	@Override
	protected final void initData() {
		nextButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {
		showTitle(R.drawable.titlebar_bg_red, "修改密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right:
			CommonUtils.hideKeyboard(EditPwdForLoginActivity.this, pwdInput.getWindowToken());
			finish();
			break;
		case R.id.next_step_bt:
			// Steps are told apart by comparing currentStep with the inflated step views by
			// identity.
			if (currentStep == stepOne) {
				oldPwd = pwdInput.getText().toString().trim();

				if (CommonUtils.isBlankOrNull(oldPwd)) {
					CommonUtils.showToast("请输入旧密码");
				} else if (oldPwd.equals(UILApplication.getInstance().getString("password"))) {
					currentStep = stepTwo;
					stepOne.startAnimation(enterFromRight);
					stepTwo.startAnimation(exitToLeft);
					// The step only changes after the animation, inside PwdLoginFirstAnimListener,
					// which receives this activity.
					enterFromRight.setAnimationListener(new PwdLoginFirstAnimListener(this));
				} else {
					CommonUtils.showToast("旧密码不正确");
				}
			} else if (currentStep == stepTwo) {
				newPwd = pwdInput.getText().toString().trim();

				if (CommonUtils.isBlankOrNull(newPwd)) {
					CommonUtils.showToast("请输入新密码");
				} else if (!(!CommonUtils.isBlankOrNull(newPwd) && newPwd.length() >= 4 && newPwd.length() <= 16)) {
					// new password must be 4 to 16 characters
					CommonUtils.showToast("密码不符合规范，请重新填写");
				} else {
					String str = UILApplication.getInstance().getString("password");
					// A new password equal to the stored one is refused before the confirmation
					// step.
					if (str.equals(newPwd)) {
						CommonUtils.showToast("新密码和旧密码相同");
					} else {
						stepTwo.startAnimation(enterFromRight);
						stepThree.startAnimation(exitToLeft);
						currentStep = stepThree;
						enterFromRight.setAnimationListener(new PwdLoginSecondAnimListener(this));
					}
				}
			} else if (currentStep == stepThree) {
				String temp = pwdInput.getText().toString().trim();

				if (CommonUtils.isBlankOrNull(temp)) {
					CommonUtils.showToast("请再次输入新密码");
				} else if (temp.equals(newPwd)) {
					CommonUtils.hideKeyboard(EditPwdForLoginActivity.this, pwdInput.getWindowToken());

					showLoading();
					RequestParams params = new RequestParams();
					params.put("pwd", oldPwd);
					params.put("newpwd", newPwd);
					Logger.logErrorWithTag("PersonDetailsActivity", "params############");
					AsyncHttpClient.post("/guke-me/information/editPwd", params, new EditPwdForLoginResponseHandler(this));
				} else {
					CommonUtils.showToast("两次密码不正确");
				}
			}
			break;
		case R.id.account_clear:
			// Clears only the field on the current page and leaves any stored step values as they
			// are.
			pwdInput.setText(null);
			break;
		}
	}

	/** 以该步的整页为布局，经 setContentViewWithBar 设置标题栏并重新初始化 */
	void showStep(View step) {
		setContentViewWithBar(step);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		stepOne = LayoutInflater.from(this).inflate(R.layout.pwd_resetting_step_one, null);
		stepTwo = LayoutInflater.from(this).inflate(R.layout.pwd_resetting_step_two, null);
		stepThree = LayoutInflater.from(this).inflate(R.layout.pwd_resetting_step_three, null);
		// currentStep is set before any view is shown, so the first next-step click is handled as
		// step one.
		currentStep = stepOne;

		enterFromRight = AnimationUtils.loadAnimation(this, R.anim.fade_in_from_right);
		exitToLeft = AnimationUtils.loadAnimation(this, R.anim.fade_out_to_left);

		AnimationUtils.loadAnimation(this, R.anim.fade_in_from_left);
		AnimationUtils.loadAnimation(this, R.anim.fade_out_to_right);
		// Installs step one with the title bar. Per its comment, setContentViewWithBar also
		// re-initialises, which binds the buttons and input field.
		setContentViewWithBar(stepOne);
	}
}
