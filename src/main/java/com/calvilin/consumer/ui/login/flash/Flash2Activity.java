/*
 * Second splash screen. It shows the advertisement image cached by an earlier launch (or a default
 * drawable), asks the server for an ad sized to the screen width, and after at least three seconds
 * moves on to login or main. navigateNext runs once from onCreate and is then re-posted every
 * second through Flash2Task until that time has passed. WelcomeResponseHandler passes the server
 * reply to handleAdResponse, which stores the ad path in the "login" preferences for the next
 * launch and loads it into adImage. FlashActivity checks that same cached "url" to decide whether
 * to open this screen at all.
 */
package com.calvilin.consumer.ui.login.flash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.flash.ImgUrl;
import com.calvilin.consumer.bean.flash.ImgUrlInfo;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.config.ImageOptions;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.ui.main.MainActivity;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.CommonUtils2;

public class Flash2Activity extends Activity {
    private ImageView adImage;
    private ImageView splashImage;

    /**
     * Minimum time in milliseconds before navigateNext leaves the screen.
     */
    private int splashDuration = 3000;
    /**
     * Set in onCreate just before the first navigateNext call; elapsed time is measured from it.
     */
    private long startTime = 0;

    private UILApplication app = null;
    private String username = "";
    private String password = "";

    private Handler handler = new Handler();
    /**
     * Posted on handler and removed once navigation happens, so it cannot fire after finish.
     */
    private Runnable jumpTask = new Flash2Task(this);

    final void navigateNext() {
        // Example: the call at 0 ms re-posts, and so do the calls near 1000 and 2000 ms; the call
        // near 3000 ms passes and navigates.
        if (System.currentTimeMillis() - startTime >= splashDuration) {
            handler.removeCallbacks(jumpTask);
            // A null current user always leads to login, whatever credentials are saved; main
            // needs both a user and non-empty saved username and password.
            if (AppConfig.currentUser == null) {
                startActivity(new Intent(Flash2Activity.this, LoginActivity.class));
            } else if (CommonUtils.isValidString(username) && CommonUtils.isValidString(password)) {
                if (AppConfig.currentUser == null) {
                    startActivity(new Intent(Flash2Activity.this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(Flash2Activity.this, MainActivity.class);
                    // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking
                    // a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            } else {
                startActivity(new Intent(Flash2Activity.this, LoginActivity.class));
            }
            finish();           
        } else {
            handler.postDelayed(jumpTask, 1000);
        }
    }

    private void loadWelcome(String fenbianlv) {
        RequestParams requestParams = new RequestParams();
        // The size string comes from the screen-width buckets chosen in onCreate.
        requestParams.put("fenbianlv", fenbianlv);
        Logger.logErrorWithTag("Flash2Activity", "params############" + requestParams);

        // The reply arrives in WelcomeResponseHandler, which hands it to handleAdResponse.
        AsyncHttpClient.post("/guke/login/welcome", requestParams, new WelcomeResponseHandler(this));
    }

    protected final void handleAdResponse(String response) {
        // Expects status 0 and a data field that holds the ad as a JSON string; any other status
        // clears the cached url.
        ImgUrlInfo imgUrlinfo = JSON.parseObject(response, ImgUrlInfo.class);
        if (imgUrlinfo.getStatus() == 0) {
            // Data of two characters or fewer, for example "{}", counts as no ad and clears the
            // cached url.
            if (imgUrlinfo.getData().length() > 2) {
                ImgUrl imgUrl = JSON.parseObject(imgUrlinfo.getData(), ImgUrl.class);

                CommonUtils2.putStringPreference(getApplicationContext(), "login", "url", imgUrl.getAdpicture());
                CommonUtils2.putStringPreference(getApplicationContext(), "login", "target", imgUrl.getTarget());

                // The target is stored under both "target" and "jump_url".
                CommonUtils2.putStringPreference(getApplicationContext(), "login", "jump_url", imgUrl.getTarget());

                // An adpicture of one character or less clears the cached url, so the next launch
                // shows the default splash drawable.
                if (imgUrl.getAdpicture().length() > 1) {
                    if (null != app && null != app.getImageLoader()) {
                        // The path is read back from preferences and appended to
                        // AppConfig.consumerUrl after a slash.
                        app.getImageLoader().displayImage(AppConfig.consumerUrl + "/" + CommonUtils2.getStringPreference(this, "login", "url"), adImage, ImageOptions.displayOptions);
                    }
                    Logger.logErrorWithTag("9999999", "application = " + app + " imageLoader = " + app.getImageLoader());
                    Logger.logErrorWithTag("9999999", " imageLoader = " + app.getImageLoader());
                } else {
                    CommonUtils2.putStringPreference(getApplicationContext(), "login", "url", "");
                }
            } else {
                CommonUtils2.putStringPreference(getApplicationContext(), "login", "url", "");
            }
        } else {
            CommonUtils2.putStringPreference(getApplicationContext(), "login", "url", "");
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
        setContentView(R.layout.activity_flash2);
        username = UILApplication.getInstance().getString("username");
        password = UILApplication.getInstance().getString("password");
        app = (UILApplication) getApplication();
        adImage = (ImageView) findViewById(R.id.adImage);
        splashImage = (ImageView) findViewById(R.id.splashImage);

        // Uses the ad cached by a previous launch; the fresh reply only affects adImage and the
        // next launch.
        if (CommonUtils2.getStringPreference(this, "login", "url").length() > 1) {
            Logger.logErrorWithTag("广告 url ", CommonUtils2.getStringPreference(this, "login", "url"));
            app.getImageLoader().displayImage(AppConfig.consumerUrl + "/" + CommonUtils2.getStringPreference(this, "login",
                    "url"), splashImage, ImageOptions.displayOptions);
        } else {
            splashImage.setBackgroundResource(R.drawable.fl);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Width buckets: up to 800 px requests 720x1280, 801 to 1200 px requests 1080x1920, and
        // wider requests 1536x2048; for example, a 1080 px wide screen sends "1080x1920".
        if (screenWidth < 801) {
            loadWelcome("720x1280");
        } else if (screenWidth < 1201) {
            loadWelcome("1080x1920");
        } else if (screenWidth > 1200) {
            loadWelcome("1536x2048");
        } else {
            loadWelcome("720x1280");
        }

        // The timer starts after the ad request is sent, so the three seconds count from here.
        startTime = System.currentTimeMillis();
        navigateNext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
