/*
 * Exercises the Me tab and the reminders screen against the test server. The first test opens the
 * tab and checks that its two badges clear when their screens open. It then follows an avatar
 * change from the picker sheet through the gallery reply and the crop to the upload. The second
 * test deletes one reminder and clears the rest, and builds new activities to show the server kept
 * each change. opens clicks a view and returns the class of the activity that click started.
 */
package com.calvilin.consumer.ui.me;

import static com.calvilin.consumer.ui.me.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.cropimage.CropImageActivity;
import com.calvilin.consumer.ui.main.MainActivity;
import com.calvilin.consumer.ui.main.MeFragment;
import com.calvilin.consumer.ui.me.info.EditPwdActivity;
import com.calvilin.consumer.ui.me.info.PersonalDetailsActivity;
import com.calvilin.consumer.ui.me.setting.SettingActivity;
import com.calvilin.consumer.ui.me.yuyue.MyYuyueActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeTabTest extends ServerTest {

    private static String opens(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity started by its own click.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void meTabShowsBadgesOpensItsScreensAndChangesTheAvatar() throws Exception {
        logIn("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Intents started while the activity set itself up are dropped, so opens reads only the
        // ones started by its clicks.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.layout_guide).performClick();
        // Both badges depend on the server's answer, so both are awaited before any badge is
        // checked.
        waitFor(() -> main.findViewById(R.id.ivRemindBadge).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.ivAppointmentBadge).getVisibility() == View.VISIBLE);
        assertEquals("张三", text(main, R.id.txt_nickname));

        assertEquals(MyRemindActivity.class.getName(), opens(main, R.id.layout_me_remind));
        // Opening the reminders screen hides its badge at once, and opening appointments below
        // does the same for its badge.
        assertEquals(View.GONE, main.findViewById(R.id.ivRemindBadge).getVisibility());
        assertEquals(MyYuyueActivity.class.getName(), opens(main, R.id.tvAppointment));
        assertEquals(View.GONE, main.findViewById(R.id.ivAppointmentBadge).getVisibility());
        assertEquals(SettingActivity.class.getName(), opens(main, R.id.tvSetting));
        assertEquals(PersonalDetailsActivity.class.getName(), opens(main, R.id.tvPersonalDetails));
        assertEquals(EditPwdActivity.class.getName(), opens(main, R.id.imgDecode));

        // avatar: the sheet's gallery button, the gallery's answer, the crop, the upload, editPhoto
        MeFragment me = (MeFragment) main.currentFragment;
        main.findViewById(R.id.iv_avatar).performClick();
        // The sheet is the latest dialog, and its upload_choose button starts an ACTION_PICK
        // intent for the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_choose).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivity().getAction());
        // the gallery has no row for this one, so its path is unknown and no crop starts
        me.onActivityResult(5, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertNull(shadowOf(main).peekNextStartedActivity());
        me.onActivityResult(5, Activity.RESULT_OK, MeScreens.galleryAnswer(main));
        // A file Uri has a path, so the fragment starts the crop screen, which MeScreens.crop then
        // runs and confirms.
        CropImageActivity crop = MeScreens.crop(shadowOf(main).getNextStartedActivity());
        // The old photo value and the shown drawable are kept, so the change can be detected after
        // the upload.
        String old = AppConfig.currentUser.photo;
        Object shown = ((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable();
        me.onActivityResult(7, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The fragment uploads the cropped picture; the wait ends once AppConfig.currentUser holds
        // a different photo.
        waitFor(() -> !old.equals(AppConfig.currentUser.photo));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable());
        // A different drawable instance shows that the avatar view was given the new image.
        assertNotSame(shown, ((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable());
        PersonalDetailsActivity details = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        // PersonalDetailsActivity fetches the user itself, so a matching photo shows that the
        // server stored the upload and serves it under its /files/ path.
        waitFor(() -> details.user != null);
        assertEquals(AppConfig.currentUser.photo, details.user.photo);
        assertTrue(details.user.photo.startsWith(server.baseUrl() + "/files/"));
    }

    @Test
    public void remindersListDeleteOneAndClearAll() {
        logIn("zhangsan");
        MyRemindActivity remind = Robolectric.buildActivity(MyRemindActivity.class).setup().get();
        ListView list = (ListView) remind.findViewById(R.id.remind_list);
        // Both reminders come from the server, and the name checked is the first one found on
        // screen.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("美发达人沙龙", MeScreens.text(remind, R.id.name));

        list.getChildAt(0).findViewById(R.id.remind_delete_btn).performClick();
        // The wait lasts until the confirm dialog shows, so the title check cannot read an older
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除吗？", ((android.widget.TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();
        // Confirming deletes the reminder on the server and removes its row from the adapter.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // A new activity reloads from the server, so finding one row left proves the deletion
        // reached it.
        MyRemindActivity again = Robolectric.buildActivity(MyRemindActivity.class).setup().get();
        ListView list2 = (ListView) again.findViewById(R.id.remind_list);
        waitFor(() -> list2.getChildCount() == 1);
        assertEquals("Tony", MeScreens.text(again, R.id.name));

        again.findViewById(R.id.title_right_btn).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        clear.findViewById(R.id.btn_cancle).performClick();
        // Cancelling the clear-all dialog leaves the single row in place.
        assertEquals(1, list2.getAdapter().getCount());
        again.findViewById(R.id.title_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> list2.getAdapter().getCount() == 0);
        MyRemindActivity third = Robolectric.buildActivity(MyRemindActivity.class).setup().get();
        // The wait lasts until the latest dialog is no longer showing, so the third activity's
        // load has finished before its empty list is counted.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) third.findViewById(R.id.remind_list)).getAdapter().getCount());
    }
}
