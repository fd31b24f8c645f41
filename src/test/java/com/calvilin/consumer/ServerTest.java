/*
 * Drives the app's screens under Robolectric against one in-process ReplacementServer. Before each
 * test it resets the server's data, points every configured URL at the server and clears the
 * static state the app keeps between screens. After each test it tears down the image loader and
 * drains the API client's request threads. Subclasses log in through logIn, step the UI with
 * waitFor and edit server data through serverData. The object serverData returns is the one the
 * server answers from, so an edit made before a request shapes that request's reply.
 */
package com.calvilin.consumer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.bean.User;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.push.PushPrefs;
import com.calvilin.consumer.ui.chat.activity.ChatActivity;
import com.calvilin.consumer.ui.chat.activity.ChatListActivity;
import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.utils.ActivityStack;
import com.calvilin.consumer.utils.PhotoDialog;
import com.calvilin.consumer.utils.PrefsUtil;
import com.calvilin.consumer.utils.SerializableUtil;
import com.calvilin.consumer.utils.uoload.UploadUtil;
import com.calvilin.server.ReplacementServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;

/**
 * Base of the tests that talk to the replacement server: one server for the whole run, reset and
 * pointed at before each test, with the app's static state cleared. Robolectric creates a new
 * UILApplication for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Static so one server serves the whole run; JUnit builds a new test instance for every test,
     * so an instance field would start a new server each time.
     */
    protected static ReplacementServer server;

    @Before
    public void pointAtServer() throws Exception {
        // Started lazily by the first test and never stopped here. Port 0 lets the server take any
        // free port, which is why the URLs below are read back from baseUrl.
        if (server == null) {
            server = ReplacementServer.start(0);
        }
        // Reset comes first so every test starts from the seeded data, whatever the previous test
        // added or removed.
        server.reset();
        String base = server.baseUrl();
        // These AppConfig fields are static and live across tests in the same JVM, so each one is
        // set again here. The other URLs are the base plus a fixed path: a base B gives
        // B/cloudv2.php.
        AppConfig.consumerUrl = base;
        AppConfig.cloudUrl = base + "/cloudv2.php";
        AppConfig.noticeUrl = base + "/gukeMsgAndroid.html";
        // The upload endpoint is read from a system property rather than from AppConfig, so it is
        // pointed at the server separately.
        System.setProperty("cloudupload.url", base + "/cloudupload/put");

        // currentUser is cleared so that logIn's wait ends only when this test's login has
        // answered; a user left over from the last test would end that wait at once.
        AppConfig.currentUser = null;
        AppConfig.hairdresserPhoto = "";
        AppConfig.loginStatus = 0;
        PushPrefs.logText = "";
        ChatActivity.isForeground = false;
        ChatListActivity.isResumed = false;
        PhotoDialog.photoPath = "";
        // Cleared so that nothing built during a previous test, under that test's application,
        // stays referenced by these static fields.
        setStatic(PrefsUtil.class, "preferences", null);
        setStatic(UploadUtil.class, "uploadUtil", null);
        // The path is rebuilt from the current application's files directory, because each test
        // runs under a new application instance.
        setStatic(SerializableUtil.class, "storePath", UILApplication.getInstance().getFilesDir() + "/seria");
        ((List<?>) getStatic(ActivityStack.class, "activities")).clear();
    }

    /**
     * The loader is destroyed before the requests are drained; both steps keep one test's work
     * from reaching the next test.
     */
    @After
    public void endBackgroundWork() throws Exception {
        // UILApplication.onCreate initialises the loader once per test; a loader left from the
        // previous test would keep that test's context.
        ImageLoader.getInstance().destroy();
        // requests still running would answer into the next test's main looper
        finishRequests();
    }

    /** Waits until every request sent so far has answered; the app can send no more after it. */
    protected static void finishRequests() throws Exception {
        // Reads the private executor field of the app's apiClient by reflection, so this breaks
        // with NoSuchFieldException if that field is renamed.
        ExecutorService requests = (ExecutorService) field(AsyncHttpClient.class, "executor")
                .get(UILApplication.getInstance().apiClient);
        // shutdown lets queued requests finish but refuses new ones, so any later request from the
        // app in this test is not run. awaitTermination then blocks for up to 10 s.
        requests.shutdown();
        requests.awaitTermination(10, TimeUnit.SECONDS);
    }

    /**
     * Logs in as a person would, through LoginActivity, and waits until the app holds the user
     * (the seed's passwords are all 123456).
     */
    public static User logIn(String username) {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // The click only sends the login request; the answer arrives on the main looper, which
        // waitFor runs below.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> AppConfig.currentUser != null);
        return AppConfig.currentUser;
    }

    /** Runs the main looper and waits until the condition holds, for at most about 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline: the loop gives up about 10 s after the call, however many passes
        // it has made.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything queued on the main looper, including answers posted from request
            // threads, before each check. Because the condition is checked at least once,
            // waitFor(() -> true) is a way to run the looper one time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that turns true on the
            // final pass still returns normally.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                // The pause gives request threads time to answer between passes instead of
                // spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Makes the context's content resolver answer a query for uri as a picture source without a
     * file path does: one row with only the display name. The test checks the cursor is closed.
     */
    protected static RoboCursor answerWithoutFilePath(Context context, Uri uri) {
        // A fake cursor with only the DISPLAY_NAME column, so code that looks for a file-path
        // column finds none.
        RoboCursor nameOnly = new RoboCursor();
        nameOnly.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME));
        nameOnly.setResults(new Object[][] { { "picked.jpg" } });
        // Only queries for this exact uri get the cursor.
        shadowOf(context.getContentResolver()).setCursor(uri, nameOnly);
        return nameOnly;
    }

    /** The replacement server's data, as a test changes it. */
    protected static JSONObject serverData() throws Exception {
        // Reads the server's private db field. Tests edit what this returns and then expect the
        // server's later answers to reflect those edits.
        return (JSONObject) field(ReplacementServer.class, "db").get(server);
    }

    /**
     * getDeclaredField finds only fields declared on c itself, not inherited ones. setAccessible
     * is needed because the fields read here are private.
     */
    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * A null receiver works because the field is static.
     */
    private static Object getStatic(Class<?> c, String name) throws Exception {
        return field(c, name).get(null);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        field(c, name).set(null, value);
    }
}
