/*
 * Runs a two-step phone number change. The screen opens on the password step, where confirm
 * compares the typed password with the value stored under "password" in the application. A match
 * switches to the new-number panels without sending any request. A second confirm checks the new
 * number and SMS code locally and posts the code to checkNewCode. The get-code button texts either
 * the current user's number, while the old-number panel shows, or the typed new number.
 */
package com.calvilin.consumer.ui.me.info;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.util.Timer;

public class ModifyPhoneActivity extends BaseActivity {

    //验证码输入框，清空按钮，重新发送按钮
    EditText smsCodeInput, phoneInput;
    ImageView clearButton;
    TextView sendCodeButton;
    LinearLayout resultPanel, phonePanel, oldPhonePanel;
    private LinearLayout passwordPanel;
    private EditText passwordInput;
    Timer countdownTimer;
    CountdownTask countdownTask;
    //类型
    Integer type = -1;
    Handler handler = new CountdownHandler(this);
    //倒数
    int countdownSeconds = 120;

    @Override
    protected final int getLayoutId() {
        // Returns 0 because the layout is set in onCreate through setContentViewAndInit.
        return 0;
    }

    @Override
    protected final void initViews() {
        smsCodeInput = (EditText) findViewById(R.id.input_code);
        clearButton = (ImageView) findViewById(R.id.button_clear_phone);
        resultPanel = (LinearLayout) findViewById(R.id.result_panel);
        findViewById(R.id.result_panel_code);
        sendCodeButton = (TextView) findViewById(R.id.text_button_get_code);
        phoneInput = (EditText) findViewById(R.id.input_phone);
        oldPhonePanel = (LinearLayout) findViewById(R.id.result_panel_old);
        phonePanel = (LinearLayout) findViewById(R.id.result_panel_phone);

        passwordPanel = (LinearLayout) findViewById(R.id.result_panel_password);
        passwordInput = (EditText) findViewById(R.id.input_password);
        // This is the starting state: the password panel is visible and the new-phone panel is
        // hidden.
        passwordPanel.setVisibility(View.VISIBLE);
        phonePanel.setVisibility(View.GONE);
    }

    @Override
    protected final void initData() {
        sendCodeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    protected final void initListeners() {
    }


    //请求手机验证码
    private void requestSmsCode(String phoneNum, String smsApi) {
        // Shows loading, then posts the number as "mtel" to the given endpoint, and
        // SendCodeCallback handles the reply.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("mtel", phoneNum);
        AsyncHttpClient.post(smsApi, params, new SendCodeCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击取消，关闭页面
            case R.id.title_right:
                CommonUtils.hideKeyboard(this, phoneInput.getWindowToken());
                finish();
                break;
            case R.id.title_right_btn:
                CommonUtils.hideKeyboard(this, phoneInput.getWindowToken());
                String phone = phoneInput.getText().toString().trim();
                // isShown is true only when the panel and all its ancestors are visible, so this
                // branch runs only on the password step.
                if (passwordPanel.isShown()) {
                    String password = passwordInput.getText().toString().trim();
                    if (CommonUtils.isBlankOrNull(password)) {
                        CommonUtils.showToast("请输入验密码");
                        return;
                    }
                    // The input is trimmed, so a stored password with leading or trailing spaces
                    // can never match.
                    if (!password.equals(UILApplication.getInstance().getString("password"))) {
                        CommonUtils.showToast("密码不正确");
                        return;
                    }
                    // Returning here without a request means the next confirm tap goes on to the
                    // phone and code checks below.
                    passwordPanel.setVisibility(View.GONE);
                    oldPhonePanel.setVisibility(View.GONE);
                    phonePanel.setVisibility(View.VISIBLE);
                    resultPanel.setVisibility(View.VISIBLE);
                    return;

                }

                if (CommonUtils.isBlankOrNull(phone)) {
                    CommonUtils.showToast("请输入新手机号");
                    return;
                }
                if (!CommonUtils.isMobileNumber(phone)) {
                    CommonUtils.showToast("手机号不合法");
                    return;
                }
                String code = smsCodeInput.getText().toString().trim();
                if (CommonUtils.isBlankOrNull(code)) {
                    CommonUtils.showToast("请输入验证码");
                    return;
                }
                showLoading();
                // Only the code is posted, and the new number checked above is not sent with it.
                // VerifyResponseCallback gets 2 as its second argument.
                RequestParams params = new RequestParams();
                params.put("code", code);
                Logger.logErrorWithTag("verify", "params = [code hidden]");
                AsyncHttpClient.post("/guke-me/information/checkNewCode", params,
                        new VerifyResponseCallback(this, 2));
                break;
            case R.id.button_clear_phone:
                phoneInput.setText("");
                break;
            case R.id.text_button_get_code:
                CommonUtils.hideKeyboard(this, phoneInput.getWindowToken());
                // Taps are ignored while both countdownTimer and countdownTask are non-null, so no
                // second SMS is requested during a countdown.
                if (countdownTimer != null && countdownTask != null) {

                    return;
                }
                //旧手机号发送
                if (oldPhonePanel.isShown()) {

                    // The old number comes from AppConfig.currentUser rather than the input, so it
                    // is not validated.
                    requestSmsCode(AppConfig.currentUser.mtel, "/guke-me/information/oldSmsvalicode");
                    return;
                }
                //新手机号发送
                String newPhone = phoneInput.getText().toString().trim();
                if (CommonUtils.isBlankOrNull(newPhone)) {
                    CommonUtils.showToast("请输入新手机号");
                    return;
                }
                if (!CommonUtils.isMobileNumber(newPhone)) {
                    CommonUtils.showToast("手机号不合法");
                    return;
                }
                requestSmsCode(newPhone, "/guke-me/information/NewSmsvalicode");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // clearButton is used just below, so this call must already have bound the views in
        // initViews.
        setContentViewAndInit(R.layout.activity_modify_phone);
        // getSerializableExtra returns null when no "type" extra is present, which replaces the -1
        // default with null.
        type = (Integer) getIntent().getSerializableExtra("type");
        clearButton.setVisibility(View.INVISIBLE);
        setActionBar(R.drawable.actionbar_back, "修改手机号", R.drawable.actionbar_common_confirm);
    }

}
