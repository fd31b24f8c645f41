/*
 * Covers the card password screens: ModifyCardPwdActivity, reached from a card's detail page, and
 * CardGetPwdActivity, reached from its forgot-password link. enter taps keys on the screen's
 * keypad and then its next button, stepping through the old password, the new one and the repeat.
 * The SMS screen's button sends a request, and the tests check the messages the server recorded
 * for the phone number, along with the countdown timer the screen keeps.
 */
package com.calvilin.consumer.ui.card.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.bean.CardInfo;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The card password: change it on the keypad, or have it sent by SMS. */
public class CardPwdTest extends ServerTest {

    /**
     * The phone number the SMS screen shows for zhangsan and under which the server records sent
     * messages.
     */
    private static final String PHONE = "13800000001";

    /** zhangsan's password screen, opened from the card's detail page. */
    private static ModifyCardPwdActivity modify(String shopid, String cardnum) {
        logIn("zhangsan");
        CardInfo card = new CardInfo(1);
        card.setShopid(shopid);
        card.setCardnum(cardnum);
        CardInfoActivity info = Robolectric.buildActivity(CardInfoActivity.class,
                new Intent().putExtra("cardinfo", card)).setup().get();
        ViewPager pager = (ViewPager) info.findViewById(R.id.my_container);
        waitFor(() -> pager.getChildCount() == 2);
        // The password screen is opened through the detail page's link, and the intent that link
        // starts is then used to build the next screen.
        info.findViewById(R.id.card_detail_modifypwd).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ModifyCardPwdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ModifyCardPwdActivity.class, next).setup().get();
    }

    /** Taps the digits ("d" = delete) on the keypad, then the next button, and lets the step slide. */
    private static void enter(ModifyCardPwdActivity screen, String keys) {
        GridView keypad = (GridView) screen.findViewById(R.id.pwd_grid);
        for (char c : keys.toCharArray()) {
            // Keypad positions: '1' to '9' at 0 to 8, '0' at 10 and delete at 11, so '5' taps
            // position 4. Position 9 is never tapped.
            int pos = c == 'd' ? 11 : c == '0' ? 10 : c - '1';
            keypad.performItemClick(keypad.getChildAt(pos), pos, pos);
        }
        // Next is tapped after every call, even with no keys, which is how an empty entry is
        // tested.
        screen.findViewById(R.id.next_step_bt).performClick();
        // One second lets the slide to the next step finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static CardGetPwdActivity getPwd(String shopid, String cardnum) {
        ModifyCardPwdActivity modify = modify(shopid, cardnum);
        modify.findViewById(R.id.forgot_pwd_link).performClick();
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals(CardGetPwdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CardGetPwdActivity.class, next).setup().get();
    }

    @Test
    public void changeTakesOldNewAndAgainAndTheNextChangeNeedsTheNewPassword() {
        // C1002's current password is 888888, so the old-password step accepts it.
        ModifyCardPwdActivity screen = modify("101", "C1002");
        enter(screen, "888888");
        enter(screen, "123456");
        enter(screen, "123456");
        waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A new screen built from the same intent; the old 888888 must now be rejected because the
        // change took effect on the server.
        ModifyCardPwdActivity again = Robolectric.buildActivity(ModifyCardPwdActivity.class,
                screen.getIntent()).setup().get();
        enter(again, "888888");
        enter(again, "654321");
        enter(again, "654321");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void eachStepWantsSixDigitsAndTheRepeatMustMatch() {
        ModifyCardPwdActivity screen = modify("101", "C1001");
        TextView next = (TextView) screen.findViewById(R.id.next_step_bt);
        // Next with nothing entered gives a toast asking for the old password.
        enter(screen, "");
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        enter(screen, "8888889d"); // the seventh digit is not taken, the delete takes one back
        assertEquals("密码长度错误", ShadowToast.getTextOfLatestToast());
        // This completes the old password at six digits, so the label still reads next for the new
        // password.
        enter(screen, "8");
        assertEquals("下一步", next.getText().toString());
        // After the new password the button turns to done, for the repeat.
        enter(screen, "123456");
        assertEquals("完成", next.getText().toString());
        enter(screen, "123450");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // the back icon goes a step back, to the new password
        screen.findViewById(R.id.title_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("下一步", next.getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void forgottenPasswordComesBySmsToTheUsersPhone() {
        CardGetPwdActivity screen = getPwd("101", "C1001");
        assertEquals(PHONE, ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
        screen.findViewById(R.id.tv_getpwd_btn).performClick();
        // Waits until the server has recorded one message for the phone; the message must carry
        // C1001's password.
        waitFor(() -> server.sms(PHONE).size() == 1);
        assertTrue(server.sms(PHONE).get(0).contains("888888"));
        waitFor(() -> "密码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The countdown starts at 90 s right after the send.
        assertEquals("90秒后可重新获取", ((TextView) screen.findViewById(R.id.tv_getpwd_btn)).getText().toString());
        screen.timer.cancel(); // its ticks would reach the next test's start
    }

    @Test
    public void countdownIgnoresTapsUntilItEndsAndACardWithoutPasswordStartsNone() throws Exception {
        CardGetPwdActivity screen = getPwd("101", "C1002");
        TextView button = (TextView) screen.findViewById(R.id.tv_getpwd_btn);
        button.performClick();
        // Waits until the countdown has begun before tapping again.
        waitFor(() -> button.getText().toString().startsWith("90"));
        button.performClick();
        // The pause gives any request the second tap might have sent time to reach the server
        // before the count is checked.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(1, server.sms(PHONE).size());
        // the last tick (instead of 90 s of them)
        screen.countdown = 1;
        waitFor(() -> "获取密码".equals(button.getText().toString()));
        // Clears old toasts so the wait below needs a new one from this send.
        ShadowToast.reset();
        button.performClick();
        waitFor(() -> "密码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.sms(PHONE).size());
        screen.timer.cancel();

        // C1004 has no password, so the tap gives a toast and no timer is ever created.
        CardGetPwdActivity none = getPwd("103", "C1004");
        TextView noneButton = (TextView) none.findViewById(R.id.tv_getpwd_btn);
        noneButton.performClick();
        waitFor(() -> "这张卡没有设置密码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取密码", noneButton.getText().toString());
        assertEquals(null, none.timer);
    }

    @Test
    public void aCardGoneFromTheServerSendsNoPassword() throws Exception {
        // C9999 is not among the server's cards, so the change fails with a toast.
        ModifyCardPwdActivity modify = modify("101", "C9999");
        enter(modify, "888888");
        enter(modify, "123456");
        enter(modify, "123456");
        assertEquals("请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        CardGetPwdActivity screen = getPwd("101", "C9999");
        screen.findViewById(R.id.tv_getpwd_btn).performClick();
        // Waits for the SMS request to answer before checking that no message was recorded and
        // that no countdown started.
        finishRequests();
        assertEquals(0, server.sms(PHONE).size());
        assertEquals(null, screen.timer);
    }
}
