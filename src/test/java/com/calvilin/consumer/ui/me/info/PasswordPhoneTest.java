/*
 * Tests two ways of changing the login password, the text steps of EditPwdForLoginActivity and the
 * digit keypad of EditPwdActivity, and the phone change in ModifyPhoneActivity, all against the
 * test server. The helpers press next and advance the main looper so each step's slide finishes.
 * They also type into the text step, press keypad keys by tag, and log in afresh to see which
 * password the server accepts. Password checks compare the stored "password" preference with real
 * logins. Phone checks read the code the server recorded as sent by SMS.
 */
package com.calvilin.consumer.ui.me.info;

import static com.calvilin.consumer.ui.me.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.ui.me.MeScreens;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PasswordPhoneTest extends ServerTest {

    /** The next-step button; the steps swap when their slide animation has run. */
    private static void next(Activity a) {
        a.findViewById(R.id.next_step_bt).performClick();
        // Idling the main looper for one second lets the slide animation finish, so the next
        // step's views are in place before further input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Every text step reads its input from the same login_password field: first the old password,
     * then the new one, then the new one repeated.
     */
    private static void type(Activity a, String pwd) {
        ((EditText) a.findViewById(R.id.login_password)).setText(pwd);
        next(a);
    }

    private static void keys(EditPwdActivity a, String keys) {
        // The grid must have laid out its twelve children before findViewWithTag can reach the
        // keys.
        waitFor(() -> ((GridView) a.findViewById(R.id.pwd_grid)).getChildCount() == 12);
        for (char c : keys.toCharArray()) {
            // Each key is found by its tag: the digit itself, or "delete" for a '<' in the keys
            // string.
            a.findViewById(R.id.pwd_grid).findViewWithTag(c == '<' ? "delete" : String.valueOf(c)).performClick();
        }
    }

    private static boolean logsIn(String username, String password) {
        // Clearing the current user first means its value afterwards shows only whether this login
        // succeeded.
        AppConfig.currentUser = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowToast.reset(); // the login answers with a toast either way
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The login answers with a toast whether it succeeds or fails, so the toast's arrival
        // marks the end of the attempt.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return AppConfig.currentUser != null;
    }

    @Test
    public void loginPasswordChangesWithTextStepsAndWithTheKeypad() throws Exception {
        logIn("zhangsan");
        PersonalDetailsActivity details = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        details.findViewById(R.id.relative_layout_bind).performClick();
        EditPwdForLoginActivity steps = MeScreens.open(shadowOf(details).getNextStartedActivity());
        type(steps, "123456");
        type(steps, "abcd");
        type(steps, "abcd");
        waitFor(steps::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new password is stored both in the preference and on the server: the old password no
        // longer logs in, and the new one does.
        assertEquals("abcd", UILApplication.getInstance().getString("password"));
        assertFalse(logsIn("zhangsan", "123456"));
        assertEquals(true, logsIn("zhangsan", "abcd"));

        // The preference is set back, and server.reset restores the server's data, so the keypad
        // part starts from the original password.
        UILApplication.getInstance().putString("password", "123456"); // what logging in with 123456 stores
        server.reset();
        logIn("zhangsan");
        EditPwdActivity keypad = Robolectric.buildActivity(EditPwdActivity.class).setup().get();
        // The keypad takes the old six digits, then the new six digits twice, with next after each
        // group.
        keys(keypad, "123456");
        next(keypad);
        keys(keypad, "654321");
        next(keypad);
        keys(keypad, "654321");
        next(keypad);
        waitFor(keypad::isFinishing);
        assertEquals("654321", UILApplication.getInstance().getString("password"));
        ShadowToast.reset();
        assertEquals(true, logsIn("zhangsan", "654321"));
    }

    @Test
    public void passwordStepsRefuseWrongShortAndUnmatchedInput() throws Exception {
        logIn("zhangsan");
        EditPwdActivity keypad = Robolectric.buildActivity(EditPwdActivity.class).setup().get();
        // Five digits fail the length check, and the step does not advance.
        keys(keypad, "12345");
        next(keypad);
        assertEquals("密码长度错误", ShadowToast.getTextOfLatestToast());
        // Trace: after five digits, the 9 fills the sixth box, delete clears it, and the 6 fills
        // it again.
        keys(keypad, "9<6"); // the delete key takes the 9 back
        assertEquals("6", text(keypad, R.id.pwd_digit_6));
        // All six boxes are full, so a seventh digit is ignored and the sixth box still shows 6.
        keys(keypad, "7");
        assertEquals("6", text(keypad, R.id.pwd_digit_6));
        // The six digits now match the old password, so next moves on to the new-password step.
        next(keypad);
        keys(keypad, "111111");
        next(keypad);
        keys(keypad, "222222");
        next(keypad);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // Back returns one step, and the one-second idle lets that slide back finish before typing
        // resumes.
        keypad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        keys(keypad, "333333"); // back on the new-password step, typed from its first box again
        next(keypad);
        keys(keypad, "333333");
        next(keypad);
        waitFor(keypad::isFinishing);
        // The keypad stored 333333, so the text steps below must be given that as the old
        // password.
        assertEquals("333333", UILApplication.getInstance().getString("password"));

        EditPwdForLoginActivity steps = Robolectric.buildActivity(EditPwdForLoginActivity.class).setup().get();
        // Each refused input shows its toast and leaves the step in place. In order: a wrong old
        // password, the correct one, a new password the format check refuses, a new password equal
        // to the old one, and a repeat that does not match.
        type(steps, "123456");
        assertEquals("旧密码不正确", ShadowToast.getTextOfLatestToast());
        type(steps, "333333");
        type(steps, "abc");
        assertEquals("密码不符合规范，请重新填写", ShadowToast.getTextOfLatestToast());
        type(steps, "333333");
        assertEquals("新密码和旧密码相同", ShadowToast.getTextOfLatestToast());
        type(steps, "abcd");
        type(steps, "abce");
        assertEquals("两次密码不正确", ShadowToast.getTextOfLatestToast());

        // the server checks the old password too
        UILApplication.getInstance().putString("password", "999999");
        // The local preference now differs from the server's password, so the local old-password
        // check passes and the refusal can only come from the server.
        EditPwdForLoginActivity stale = Robolectric.buildActivity(EditPwdForLoginActivity.class).setup().get();
        type(stale, "999999");
        type(stale, "abcd");
        type(stale, "abcd");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal keeps the screen open.
        assertFalse(stale.isFinishing());
    }

    /** Passes the password step, then sends the code to the number and enters it. */
    private static void changeTo(ModifyPhoneActivity phone, String number) {
        ((EditText) phone.findViewById(R.id.input_password)).setText("123456");
        // The same title button first confirms the password and, at the end, confirms the code.
        phone.findViewById(R.id.title_right_btn).performClick();
        ((EditText) phone.findViewById(R.id.input_phone)).setText(number);
        phone.findViewById(R.id.text_button_get_code).performClick();
        // The button showing its seconds countdown means the code request succeeded. The code
        // entered next is the digits of the first SMS the server recorded for that number.
        waitFor(() -> text(phone, R.id.text_button_get_code).contains("秒"));
        ((EditText) phone.findViewById(R.id.input_code)).setText(server.sms(number).get(0).replaceAll("\\D", ""));
        phone.findViewById(R.id.title_right_btn).performClick();
        waitFor(phone::isFinishing);
    }

    @Test
    public void phoneChangesWithTheCodeSentToTheNewNumber() throws Exception {
        logIn("zhangsan");
        PersonalDetailsActivity details = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        waitFor(() -> details.user != null);
        details.findViewById(R.id.relative_layout_phone).performClick();
        // The screen is started for a result, and the record keeps its intent, which receiveResult
        // needs to hand the result back to details.
        Intent started = shadowOf(details).getNextStartedActivityForResult().intent;
        ModifyPhoneActivity phone = MeScreens.open(started);
        changeTo(phone, "13800000099");
        // Delivering the result updates both the number shown in details and
        // AppConfig.currentUser.
        shadowOf(details).receiveResult(started, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("13800000099", text(details, R.id.text_view_birth));
        assertEquals("13800000099", AppConfig.currentUser.mtel);
        // A fresh details activity reads the user from the server, which shows the new number was
        // stored there.
        PersonalDetailsActivity again = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        waitFor(() -> again.user != null);
        assertEquals("13800000099", text(again, R.id.text_view_birth));
    }

    @Test
    public void phoneChangeOpenedWithType101HandsBackTheNewNumber() throws Exception {
        logIn("zhangsan");
        // Opened with type 101, the screen puts the new number in the "value" extra of its result.
        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class,
                new Intent().putExtra("type", Integer.valueOf(101))).setup().get();
        changeTo(phone, "13800000099");
        assertEquals("13800000099", shadowOf(phone).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void phoneChangeRefusesWrongPasswordBadNumberAndWrongCode() throws Exception {
        logIn("zhangsan");
        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class,
                new Intent().putExtra("type", Integer.valueOf(1))).setup().get();
        ((EditText) phone.findViewById(R.id.input_password)).setText("111111");
        // A wrong password shows a toast and keeps the phone panel hidden.
        phone.findViewById(R.id.title_right_btn).performClick();
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, phone.findViewById(R.id.result_panel_phone).getVisibility());
        ((EditText) phone.findViewById(R.id.input_password)).setText("123456");
        phone.findViewById(R.id.title_right_btn).performClick();
        ((EditText) phone.findViewById(R.id.input_phone)).setText("1380000");
        // A number that is too short is refused without a request, so its toast is there right
        // after the click.
        phone.findViewById(R.id.text_button_get_code).performClick();
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.input_phone)).setText("13800000003"); // wangwu's
        // A number already bound to another account passes the local check, and the server refuses
        // it.
        phone.findViewById(R.id.text_button_get_code).performClick();
        waitFor(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) phone.findViewById(R.id.input_phone)).setText("13800000099");
        phone.findViewById(R.id.text_button_get_code).performClick();
        waitFor(() -> "已发送验证码请查看".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) phone.findViewById(R.id.input_code)).setText("000000".equals(server.sms("13800000099").get(0).replaceAll("\\D", "")) ? "111111" : "000000");
        // The code entered always differs from the one sent: it is 111111 if the sent code is
        // 000000, and 000000 otherwise.
        phone.findViewById(R.id.title_right_btn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open and leaves the logged-in user with the number they
        // had at login.
        assertFalse(phone.isFinishing());
        assertNotNull(AppConfig.currentUser);
        assertEquals("13800000001", AppConfig.currentUser.mtel);
        phone.countdownTimer.cancel(); // its ticks would reach the next test's start
    }
}
