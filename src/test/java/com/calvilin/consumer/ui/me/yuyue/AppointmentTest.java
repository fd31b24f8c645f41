/*
 * Checks the booking screen for lisi, whose single booking is waiting: its state, cancelling
 * through the yes/no dialog, the waiting time shown after a cancellation, and the link to the
 * hairdresser's page. load builds the screen and waits until the server's answer has filled in the
 * hairdresser name.
 */
package com.calvilin.consumer.ui.me.yuyue;

import static com.calvilin.consumer.ui.me.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppointmentTest extends ServerTest {

    private static MyYuyueActivity load() {
        MyYuyueActivity a = Robolectric.buildActivity(MyYuyueActivity.class).setup().get();
        waitFor(() -> text(a, R.id.hairdresser_name_text).length() > 0);
        return a;
    }

    @Test
    public void bookingShowsItsStateCancelsOnYesAndOpensItsHairdresser() {
        logIn("lisi");
        MyYuyueActivity a = load();
        assertEquals("Tony", text(a, R.id.hairdresser_name_text));
        assertEquals("等待中", text(a, R.id.status_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.pending).getVisibility());

        a.findViewById(R.id.cancel_yuyue_text).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // In this dialog the content view acts as the 否 button and btn_ok as 是.
        assertEquals("否", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        assertEquals("是", ((TextView) ask.findViewById(R.id.btn_ok)).getText().toString());
        ask.findViewById(R.id.content).performClick(); // 否
        assertFalse(ask.isShowing());
        // Runs any work posted to the main thread, so that a cancellation acting late would show
        // before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.error).getVisibility());

        a.findViewById(R.id.cancel_yuyue_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // 是
        // After 是, the booking is cancelled on the server and the error view appears.
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.error).getVisibility());

        MyYuyueActivity again = load();
        assertEquals(View.VISIBLE, again.findViewById(R.id.after).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.pending).getVisibility());
        assertTrue(text(again, R.id.after_countdown).matches("(29|30)分钟后")); // a cancelled request waits 30 minutes

        again.findViewById(R.id.hair_detail_text).performClick();
        // The hairdresser row starts HairDetailActivity with the booking's hairdresser, whose
        // dresser id is 301.
        Intent hair = shadowOf(again).getNextStartedActivity();
        assertEquals(HairDetailActivity.class.getName(), hair.getComponent().getClassName());
        assertEquals("301", ((Hairdresser) hair.getSerializableExtra("hair")).getDresserid());
    }
}
