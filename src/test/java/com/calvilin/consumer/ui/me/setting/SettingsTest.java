/*
 * Exercises the settings area against the test server: the update check and download through
 * UpdateAPKService, cache clearing, the share panel, logout, the about pages and the suggestions
 * list. settings() is the usual starting point; it logs in zhangsan with storage mounted and waits
 * for the version check to finish. Services are built by hand with Robolectric from the intent the
 * screen started, so a test can change that intent, such as the download url, before the service
 * runs. Toasts, dialogs and notifications are read from Robolectric shadows, and waitFor covers
 * work that finishes on other threads.
 */
package com.calvilin.consumer.ui.me.setting;

import static com.calvilin.consumer.ui.me.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.ui.me.MeScreens;
import com.calvilin.consumer.ui.me.info.PersonalDetailsActivity;
import com.calvilin.consumer.ui.me.update.UpdateAPKService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends ServerTest {

    private static SettingActivity settings() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("zhangsan");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The screen checks the latest version while showing a dialog; it is ready once that
        // dialog is gone and latestVersion has been set.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && s.latestVersion != null);
        return s;
    }

    /**
     * Presses the OK button of whichever dialog was shown last.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    private static Notification notification(Context c) {
        // Reads the notification with id 0, where the download shows its progress; the result is
        // null once it has been cancelled.
        return shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void settingsUpdateClearCacheShareAndLogout() throws Exception {
        SettingActivity s = settings();
        // The installed version is lower than the server's 1.1.0, so the update marker is shown.
        assertEquals(View.VISIBLE, s.findViewById(R.id.update).getVisibility());
        s.findViewById(R.id.updateLayout).performClick();
        assertEquals("最新版本为(V1.1.0)\n是否立即更新？", dialogTitle());
        ((WifiManager) s.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // With Wi-Fi on, confirming starts the download at once, without asking about mobile data.
        confirm();
        Intent download = shadowOf(s).getNextStartedService();
        assertEquals(server.baseUrl() + "/apk/calvilin-1.1.0.apk", download.getStringExtra("url"));
        // Cleared so that the next started activity can only be the installer the service opens.
        shadowOf(s.getApplication()).clearNextStartedActivities();
        // started without ServiceController's idle, which could already run the finished download's cancel(0)
        // after the process is killed the system restarts it with this same intent, never with null
        assertEquals(Service.START_REDELIVER_INTENT, Robolectric.buildService(UpdateAPKService.class, download).create().get().onStartCommand(download, 0, 1));
        // A notification is shown while the download runs.
        assertNotNull(notification(s));
        waitFor(() -> shadowOf(s.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(s.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk;
        try (InputStream in = new URL(download.getStringExtra("url")).openStream()) {
            apk = in.readAllBytes();
        }
        // The file handed to the installer has as many bytes as the server's apk, so the whole
        // file was written.
        assertEquals(apk.length, new File(install.getData().getPath()).length());
        // When the download is done, its notification is cancelled and the service stops itself.
        assertNull(notification(s));
        assertEquals(UpdateAPKService.class.getName(), shadowOf(s.getApplication()).getNextStoppedService().getComponent().getClassName());

        // A file placed in the image loader's disk cache must be gone after clearing.
        File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "picture");
        assertTrue(cached.createNewFile());
        s.findViewById(R.id.setCleanCache).performClick();
        confirm();
        waitFor(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After clearing, the confirm dialog is closed and the cache size reads 0M.
        assertEquals("0M", text(s, R.id.cacheView));

        s.findViewById(R.id.dataSetting).performClick();
        // The data row opens the share panel.
        assertEquals(View.VISIBLE, s.findViewById(R.id.tutorialPage).getVisibility());
        // the app's own answers to a finished share and to the missing Wechat client
        int[] platforms = { R.id.Cache_Image, R.id.AboutRow };
        String[] answers = { "分享成功", "您没有安装微信客户端" };
        for (int i = 0; i < platforms.length; i++) {
            // The toast is reset on each round, so waitFor waits for this tap's toast and not the
            // previous one.
            ShadowToast.reset();
            s.findViewById(platforms[i]).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
        }
        s.findViewById(R.id.tutorialPage).performClick();

        // Logout asks for confirmation, then finishes the screen, opens LoginActivity and drops
        // the current user.
        s.findViewById(R.id.logoutLayout).performClick();
        confirm();
        waitFor(s::isFinishing);
        Intent login = shadowOf(s).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(AppConfig.currentUser);
        Robolectric.buildActivity(PersonalDetailsActivity.class).setup(); // the server ended the session
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateIsOfferedOnlyForAHigherNumberAndAFailedDownloadIsReported() throws Exception {
        SettingActivity s = settings();
        // Raises the installed version code to 2; a screen built after that finds no higher
        // version on the server, hides the marker and answers a tap with a toast.
        shadowOf(s.getPackageManager()).getInternalMutablePackageInfo(s.getPackageName()).versionCode = 2;
        SettingActivity same = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> same.latestVersion != null);
        assertEquals(View.GONE, same.findViewById(R.id.update).getVisibility());
        same.findViewById(R.id.updateLayout).performClick();
        assertEquals("恭喜，您已经是最新版本！", ShadowToast.getTextOfLatestToast());

        ((WifiManager) s.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        s.findViewById(R.id.updateLayout).performClick(); // this one still reads version code 1
        // With Wi-Fi off, confirming opens a second dialog about mobile data.
        confirm();
        AlertDialog mobileData = (AlertDialog) ShadowDialog.getLatestDialog();
        mobileData.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 取消
        waitFor(() -> !mobileData.isShowing());
        // Declining that dialog leaves no service started.
        assertNull(shadowOf(s).getNextStartedService());
        s.findViewById(R.id.updateLayout).performClick();
        confirm();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
        waitFor(() -> true);
        Intent download = shadowOf(s).getNextStartedService();
        // The url is swapped for an apk the server does not have, so the download fails.
        download.putExtra("url", server.baseUrl() + "/apk/none.apk");
        shadowOf(s.getApplication()).clearNextStartedActivities();
        Robolectric.buildService(UpdateAPKService.class, download).create().startCommand(0, 1);
        waitFor(() -> (notification(s).flags & Notification.FLAG_AUTO_CANCEL) != 0); // "下载失败"
        // After a failure the service still stops, and no installer is opened.
        assertNotNull(shadowOf(s.getApplication()).getNextStoppedService());
        assertNull(shadowOf(s.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFailedVersionCheckOffersNoUpdate() {
        logIn("zhangsan");
        AppConfig.consumerUrl = server.baseUrl() + "/down"; // every call answers 404
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The failed version check is reported by a toast, and its loading dialog is closed.
        waitFor(() -> "请求失败请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        // A tap on the update row checks again and fails the same way, instead of offering an
        // update.
        s.findViewById(R.id.updateLayout).performClick();
        waitFor(() -> "请求失败请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutOpensTheWelcomePagesIntroductionAndAgreement() throws Exception {
        logIn("zhangsan");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Cleared so that each open call reads the activity started by its own row.
        shadowOf(about).clearNextStartedActivities();

        WelcomePagesActivity welcome = open(about, R.id.guanyudOne);
        ViewPager pages = (ViewPager) welcome.findViewById(R.id.viewPager);
        // There are three welcome pages, and the introduction has four.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        ViewGroup dots = (ViewGroup) welcome.findViewById(R.id.indicatorLayout);
        assertEquals(2130837959, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(2130837958, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        IntroductionActivity intro = open(about, R.id.guanyudTwo);
        assertEquals(4, ((ViewPager) intro.findViewById(R.id.viewpager)).getAdapter().getCount());

        UserXieYiActivity agreement = open(about, R.id.guanyudThree);
        String page = shadowOf((WebView) agreement.findViewById(R.id.userxieyi_webView)).getLastLoadedUrl();
        // The agreement is loaded from the server's page, which is fetched again to check that it
        // holds the agreement text.
        assertEquals(server.baseUrl() + "/gukexieyi.html", page);
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("用户协议"));
        }
    }

    /**
     * Taps a row and builds the activity it started, taking that intent off the queue.
     */
    private static <T extends Activity> T open(Activity a, int row) throws Exception {
        a.findViewById(row).performClick();
        return MeScreens.open(shadowOf(a).getNextStartedActivity());
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pullDown(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        // Sends 61 events: a press at y 50 (action 0, ACTION_DOWN), then moves (action 2,
        // ACTION_MOVE) every 10 px and 10 ms down to 650.
        for (int y = 0; y <= 600; y += 10) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, y == 0 ? 0 : 2, 100, 50 + y, 0));
        }
        // The release (action 1, ACTION_UP) comes at y 650, so the list sees a pull of 600 px.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, 1, 100, 650, 0));
    }

    @Test
    public void suggestionsListRefuseEmptyAddOneAndRefresh() {
        logIn("zhangsan");
        SuggesstionActivity s = Robolectric.buildActivity(SuggesstionActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) s.findViewById(R.id.suggestionListView);
        // zhangsan starts with one suggestion on the server.
        waitFor(() -> s.suggestions.size() == 1);
        assertEquals("预约成功后希望能收到短信提醒", s.suggestions.get(0).getContent());

        EditText input = (EditText) s.findViewById(R.id.EditorTwo);
        s.findViewById(R.id.submit_hint).performClick();
        assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast());
        // One character is below the 2 to 200 limit.
        input.setText("好");
        s.findViewById(R.id.submit_hint).performClick();
        assertEquals("建议内容字数要求2-200", ShadowToast.getTextOfLatestToast());
        input.setText("希望增加夜间预约");
        s.findViewById(R.id.submit_hint).performClick();
        waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // The sent suggestion is added after the existing one, and suggestionRow2 stays hidden.
        assertEquals("希望增加夜间预约", s.suggestions.get(1).getContent());
        assertEquals(View.GONE, s.findViewById(R.id.suggestionRow2).getVisibility());

        // A second screen adds a third suggestion; the first screen learns of it only when it is
        // pulled down to refresh.
        SuggesstionActivity other = Robolectric.buildActivity(SuggesstionActivity.class).setup().get();
        waitFor(() -> other.suggestions.size() == 2);
        ((EditText) other.findViewById(R.id.EditorTwo)).setText("门店地图能再清楚些");
        other.findViewById(R.id.submit_hint).performClick();
        waitFor(() -> other.suggestions.size() == 3);

        pullDown(pull);
        waitFor(() -> s.suggestions.size() == 3);
        assertEquals("门店地图能再清楚些", s.suggestions.get(2).getContent());
    }
}
