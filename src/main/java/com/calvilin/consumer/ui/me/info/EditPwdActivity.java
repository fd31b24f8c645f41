/*
 * Changes a six-digit password in three steps: verify the old one, enter a new one, then confirm
 * it. Each step is a separate inflated view with its own six digit boxes, filled from an on-screen
 * keypad through onKeyInput. Moving between steps plays paired enter and exit animations. A
 * step-specific listener attached to the shared animation finishes the swap. initStepViews must
 * run for each newly shown step so that pwdBoxes and inputCount refer to that step. On
 * confirmation, the old and new passwords are posted to editPwd, and EditPwdResponseHandler
 * handles the reply.
 */
package com.calvilin.consumer.ui.me.info;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改密码
 */
public class EditPwdActivity extends BaseActivity {

	private ImageView nextButton;
	LinearLayout stepContainer;
	private GridView keypad;

	private View currentStep;
	View stepOne;
	View stepTwo;
	View stepThree;

	private Animation enterFromRight;
	private Animation enterFromLeft;
	private Animation exitToLeft;
	private Animation exitToRight;

	private TextView forgotPwdLink;

	private String oldPwd = "";
	String newPwd = "";

	private PwdKeypadAdapter keypadAdapter = null;
	/**
	 * These are the six digit boxes of the step on screen. onKeyInput ignores input unless exactly
	 * six are bound.
	 */
	List<TextView> pwdBoxes = null;

	private TextView pwdDigit1;
	private TextView pwdDigit2;
	private TextView pwdDigit3;
	private TextView pwdDigit4;
	private TextView pwdDigit5;
	private TextView pwdDigit6;

	/**
	 * Index of the next empty box, ranging from 0 to 6, and reset to 0 whenever a step's views are
	 * bound.
	 */
	int inputCount = 0;

	/**
	 * Keypad input: action 1 removes the last digit, action 0 appends the given digit.
	 */
	static void onKeyInput(EditPwdActivity activity, String digit, int action) {
		// Called statically with the activity passed in, so keypad code can drive the boxes of
		// whichever step is bound.
		Logger.logErrorForObject(activity, " tvPwds = " + activity.pwdBoxes);
		if (activity.pwdBoxes != null && activity.pwdBoxes.size() == 6) {
			if (action == 1) {
				// With three digits entered, inputCount is 3, so a delete clears box index 2 and
				// sets the count to 2. A delete with nothing entered does nothing.
				if (activity.inputCount != 0) {
					activity.pwdBoxes.get(activity.inputCount - 1).setText("");
					activity.inputCount--;
				}
				if (activity.inputCount == -1) {
					activity.inputCount = 0;
				}
			} else if (action == 0 && activity.inputCount < 6) {
				activity.pwdBoxes.get(activity.inputCount).setText(digit);
				activity.inputCount++;
			}
		}
	}

	@Override
	protected final int getLayoutId() {
		// The layout is set directly in onCreate with setContentView, so this id is not used to
		// build the screen.
		return 0;
	}

	@Override
	protected final void initViews() {
	}

	protected final void initStepViews(View v) {
		// The count is reset first, because a new step's boxes start empty and the count must
		// match them.
		inputCount = 0;

		nextButton = (ImageView) findViewById(R.id.next_step_bt);
		// With a null view, pwdBoxes keeps pointing at the previous step's boxes.
		if (v != null) {
			pwdDigit1 = (TextView) v.findViewById(R.id.pwd_digit_1);
			pwdDigit2 = (TextView) v.findViewById(R.id.pwd_digit_2);
			pwdDigit3 = (TextView) v.findViewById(R.id.pwd_digit_3);
			pwdDigit4 = (TextView) v.findViewById(R.id.pwd_digit_4);
			pwdDigit5 = (TextView) v.findViewById(R.id.pwd_digit_5);
			pwdDigit6 = (TextView) v.findViewById(R.id.pwd_digit_6);
			pwdBoxes = new ArrayList<TextView>();
			pwdBoxes.add(pwdDigit1);
			pwdBoxes.add(pwdDigit2);
			pwdBoxes.add(pwdDigit3);
			pwdBoxes.add(pwdDigit4);
			pwdBoxes.add(pwdDigit5);
			pwdBoxes.add(pwdDigit6);
		}
		forgotPwdLink = (TextView) findViewById(R.id.forgot_pwd_link);
		// Wires nextButton, which was just looked up in the activity content, to this activity's
		// onClick.
		initData();

		// Only layouts that contain the forgot-password link get it underlined, which is why the
		// check is there.
		if (forgotPwdLink != null) {
			forgotPwdLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
	}

	@Override
	protected final void initData() {
		nextButton.setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right:
			// Goes back one step and updates currentStep at once. The shared animation's single
			// listener is replaced each time, so only this transition's listener reacts.
			if (currentStep == stepThree) {
				stepThree.startAnimation(enterFromLeft);
				stepTwo.startAnimation(exitToRight);
				currentStep = stepTwo;
				enterFromLeft.setAnimationListener(new PwdStepThreeToTwoListener(this));
			} else if (currentStep == stepTwo) {
				stepTwo.startAnimation(enterFromLeft);
				stepOne.startAnimation(exitToRight);
				currentStep = stepOne;
				enterFromLeft.setAnimationListener(new PwdStepTwoToOneListener(this));
			} else {
				// From step one, the title button simply closes the screen.
				finish();
			}
			break;
		case R.id.next_step_bt:
			if (currentStep == stepOne) {
				oldPwd = "";
				// Joins the trimmed text of all six boxes. Any empty box shortens the result below
				// six and triggers the length toast.
				for (int i = 0; i < pwdBoxes.size(); i++) {
					oldPwd += pwdBoxes.get(i).getText().toString().trim();
				}

				Logger.logErrorForObject(this, "oldpwd length = " + oldPwd.length());

				if (CommonUtils.isBlankOrNull(oldPwd)) {
					CommonUtils.showToast("请输入旧密码");
				} else if (oldPwd.length() < 6) {
					CommonUtils.showToast("密码长度错误");
				} else if (oldPwd.equals(UILApplication.getInstance().getString("password"))) {
					currentStep = stepTwo;
					stepOne.startAnimation(enterFromRight);
					stepTwo.startAnimation(exitToLeft);
					enterFromRight.setAnimationListener(new PwdStepOneToTwoListener(this));
				} else {
					CommonUtils.showToast("旧密码错误");
				}
			} else if (currentStep == stepTwo) {
				// The new password only needs six filled boxes and is not compared with the old
				// one.
				newPwd = "";
				for (int i = 0; i < pwdBoxes.size(); i++) {
					newPwd += pwdBoxes.get(i).getText().toString().trim();
				}

				if (CommonUtils.isBlankOrNull(newPwd)) {
					CommonUtils.showToast("请输入新密码");
				} else if (newPwd.length() < 6) {
					CommonUtils.showToast("密码长度错误");
				} else {
					stepTwo.startAnimation(enterFromRight);
					stepThree.startAnimation(exitToLeft);
					currentStep = stepThree;
					enterFromRight.setAnimationListener(new PwdStepTwoToThreeListener(this));
				}
			} else if (currentStep == stepThree) {
				String temp = "";
				for (int i = 0; i < pwdBoxes.size(); i++) {
					temp += pwdBoxes.get(i).getText().toString().trim();
				}

				if (CommonUtils.isBlankOrNull(temp)) {
					CommonUtils.showToast("请再次输入新密码");
				} else if (temp.equals(newPwd)) {
					showLoading();
					RequestParams params = new RequestParams();
					params.put("pwd", oldPwd);
					params.put("newpwd", newPwd);
					Logger.logErrorWithTag("PersonDetailsActivity", "params############");
					AsyncHttpClient.post("/guke-me/information/editPwd", params, new EditPwdResponseHandler(this));
				} else {
					CommonUtils.showToast("两次密码不一致");
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pwd_retrive_activity);
		stepContainer = (LinearLayout) findViewById(R.id.step_container);
		keypad = (GridView) findViewById(R.id.pwd_grid);

		// All three steps are inflated up front, but only step one is added to the container here.
		stepOne = LayoutInflater.from(this).inflate(R.layout.password_input_step_one, null);
		stepTwo = LayoutInflater.from(this).inflate(R.layout.password_input_step_two, null);
		stepThree = LayoutInflater.from(this).inflate(R.layout.password_input_step_three, null);
		currentStep = stepOne;

		stepContainer.addView(stepOne, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Binds step one's boxes and the next button before any keypad input can arrive.
		initStepViews(stepOne);

		enterFromRight = AnimationUtils.loadAnimation(this, R.anim.fade_in_from_right);
		exitToLeft = AnimationUtils.loadAnimation(this, R.anim.fade_out_to_left);

		enterFromLeft = AnimationUtils.loadAnimation(this, R.anim.fade_in_from_left);
		exitToRight = AnimationUtils.loadAnimation(this, R.anim.fade_out_to_right);

		showTitle(R.drawable.titlebar_bg_red, "修改密码");

		// The keypad adapter is given this activity, which is where onKeyInput gets its activity
		// argument.
		keypadAdapter = new PwdKeypadAdapter(this);
		keypad.setAdapter(keypadAdapter);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the title button, using the BackKey listener variants. On step one
		// it falls through to the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentStep == stepThree) {
				stepThree.startAnimation(enterFromLeft);
				stepTwo.startAnimation(exitToRight);
				currentStep = stepTwo;
				enterFromLeft.setAnimationListener(new PwdStepThreeToTwoBackKeyListener(this));
				return true;
			} else if (currentStep == stepTwo) {
				stepTwo.startAnimation(enterFromLeft);
				stepOne.startAnimation(exitToRight);
				currentStep = stepOne;
				enterFromLeft.setAnimationListener(new PwdStepTwoToOneBackKeyListener(this));
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
