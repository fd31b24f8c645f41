/*
 * Edits the personal description. onCreate fills the input from the "value" extra, or shows a hint
 * when it is invalid. Save posts the trimmed text as "instruction" to editInstruction, and
 * SignUpdateHandler handles the reply. The back button hides the keyboard and closes without
 * saving. Clear empties the input.
 */
package com.calvilin.consumer.ui.me.info;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

/**
 * 个人说明
 *
 */
public class PersonalSignActivity extends BaseActivity {
	/** 编辑内容输入框 */
	private EditText contentEdit;
	/** 清空按钮 */
	private TextView clearButton;

	@Override
	protected final int getLayoutId() {
		return R.layout.edit_sign_act;
	}

	@Override
	protected final void initViews() {
		contentEdit = (EditText) findViewById(R.id.et_txt);
		clearButton = (TextView) findViewById(R.id.tv_clear);
	}
	
	@Override
	protected final void initData() {
		// Binds a 30-character counter to the input, shown on clearButton. The same button clears
		// the text in onClick.
		CommonUtils.bindTextCounter(contentEdit, 30, clearButton, null);
		clearButton.setOnClickListener(this);
	}
	
	@Override
	protected final void initListeners() {
	}
	
	/** 原个人说明 */
	String signature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(R.drawable.back, "个人说明", R.drawable.save_button);
		// The details screen passes the current sign text under "value" when it opens this
		// activity with type 5.
		signature = (String) getIntent().getSerializableExtra("value");
		if (CommonUtils.isValidString(signature)) {
			contentEdit.setText(signature);
			contentEdit.setSelection(contentEdit.length());
		} else {
			contentEdit.setText("");
			contentEdit.setHint("请填写您的个人说明");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_btn: // 保存
			String str = contentEdit.getText().toString().trim();
			// signature takes the trimmed text before validation, so it is updated even when
			// nothing is sent.
			signature = str;
			CommonUtils.hideKeyboard(this, contentEdit.getWindowToken());
			// Text that is invalid after trimming, such as whitespace only, is refused with a
			// toast and sends no request.
			if (CommonUtils.isValidString(str)) {
				showLoading();
				RequestParams requestParams = new RequestParams();
				requestParams.put("instruction", str);
				Logger.logErrorWithTag("PersonDetailsActivity", "params############" + requestParams);
				AsyncHttpClient.post("/guke-me/information/editInstruction", requestParams, new SignUpdateHandler(this));
			} else {
				showToast("请编辑您的个人说明");
			}
			
			 
			break;
		// Leaves without saving. The keyboard is hidden first so it does not stay open over the
		// previous screen.
		case R.id.title_right: // 返回
			CommonUtils.hideKeyboard(this, contentEdit.getWindowToken());
			finish();  
			break;
		case R.id.tv_clear://清空
			contentEdit.setText("");
			break;	
		default:
			break;
		}
	}
}
