/*
 * Checks that a call made after the server dropped the session sends the user to log in again. The
 * bind screen's request is answered with 99 and AgainLoginDialogActivity opens. Its button then
 * starts LoginActivity and closes both the dialog and the screen that made the call.
 */
package com.calvilin.consumer.ui.login.again;

import static com.calvilin.consumer.ui.login.Screens.next;
import static com.calvilin.consumer.ui.login.Screens.open;
import static org.junit.Assert.assertTrue;

import android.view.Window;
import android.widget.EditText;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.ui.login.FirstLoginActivity;
import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.ui.login.ModifyPhoneFirstActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AgainLoginTest extends ServerTest {

    @Test
    public void lostSessionAsksToLogInAgain() {
        logIn("lisi");
        // Takes the start that lisi's login brings, so it is not mistaken for a later one.
        next(FirstLoginActivity.class);
        server.reset(); // the server forgets the session: calls that need one answer 99
        ModifyPhoneFirstActivity bind = Robolectric.buildActivity(ModifyPhoneFirstActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.mobile_number)).setText("13912345678");
        ((EditText) bind.findViewById(R.id.mobile_code)).setText("123456");
        bind.getSupportActionBar().getCustomView().findViewById(R.id.title_right_btn).performClick();

        AgainLoginDialogActivity dialog = open(AgainLoginDialogActivity.class);
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE)); // only its own heading
        dialog.findViewById(R.id.dialog_cancel_btn).performClick(); // 重新登录
        next(LoginActivity.class);
        assertTrue(dialog.isFinishing());
        assertTrue(bind.isFinishing());
    }
}
