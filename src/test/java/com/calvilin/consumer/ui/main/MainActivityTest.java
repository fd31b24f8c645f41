/*
 * Checks MainActivity's bottom tabs against the test server. Each tab keeps one fragment that is
 * hidden and shown rather than rebuilt. A teaching overlay appears once per tab and is remembered
 * as a stored boolean under the key held in its tag. The red dot follows the shop news, and two
 * back presses exit. A failed home load is recorded in the static failedTabs set until tapping
 * home loads the page again. tap clicks a view and then calls waitFor, so each step's queued work
 * is reached before the next assertion.
 */
package com.calvilin.consumer.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTest {

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        waitFor(() -> true);
    }

    @Test
    public void tabsKeepTheirFragmentsTeachOnceShowTheRedDotAndBackTwiceExits() {
        logIn("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        HomeFragment home = (HomeFragment) main.currentFragment;
        View teach = main.findViewById(R.id.teachHint);
        View dot = main.findViewById(R.id.iv_red_point);
        // the newest dynamic from the server differs from the one last seen
        waitFor(() -> home.hairdresserView.hairdressers.size() > 0 && dot.getVisibility() == View.VISIBLE);
        // The overlay's tag is the preference key for the current tab; tapping the overlay hides
        // it and stores true under that key.
        assertEquals("teach_shouye", teach.getTag());
        tap(main, R.id.teachHint);
        assertEquals(View.GONE, teach.getVisibility());
        assertTrue(UILApplication.getInstance().getBoolean("teach_shouye"));

        tap(main, R.id.layout_card);
        assertTrue(main.currentFragment instanceof CardFragment);
        // A tab that has not been taught yet shows the overlay again, with that tab's own key in
        // the tag.
        assertEquals(View.VISIBLE, teach.getVisibility());
        assertEquals("teach_card", teach.getTag());
        tap(main, R.id.teachHint);
        tap(main, R.id.layout_dynamic);
        assertTrue(main.currentFragment instanceof DynamicFragment);
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals("teach_dongtai", teach.getTag());
        tap(main, R.id.teachHint);
        tap(main, R.id.layout_guide);
        assertTrue(main.currentFragment instanceof MeFragment);
        // Switching to the Me tab only hides the home fragment, and the assertions after it show
        // that the same instance comes back.
        assertTrue(home.isHidden());

        tap(main, R.id.layout_home);
        assertSame(home, main.currentFragment);
        assertFalse(home.isHidden());
        // The home overlay stays hidden because its key was stored when it was first tapped.
        assertEquals(View.GONE, teach.getVisibility());
        assertEquals("美发达人", ((TextView) main.findViewById(R.id.title_Cen)).getText().toString());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows a warning toast; a second press straight after it
        // finishes the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void noRedDotWithoutShopNews() throws Exception {
        logIn("lisi"); // follows no shop
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        finishRequests();
        // finishRequests lets the replies arrive, and idling the main looper runs their handlers
        // before the dot is checked.
        shadowOf(Looper.getMainLooper()).idle(); // the server's empty "dynamic" is handled
        assertEquals(View.GONE, main.findViewById(R.id.iv_red_point).getVisibility());
    }

    @Test
    public void aFailedHomeLoadIsMarkedAndTappingHomeAgainReloads() {
        String url = AppConfig.consumerUrl;
        // failedTabs is static and outlives each activity, so it is cleared before this test
        // relies on what it holds.
        MainActivity.failedTabs.clear();
        logIn("zhangsan");
        AppConfig.consumerUrl = url + "/down"; // every call answers 404
        ShadowToast.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // both home requests fail
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Each of the two failed home requests shows its own toast, and the home tab is recorded
        // under the key "0".
        assertTrue(MainActivity.failedTabs.contains("0"));
        assertEquals("请求失败，请重新再试", ShadowToast.getTextOfLatestToast());

        AppConfig.consumerUrl = url;
        HomeFragment home = (HomeFragment) main.currentFragment;
        // Tapping the tab of a failed page loads it again, and a successful load removes its key.
        tap(main, R.id.layout_home);
        waitFor(() -> home.hairdresserView.hairdressers.size() > 0);
        assertFalse(MainActivity.failedTabs.contains("0"));
    }
}
