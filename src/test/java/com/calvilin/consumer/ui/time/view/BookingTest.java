/*
 * Robolectric tests of booking an hour with hairdresser 301 from the day pages of his detail
 * screen, and of the rules that decide whether tapping an hour opens the project picker. day()
 * builds a fresh detail screen each time and takes one day's fragment straight from the pager's
 * adapter. tap() returns the dialog that was latest before the tap, so comparing it with the
 * latest dialog after shows whether a new one opened. book() walks the whole flow: picker,
 * confirmation, OK, then waits for the server's reply toast. Switching accounts within one test
 * stands in for two clients using the same schedule.
 */
package com.calvilin.consumer.ui.time.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.bean.Journey;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.me.yuyue.MyYuyueActivity;
import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;
import com.calvilin.consumer.utils.CommonUtils;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookingTest extends ServerTest {

    private static void logInAs(String user) {
        // Clears the current user before logging in; logInAs is used only where a test changes
        // accounts partway through.
        AppConfig.currentUser = null;
        logIn(user);
    }

    /** Tony's detail screen and its day page (0 = today), once the day's hours are shown. */
    private static AppointmentFragment day(int index) {
        Hairdresser tony = new Hairdresser();
        tony.setDresserid("301");
        tony.setNickname("Tony");
        HairDetailActivity detail = Robolectric.buildActivity(HairDetailActivity.class,
                new Intent().putExtra("hair", tony)).setup().visible().get();
        // instantiateItem gives the fragment for an index without swiping: 0 is today, 1 is
        // tomorrow.
        AppointmentFragment day = (AppointmentFragment) detail.fragmentPager.getAdapter()
                .instantiateItem(detail.fragmentPager, index);
        // the day's schedule and the hairdresser's profile (its department picks the projects)
        waitFor(() -> day.journeys != null && detail.hairdresser.getDepartment() != 0);
        // Each call builds a new activity, so the returned page holds the schedule as loaded at
        // that moment.
        return day;
    }

    private static ListView list(AppointmentFragment day) {
        return (ListView) day.getView().findViewById(R.id.yuyue_listview);
    }

    private static String status(AppointmentFragment day, int hour) {
        ListView list = list(day);
        // The adapter position is used as the hour, so row 12 is the 12:00 slot, as the booking
        // message below confirms.
        return ((TextView) list.getAdapter().getView(hour, null, list).findViewById(R.id.status_text)).getText().toString();
    }

    private static Dialog tap(AppointmentFragment day, int row) {
        // Read before the click; if the tap opens no dialog, this same object is still the latest
        // one afterwards.
        Dialog before = ShadowDialog.getLatestDialog();
        list(day).performItemClick(null, row, row);
        waitFor(() -> true);
        return before;
    }

    /** Taps the row, picks the first project, confirms; answers the confirmation's message. */
    private static String book(AppointmentFragment day, int row) {
        tap(day, row);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.yuyue_project_gridView) != null);
        // Position 1 in the grid is the project that the confirmation names as "洗剪吹".
        Dialog picker = ShadowDialog.getLatestDialog();
        ((GridView) picker.findViewById(R.id.yuyue_project_gridView)).performItemClick(null, 1, 1);
        picker.findViewById(R.id.yuyue_project_confirm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Read before OK is clicked.
        String message = ((TextView) confirm.findViewById(R.id.title)).getText().toString();
        confirm.findViewById(R.id.btn_ok).performClick();
        // Cleared after OK so that the wait ends on the reply's toast, not on an older one.
        ShadowToast.reset();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return message;
    }

    @Test
    public void aFreeHourTomorrowIsBookedShownInMyBookingsAndThenTaken() {
        logIn("zhangsan");
        AppointmentFragment tomorrow = day(1);
        // Hour 12 is free, hour 11 already has a booking and hour 14 has another engagement in the
        // server's data.
        assertEquals("可预约", status(tomorrow, 12));
        assertEquals("已有预约", status(tomorrow, 11));
        assertEquals("已有行程", status(tomorrow, 14));
        // times[1] is the date text of page 1, and the hour follows it as "12:00".
        assertEquals("您将预约\n" + tomorrow.times[1] + "12:00 \"洗剪吹\"", book(tomorrow, 12));
        assertEquals("申请成功，等待对方确认", ShadowToast.getTextOfLatestToast());

        // The success path starts My Bookings; it is built from that intent to read the new entry.
        Intent next = shadowOf(tomorrow.getActivity()).getNextStartedActivity();
        MyYuyueActivity mine = Robolectric.buildActivity(MyYuyueActivity.class, next).setup().visible().get();
        TextView project = (TextView) mine.findViewById(R.id.project_text);
        waitFor(() -> project.getText().length() > 0);
        assertEquals("洗剪吹", project.getText().toString());
        assertEquals("12:00", ((TextView) mine.findViewById(R.id.time_text)).getText().toString());

        // A freshly loaded page shows the hour just booked as taken.
        assertEquals("已有预约", status(day(1), 12));
    }

    @Test
    public void onlyFreeHoursAtLeastThreeHoursAheadAreOfferedAndARefusedBookingIsShown() {
        logInAs("tony");
        AppointmentFragment today = day(0);
        // Start of the current hour in seconds: at 15:xx this is today's start plus 15 × 3600 =
        // 54000.
        long now = CommonUtils.getTodayStartMillis() / 1000 + CommonUtils.getCurrentHour() * 3600;
        Calendar nextMonth = Calendar.getInstance();
        // Calendar is lenient, so December plus one month becomes January of the next year. Only
        // the day and the time fields are reset; milliseconds are kept.
        nextMonth.set(nextMonth.get(Calendar.YEAR), nextMonth.get(Calendar.MONTH) + 1, 1, 0, 0, 0);
        long firstOfNextMonth = nextMonth.getTimeInMillis() / 1000;
        // The loaded schedule is replaced by three entries for rows 0 to 2: a free slot in the
        // current hour (under three hours ahead), a booked slot, and a free slot on the first of
        // next month.
        today.journeys = Arrays.asList(new Journey("blank", now, now + 3599),
                new Journey("预约", firstOfNextMonth, firstOfNextMonth + 3599),
                new Journey("blank", firstOfNextMonth, firstOfNextMonth + 3599));
        // Neither the hour that is too close nor the booked hour opens a dialog.
        assertSame(tap(today, 0), ShadowDialog.getLatestDialog());
        assertSame(tap(today, 1), ShadowDialog.getLatestDialog());
        // a later day is later even where its day of the month is smaller
        assertNotSame(tap(today, 2), ShadowDialog.getLatestDialog());
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.yuyue_project_gridView) != null);
        // Dismissed so that book() below does not find this picker as the latest dialog and go on
        // before its own picker opens.
        ShadowDialog.getLatestDialog().dismiss();

        // a page left open: the hour is booked by someone else meanwhile, and the refusal is shown
        AppointmentFragment stale = day(1);
        logInAs("zhangsan");
        book(day(1), 12);
        logInAs("tony");
        // The stale page still offers hour 12, so only the server's refusal stops the booking.
        book(stale, 12);
        assertEquals("该时段已被占用，请选择其他时段", ShadowToast.getTextOfLatestToast());
    }
}
