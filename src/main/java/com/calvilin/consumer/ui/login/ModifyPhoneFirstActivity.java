/*
 * First step of binding a new mobile number. The user enters the number and asks for an SMS code
 * through /guke/login/smsvalicode, then submits number and code to /guke/bindmtel/binding. The
 * get-code path and the submit path both check that the number is present and is a valid mobile
 * number, and both show loading before posting. The timer, task, handler and countdown fields are
 * package-private, so other classes in this package can read and change them.
 */
package com.calvilin.consumer.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.util.Timer;

public class ModifyPhoneFirstActivity extends BaseActivity{

    private EditText codeInput;
    TextView getCodeButton;
    EditText phoneInput;
    ImageView clearButton;

    /**
     * The get-code branch treats timer and timerTask being set together as an active countdown and
     * sends nothing.
     */
    Timer timer;
    CountdownTask timerTask;
    Handler handler  = new CountdownHandler(this);
    int countdown = 120;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        codeInput = (EditText)findViewById(R.id.mobile_code);
        clearButton = (ImageView)findViewById(R.id.clear_button);
        View clickClearTarget = findViewById(R.id.clear_button_container);
        getCodeButton = (TextView)findViewById(R.id.get_code_button);
        phoneInput = (EditText)findViewById(R.id.mobile_number);
    }

    @Override
    protected void initData() {
        getCodeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
    }



    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // title_right closes the screen, hiding the keyboard first by using the phone field's
            // window token.
            case R.id.title_right:
                CommonUtils.hideKeyboard(this,phoneInput.getWindowToken());
                finish();
                break;

            case R.id.title_right_btn:
                CommonUtils.hideKeyboard(this, phoneInput.getWindowToken());

                // Checks run in order: number present, number valid, then code present. The first
                // failing check shows its toast and stops before loading is shown; the values sent
                // are the trimmed texts.
                String number = phoneInput.getText().toString().trim();

                // 校验（1.输入手机号、2validate手机号、3verify码 ）
                if (CommonUtils.isBlankOrNull(number)) {
                    CommonUtils.showToast("请输入新手机号");
                    return;
                } else {
                    if(!CommonUtils.isMobileNumber(number)){
                        CommonUtils.showToast("手机号不合法");
                        return;
                    }
                }
                String code = codeInput.getText().toString().trim();
                if (CommonUtils.isBlankOrNull(code)) {
                    CommonUtils.showToast("请输入验证码");
                    return;
                }

                showLoading();

                RequestParams params = new RequestParams();
                params.put("mtel", number);
                params.put("smsvalicode", code);// 验证码
                Logger.logErrorWithTag("verify", "params = " + params);
                AsyncHttpClient.post("/guke/bindmtel/binding", params, new VerifyCodeHandler(this,2));


                break;

            case R.id.clear_button:
                // Clearing the text also fires the phone field's text watcher added in initData.
                phoneInput.setText("");
                break;

            case R.id.get_code_button:
                CommonUtils.hideKeyboard(this, phoneInput.getWindowToken());
                // Returns silently, with no toast and no request, while both timer and timerTask
                // are non-null; the number is not even read.
                if(timer != null && timerTask != null){
                    return;
                }
                String phone = phoneInput.getText().toString().trim();
                if (CommonUtils.isBlankOrNull(phone)) {
                    CommonUtils.showToast("请输入新手机号");
                    return;
                } else {
                    if (!CommonUtils.isMobileNumber(phone)) {
                        CommonUtils.showToast("手机号不合法");
                        return;
                    }
                }

                // Loading is shown only once the number passes both checks, and SendCodeHandler
                // receives the reply.
                showLoading();

                RequestParams rp = new RequestParams();
                rp.put("mtel", phone);
                AsyncHttpClient.post("/guke/login/smsvalicode", rp,
                        new SendCodeHandler(this));

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInit(R.layout.activity_modify_phone_1);
        getIntent().getSerializableExtra("type");
        // clearButton must already be assigned by initViews when this line runs; it starts
        // invisible.
        clearButton.setVisibility(View.INVISIBLE);
        setActionBar(R.drawable.nav_back,"手机绑定", R.drawable.action_next);
    }

}
