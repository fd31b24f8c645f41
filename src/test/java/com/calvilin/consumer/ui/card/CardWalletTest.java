/*
 * Exercises the card wallet tab of MainActivity, the per-card CardInfoActivity and the
 * CardConsumeActivity history against zhangsan's seeded cards and bills. The helpers log in, load
 * the wallet and find a branch's list by its name, or build a card screen straight from a
 * CardInfo. Others run the looper by a fixed amount of time, settle the pager by hand and fake
 * finger drags for pull-to-refresh. Several tests edit the server's cards or bills before a screen
 * loads, to get an empty wallet, a missing card or enough bills for a second page.
 */
package com.calvilin.consumer.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.CardInfo;
import com.calvilin.consumer.ui.card.act.CardConsumeActivity;
import com.calvilin.consumer.ui.card.act.CardInfoActivity;
import com.calvilin.consumer.ui.main.CardFragment;
import com.calvilin.consumer.ui.main.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The card wallet tab, the card info screen and the consumption history. */
public class CardWalletTest extends ServerTest {

    /**
     * Set by wallet() and by tests that open the tab themselves; start() and the assertions read
     * the activities it started.
     */
    private MainActivity main;

    /** zhangsan's wallet tab, loaded. */
    private ViewPager wallet() {
        // Logs in first, because the wallet is loaded for the current user.
        logIn("zhangsan");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_card).performClick();
        // Waits for both the fragment switch and the arrival of the cards, since the tab click
        // only starts the request.
        waitFor(() -> main.currentFragment instanceof CardFragment && ((CardFragment) main.currentFragment).cards != null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.card_pager);
        // A height above 0 means the pages have been laid out, so their list rows exist for
        // getChildAt. zhangsan's data gives three branch pages.
        waitFor(() -> pager.getChildCount() == 3 && pager.getChildAt(0).getHeight() > 0);
        // Drops any activity starts made while loading, so a test's getNextStartedActivity sees
        // only what its own taps start.
        shadowOf(main).clearNextStartedActivities();
        return pager;
    }

    /** The card list on the wallet page of the given shop branch. */
    private static ListView page(ViewPager pager, String branch) {
        // Pages are found by the branch name they show, not by their index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (text(page, R.id.card_name).equals(branch)) {
                return (ListView) page.findViewById(R.id.card_listview);
            }
        }
        throw new AssertionError("no page " + branch);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the intent targets type before building the activity from it. asSubclass throws
     * if type is not an Activity.
     */
    private static <T> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(Robolectric.buildActivity(type.asSubclass(android.app.Activity.class), intent).setup().get());
    }

    private static void idle() {
        // Moves the looper's clock forward 2 s, running delayed tasks such as animations and
        // posted layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Builds the card screen without the wallet: the CardInfo holds only the shop, the card number
     * and the type, which sets the header colour. The wait for two pages means the detail page and
     * the records page both exist.
     */
    private static CardInfoActivity cardInfo(String shopid, String cardnum, int type) {
        CardInfo info = new CardInfo(type);
        info.setShopid(shopid);
        info.setCardnum(cardnum);
        CardInfoActivity a = Robolectric.buildActivity(CardInfoActivity.class,
                new Intent().putExtra("cardinfo", info)).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.my_container);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        return a;
    }

    /** Swipes to the page; Robolectric draws no frames, so the pager's frame step is run by hand. */
    private static void settle(ViewPager pager, int page) {
        // computeScroll is what a drawn frame would call. It is called twice here, after the 2 s
        // idle has passed the scroll's duration, so the pager can finish the scroll and settle on
        // the page.
        pager.setCurrentItem(page, true);
        idle();
        pager.computeScroll();
        pager.computeScroll();
    }

    /** A finger drag down from the top (pull down) or up from the bottom (pull up) of the list. */
    private static void pull(PullToRefreshListView view, boolean down) {
        // For a list 1000 px high, a pull up starts at 995 and ends at 395; a pull down starts at
        // 5 and ends at 605.
        float x = view.getWidth() / 2f, from = down ? 5 : view.getHeight() - 5, by = down ? 600 : -600;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves, each one tenth further along and 10 ms apart, then the lift at 120 ms. The
        // fifth move of a pull down, for example, is at 5 + 300.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from + by * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, from + by, 0));
    }

    @Test
    public void walletShowsEachShopsCardsByTypeAndOpensTheTappedCard() throws Exception {
        ViewPager pager = wallet();
        // One page for each of zhangsan's three branches.
        assertEquals(3, pager.getAdapter().getCount());
        ListView people = page(pager, "人民路店"), jiefang = page(pager, "解放路店"), nails = page(pager, "总店");
        assertEquals("余额：860.5元", text(people.getChildAt(0), R.id.valueText));
        assertEquals("余次：7次", text(people.getChildAt(1), R.id.valueText));
        // a shop with one card gets a blank card in front of it
        assertEquals(View.GONE, jiefang.getChildAt(0).findViewById(R.id.cardLayout).getVisibility());
        assertEquals("折扣：88%", text(jiefang.getChildAt(1), R.id.valueText));
        assertEquals("余次：5次", text(nails.getChildAt(1), R.id.valueText));
        // The count shows the number of cards on the page in view, not counting the blank card;
        // the first page has two.
        assertEquals("2", text(main.findViewById(R.id.fragment), R.id.tv_sixth_card_count));

        // The blank card at position 0 starts nothing when tapped.
        jiefang.performItemClick(jiefang.getChildAt(0), 0, 0);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Position 1 is the branch's only real card, so its CardInfo travels in the intent.
        jiefang.performItemClick(jiefang.getChildAt(1), 1, 1);
        CardInfo tapped = (CardInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("cardinfo");
        assertEquals("C1003", tapped.getCardnum());
        assertEquals("102", tapped.getShopid());

        // a swipe: the count and the list the swipe scrolls follow the page shown
        settle(pager, 1);
        assertEquals("1", text(main.findViewById(R.id.fragment), R.id.tv_sixth_card_count));
        // cardList is private, so it is read by reflection. After each swipe it must be the list
        // on the page in view.
        Field list = CardFragment.class.getDeclaredField("cardList");
        list.setAccessible(true);
        assertSame(jiefang, list.get(main.currentFragment));
        settle(pager, 2);
        assertSame(nails, list.get(main.currentFragment));
    }

    @Test
    public void retryAfterAnEmptyWalletShowsTheCardsWithoutTheNotice() throws Exception {
        logIn("zhangsan");
        // The cards are emptied before the tab loads, so the wallet comes back empty and shows the
        // error layout. A copy is taken first so the same cards can be put back.
        JSONArray cards = serverData().getJSONArray("cards");
        JSONArray all = (JSONArray) cards.clone();
        cards.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_card).performClick();
        waitFor(() -> main.findViewById(R.id.layout_error) != null
                && main.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        View error = main.findViewById(R.id.layout_error);
        // The cards are restored before the retry, so the retry's request finds them.
        cards.addAll(all);
        main.findViewById(R.id.btn_retry).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.card_pager);
        waitFor(() -> pager.getChildCount() == 3);
        // error is the view captured while it was shown, so this checks that the same layout was
        // hidden rather than replaced.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aRowThatShowedTheBlankCardShowsTheCardItIsReusedFor() {
        ListView jiefang = page(wallet(), "解放路店");
        // Passing the blank card's row as convertView for position 1 imitates the list recycling
        // it. The returned row must undo the GONE and show the card and its tag.
        View row = jiefang.getAdapter().getView(1, jiefang.getChildAt(0), jiefang);
        assertEquals(View.VISIBLE, row.findViewById(R.id.cardLayout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tagImage).getVisibility());
    }

    @Test
    public void aCardGoneFromTheServerHasNoInstructions() throws Exception {
        logIn("zhangsan");
        // The cards are cleared after login but before the card screen asks for its card, so the
        // instructions find no card.
        serverData().getJSONArray("cards").clear();
        CardInfoActivity info = cardInfo("102", "C1003", 2);
        info.findViewById(R.id.card_instructions).performClick();
        assertEquals("无卡说明", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardInfoShowsTheDetailPageAndTheCardsRecords() {
        ListView people = page(wallet(), "人民路店");
        people.performItemClick(people.getChildAt(1), 1, 1);
        CardInfoActivity info = start(CardInfoActivity.class, shadowOf(main).getNextStartedActivity());
        ViewPager pager = (ViewPager) info.findViewById(R.id.my_container);
        waitFor(() -> pager.getChildCount() == 2);
        // More than two rows means the records have arrived in the list.
        waitFor(() -> ((ListView) info.findViewById(android.R.id.list)).getChildCount() > 2);
        assertEquals("洗剪吹10次卡", text(info.findViewById(R.id.layout_cardinfo_header), R.id.tv_card_name));
        View detail = info.findViewById(R.id.card_detail_modifypwd).getRootView();
        assertEquals("No.88002", text(detail, R.id.detail_num));
        assertEquals("项目", text(detail, R.id.type));
        assertEquals("洗剪吹", text(detail, R.id.detail_taocan));
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy年MM月dd日"); // No.88002: from 60 days ago to 300 ahead
        assertEquals(LocalDate.now().minusDays(60).format(day), text(detail, R.id.detail_start_data));
        assertEquals(LocalDate.now().plusDays(300).format(day), text(detail, R.id.detail_end_data));
        // the second page: the one record paid with this card
        View row = ((ListView) info.findViewById(android.R.id.list)).getChildAt(1);
        assertEquals("洗剪吹", text(row, R.id.tv_consume_info));
        assertEquals("￥68.0", text(row, R.id.tv_consume_money));

        // The instructions open in a dialog, so the text is read from the latest dialog's window.
        info.findViewById(R.id.card_instructions).performClick();
        assertEquals("每次消费扣除1次", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                R.id.older_qrcode_explain));
        // the tip over the screen goes with one tap, for good
        info.findViewById(R.id.lay_cardinfo_hint_).performClick();
        assertEquals(View.GONE, info.findViewById(R.id.lay_cardinfo_hint_).getVisibility());
        // The flag is kept in the application's store, so later visits to the screen can skip the
        // tip.
        assertTrue(UILApplication.getInstance().getBoolean("iscardinfozd"));
    }

    @Test
    public void historyFromTheWalletIconExpandsABillsItemsAndPayments() {
        wallet();
        main.findViewById(R.id.title_right).performClick();
        CardConsumeActivity history = start(CardConsumeActivity.class, shadowOf(main).getNextStartedActivity());
        ListView list = (ListView) history.findViewById(android.R.id.list);
        // The 5 seeded bills plus two rows the list adds, the header among them.
        waitFor(() -> list.getAdapter().getCount() == 5 + 2);
        // Lets the rows lay out before they are read with getChildAt.
        idle();
        View bill = list.getChildAt(3); // newest first: B1005, B1004, B1003 after the header
        assertEquals("B1003", text(bill, R.id.numberText));
        assertEquals("美发达人沙龙人民路店", text(bill, R.id.shopText));
        assertEquals("￥218.00", text(bill, R.id.moneyText));
        // A first tap on the bill's row shows its items; the second tap below hides them again.
        bill.findViewById(R.id.rl).performClick();
        idle();
        ListView projects = (ListView) bill.findViewById(R.id.projectList);
        assertEquals(View.VISIBLE, projects.getVisibility());
        assertEquals("洗剪吹", text(projects.getChildAt(0), R.id.titleText));
        assertEquals("消卡支付", text(projects.getChildAt(0), R.id.typeText));
        // The second item was paid two ways, and each payment is a row in its own payList.
        ViewGroup pays = (ViewGroup) projects.getChildAt(1).findViewById(R.id.payList);
        assertEquals("护发", text(projects.getChildAt(1), R.id.titleText));
        assertEquals("现金支付", text(pays.getChildAt(0), R.id.typeText));
        assertEquals("银联支付", text(pays.getChildAt(1), R.id.typeText));
        bill.findViewById(R.id.rl).performClick();
        assertEquals(View.GONE, projects.getVisibility());
    }

    @Test
    public void cardTypesPickTheHeaderColourAndTheTypeRow() {
        logIn("zhangsan");
        // The header colour expected for card types 1 to 4, indexed by type - 1.
        int[] colours = { 0xffbd6324, 0xff8c9e3f, 0xffbf4a7a, 0xff1f80cc };
        // Each row gives the shop, the card number and the expected type-row text. An empty text
        // means the type row is hidden, and its text must still be empty.
        String[][] cards = { { "101", "C1001", "" }, { "102", "C1003", "" }, { "101", "C1002", "项目" },
                { "103", "C1004", "套餐" } };
        for (int type = 1; type <= 4; type++) {
            CardInfoActivity info = cardInfo(cards[type - 1][0], cards[type - 1][1], type);
            View header = info.findViewById(R.id.layout_cardinfo_header);
            assertEquals(colours[type - 1], ((ColorDrawable) header.getBackground()).getColor());
            View typeRow = info.findViewById(R.id.type_layout);
            assertEquals(cards[type - 1][2].isEmpty() ? View.GONE : View.VISIBLE, typeRow.getVisibility());
            assertEquals(cards[type - 1][2], text(typeRow, R.id.type));
        }
    }

    @Test
    public void recordsAndHistoryComeTenAPageByPullingUpAndStartAgainByPullingDown() throws Exception {
        logIn("zhangsan");
        // ten more bills like B1002, paid with card C1001: 12 records of C1001, 15 bills in all
        JSONArray bills = serverData().getJSONArray("bills");
        for (int i = 0; i < 10; i++) {
            // The same bill object is appended ten times, so the server answers with B1002's data
            // fifteen times over in all.
            bills.add(bills.getJSONObject(1));
        }
        CardConsumeActivity history = Robolectric.buildActivity(CardConsumeActivity.class).setup().get();
        PullToRefreshListView historyList = (PullToRefreshListView) history.findViewById(R.id.pull_refresh_list);
        CardInfoActivity info = cardInfo("101", "C1001", 1);
        PullToRefreshListView records = (PullToRefreshListView) info.findViewById(R.id.card_consume_listview);
        // The same steps run on the history list and on the card's records list; only the total
        // differs.
        for (PullToRefreshListView list : new PullToRefreshListView[] { historyList, records }) {
            int all = list == records ? 12 : 15;
            ListView rows = list.getRefreshableView();
            // The first page holds 10 items plus the list's two extra rows.
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10 + 2);
            // Mode.BOTH while more pages may follow, so a pull up is allowed.
            assertEquals(Mode.BOTH, list.getMode());
            // Scrolling to the end puts the list at its bottom edge, so the drag below counts as a
            // pull up.
            rows.setSelection(10);
            idle();
            pull(list, false);
            // The second page brings the rest: 12 + 2 rows for the records and 15 + 2 for the
            // history.
            waitFor(() -> rows.getAdapter().getCount() == all + 2);
            // Once everything is loaded, only a pull down is left.
            assertEquals(Mode.PULL_FROM_START, list.getMode());
            rows.setSelection(0);
            idle();
            // A pull down starts again from the first page, and the mode goes back to BOTH.
            pull(list, true);
            waitFor(() -> rows.getAdapter().getCount() == 10 + 2);
            // An extra idle and a second check make sure no late page is appended after the
            // reload.
            idle();
            assertEquals(10 + 2, rows.getAdapter().getCount());
            assertEquals(Mode.BOTH, list.getMode());
        }
    }
}
