/*
 * First launch screen. It waits at least two seconds, then routes to the guide, the ad splash, or
 * login or main. Meanwhile it reads the app version, sets up Baidu push, tries an automatic login
 * with saved credentials, and requests a server notice. navigateNext re-posts itself each second
 * through FlashTask until the time passes. LoginResponseHandler fills AppConfig.currentUser, which
 * the routing reads, and CalvilinInfoHandler builds a notice dialog stored in noticeDialog and
 * noticeViews. The version fields are set before the notice request is sent, because that handler
 * compares against versionName.
 */
package com.calvilin.consumer.ui.login.flash;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.User;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.push.PushPrefs;
import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.ui.main.MainActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.DisplayUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.PrefsUtil;
import com.calvilin.consumer.utils.SerializableUtil;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.dialog.CustomDialog;
import com.calvilin.consumer.utils.dialog.DialogViewHolder;

import java.util.UUID;

public class FlashActivity extends Activity {
    /**
     * Minimum splash time in milliseconds.
     */
    private int splashDuration = 2000;
    private long startTime = 0;

    /**
     * Package-visible so that CalvilinInfoHandler and UpdateClickListener can compare it with
     * server data.
     */
    String versionName;
    private int versionCode;
    private String username = "";
    private String password = "";
    private Handler handler = new Handler();
    private Runnable jumpTask = new FlashTask(this);
    /**
     * Set by CalvilinInfoHandler and read by the dismiss and update listeners; null until a notice
     * is shown.
     */
    CustomDialog noticeDialog;
    DialogViewHolder noticeViews = null;

    final void navigateNext() {
        // Example: the call from onCreate sees about 0 ms and re-posts; the call near 2000 ms
        // passes and navigates.
        if (System.currentTimeMillis() - startTime >= splashDuration) {
            handler.removeCallbacks(jumpTask);
            // "isflash" stays false until GuideActivity.finishGuide sets it, so the guide appears
            // on every launch until it has been completed once.
            if (!CommonUtils2.getBooleanPreference(this, "user", "isflash")) {
                startActivity(new Intent(FlashActivity.this, GuideActivity.class));
            } else if (CommonUtils2.getStringPreference(this, "login", "url").length() > 1) {
                startActivity(new Intent(FlashActivity.this, Flash2Activity.class));
            } else {
                // currentUser is only set here if the auto-login reply arrived before this point;
                // a slower reply leads to LoginActivity.
                if (AppConfig.currentUser == null) {
                    startActivity(new Intent(FlashActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(FlashActivity.this, MainActivity.class));

                    // The serialized user is read back after MainActivity is started, replacing
                    // whatever object the login reply had set.
                    AppConfig.currentUser = (User) SerializableUtil.readUser();
                }
            }

            finish();
        } else {
            handler.postDelayed(jumpTask, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // System.exit ends the process before the default back handling runs.
        System.exit(0);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        // The timer starts before the first navigateNext call, so that call sees about zero
        // elapsed time and only posts a delayed retry.
        startTime = System.currentTimeMillis();
        navigateNext();

        try {
            // Flag 0 asks for no extra package details; only the version name and code are used.
            PackageInfo packages = getPackageManager().getPackageInfo(getPackageName(), 0);
            this.versionName = packages.versionName;
            this.versionCode = packages.versionCode;
            Logger.logErrorWithTag("getCurVersion", "curVersion = " + this.versionName + " curVersionCode = " + this.versionCode);
        } catch (PackageManager.NameNotFoundException ex) {
            // If the package lookup fails, the version falls back to AppConfig.appVersion and code
            // 1.
            versionName = AppConfig.appVersion;
            versionCode = 1;
            Logger.logErrorWithTag("update", ex.getMessage());
        }
        // 自动登录
        DisplayUtils.init(this);
        username = UILApplication.getInstance().getString("username");
        password = UILApplication.getInstance().getString("password");

        // 推送的初始化
        PushPrefs.logText = PushPrefs.getLogText(getApplicationContext());
        Resources resource = this.getResources();
        String pkgName = this.getPackageName();
        Logger.logErrorForObject(this, " hasbind = " + PushPrefs.isBound(getApplicationContext()));

        PushSettings.enableDebugMode(getApplicationContext(), true);
        // Unbound devices start push and carry on. Bound devices with the crash flag restart push,
        // clear the flag and return, which skips the notification builder, the auto-login and the
        // notice request for this launch.
        if (!PushPrefs.isBound(getApplicationContext())) {
            PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
        } else if (PrefsUtil.getBoolean(UILApplication.getInstance(), "iscrash", false)) {
            PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
            PrefsUtil.putBoolean(UILApplication.getInstance(), "iscrash", false);

            return;
        }

        // Resource ids are looked up by name; a missing name yields 0.
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(getApplicationContext(), resource.getIdentifier("notification_custom_builder", "layout", pkgName), resource.getIdentifier("notification_icon", "id", pkgName), resource.getIdentifier("notification_title", "id", pkgName), resource.getIdentifier("notification_text", "id", pkgName));

        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);

        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);

        cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));

        PushManager.setNotificationBuilder(this, 1, cBuilder);

        // Auto-login runs only when both saved strings pass isValidString. The values are copied
        // so the handler can save them back on success.
        if (CommonUtils.isValidString(username) && CommonUtils.isValidString(password)) {
            final String username = this.username;
            final String pwd = this.password;

            // 登录
            RequestParams requestParams = new RequestParams();
            requestParams.put("username", username);
            requestParams.put("pwd", pwd);
            requestParams.put("baidupushid", UILApplication.getInstance().getString("bPushUid"));
            // The device uuid comes from preferences first, then from serialized storage, and is
            // otherwise newly generated; it is then written to both stores so later launches reuse
            // the same value.
            String phoneString = PrefsUtil.getString(this, "uuid", "");
            if (CommonUtils.isValidString(phoneString)) {
                requestParams.put("uuid", phoneString);
            } else {
                String uuid = (String) SerializableUtil.readUuid();
                if (!CommonUtils.isValidString(uuid)) {
                    uuid = UUID.randomUUID().toString();
                }
                PrefsUtil.putString(this, "uuid", uuid);
                SerializableUtil.writeUuid(uuid);
                requestParams.put("uuid", uuid);
            }

            // Format is "android;model;release;width;densityDpi;V" followed by versionName, so
            // version 1.2 ends in ";V1.2".
            String device = "android;" + DisplayUtils.model + ";" + DisplayUtils.release + ";" + DisplayUtils.width + ";" + DisplayUtils.densityDpi + ";V" + versionName;

            requestParams.put("device", device);
            int actionvalue = 1;
            // devicesystem is sent as the string "1".
            requestParams.put("devicesystem", actionvalue + "");
            // The reply goes to LoginResponseHandler, which sets or clears AppConfig.currentUser.
            AsyncHttpClient.post("/guke/login", requestParams, new LoginResponseHandler(this, username, pwd));
        }

        // 通知信息
        UILApplication.getInstance().apiClient.get(AppConfig.noticeUrl, new CalvilinInfoHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
