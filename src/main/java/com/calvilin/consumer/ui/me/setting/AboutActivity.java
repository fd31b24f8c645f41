/*
 * Shows the about screen: it looks up three rows from its layout, makes itself their click
 * listener, and opens the welcome pages, the introduction or the user agreement for whichever row
 * is tapped.
 */
package com.calvilin.consumer.ui.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {
	private RelativeLayout userAgreementLayout,welcomeLayout,introductionLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.about_activity;
	}

	@Override
	protected final void initViews() {
		showTitleText("关于示例");
		findViewById(R.id.loginLL);
		welcomeLayout = (RelativeLayout)findViewById(R.id.guanyudOne);
		introductionLayout = (RelativeLayout)findViewById(R.id.guanyudTwo);
		findViewById(R.id.guanyudDIV);
		userAgreementLayout = (RelativeLayout)findViewById(R.id.guanyudThree);
		
		
	}

	@Override
	protected final void initData() {
		// These three fields are assigned only in initViews, so that method must have run before
		// this one, or these calls throw on null.
		welcomeLayout.setOnClickListener(this);
		introductionLayout.setOnClickListener(this);
		userAgreementLayout.setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id; any id other than the three rows falls through and
		// does nothing.
		switch(v.getId()){
		case R.id.guanyudOne:
			openActivity(WelcomePagesActivity.class);
			break;
		case R.id.guanyudTwo:
			openActivity(IntroductionActivity.class);
			break;
		case R.id.guanyudThree:
			openActivity(UserXieYiActivity.class);
			break;
		}	
	}
}
