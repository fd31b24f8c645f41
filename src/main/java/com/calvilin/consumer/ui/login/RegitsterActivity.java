/*
 * Registration screen. It checks the username, password and confirmation, then posts username,
 * password and a device description to /guke/login/register, and RegisterHandler handles the
 * reply. Unlike the other screens here, it calls setContentView and looks up its views in onCreate
 * itself, leaving initViews, initData and initListeners empty. The version label shows the package
 * versionName, or AppConfig.appVersion when the package is not found.
 */
package com.calvilin.consumer.ui.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.DisplayUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.RegexUtils;
import com.calvilin.consumer.config.AppConfig;

public class RegitsterActivity extends BaseActivity implements View.OnClickListener {
    private EditText usernameInput;
    private Button registerButton;
    private EditText confirmPwdInput;
    private EditText pwdInput;
    private String version;
    private int versionCode;
    private TextView versionLabel;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        confirmPwdInput = (EditText)findViewById(R.id.confirm_pwd);
        usernameInput = (EditText)findViewById(R.id.username);
        registerButton = (Button)findViewById(R.id.btn_login);
        versionLabel = (TextView)findViewById(R.id.tv_version);
        pwdInput = (EditText)findViewById(R.id.password);
        View owner = findViewById(R.id.postscript);
        registerButton.setOnClickListener(this);
        showTitleText("注册");

        // Unlike LoginActivity, a missing package falls back to AppConfig.appVersion for both the
        // label and the field.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;//获取程序versionName
            versionCode = info.versionCode;//获取程序versionCode
            Logger.logErrorWithTag("getCurVersion","curVersion = "+version+" curVersionCode = "+versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logErrorWithTag("update", e.getMessage());
            version = AppConfig.appVersion;
            versionCode = 1;
        }
        versionLabel.setText("示例应用V" + version);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_login:
                // The checks form one chain in which only the first, an empty username, returns
                // early. Every later failure shows its toast and leaves registerPermitted false,
                // so nothing is sent.
                boolean registerPermitted = false;
                if (!CommonUtils.isValidString(usernameInput.getText().toString())) {
                    showToast("请输入用户名");
                    return;
                } else {
                    String username = usernameInput.getText().toString();
                    // A username in which RegexUtils.specialCharRegex finds a match is rejected
                    // before the full usernameRegex check, so it gets the more specific message.
                    boolean containsSpecialCharacter = RegexUtils.containsMatch(username, RegexUtils.specialCharRegex);
                    if (containsSpecialCharacter) {
                        showToast("用户名不能包含特殊字符");

                    } else {
                        boolean usernameInvalid = !RegexUtils.matches(username, RegexUtils.usernameRegex);
                        if (usernameInvalid) {
                            showToast("账号请使用4-16位字母、数字或下划线的组合，且以字母开头");

                        } else if (!CommonUtils.isValidString(pwdInput.getText()
                                .toString())) {
                            showToast("请输入密码");

                        } else {
                            String pwd = pwdInput.getText().toString();
                            // Length is counted on the untrimmed text: "abc" gives 3 and is
                            // refused, and 16 characters is the longest accepted.
                            if (pwd.length() < 4 || pwd.length() > 16) {
                                showToast("密码长度4-16位");
                            } else if (!CommonUtils
                                    .isValidString(confirmPwdInput.getText()
                                            .toString())) {
                                showToast("请输入确认密码");
                            } else if (!pwdInput.getText().toString()
                                    .equals(confirmPwdInput.getText().toString())) {
                                // The raw texts are compared, so a trailing space in only one
                                // field counts as a mismatch.
                                showToast("两次密码不一致");

                            } else {
                                registerPermitted = true;
                            }
                        }
                    }

                }
                // The keyboard is hidden and progress is shown only on this passing path.
                if (registerPermitted) {
                    CommonUtils.hideKeyboard(RegitsterActivity.this, pwdInput.getWindowToken());

                    showProgress("请稍等正在注册中");
                    // The values sent are re-read from the fields, untrimmed, and are the same
                    // text that passed the checks.
                    final String username = usernameInput.getText().toString();
                    final String pwd = pwdInput.getText().toString();
                    // 收集账号信息
                    // 注册请求doop
                    RequestParams params = new RequestParams();
                    params.put("username", username);// 帐号密码
                    params.put("pwd", pwd);
                    // The device string is android;model;width;height;density, without the version
                    // suffix LoginActivity adds. For example, 1080, 1920 and 3.0 give
                    // android;<model>;1080;1920;3.0.
                    params.put("device", "android;" + DisplayUtils.deviceModel + ";"
                            + DisplayUtils.screenWidth + ";" + DisplayUtils.screenHeight + ";"
                            + DisplayUtils.density);
                    Logger.logErrorWithTag("RegitsterActivity", "params############" + username);
                    AsyncHttpClient.post("/guke/login/register", params, new RegisterHandler(this, username));
                }
                break;

            default:
                break;
        }
    }
}
