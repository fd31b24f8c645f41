/*
 * Login screen. It fills the username field from an intent extra or from the app's saved name,
 * checks the typed account and password, and posts them to /guke/login with a device id and a
 * device description. The reply goes to LoginResponseHandler together with the credentials. The
 * againlogin extra turns Back into a full exit. fetchVersionName fills versionName and versionCode
 * for the version label and also supplies the suffix of the device string.
 */
package com.calvilin.consumer.ui.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.ActivityStack;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.DisplayUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.PrefsUtil;
import com.calvilin.consumer.utils.SerializableUtil;

import java.util.UUID;

public class LoginActivity extends BaseActivity {

    private TextView tvVersion;
    private String versionName;
    private int versionCode;
    private EditText etUsername;
    private EditText etPassword;
    private Button btnLogin;
    private Button btnRegister;
    private Button btnForgetPwd;
    private String username = "";
    private String password = "";
    /**
     * Boxed so it can take the raw serializable extra; onCreate turns null into false before
     * onKeyDown can unbox it.
     */
    private Boolean againLogin = false;
    
    private final Handler handler = new LoginHandler(this);
    
    

     /**
      * Reads the package's versionName and versionCode into the fields and returns the name. If
      * the package is not found, the fields fall back to 1.0.0 and 1 but the return value is
      * AppConfig.appVersion, so the screen label and the device string in login can show different
      * versions.
      */
     private String fetchVersionName(){
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;//获取程序versionCode
            Logger.logErrorWithTag("getCurVersion","curVersion = "+versionName+" curVersionCode = "+versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logErrorWithTag("update", e.getMessage());
            versionName = "1.0.0";
            versionCode = 1;
            return AppConfig.appVersion;
        }
        return versionName;
    }

     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentViewAndInit(R.layout.activity_login);

         // This local username is the intent extra and shadows the field; this.username below is
         // the field, which is still empty at this point.
         String username = (String) getIntent().getSerializableExtra("username");
         againLogin = (Boolean) getIntent().getSerializableExtra("againlogin");

         // Normalised here so the unboxing in onKeyDown never meets null.
         if (againLogin == null)
             againLogin = false;
         etPassword.setText(password);

         etUsername.setText(this.username);

         // A passed-in username wins and moves focus to the password; otherwise the name kept by
         // UILApplication under "username" is shown.
         if (CommonUtils.isValidString(username)) {
             etUsername.setText(username);
             etPassword.requestFocus();
         } else {
             String logname = UILApplication.getInstance().getString("username");
             etUsername.setText(logname);
         }

         DisplayUtils.init(this);
         showTitle(View.GONE, "登录");
         fetchVersionName();
         tvVersion.setText("示例应用V" + versionName);

     }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        btnRegister = (Button) findViewById(R.id.btn_register);
        btnForgetPwd = (Button) findViewById(R.id.btn_forget);
        btnLogin = (Button) findViewById(R.id.btn_login);
        Button btnLater = (Button) findViewById(R.id.btn_later);
        btnLater.setOnClickListener(new LaterClickListener(this));

    }

    @Override
    protected void initData() {
        btnLogin.setOnClickListener(this);
        btnForgetPwd.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }



    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:

                username = etUsername.getText().toString().trim();
                password = etPassword.getText().toString().trim();

                // Both fields are trimmed before the blank checks, and the trimmed values are what
                // login sends.
                if (CommonUtils.isBlankOrNull(username)) {
                    CommonUtils.showToast("请输入账号");
                    return;
                }
                if (CommonUtils.isBlankOrNull(password)) {
                    CommonUtils.showToast("请输入密码");
                    return;
                }

                // Progress is shown only after both checks pass, so a rejected input leaves no
                // spinner to dismiss.
                CommonUtils.hideKeyboard(this, etUsername.getWindowToken());

                showProgress("正在登录中");

                login(username, password);

                break;
            case R.id.btn_forget:// 忘记密码
                openActivity(ForgetPwdActivity.class);
                break;
            case R.id.btn_register:// 注册
                openActivity(RegitsterActivity.class);
                break;
            default:
                break;
        }
    }

    private void login(final String username, final String password) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("pwd", password);// 帐号密码
        params.put("baidupushid", UILApplication.getInstance().getString("bPushUid"));
        Logger.logErrorWithTag("---doop---","---baidupushid---"+UILApplication.getInstance().getString("bPushUid"));
        // The device id comes from preferences first, then from SerializableUtil's stored copy. A
        // random UUID is generated only when both are invalid. Whichever value is used is written
        // back to both stores, so later logins send the same id.
        String uuid = PrefsUtil.getString(LoginActivity.this, "uuid", "");
        Logger.logErrorWithTag("uuid sp ","uuid sp = "+uuid);
        if(CommonUtils.isValidString(uuid)){
            params.put("uuid", uuid);
        }else{
            // fall back to the stored uuid, else generate a new one
            String obj = (String) SerializableUtil.readUuid();
            if(!CommonUtils.isValidString(obj))
                obj = UUID.randomUUID().toString();
             PrefsUtil.putString(LoginActivity.this, "uuid", obj);
             SerializableUtil.writeUuid(obj);
             params.put("uuid", obj);
        }
        // Semicolon-separated description of platform, model, width, height, density and a
        // V-prefixed version. For example, 1080, 1920 and 3.0 give android;<model>;1080;1920;3.0;V
        // followed by the version. fetchVersionName runs again here and re-reads the package info.
        params.put("device", "android;" + DisplayUtils.deviceModel + ";"
                + DisplayUtils.screenWidth + ";" + DisplayUtils.screenHeight + ";"
                + DisplayUtils.density+";V"+fetchVersionName());
        params.put("devicesystem", "1");
        Logger.logErrorWithTag("devuser", "params###########" + username);
        AsyncHttpClient.post("/guke/login", params, new LoginResponseHandler(this,username,password));

    }

     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Only when the screen was opened with againlogin does Back finish every activity in
         // ActivityStack and end the process; otherwise the key is handled as usual.
         if ((keyCode == KeyEvent.KEYCODE_BACK) && againLogin) {
             againLogin = false;
             ActivityStack.finishAll();
             android.os.Process.killProcess(android.os.Process.myPid());
         }
         return super.onKeyDown(keyCode, event);
     }


}
