/*
 * Checks where the launch screen sends the app, based on the state it finds: the isflash flag, a
 * stored ad, a saved name and password, a launch notice from the server, and a crash flag. start
 * builds FlashActivity, and next then waits for the screen it routes to. The last test raises an
 * uncaught exception on a worker thread and follows the crash dialog to the killed process and the
 * next start.
 */
package com.calvilin.consumer.ui.login.flash;

import static com.calvilin.consumer.ui.login.Screens.next;
import static com.calvilin.consumer.ui.login.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.User;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.push.PushPrefs;
import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.ui.main.MainActivity;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

public class StartUpTest extends ServerTest {

    private static void start() {
        // Each start is a new FlashActivity, so one test can run several launches over the same
        // saved state.
        Robolectric.buildActivity(FlashActivity.class).setup();
    }

    private static void saveLogin(String username, String password) {
        // The launch logs in with these when both are saved, and a failed login clears the
        // password.
        UILApplication.getInstance().putString("username", username);
        UILApplication.getInstance().putString("password", password);
    }

    @Test
    public void firstRunGoesThroughTheGuideAndTheAdSplashToLogin() {
        start();
        GuideActivity guide = open(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals(View.GONE, guide.indicators.getVisibility());
        guide.pages.get(2).performClick();

        Flash2Activity splash = open(Flash2Activity.class);
        ImageView ad = (ImageView) splash.findViewById(R.id.adImage);
        waitFor(() -> ad.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 240); // the served ad, not the placeholder
        assertEquals("pic/ad-720x1280.jpg", CommonUtils2.getStringPreference(splash, "login", "url"));
        next(LoginActivity.class);
        start(); // the stored ad sends later starts through the ad splash
        next(Flash2Activity.class);
    }

    @Test
    public void startUpRoutes() {
        UILApplication app = UILApplication.getInstance();
        // With isflash set and nothing saved, the launch goes straight to login.
        CommonUtils2.putBooleanPreference(app, "user", "isflash", true);
        start();
        next(LoginActivity.class);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the user is read back from storage
        saveLogin("zhangsan", "123456");
        start();
        next(MainActivity.class);
        assertEquals("张三", AppConfig.currentUser.nickname);
        assertTrue(Math.abs(CommonUtils2.getLongPreference(app, "login", "datediff")) <= 2);

        // The user is cleared so that the null check below shows the wrong password logged no one
        // in.
        AppConfig.currentUser = null;
        saveLogin("zhangsan", "wrong");
        start();
        next(LoginActivity.class);
        assertEquals("", app.getString("password"));
        assertNull(AppConfig.currentUser);
    }

    @Test
    public void adSplashSendsAUserWithoutASavedLoginToLogin() {
        AppConfig.currentUser = new User(); // logged in, but neither username nor password saved
        Robolectric.buildActivity(Flash2Activity.class).setup();
        next(LoginActivity.class);
    }

    private static Dialog notice(int type) throws Exception {
        // The notice type goes into the server's data before the launch, and the dialog it brings
        // is shown over the login screen.
        serverData().put("notice", type);
        start();
        next(LoginActivity.class);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void launchNoticeTypes() throws Exception {
        UILApplication app = UILApplication.getInstance();
        CommonUtils2.putBooleanPreference(app, "user", "isflash", true);
        Dialog update = notice(1);
        assertEquals("发现新版本V1.1.0，是否立即升级？", ((TextView) update.findViewById(R.id.title)).getText().toString());
        update.findViewById(R.id.btn_ok).performClick();
        // Type 1 asks to upgrade, and yes starts a service with the package's url.
        assertEquals(server.baseUrl() + "/apk/calvilin-1.1.0.apk", shadowOf(app).getNextStartedService().getStringExtra("url"));

        Dialog message = notice(2);
        assertNotSame(update, message);
        assertTrue(message.isShowing());
        // A second launch with the same type 2 notice shows no new dialog, so the latest one is
        // still the first.
        assertSame(message, notice(2)); // once per remark
        message.findViewById(R.id.btn_ok).performClick();
        assertEquals(server.baseUrl() + "/news/n1.html", shadowOf(app).getNextStartedActivity().getDataString());

        // Type 3's yes opens its page and kills the process.
        notice(3).findViewById(R.id.btn_ok).performClick();
        assertEquals(server.baseUrl() + "/gukexieyi.html", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void crashDialogEndsTheAppAndTheNextStartTakesTheCrashBranch() throws Exception {
        UILApplication app = UILApplication.getInstance();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        worker.start();
        // join returns after the worker has died, and by then the crash flag is already set.
        worker.join();
        assertTrue(PrefsUtil.getBoolean(app, "iscrash", false));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("程序异常退出", shadowOf(dialog).getMessage().toString());
        // The process lives on until the dialog's button is tapped.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(screen.isFinishing());

        // the next start (push already bound, login saved) clears the flag and skips the auto-login
        PushPrefs.saveBindFlag(app, true);
        CommonUtils2.putBooleanPreference(app, "user", "isflash", true);
        saveLogin("zhangsan", "123456");
        start();
        assertFalse(PrefsUtil.getBoolean(app, "iscrash", false));
        next(LoginActivity.class);
        // The saved login is not used: no user is set and the launch goes to login.
        assertNull(AppConfig.currentUser);
    }
}
