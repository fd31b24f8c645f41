/*
 * Drives the home tab of MainActivity against the test server that ServerTest provides. openHome
 * builds the activity and waits until both rows are filled, and shown flattens what the page
 * displays into one string that can be compared. pin presses a row's pin button, and
 * pinHairdresser also waits for the reordered page. The tests check three things: an empty load
 * followed by a real one clears the book's end-of-data flag; clicks, pins and a page-turn drag
 * open the right screens and reorder both lists on the server; and a failed load of a second page
 * is asked for again at the next scroll.
 */
package com.calvilin.consumer.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.bean.Shop;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.chat.activity.ChatListActivity;
import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;
import com.calvilin.consumer.ui.time.shop.ShopDetailsActivity;
import com.calvilin.consumer.ui.time.view.BookLayout;
import com.calvilin.consumer.view.HorizontalListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends ServerTest {

    private static MainActivity openHome() {
        // The activity is built, started and made visible before the current fragment is read,
        // because the home fragment is only attached during setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        HomeFragment home = (HomeFragment) main.currentFragment;
        // The wait needs both the fragment's hairdresser data and at least one laid-out child in
        // the shop row, because callers read both rows straight away and would otherwise see empty
        // views.
        waitFor(() -> home.hairdresserView.hairdressers.size() > 0
                && ((HorizontalListView) main.findViewById(R.id.listview)).getChildCount() > 0);
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The names of the featured hairdresser and of the list below it, then the same for shops. */
    private static String shown(MainActivity main) {
        View root = main.getWindow().getDecorView();
        // The result has the form "featured:a,b,c, titleaddress:x,y,". Hairdresser names come from
        // the fragment's data list. Shop names come from the row's laid-out children, so only
        // shops the row has placed on screen are counted.
        StringBuilder s = new StringBuilder(text(root, R.id.hairdresser_name_view) + ":");
        for (Hairdresser h : ((HomeFragment) main.currentFragment).hairdresserView.hairdressers)
            s.append(h.getNickname()).append(',');
        s.append(' ').append(text(root, R.id.shop_title)).append(text(root, R.id.shop_address)).append(':');
        HorizontalListView shops = (HorizontalListView) main.findViewById(R.id.listview);
        for (int i = 0; i < shops.getChildCount(); i++)
            s.append(text(shops.getChildAt(i), R.id.shop_child_name)).append(',');
        return s.toString();
    }

    /**
     * Both the hairdresser row and the shop row use hairdresser_call as their pin button, so one
     * helper serves both lists. The waitFor after it has a condition that is always true and adds
     * no check of its own.
     */
    private static void pin(MainActivity main, int list, int position) {
        ((HorizontalListView) main.findViewById(list)).getChildAt(position).findViewById(R.id.hairdresser_call).performClick();
        waitFor(() -> true);
    }

    /** Pins a hairdresser of the list and waits for the server's new order, which shows it first. */
    private static void pinHairdresser(MainActivity main, int position) {
        HorizontalListView hairs = (HorizontalListView) main.findViewById(R.id.recommend_list_view);
        // The name is read from the adapter before pinning, because the pin reorders the list and
        // the same position then holds another hairdresser.
        String name = ((Hairdresser) hairs.getAdapter().getItem(position)).getNickname();
        pin(main, R.id.recommend_list_view, position);
        // A pinned hairdresser moves to the featured spot above the row, so its name showing there
        // means the server's new order has arrived.
        waitFor(() -> name.equals(text(main.getWindow().getDecorView(), R.id.hairdresser_name_view)));
    }

    @Test
    public void anEmptyListLoadedAgainWithItsDataLeavesTheLastPageToLift() throws Exception {
        logIn("zhangsan");
        // The removed value is kept, so the same list can be put back once the empty answer has
        // been handled.
        Object dressers = serverData().remove("dressers"); // the server has no hairdressers yet
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // noMoreData is private to BookLayout, so it is read by reflection; the wait ends once the
        // empty load has set it.
        Field noMoreData = BookLayout.class.getDeclaredField("noMoreData");
        noMoreData.setAccessible(true);
        View book = main.findViewById(R.id.frontCoverView);
        waitFor(() -> {
            try {
                return noMoreData.getBoolean(book);
            } catch (IllegalAccessException e) {
                // An access failure means the reflection setup is broken, so it fails the test
                // instead of counting as a false answer.
                throw new AssertionError(e);
            }
        });
        serverData().put("dressers", dressers);
        // While the page is empty, tapping the home tab asks the server again, and this time the
        // server has hairdressers.
        main.findViewById(R.id.layout_home).performClick(); // an empty home page loads again
        waitFor(() -> ((HomeFragment) main.currentFragment).hairdresserView.hairdressers.size() > 0);
        // The flag is read only after the outstanding requests are finished and queued work has
        // had a turn, so no late reply can change it after the check.
        finishRequests();
        waitFor(() -> true);
        // A successful load after an empty one must clear the flag; if it stayed set, the book
        // would stop at its last page.
        assertFalse(noMoreData.getBoolean(book));
    }

    @Test
    public void homeBookPinsOpensDetailsAndTurnsToTheShops() {
        logIn("zhangsan");
        MainActivity main = openHome();
        // The expected string follows shown's format: the featured hairdresser, the three below
        // it, then the first shop's title and address, then the two shops in its row.
        assertEquals("Tony:Lily,Kevin,Amy, 美发达人沙龙杭州市人民路88号:解放路店,总店,", shown(main));

        HorizontalListView hairs = (HorizontalListView) main.findViewById(R.id.recommend_list_view);
        // Clicking item 1 of the row starts HairDetailActivity, and that hairdresser is passed as
        // the serializable "hair" extra.
        hairs.performItemClick(hairs.getChildAt(1), 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HairDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("303", ((Hairdresser) next.getSerializableExtra("hair")).getDresserid());
        main.findViewById(R.id.title_right_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion reads the
        // activity started by the click just before it.
        assertEquals(ChatListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the latest pin goes first, the one before it second
        pinHairdresser(main, 1);
        // Trace with featured F and row [a,b,c]: pinning position 1 moves b first, giving
        // b:[F,a,c]. Pinning position 2 then moves c first, giving c:[b,F,a], which is the
        // hairdresser order expected in pinned below.
        pinHairdresser(main, 2);
        // The shop badge opens ShopDetailsActivity for the shop shown in the header, whose id is
        // passed in the "shopid" extra.
        main.findViewById(R.id.shop_badge_button).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("shopid"));

        // the page is turned by dragging its bottom right corner to the left
        View book = main.findViewById(R.id.frontCoverView);
        int w = book.getWidth(), h = book.getHeight();
        long t = SystemClock.uptimeMillis();
        // The drag starts two pixels inside the bottom right corner, passes the middle and ends
        // two pixels from the left edge, with the three events 50 ms apart. The book answers by
        // turning its cover to show shop_layout.
        book.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 2, h - 2, 0));
        book.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 2, h - 2, 0));
        book.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 2, h - 2, 0));
        waitFor(() -> main.findViewById(R.id.shop_layout).isShown());
        pin(main, R.id.listview, 1);
        // Pinning shop 1 shows a dialog, and the dialog closing marks the end of the pin request.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        HorizontalListView shops = (HorizontalListView) main.findViewById(R.id.listview);
        shops.performItemClick(shops.getChildAt(0), 0, 0);
        // After the pin, the row's first child is the shop with id 101.
        assertEquals("101", shadowOf(main).getNextStartedActivity().getStringExtra("shopid"));
        // Both the featured hairdresser and the shop header now follow the pins.
        String pinned = "Amy:Kevin,Tony,Lily, 丽人美甲杭州市湖滨路5号:人民路店,解放路店,";
        assertEquals(pinned, shown(main));

        // the server keeps the pins: a new home page shows the same order
        assertEquals(pinned, shown(openHome()));
    }

    @Test
    public void aLoadOfMoreHairdressersOrShopsThatFailedIsAskedForAgainAtTheNextScroll() throws Exception {
        // eleven hairdressers and eleven shops: a second page of each
        JSONArray dressers = serverData().getJSONArray("dressers"), shops = serverData().getJSONArray("shops");
        // Each copy takes the template entry's fields with a new id and name, so the later entries
        // can be told apart. JSONObject.clone keeps the template itself unchanged, and fluentPut
        // returns the object, so the puts chain.
        for (int i = 0; i < 7; i++)
            dressers.add(((JSONObject) dressers.getJSONObject(3).clone()).fluentPut("dresserid", "90" + i).fluentPut("nickname", "发型师" + i));
        for (int i = 0; i < 8; i++)
            shops.add(((JSONObject) shops.getJSONObject(2).clone()).fluentPut("shopid", "90" + i).fluentPut("child_name", "分店" + i));
        logIn("zhangsan");
        MainActivity main = openHome();
        HomeFragment home = (HomeFragment) main.currentFragment;
        // A page holds ten. Its first entry goes to the header above the row, which leaves nine in
        // each list after the first page, and the eleventh entry alone makes up the second page.
        ListAdapter shopList = ((HorizontalListView) main.findViewById(R.id.listview)).getAdapter();
        // the first pages: the first of each is shown above its row
        waitFor(() -> shopList.getCount() == 9 && home.hairdresserView.hairdressers.size() == 9);
        HorizontalListView hairRow = (HorizontalListView) main.findViewById(R.id.recommend_list_view);
        HorizontalListView shopRow = (HorizontalListView) main.findViewById(R.id.listview);
        String url = AppConfig.consumerUrl;
        // Appending a path makes every following request fail, while the first pages that are
        // already loaded stay on screen.
        AppConfig.consumerUrl = url + "/down"; // the network fails for the next pages
        // The toast count is reset so that the wait below counts only the two failed page loads,
        // one per row.
        ShadowToast.reset();
        // Scrolling far past the end of each row triggers the load of its next page.
        hairRow.scrollTo(100000);
        shopRow.scrollTo(100000);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("获取更多数据失败，请重试", ShadowToast.getTextOfLatestToast());

        // With the URL restored, the same scrolls must ask again; this proves a failed load did
        // not mark the row as having no more data.
        AppConfig.consumerUrl = url;
        hairRow.scrollTo(100000);
        shopRow.scrollTo(100000);
        waitFor(() -> shopList.getCount() == 10 && home.hairdresserView.hairdressers.size() == 10);
        // Position 9 holds the eleventh entry of each list, which is the last copy added: shop
        // copy 7 and hairdresser copy 6.
        assertEquals("分店7", ((Shop) shopList.getItem(9)).child_name);
        assertEquals("发型师6", home.hairdresserView.hairdressers.get(9).getNickname());
    }
}
