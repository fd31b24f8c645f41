/*
 * Walks a new user, lisi, through the first-login profile: avatar from the gallery through
 * cropping and upload, nickname, gender and age pickers, and a phone bound by an SMS code. It then
 * logs in again to read what the server kept. Each screen the profile starts for a result is built
 * from the recorded intent, and its result is fed back with receiveResult, since Robolectric only
 * records the start. The second test covers the phone screen's checks and its code countdown.
 */
package com.calvilin.consumer.ui.login;

import static com.calvilin.consumer.ui.login.LoginTest.submit;
import static com.calvilin.consumer.ui.login.LoginTest.type;
import static com.calvilin.consumer.ui.login.Screens.next;
import static com.calvilin.consumer.ui.login.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.cropimage.CropImageActivity;
import com.calvilin.consumer.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FirstLoginTest extends ServerTest {

    /** Opens a picker row, turns the wheel down by steps rows as a finger would, and confirms. */
    private static void pick(FirstLoginActivity screen, int row, int steps) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.picker);
        // Idling lets the dialog lay out, so the picker has a height to scroll by.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < steps; i++)
            picker.scrollBy(0, -picker.getHeight() / 3);
        dialog.findViewById(R.id.confirm_picker).performClick();
    }

    private static View actionBar(Activity screen, int id) {
        // The right button and the other title controls sit in the support action bar's custom
        // view, not in the activity's own layout.
        return ((com.calvilin.consumer.ui.base.BaseActivity) screen).getSupportActionBar().getCustomView().findViewById(id);
    }

    /** The phone screen after a code was sent to the number. */
    private static ModifyPhoneFirstActivity codeSent(Intent intent, String phone) {
        ModifyPhoneFirstActivity bind = Robolectric.buildActivity(ModifyPhoneFirstActivity.class, intent).setup().get();
        // Returns only once the toast for a sent code has appeared.
        submit(bind, R.id.get_code_button, "已发送验证码请查看", new int[] { R.id.mobile_number }, phone);
        return bind;
    }

    @Test
    public void firstLoginProfileIsSavedAndOpensMain() throws Exception {
        logIn("lisi");
        FirstLoginActivity screen = open(FirstLoginActivity.class);

        // avatar: gallery (the host returns a picture) -> crop -> upload
        screen.findViewById(R.id.avatar_row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_choose).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        // a picture source that answers with its own columns only, without the file path
        Uri picked = Uri.parse("content://pictures/1");
        // The first result points at a source whose cursor has no file path column; the app still
        // closes that cursor, and the real picture follows as a file uri.
        RoboCursor nameOnly = answerWithoutFilePath(screen, picked);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(nameOnly.getCloseWasCalled());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A 400 by 300 blue JPEG in the cache is the picked picture that the crop step gets.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.button_crop_confirm).performClick();
        // The crop screen's own result code and intent are handed back to the profile screen,
        // which then uploads.
        shadowOf(screen).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // photoPath is the uploaded picture's address; reading bytes from it shows the server
        // stores the upload.
        try (InputStream served = new URL(screen.photoPath).openStream()) {
            assertTrue(served.readAllBytes().length > 0);
        }

        screen.findViewById(R.id.row1).performClick();
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((TextView) nickname.findViewById(R.id.et_nickname)).setText("小李");
        nickname.findViewById(R.id.tv_complete).performClick();
        assertFalse(nickname.isShowing());
        pick(screen, R.id.row_gender, 1);
        // Two rows down on the age wheel gives 30岁-40岁, which the server keeps as "3" below.
        pick(screen, R.id.row_age, 2);
        assertEquals("30岁-40岁", ((TextView) screen.findViewById(R.id.text_age)).getText().toString());

        // phone: code by SMS, then bound through the action bar's right button
        screen.findViewById(R.id.row2).performClick();
        Intent phoneIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ModifyPhoneFirstActivity bind = codeSent(phoneIntent, "13912345678");
        // The code is every digit of the first SMS to the number, which works only while the
        // message has no other digits.
        type(bind, R.id.mobile_code, server.sms("13912345678").get(0).replaceAll("\\D", ""));
        actionBar(bind, R.id.title_right_btn).performClick();
        // The bind screen finishes once the server accepts the code; its result then carries the
        // number to text2.
        waitFor(bind::isFinishing);
        shadowOf(screen).receiveResult(phoneIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13912345678", ((TextView) screen.findViewById(R.id.text2)).getText().toString());

        actionBar(screen, R.id.title_right_btn).performClick();
        next(MainActivity.class);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Clearing the user and logging in again reads the profile from the server, not from the
        // screen's memory.
        AppConfig.currentUser = null;
        logIn("lisi"); // what the server kept
        assertEquals("小李", AppConfig.currentUser.nickname);
        assertEquals("1", AppConfig.currentUser.sex);
        assertEquals("3", AppConfig.currentUser.age_group); // read by the Me screens as 30岁-40岁
        assertEquals("13912345678", AppConfig.currentUser.mtel);
        assertEquals(screen.photoPath, AppConfig.currentUser.photo);
    }

    @Test
    public void phoneCodeCountdown() {
        logIn("lisi");
        Intent intent = new Intent().putExtra("type", Integer.valueOf(101)).putExtra("value", "");
        ModifyPhoneFirstActivity bind = Robolectric.buildActivity(ModifyPhoneFirstActivity.class, intent).setup().get();
        // The checks come in this order: an empty number, one rejected as invalid, and zhangsan's
        // number, which is already bound to another account.
        submit(bind, R.id.get_code_button, "请输入新手机号", new int[] { R.id.mobile_number }, "");
        submit(bind, R.id.get_code_button, "手机号不合法", new int[] { R.id.mobile_number }, "12912345678");
        submit(bind, R.id.get_code_button, "该手机号已被其他账号绑定", new int[] { R.id.mobile_number }, "13800000001");

        bind = codeSent(intent, "13912345678");
        TextView button = (TextView) bind.findViewById(R.id.get_code_button);
        waitFor(() -> "119秒后重新获取".equals(button.getText().toString()));
        button.performClick(); // ignored while counting
        assertEquals(1, server.sms("13912345678").size());
        // Setting countdown to 1 makes the next tick the last; the button then shows its idle
        // text, countdown is back at 90 and the timer is dropped.
        bind.countdown = 1;
        ModifyPhoneFirstActivity counting = bind;
        waitFor(() -> "点击发送验证码".equals(button.getText().toString()));
        assertEquals(90, counting.countdown);
        assertNull(counting.timer);

        // No fields are given, so the number typed before is sent again; this second count starts
        // from 90 and first shows 89, where the first count showed 119.
        submit(bind, R.id.get_code_button, "已发送验证码请查看", new int[0]);
        assertEquals(2, server.sms("13912345678").size());
        waitFor(() -> "89秒后重新获取".equals(button.getText().toString()));
        type(bind, R.id.mobile_code, "000000");
        actionBar(bind, R.id.title_right_btn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the bind screen open.
        assertFalse(bind.isFinishing());
        bind.timer.cancel(); // its ticks would reach the next test's start
    }
}
