/*
 * Drives the profile screens of the "me" section against the server that ServerTest provides. Each
 * test logs in a known account, taps rows of PersonalDetailsActivity, and works the dialogs or
 * editor activities those rows open. Editors started for a result are built by hand through
 * MeScreens, and their result is passed back to the details screen, so edit and then saved must be
 * called in that order for each row. Pickers are turned by scrolling whole rows, and the QR dialog
 * is checked by decoding its image. Most tests end by opening a fresh details screen to check that
 * the server kept the changes.
 */
package com.calvilin.consumer.ui.me.info;

import static com.calvilin.consumer.ui.me.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.cropimage.CropImageActivity;
import com.calvilin.consumer.ui.me.MeScreens;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends ServerTest {

    /**
     * Builds and sets up a details screen, then blocks until its user field has been filled from
     * the server, so callers can read both the user fields and the shown texts.
     */
    private static PersonalDetailsActivity details() {
        PersonalDetailsActivity a = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        waitFor(() -> a.user != null);
        return a;
    }

    /** Taps a row of the details screen and builds the editor it starts for a result. */
    private static <T extends Activity> T edit(Activity details, int row) throws Exception {
        details.findViewById(row).performClick();
        // Only peeks at the started intent and leaves it queued, so that saved can later take it
        // and pass it to receiveResult as the request being answered.
        return MeScreens.open(shadowOf(details).peekNextStartedActivityForResult().intent);
    }

    /** Hands the finished editor's result back to the details screen. */
    private static void saved(Activity details, Activity editor) {
        editor.findViewById(R.id.title_right_btn).performClick();
        // The result code and intent are read from the editor's shadow right after this, so the
        // test first waits until the editor is finishing.
        waitFor(editor::isFinishing);
        // Takes the intent that edit peeked at; if edit has not run first for this row, there is
        // no queued intent to take.
        Intent started = shadowOf(details).getNextStartedActivityForResult().intent;
        shadowOf(details).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Turns a picker wheel by rows, as a finger does (positive = towards higher values). */
    private static void turn(NumberPicker picker, int rows) throws Exception {
        // Waits until the picker has been laid out before its row height is read and the wheel is
        // scrolled.
        waitFor(() -> picker.getHeight() > 0);
        // The height of one row is private to NumberPicker, so it is read by reflection.
        java.lang.reflect.Field row = NumberPicker.class.getDeclaredField("mSelectorElementHeight");
        row.setAccessible(true);
        // Scrolling upwards moves the wheel to higher values, hence the minus sign: with a row
        // height of 40, rows 2 scrolls by -80 and advances the wheel two values.
        picker.scrollBy(0, -rows * row.getInt(picker));
    }

    /**
     * Reads the text of the QR code shown in an ImageView by handing its pixels to ZXing's
     * QRCodeReader.
     */
    private static String qrText(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int i = 0; i < px.length; i++) {
            // Fully transparent pixels (value 0) become opaque white, so the reader sees the
            // background as light rather than black; every other pixel is kept as it is.
            px[i] = px[i] == 0 ? 0xffffffff : px[i];
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void detailsShowTheProfileAndEditNicknameSexAgeAvatarAndQrCode() throws Exception {
        logIn("zhangsan");
        PersonalDetailsActivity a = details();
        // zhangsan starts as 男, in the 20岁-30岁 range, with a 公历 birthday of 5-12. As asserted,
        // text_view_phone holds that birthday and text_view_birth holds the phone number.
        assertEquals("男", text(a, R.id.text_view_sex));
        assertEquals("20岁-30岁", text(a, R.id.text_view_age));
        assertEquals("5-12(公历)", text(a, R.id.text_view_phone));
        assertEquals("13800000001", text(a, R.id.text_view_birth));

        // External storage is reported as mounted before the avatar row is tapped, because the
        // camera is asked to write its photo to a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.findViewById(R.id.relative_layout_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_capture).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT names the file the camera should fill; the next line copies the gallery
        // answer's image there to act as the taken photo.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File(MeScreens.galleryAnswer(a).getData().getPath()).toPath(), new File(photo.getPath()).toPath());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera result starts the crop screen. Its intent is peeked, MeScreens.crop runs the
        // crop, and the crop's result is handed back to the details screen.
        Intent cropping = shadowOf(a).peekNextStartedActivityForResult().intent;
        CropImageActivity crop = MeScreens.crop(cropping);
        shadowOf(a).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The avatar change is done once the current user's photo holds a path containing
        // "/files/"; that value is kept to compare after the reload.
        waitFor(() -> AppConfig.currentUser.photo.contains("/files/"));
        String avatar = AppConfig.currentUser.photo;

        a.findViewById(R.id.relative_layout_nickname).performClick();
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("小张");
        nickname.findViewById(R.id.tv_complete).performClick();
        // The nickname is saved asynchronously, so the test waits for the row's text to change.
        waitFor(() -> text(a, R.id.text_view_nickname).equals("小张"));

        a.findViewById(R.id.relative_layout_sex).performClick();
        // One row towards lower values moves the sex wheel from 男 to 女, which the server stores as
        // "0" (checked at the end).
        turn((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.number_picker_1), -1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> text(a, R.id.text_view_sex).equals("女"));

        a.findViewById(R.id.relative_layout_age).performClick();
        // Two rows up move the age from 20岁-30岁 to 40岁-50岁, which is stored as age_group "4".
        turn((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.number_picker_1), 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> text(a, R.id.text_view_age).equals("40岁-50岁"));

        a.findViewById(R.id.ll_two_dimensional).performClick();
        String qr = qrText((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qr_image));
        // The QR text is Base64; decoding it gives the plain string asserted here.
        assertEquals("2::10001", new String(Base64.decode(qr, Base64.DEFAULT)));

        // A fresh screen reloads the user from the server, so these checks show the changes were
        // saved there and also copied into AppConfig.currentUser.
        PersonalDetailsActivity again = details();
        assertEquals("小张", again.user.nickname);
        assertEquals("0", again.user.sex);
        assertEquals("4", again.user.age_group);
        assertEquals(avatar, again.user.photo);
        assertEquals(avatar, AppConfig.currentUser.photo);
        assertEquals("小张", AppConfig.currentUser.nickname);
    }

    @Test
    public void anUntouchedPickerSavesTheValueItShows() throws Exception {
        logIn("lisi"); // neither sex nor age set
        PersonalDetailsActivity a = details();
        a.findViewById(R.id.relative_layout_sex).performClick();
        // Turned one row up, the sex wheel lands on 男.
        turn((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.number_picker_1), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> text(a, R.id.text_view_sex).equals("男"));
        a.findViewById(R.id.relative_layout_age).performClick();
        // The age wheel is not turned at all; confirming still saves its first entry, 20岁以下,
        // rather than nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> text(a, R.id.text_view_age).length() > 0);
        assertEquals("20岁以下", text(a, R.id.text_view_age));
    }

    @Test
    public void birthdayHobbiesJobAndIntroductionAreSavedAndShownAgain() throws Exception {
        logIn("zhangsan");
        PersonalDetailsActivity a = details();
        EditBirthdayActivity birthday = edit(a, R.id.relative_layout_birth);
        // Month up one and day down one take 5-12 to 6-11.
        turn((NumberPicker) birthday.findViewById(R.id.month_picker), 1);
        turn((NumberPicker) birthday.findViewById(R.id.day_picker), -1);
        // tab_right_btn changes the calendar type, so the saved date comes back marked 农历 instead
        // of 公历.
        birthday.findViewById(R.id.tab_right_btn).performClick();
        saved(a, birthday);
        assertEquals("6-11(农历)", text(a, R.id.text_view_phone));

        EditHobbyActivity hobby = edit(a, R.id.relative_layout_email);
        GridView grid = (GridView) hobby.findViewById(R.id.hobby_grid);
        shadowOf(grid).performItemClick(0); // 旅游 was chosen: tapping it takes it off
        // Chosen hobbies are kept as names, each followed by "/".
        assertEquals("摄影/", text(hobby, R.id.hobby_text));
        shadowOf(grid).performItemClick(2);
        saved(a, hobby);
        String hobbies = text(a, R.id.text_view_email);
        // The third grid item is appended after 摄影 with its own trailing slash, whatever its name
        // is.
        assertEquals("摄影/" + ((com.calvilin.consumer.bean.Hobby) grid.getItemAtPosition(2)).getName() + "/", hobbies);

        EditPositionActivity job = edit(a, R.id.relative_layout_address);
        ListView jobs = (ListView) job.findViewById(R.id.yeah_listview);
        // The job list uses the same Hobby bean; the name in the tapped second row becomes the
        // shown job.
        shadowOf(jobs).performItemClick(1);
        String chosen = ((com.calvilin.consumer.bean.Hobby) jobs.getItemAtPosition(1)).getName();
        saved(a, job);
        assertEquals(chosen, text(a, R.id.text_view_id));

        PersonalSignActivity sign = edit(a, R.id.relative_layout_sign);
        // The editor opens showing the introduction already stored for zhangsan.
        assertEquals("喜欢简洁的短发", text(sign, R.id.et_txt));
        ((EditText) sign.findViewById(R.id.et_txt)).setText("周末有空");
        saved(a, sign);
        assertEquals("周末有空", text(a, R.id.text_view_sign));

        // A fresh screen shows every value again, which proves each one was saved to the server
        // and not only displayed.
        PersonalDetailsActivity again = details();
        assertEquals("6-11(农历)", text(again, R.id.text_view_phone));
        assertEquals(hobbies, text(again, R.id.text_view_email));
        assertEquals(chosen, text(again, R.id.text_view_id));
        assertEquals("周末有空", text(again, R.id.text_view_sign));
    }

    @Test
    public void birthdayRefusesDaysItsMonthLacks() throws Exception {
        logIn("lisi");
        // Starts the editor directly at 1-1 with type "1"; that type comes back unchanged as
        // litype.
        Intent started = new Intent(RuntimeEnvironment.getApplication(), EditBirthdayActivity.class).putExtra("birth", "1-1").putExtra("type", "1");
        EditBirthdayActivity b = Robolectric.buildActivity(EditBirthdayActivity.class, started).setup().get();
        NumberPicker month = (NumberPicker) b.findViewById(R.id.month_picker);
        NumberPicker day = (NumberPicker) b.findViewById(R.id.day_picker);
        turn(month, 3);
        // Month 1 up three rows is 4, and day 1 up thirty rows is 31; April has no 31st, so saving
        // is refused with a toast.
        turn(day, 30);
        b.findViewById(R.id.title_right_btn).performClick();
        assertEquals("该月没有31日", ShadowToast.getTextOfLatestToast());
        turn(month, -2);
        // Back two months gives 2 and down one day gives 30, a day February never has.
        turn(day, -1);
        b.findViewById(R.id.title_right_btn).performClick();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The Gregorian leap rule is applied to the current year, because the editor judges
        // February by it; a year divisible by 100 is leap only when it is also divisible by 400.
        boolean leap = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
        assertEquals(leap ? "润年2月不能选择30日,31日" : "平年2月不能选择29日,30日,31日", ShadowToast.getTextOfLatestToast());
        // From 30, one row down gives 29 in a leap year and two rows give 28 otherwise, the last
        // day February has.
        turn(day, leap ? -1 : -2);
        b.findViewById(R.id.title_right_btn).performClick();
        waitFor(b::isFinishing);
        assertEquals(leap ? "2-29" : "2-28", shadowOf(b).getResultIntent().getStringExtra("value"));
        assertEquals("1", shadowOf(b).getResultIntent().getStringExtra("litype"));
    }

    @Test
    public void aBirthdayStoredWithAYearOpensAtTheFirstDayAndSaves() throws Exception {
        logIn("lisi");
        Intent started = new Intent(RuntimeEnvironment.getApplication(), EditBirthdayActivity.class).putExtra("birth", "1990-5-12").putExtra("type", "1");
        EditBirthdayActivity b = Robolectric.buildActivity(EditBirthdayActivity.class, started).setup().get();
        // A birthday stored with a year is not read into the wheels, which open at 1-1; two days
        // up give 1-3.
        turn((NumberPicker) b.findViewById(R.id.day_picker), 2);
        b.findViewById(R.id.title_right_btn).performClick();
        waitFor(b::isFinishing);
        assertEquals("1-3", shadowOf(b).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void aPickedImageWhoseProviderGivesNoFilePathStartsNoCrop() throws Exception {
        logIn("zhangsan");
        PersonalDetailsActivity a = details();
        Uri picked = Uri.parse("content://com.example.files/shared/pick.png");
        // The picked Uri is answered by the cursor from answerWithoutFilePath, so the screen finds
        // no file path it could crop.
        RoboCursor nameOnly = answerWithoutFilePath(a, picked);
        // Cleared so that the null check below only sees activities started by this result.
        shadowOf(a).clearNextStartedActivities();
        a.onActivityResult(5, Activity.RESULT_OK, new Intent().setData(picked));
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // The screen must close the cursor even when it found no path.
        assertTrue(nameOnly.getCloseWasCalled());
    }

    @Test
    public void textLimitsOfNicknameHobbiesAndIntroduction() throws Exception {
        logIn("zhangsan");
        PersonalDetailsActivity a = details();
        a.findViewById(R.id.relative_layout_nickname).performClick();
        Dialog nickname = ShadowDialog.getLatestDialog();
        EditText name = (EditText) nickname.findViewById(R.id.et_nickname);
        // An empty nickname is refused with a prompt to edit it.
        name.setText("");
        nickname.findViewById(R.id.tv_complete).performClick();
        assertEquals("请编辑您的昵称", ShadowToast.getTextOfLatestToast());
        // Seventeen characters is one more than the 16 allowed.
        name.setText("一二三四五六七八九十一二三四五六七");
        nickname.findViewById(R.id.tv_complete).performClick();
        assertEquals("昵称不能超过16个字符", ShadowToast.getTextOfLatestToast());
        nickname.findViewById(2131034650).performClick();
        assertEquals("", name.getText().toString());

        EditHobbyActivity hobby = edit(a, R.id.relative_layout_email);
        // The counter shows how many of the 20 hobby characters are left, not counting slashes:
        // zhangsan's two two-character hobbies use 4, leaving 16.
        assertEquals("16", text(hobby, R.id.hobby_clear));
        EditText hobbies = (EditText) hobby.findViewById(R.id.hobby_text);
        hobbies.setText("一二三四五六七八九十/一二三四五六七八九十一二/");
        // Input is cut at 20 characters besides slashes, so 10 plus 10 fit, the extra characters
        // and the final slash are dropped, and the counter reaches 0.
        assertEquals("一二三四五六七八九十/一二三四五六七八九十", hobbies.getText().toString());
        assertEquals("0", text(hobby, R.id.hobby_clear));
        // With no room left, picking another grid item is refused.
        shadowOf((GridView) hobby.findViewById(R.id.hobby_grid)).performItemClick(3);
        assertEquals("爱好最多20字以内", ShadowToast.getTextOfLatestToast());
        // hobby_clear empties the text, and saving an empty choice is refused.
        hobby.findViewById(R.id.hobby_clear).performClick();
        hobby.findViewById(R.id.title_right_btn).performClick();
        assertEquals("请选择爱好", ShadowToast.getTextOfLatestToast());

        PersonalSignActivity sign = edit(a, R.id.relative_layout_sign);
        EditText intro = (EditText) sign.findViewById(R.id.et_txt);
        intro.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多");
        // The introduction keeps at most 30 characters, so the 31st is dropped and tv_clear's
        // counter shows 0 left.
        assertEquals(30, intro.length());
        assertEquals("0", text(sign, R.id.tv_clear));
        // Tapping the counter clears the text and brings the count back to 30; an empty
        // introduction cannot be saved.
        sign.findViewById(R.id.tv_clear).performClick();
        assertEquals("30", text(sign, R.id.tv_clear));
        sign.findViewById(R.id.title_right_btn).performClick();
        assertEquals("请编辑您的个人说明", ShadowToast.getTextOfLatestToast());
    }
}
