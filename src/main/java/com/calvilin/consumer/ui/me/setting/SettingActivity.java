/*
 * Runs the settings screen. On creation it reads the installed version name and code, then asks
 * the server for the latest version through VersionCheckHandler. Row taps open confirmation
 * dialogs whose flag records the pending action: 1 clears the cache, 2 logs out, 8 updates. The
 * dialog's confirm button then dispatches on that flag. The update row compares the server's
 * version number with curVersionCode, reusing latestVersion when it is set and requesting it
 * otherwise. Icons and rows go to ShareClickListener, and the back key closes the tutorial overlay
 * before anything else.
 */
package com.calvilin.consumer.ui.me.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.Versions;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.me.update.UpdateAPKService;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.dialog.CustomDialog;
import com.calvilin.consumer.utils.dialog.DialogViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

	private RelativeLayout clearCacheLayout, aboutLayout, updateLayout, dataSettingLayout,suggestLayout;
	private TextView logoutView;
	private RelativeLayout popupLayout;
	private ImageView cacheIcon, aboutIcon, suggestionIcon, updateIcon,
			logoutIcon;
	private LinearLayout cacheRow, feedbackRow, updateRow, aboutRow, logoutRow;
	private CustomDialog dialog;
	private String curVersionName;
	/**
	 * Built in an instance initializer, so it exists before onCreate runs; it receives message 0
	 * once the image caches have been cleared.
	 */
	private ClearCacheHandler clearCacheHandler;
	{
		clearCacheHandler = new ClearCacheHandler(this);
	}
	String shareText = "";
	String downloadUrl = "http://www.app.example/download_customer";
	private View.OnClickListener clickListener = new ShareClickListener(this);
    TextView cacheView;
    TextView updateDot;
    /**
     * onClick requests version info while this is null and compares against it otherwise;
     * downloadUpdate uses a fixed package address when it is null.
     */
    Versions latestVersion = null;
    /**
     * Starts at 1 and is replaced by the installed versionCode in onCreate; it stays 1 when the
     * package lookup fails.
     */
    int curVersionCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		
		shareText = "专属于爱美达人的贴身闺蜜";
		showTitle(R.drawable.button_back_selector, "设置");
        
		// If looking up this app's own package throws, the name falls back to AppConfig.appVersion
		// and the code to 1, so any server version number above 1 is later offered as an update.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            curVersionName =pi.versionName;
			curVersionCode = pi.versionCode;
			Log.e("getCurVersion", "curVersion = " + curVersionName + " curVersionCode = " + curVersionCode);
		} catch (NameNotFoundException e) {
			Log.e("update", e.getMessage());
			curVersionName = AppConfig.appVersion ;
			curVersionCode = 1;
		}
		
		RequestParams params = new RequestParams();
		params.put("clienttype", "stylist");
		params.put("versiontype", "android");
		Logger.logErrorWithTag("HttpGetVersion", "params############" + params);

		// The update row sends the same parameters, but its response goes to VersionUpdateHandler
		// instead of VersionCheckHandler.
		AsyncHttpClient.post("/guke-me/setting/getversion", params,
				new VersionCheckHandler(SettingActivity.this));
 	}
	
	protected final void showUpdateDialog(String newVersion) {
		showDialog(newVersion, 8);
	}
	
	/**
	 * 显示公共的提示对话框和确定取消操作
	 * 
	 * @param message
	 *            对话框内容
	 * @param type
	 *            类型
	 */
	private void showDialog(String message, int type) {
		// Each call replaces dialog, so dismiss and the flag checks in onClick always act on the
		// dialog shown most recently. btn_ok reads the flag to choose the action, so the flag must
		// be set before the dialog can be confirmed.
		dialog = new CustomDialog(this);
		dialog.flag = type;
		dialog.viewHolder.titleText.setText(message);
		dialog.viewHolder.contentText.setOnClickListener(this);
		dialog.viewHolder.buttonText.setOnClickListener(this);
		// Type 8 relabels the two buttons as later and update now, gives all three texts the
		// setting_dialog_text colour, and shows the inner dialog rather than the wrapper; if that
		// inner dialog is null, nothing is shown.
		if (type != 8) {
			dialog.show();
		} else {
			// 版本更新对话框：设置按钮文字和颜色后显示
			CustomDialog updateDialog = dialog;
			Integer titleColor = getResources().getColor(R.color.setting_dialog_text);
			Integer cancelColor = getResources().getColor(R.color.setting_dialog_text);
			Integer confirmColor = getResources().getColor(R.color.setting_dialog_text);
			if (updateDialog.dialog != null) {
				if (updateDialog.viewHolder != null) {
					DialogViewHolder holder = updateDialog.viewHolder;
					holder.titleText.setText(message);
					holder.contentText.setText("以后再说");
					holder.buttonText.setText("立即更新");
					if (cancelColor != null) {
						holder.contentText.setTextColor(cancelColor.intValue());
					}
					if (titleColor != null) {
						holder.titleText.setTextColor(titleColor.intValue());
					}
					if (confirmColor != null) {
						holder.buttonText.setTextColor(confirmColor.intValue());
					}
				}
				updateDialog.dialog.show();
			}
		}
	}
	
	/**
	 * Starts UpdateAPKService with the download address in the url extra, taken from
	 * latestVersion.verurl when latestVersion is set.
	 */
	final void downloadUpdate(){
		showToast("升级版本！");
		// 启动服务
		Intent updateService = new Intent(this,
				UpdateAPKService.class);
		if(latestVersion != null){
			updateService.putExtra("url", latestVersion.verurl);
		}else{
			updateService.putExtra("url", "http://www.app.example/upload/android/20140519/app_stylist_3.0.2.apk");
		}
		this.startService(updateService);
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.about_setting;
	}

	@Override
	protected final void initViews() {
		clearCacheLayout = (RelativeLayout) findViewById(R.id.setCleanCache);
		suggestLayout = (RelativeLayout) findViewById(R.id.suggestLayout);
		aboutLayout = (RelativeLayout) findViewById(R.id.aboutLayout);
		updateLayout = (RelativeLayout) findViewById(R.id.updateLayout);
		dataSettingLayout = (RelativeLayout) findViewById(R.id.dataSetting);
		logoutView = (TextView) findViewById(R.id.logoutLayout);
		cacheView = (TextView) findViewById(R.id.cacheView);
		updateDot = (TextView) findViewById(R.id.update);
		popupLayout = (RelativeLayout) findViewById(R.id.tutorialPage);
		cacheIcon = (ImageView) findViewById(R.id.Cache_Image);
		aboutIcon = (ImageView) findViewById(R.id.About_Image);
		suggestionIcon = (ImageView) findViewById(R.id.Suggestion_Image);
		updateIcon = (ImageView) findViewById(R.id.Update_Image);
		logoutIcon = (ImageView) findViewById(R.id.Logout_image);
		cacheRow = (LinearLayout) findViewById(R.id.CacheRow);
		feedbackRow = (LinearLayout) findViewById(R.id.FeedbackRow);
		updateRow = (LinearLayout) findViewById(R.id.UpdateRow);
		aboutRow = (LinearLayout) findViewById(R.id.AboutRow);
		logoutRow = (LinearLayout) findViewById(R.id.LogoutRow);
	}

	@Override
	protected final void initData() {
		updateLayout.setOnClickListener(this);
		suggestLayout.setOnClickListener(this);
		dataSettingLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		popupLayout.setOnClickListener(this);
		updateIcon.setOnClickListener(clickListener);
		cacheIcon.setOnClickListener(clickListener);
		aboutIcon.setOnClickListener(clickListener);
		logoutIcon.setOnClickListener(clickListener);
		suggestionIcon.setOnClickListener(clickListener);
		aboutRow.setOnClickListener(clickListener);
		logoutRow.setOnClickListener(clickListener);
		updateRow.setOnClickListener(clickListener);
		feedbackRow.setOnClickListener(clickListener);
		cacheRow.setOnClickListener(clickListener);
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View v) {
		// content and btn_ok are the two buttons of the dialog, whose listener is this activity;
		// title_right closes the screen.
		switch (v.getId()) {
		case R.id.title_right:
			finish();
			break;
		case R.id.content:
			dialog.dismiss();
			break;
		case R.id.btn_ok:
			dialog.dismiss();
			// Clears both the memory cache and the disk cache of the image loader, then posts
			// message 0 to clearCacheHandler.
			if (dialog.flag == 1) {// 清除缓存
				showProgress("正在清理中");
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().clearDiskCache();
				clearCacheHandler.sendEmptyMessage(0);
			}
			if (dialog.flag == 2) {// 退出登录
				showProgress("正在退出");
				RequestParams params = new RequestParams();
				Logger.logErrorWithTag("HttpRequestPersonDetails", "params############" + params);
				AsyncHttpClient.post("/guke/login/logout", params,
						new LogoutResponseHandler(SettingActivity.this));
			}
			if (dialog.flag == 8) {// 版本更新
				//1.检测当前网络是否为wifi环境
				WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				// isWifiEnabled reports whether the Wi-Fi radio is switched on. If it is, the
				// download starts straight away; otherwise an alert warns about mobile data, and
				// DownloadConfirmListener is attached to its 确定 button.
				boolean isWifi = wifiMgr.isWifiEnabled();

				if (isWifi) {
				    //2.当前处于wifi网络环境
					downloadUpdate();
				} else {
					//3.当前处于非wifi网络环境
					new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(
							"检查到新版本")
					.setMessage(
							Html.fromHtml("<p>发现您尚未处于WiFi网络环境，下载升级会耗费您的流量。</p><p>您确定要下载并升级吗？</p>"))
					.setPositiveButton("取消",null)
					.setNegativeButton("确定",
							new DownloadConfirmListener(this)).show();
				}
			}
			break;
		case R.id.logoutLayout:
			showDialog("是否退出登录？", 2);
			break;
		case R.id.setCleanCache:
			showDialog("是否清空所有缓存？", 1);
			break;
		case R.id.aboutLayout:
			openActivity(AboutActivity.class);
			break;
		case R.id.updateLayout:
			// With no stored version info, a fresh request goes to VersionUpdateHandler while a
			// progress message is shown.
			if(latestVersion == null){
				showProgress("请稍等正在检测更新");
				RequestParams params = new RequestParams();
				params.put("clienttype", "stylist");
				params.put("versiontype", "android");
				Logger.logErrorWithTag("HttpGetVersion", "params############" + params);
				AsyncHttpClient.post("/guke-me/setting/getversion", params,
						new VersionUpdateHandler(SettingActivity.this));
			}else{
				boolean needUpdate = false;
				String newVersion = latestVersion.name;
				int verCode = 0;
				// Version numbers are compared as integers: a server number of 305 against an
				// installed code of 302 sets needUpdate and opens the type 8 dialog with the
				// version name. A number that cannot be parsed counts as equal to the installed
				// code, so no update is offered. An empty number also reports the app as up to
				// date but leaves updateDot as it is.
				if(CommonUtils.isValidString(latestVersion.number)){
					try{
						verCode = Integer.valueOf(latestVersion.number);
					}catch(NumberFormatException e){
						e.printStackTrace();
						verCode = curVersionCode;
					}
					if(verCode > curVersionCode){
						needUpdate = true;
					}
					
					if (needUpdate) {
						StringBuilder buffer = new StringBuilder();
						buffer.append("最新版本为(V" + newVersion + ")");
						buffer.append("\n是否立即更新？");
						showDialog(buffer.toString(), 8);
						updateDot.setVisibility(View.VISIBLE);
					} else {
						showToast("恭喜，您已经是最新版本！");
						updateDot.setVisibility(View.GONE);
					}
				} else {
					showToast("恭喜，您已经是最新版本！");
				}
			}
			break;
		case R.id.suggestLayout:
			openActivity(SuggesstionActivity.class);
			break;
		case R.id.dataSetting:
			// dataSetting shows the tutorial overlay; tapping the overlay or pressing back hides
			// it again.
			popupLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.tutorialPage:
			popupLayout.setVisibility(View.GONE);
			break;
		}
	}

	// 返回键优先关闭显示中的弹出层
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// Back is consumed only while the overlay is visible; other keys, and back while the
		// overlay is hidden, go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (popupLayout.getVisibility() == View.VISIBLE) {
				popupLayout.setVisibility(View.GONE);
				returnValue = true;
			}else{
				returnValue = super.onKeyDown(keyCode, event);
			}
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
	
}
