/*
 * Covers logging in, registering and recovering a password through the real screens and the test
 * server. type and submit are shared with the other login tests: they fill fields and wait for the
 * toast a tap should bring. A successful login is checked by what it leaves behind: the stored
 * user, the saved name and password, the clock difference, the login flag and the session cookie.
 * Failures are checked by their toast and by no screen being started.
 */
package com.calvilin.consumer.ui.login;

import static com.calvilin.consumer.ui.login.Screens.next;
import static com.calvilin.consumer.ui.login.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.User;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.main.MainActivity;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.PrefsUtil;
import com.calvilin.consumer.utils.SerializableUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTest {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types into the fields, clicks, and waits for the toast. */
    static void submit(Activity a, int button, String toast, int[] ids, String... values) {
        // Values pair with ids by index; fewer values than ids throws, and extra values are
        // ignored.
        for (int i = 0; i < ids.length; i++)
            type(a, ids[i], values[i]);
        // Resetting first keeps an earlier toast with the same text from ending the wait before
        // this tap has been answered.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logInKeepsTheUserAndOpensMain() {
        // Storage is set as mounted before the login, since the stored user is read back below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        User user = logIn("zhangsan");
        next(MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", user.nickname);
        assertEquals("13800000001", ((User) SerializableUtil.readUser()).mtel);
        UILApplication app = UILApplication.getInstance();
        assertEquals("zhangsan", app.getString("username"));
        assertEquals("123456", app.getString("password"));
        assertTrue(app.getString("UserGlobalInfo").contains("\"nickname\":\"张三\""));
        assertTrue(Math.abs(CommonUtils2.getLongPreference(app, "login", "datediff")) <= 2);
        assertTrue(PrefsUtil.getBoolean(app, "islogin", false));
        // The server's session cookie is the first one in the app's cookie store.
        assertEquals("GUKESID", UILApplication.getCookieStore().getCookies().get(0).getName());
    }

    @Test
    public void logInGoesOnWhenTheUserCannotBeStored() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a file stands where the store's folder goes, so neither the uuid nor the user can be written
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "seria").createNewFile());
        logIn("zhangsan");
        next(MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Login still succeeds and opens main, but no user can be read back.
        assertNull(SerializableUtil.readUser());
    }

    @Test
    public void loginStatuses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] fields = { R.id.et_username, R.id.et_password };
        // A lone space counts as no name.
        submit(login, R.id.btn_login, "请输入账号", fields, " ", "123456");
        submit(login, R.id.btn_login, "请输入密码", fields, "zhangsan", "");
        submit(login, R.id.btn_login, "该用户不存在", fields, "nobody", "123456"); // 96
        submit(login, R.id.btn_login, "密码错误", fields, "zhangsan", "654321"); // 1
        assertNull(AppConfig.currentUser);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        submit(login, R.id.btn_login, "登录成功", fields, "lisi", "123456");
        next(FirstLoginActivity.class); // lisi's profile is empty
    }

    @Test
    public void registerReturnsToLoginWithTheName() {
        RegitsterActivity register = Robolectric.buildActivity(RegitsterActivity.class).setup().get();
        submit(register, R.id.btn_login, "注册成功", new int[] { R.id.username, R.id.password, R.id.confirm_pwd },
                "newbie_1", "abcd", "abcd");
        // Registering leads to a started LoginActivity whose name field is already filled, so only
        // the password is typed.
        LoginActivity login = open(LoginActivity.class);
        assertEquals("newbie_1", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        submit(login, R.id.btn_login, "登录成功", new int[] { R.id.et_password }, "abcd");
        next(FirstLoginActivity.class);
    }

    @Test
    public void registerChecks() {
        RegitsterActivity register = Robolectric.buildActivity(RegitsterActivity.class).setup().get();
        int[] fields = { R.id.username, R.id.password, R.id.confirm_pwd };
        // The name is checked for being empty, then for special characters, then for its format: a
        // leading letter and 4 to 16 letters, digits or underscores, so "1abcd", the 3-letter
        // "abc" and the 17-letter name all fail. Passwords then fail at 3 and at 17 characters,
        // and only after that are the confirmation and the taken name checked.
        submit(register, R.id.btn_login, "请输入用户名", fields, "", "abcd", "abcd");
        submit(register, R.id.btn_login, "用户名不能包含特殊字符", fields, "ab#cd", "abcd", "abcd");
        String format = "账号请使用4-16位字母、数字或下划线的组合，且以字母开头";
        submit(register, R.id.btn_login, format, fields, "1abcd", "abcd", "abcd");
        submit(register, R.id.btn_login, format, fields, "abc", "abcd", "abcd");
        submit(register, R.id.btn_login, format, fields, "abcdefghijklmnopq", "abcd", "abcd");
        submit(register, R.id.btn_login, "请输入密码", fields, "abcd", "", "abcd");
        submit(register, R.id.btn_login, "密码长度4-16位", fields, "abcd", "abc", "abc");
        submit(register, R.id.btn_login, "密码长度4-16位", fields, "abcd", "abcdefghijklmnopq", "abcdefghijklmnopq");
        submit(register, R.id.btn_login, "请输入确认密码", fields, "abcd", "abcd", "");
        submit(register, R.id.btn_login, "两次密码不一致", fields, "abcd", "abcd", "abce");
        submit(register, R.id.btn_login, "该用户名已被注册", fields, "zhangsan", "abcd", "abcd");
        assertFalse(register.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordArrivesBySmsAndLogsIn() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        submit(forget, R.id.btn_submit, "收到短信后请查看密码", new int[] { R.id.user_name_edit, R.id.et_phone_number },
                "zhangsan", "13800000001");
        // The screen closes once the request is sent; the new password arrives only in the SMS.
        assertTrue(forget.isFinishing());
        String sms = server.sms("13800000001").get(0);
        // The password is the digits after the label 新密码为：.
        String password = sms.replaceAll(".*新密码为：(\\d+).*", "$1");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, R.id.btn_login, "登录成功", new int[] { R.id.et_username, R.id.et_password }, "zhangsan", password);
        next(MainActivity.class);
    }
}
