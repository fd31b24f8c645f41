/*
 * Shows a welcome image. When the stored login preference holds an ad path, the image loader
 * fetches that path from AppConfig.consumerUrl; otherwise a bundled picture is used. Taps on the
 * image go to OpenTargetClickListener.
 */
package com.calvilin.consumer.ui.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.Logger;

/**
 * 欢迎界面，有广告地址时显示广告图片
 */
public class WelcomeActivity extends BaseActivity {

	private ImageView adImage;
	private UILApplication app = null; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = UILApplication.getInstance();
		adImage = (ImageView) findViewById(R.id.welcome_image);
		//有没有广告下载地址连接
		if (CommonUtils2.getStringPreference(this, "login", "url").length() > 1) {
			Logger.logErrorWithTag("广告 url ", CommonUtils2.getStringPreference(this, "login", "url"));
		 	app.getImageLoader().displayImage(AppConfig.consumerUrl + "/"
					+ CommonUtils2.getStringPreference(this, "login", "url"), adImage,ImageOptions.options);
		} else {
			// The fallback picture is set as the view's background, not as its image source.
			adImage.setBackgroundResource(R.drawable.artistwelcomepic);
		}

		adImage.setOnClickListener(new OpenTargetClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_welcome;
	}

	@Override
	protected final void initViews() {
		
	}

	@Override
	protected final void initData() {
		
	}

	@Override
	protected final void initListeners() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
