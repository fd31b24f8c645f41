/*
 * initViews inflates the three step layouts and shows step one, initData takes the card and
 * attaches the keypad, and each keypad tap reaches onKeyInput through CardPwdKeyClickListener,
 * filling the six boxes of the current step. The next button reads the boxes, checks them, stores
 * oldPwd or newPwd and slides to the following step through swapStep and CardPwdStepSwapListener.
 * On step three, a matching entry sends shopid, cardnum and both passwords to the edit endpoint.
 * Back, through title_right or the back key, slides to the previous step and leaves the screen
 * only from step one.
 */
package com.calvilin.consumer.ui.card.act;

import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.CardDetail;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.card.fragment.CardDetailFragment;
import com.calvilin.consumer.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 修改卡密码: old password, new password and the new one again, each typed on a six-digit keypad.
 * The card is the one CardDetailFragment shows (its static detail). The app never holds the card
 * password, so the server checks the old one.
 */
public class ModifyCardPwdActivity extends BaseActivity {

	/**
	 * Looked up in each step layout, so every step layout must contain all six ids.
	 */
	private static final int[] DIGIT_IDS = { R.id.pwd_digit_1, R.id.pwd_digit_2,
			R.id.pwd_digit_3, R.id.pwd_digit_4, R.id.pwd_digit_5, R.id.pwd_digit_6 };

	private LinearLayout stepContainer;
	private GridView keypad;
	private TextView nextButton;

	/**
	 * onClick and stepBack compare it by identity with ==, against the three inflated views.
	 */
	private View currentStep;
	private View stepOne;
	private View stepTwo;
	private View stepThree;

	private Animation enterFromRight;
	private Animation enterFromLeft;
	private Animation exitToLeft;
	private Animation exitToRight;

	/**
	 * Kept across step changes, since showStep empties the boxes.
	 */
	private String oldPwd = "";
	private String newPwd = "";
	private CardDetail detail;

	private List<TextView> pwdBoxes;
	/**
	 * Counts the filled boxes, from 0 to 6; the next digit goes into box inputCount.
	 */
	private int inputCount = 0;

	/**
	 * Keypad input: action 1 removes the last digit, action 0 appends the given digit.
	 */
	final void onKeyInput(String digit, int action) {
		// With 3 digits typed, delete clears box 2 and leaves inputCount at 2; a seventh digit is
		// ignored.
		if (action == 1) {
			if (inputCount > 0) {
				inputCount--;
				pwdBoxes.get(inputCount).setText("");
			}
		} else if (action == 0 && inputCount < 6) {
			pwdBoxes.get(inputCount).setText(digit);
			inputCount++;
		}
	}

	/**
	 * Puts the given step in the container with empty digit boxes.
	 */
	final void showStep(View step) {
		// A view can have only one parent, so the leaving step is detached first; this also lets
		// it be added again when the user goes back.
		stepContainer.removeAllViews();
		stepContainer.addView(step, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		currentStep = step;
		// Starts input at the first box of the new step; going back to a step shows it empty, and
		// its digits must be typed again.
		inputCount = 0;
		pwdBoxes = new ArrayList<TextView>();
		for (int id : DIGIT_IDS) {
			TextView box = (TextView) step.findViewById(id);
			box.setText("");
			pwdBoxes.add(box);
		}
		// Only the last step's button reads 完成.
		nextButton.setText(step == stepThree ? "完成" : "下一步");
	}

	/** The current step slides out, then the next one slides in. */
	private void swapStep(View next, Animation out, Animation in) {
		// A new listener on each swap replaces the one left on the shared animation by the
		// previous swap.
		out.setAnimationListener(new CardPwdStepSwapListener(this, next, in));
		currentStep.startAnimation(out);
	}

	/**
	 * Joins the trimmed box texts; with 4 digits typed the result has length 4, which the next
	 * button rejects as too short.
	 */
	private String readPwd() {
		String pwd = "";
		for (TextView box : pwdBoxes) {
			pwd += box.getText().toString().trim();
		}
		return pwd;
	}

	/** Goes back one step; returns false on the first step. */
	private boolean stepBack() {
		// Going back uses exitToRight and enterFromLeft, the mirror of the forward pair.
		if (currentStep == stepThree) {
			swapStep(stepTwo, exitToRight, enterFromLeft);
			return true;
		} else if (currentStep == stepTwo) {
			swapStep(stepOne, exitToRight, enterFromLeft);
			return true;
		}
		return false;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.card_info_modifypwd_main;
	}

	@Override
	protected final void initViews() {
		showTitle(R.drawable.btn_back, "修改密码");
		stepContainer = (LinearLayout) findViewById(R.id.step_container);
		keypad = (GridView) findViewById(R.id.pwd_grid);
		nextButton = (TextView) findViewById(R.id.next_step_bt);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated once with no parent; the same views are reused each time a step is shown, which
		// is why showStep clears their boxes.
		stepOne = inflater.inflate(R.layout.card_info_modifypwd1, null);
		stepTwo = inflater.inflate(R.layout.card_info_modifypwd2, null);
		stepThree = inflater.inflate(R.layout.card_info_modifypwd3, null);
		TextView forgotPwdLink = (TextView) stepOne.findViewById(R.id.forgot_pwd_link);
		forgotPwdLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The link exists only in step one's layout, so only that step offers it.
		forgotPwdLink.setOnClickListener(this);

		enterFromRight = AnimationUtils.loadAnimation(this, R.anim.fade_in_from_right);
		exitToLeft = AnimationUtils.loadAnimation(this, R.anim.fade_out_to_left);
		enterFromLeft = AnimationUtils.loadAnimation(this, R.anim.fade_in_from_left);
		exitToRight = AnimationUtils.loadAnimation(this, R.anim.fade_out_to_right);

		showStep(stepOne);
	}

	@Override
	protected final void initData() {
		// CardDetailFragment opens this screen without extras; the card is its static detail.
		detail = CardDetailFragment.detail;
		// Set here, after initViews has found keypad.
		keypad.setAdapter(new CardPwdKeypadAdapter(this));
	}

	@Override
	protected final void initListeners() {
		keypad.setOnItemClickListener(new CardPwdKeyClickListener(this));
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right:// 左侧返回
			// From step two or three this only slides back; from step one it closes the screen.
			if (!stepBack()) {
				finish();
			}
			break;
		case R.id.forgot_pwd_link:// 忘记密码
			// The same card detail is passed on, possibly null.
			openActivityWithExtra(CardGetPwdActivity.class, "detail", detail);
			break;
		case R.id.next_step_bt:
			// Read once before branching; each branch checks what the current step's boxes hold.
			String pwd = readPwd();
			if (currentStep == stepOne) {
				if (CommonUtils.isBlankOrNull(pwd)) {
					CommonUtils.showToast("请输入旧密码");
				} else if (pwd.length() < 6) {
					CommonUtils.showToast("密码长度错误");
				} else {
					oldPwd = pwd;
					swapStep(stepTwo, exitToLeft, enterFromRight);
				}
			} else if (currentStep == stepTwo) {
				if (CommonUtils.isBlankOrNull(pwd)) {
					CommonUtils.showToast("请输入新密码");
				} else if (pwd.length() < 6) {
					CommonUtils.showToast("密码长度错误");
				} else {
					newPwd = pwd;
					swapStep(stepThree, exitToLeft, enterFromRight);
				}
			} else if (currentStep == stepThree) {
				if (CommonUtils.isBlankOrNull(pwd)) {
					CommonUtils.showToast("请再次输入新密码");
				} else if (pwd.equals(newPwd)) {
					// with no card (the detail page could not load it) there is nothing to change
					if (detail == null) {
						CommonUtils.showToast("请求失败，请稍后再试");
						break;
					}
					showLoading();
					RequestParams params = new RequestParams();
					params.put("shopid", detail.getShopid());
					params.put("cardnum", detail.getCardnum());
					params.put("pwd", oldPwd);
					params.put("newpwd", newPwd);
					// Tag 0 is the only request this screen sends.
					requestNetwork("/guke-card/card/editpwd", params, 0);
				} else {
					CommonUtils.showToast("两次密码不一致");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onResponse(int id, JSONObject res, int tag) {
		dismissProgress();
		// A wrong old password comes back as a status other than 0 with its message.
		if (statusCode == 0) {
			CommonUtils.showToast("修改成功");
			// On success the screen closes; otherwise it stays on step three with the server's
			// message, and the user can go back to fix the old password.
			finish();
		} else {
			CommonUtils.showToast(message);
		}
		super.onResponse(id, res, tag);
	}

	@Override
	protected final void onRequestError(Throwable error, String msg, int tag) {
		// The screen stays on step three, so the user can tap 完成 again.
		CommonUtils.showToast("请求失败，请稍后再试");
		super.onRequestError(error, msg, tag);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while stepBack can move back; on step one it falls through and the
		// default handling closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && stepBack()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
