/*
 * Lets a user ask for a password reset by entering a username and a phone number. Each field has a
 * clear button handled in onClick and a text watcher. The submit button's ResetPwdClickListener is
 * given this activity, which exposes validateInput and requestPasswordReset to it.
 * ForgetPwdResponseHandler handles the server reply.
 */
package com.calvilin.consumer.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.RegexUtils;

public class ForgetPwdActivity extends BaseActivity {

  EditText phoneEditText;
  ImageView clearPhoneButton;
  private Button submitButton;
  EditText usernameEditText;
  ImageView clearUsernameButton;

  @Override
  protected int getLayoutId() {
    // The layout is set in onCreate through setContentViewAndInit instead.
    return 0;
  }

  @Override
  protected void initViews() {
    phoneEditText = (EditText) findViewById(R.id.et_phone_number);
    findViewById(R.id.layout_phone_number);
    findViewById(R.id.tv_phone_number);
    submitButton = (Button) findViewById(R.id.btn_submit);
    usernameEditText = (EditText) findViewById(R.id.user_name_edit);
    findViewById(R.id.layout_username);
    findViewById(R.id.profile_username);
    clearUsernameButton = (ImageView) findViewById(R.id.clear_user_number);
    clearPhoneButton = (ImageView) findViewById(R.id.clear_phone_number);
  }

  /**
   * Shows the loading indicator and posts the username and the phone, the latter as mtel. It does
   * no checking of its own, so validation is up to the caller.
   */
  protected final void requestPasswordReset(String username, String phone) {
    showLoading();
    RequestParams params = new RequestParams();
    params.put("username", username);
    params.put("mtel", phone);
    Logger.logErrorWithTag("ForgetPwdActivity", "params############"+params);
    AsyncHttpClient.post("/guke/login/findpwd", params, new ForgetPwdResponseHandler(this));
  }
  
  @Override
  protected void initListeners() {
    submitButton.setOnClickListener(new ResetPwdClickListener(this));
    clearUsernameButton.setOnClickListener(this);
    clearPhoneButton.setOnClickListener(this);
      phoneEditText.addTextChangedListener(new PhoneClearWatcher(this));
      usernameEditText.addTextChangedListener(new UsernameClearWatcher(this));
      // Clearing both fields after the watchers are attached runs those watchers once on empty
      // text, so whatever they update starts from the empty state.
      phoneEditText.setText("");
      usernameEditText.setText("");
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewAndInit(R.layout.activity_account_password);
    showTitleText("找回密码");
  }

  /**
   * Checks run in order: username present, username matching RegexUtils.USERNAME_REGEX, phone
   * present. The first failure shows its toast and returns false, and only passing all three
   * returns true. The phone's format is not checked, so a valid username with any non-blank phone
   * passes.
   */
  protected final boolean validateInput() {
	boolean flag = false;
	if (!CommonUtils.isValidString(this.usernameEditText.getText().toString()))
    {
		showToast("请输入用户名");
    }
    else
    {
    	if (!RegexUtils.matches(this.usernameEditText.getText().toString(), RegexUtils.USERNAME_REGEX))
      	{
			showToast("用户名须4-16位");
      	}
      else{
    	  if (!CommonUtils.isValidString(this.phoneEditText.getText().toString()))
          {
    		  showToast("请输入手机号码");
          }
          else
          {
            flag = true;
          }
    	  
      }
    }
    return flag;
  }

  @Override
  public void onClick(View v) {
    // Each clear button empties only its own field, and any other id has no effect.
    if (v.getId() == R.id.clear_user_number) {
      usernameEditText.setText("");
    }
    if (v.getId() == R.id.clear_phone_number) {
      phoneEditText.setText("");
    }
  }
}
