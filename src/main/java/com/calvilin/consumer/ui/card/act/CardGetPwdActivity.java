/*
 * Sends a forgotten card password to the user's phone, then locks the button behind a countdown.
 * initData reads the card detail passed in the intent. A click sends the shop id, card number and
 * the logged-in user's phone to the findpwd endpoint. A successful response restyles the button
 * and starts a Timer that runs a countdown task every second; the handler is also built on this
 * activity. While both timer and countdownTask are non-null, further clicks send no request.
 */
package com.calvilin.consumer.ui.card.act;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.CardDetail;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.CommonUtils;

import java.util.Timer;

import org.json.JSONObject;

public class CardGetPwdActivity extends BaseActivity {
	private TextView phoneView;
	TextView getPwdButton;
	private CardDetail detail;

	Timer timer;
	CardGetPwdCountdownTask countdownTask;
	Handler handler = new CardGetPwdCountdownHandler(this);

	/**
	 * Seconds formatted into the button label when the countdown starts.
	 */
	int countdown = 90;

	@Override
	protected final int getLayoutId() {
		return R.layout.act_card_getpwd;
	}

	@Override
	protected final void onLayoutChanged(int id) {
		showLoading();
		super.onLayoutChanged(id);
	}

	@Override
	protected final void onResponse(int id, JSONObject res, int tag) {

		if (statusCode == 0) {
			CommonUtils.showToast("密码已发送，请注意查收");
			getPwdButton.setBackgroundResource(R.drawable.getpwd_btn_bg3);
			// The label is filled from a format string with the starting count, for example 90.
			String text = getString(R.string.card_getpwd_countdown,
					countdown);

			getPwdButton.setText(text);

			// The first tick runs one second after scheduling, then once every second.
			timer = new Timer();
			countdownTask = new CardGetPwdCountdownTask(this);
			timer.schedule(countdownTask, 1000, 1000);

		} else {
			// A non-zero status starts no timer, so the button can be tapped again.
			CommonUtils.showToast(message);
		}

		super.onResponse(id, res, tag);
	}

	@Override
	protected final void onRequestError(Throwable error, String msg, int tag) {
		CommonUtils.showToast("发送失败，请重新再试");
		super.onRequestError(error, msg, tag);
	}

	@Override
	protected final void initViews() {
		showTitleText("忘记密码");
		phoneView = (TextView) findViewById(R.id.tv_phone);
		getPwdButton = (TextView) findViewById(R.id.tv_getpwd_btn);
	}

	@Override
	protected final void initListeners() {
		getPwdButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		detail = (CardDetail) getIntent().getSerializableExtra("detail");
		if (detail != null) {
			// The number shown is the logged-in user's, not taken from the card detail, and it
			// appears only when a detail was passed.
			phoneView.setText(AppConfig.currentUser.mtel);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_getpwd_btn:
			// a countdown is still running, or there is no card to send the password of
			if ((timer != null && countdownTask != null) || detail == null) {
				break;
			}
			RequestParams params = new RequestParams();
			// Shop id and card number come from the detail passed in the intent; the phone comes
			// from the current user.
			params.put("shopid", detail.getShopid());
			params.put("cardnum", detail.getCardnum());
			params.put("mtel", AppConfig.currentUser.mtel);
			requestNetwork("/guke-card/card/findpwd", params, 0);
			// falls through to the base handler

		default:
			super.onClick(v);
			break;
		}

	}
}
