/*
 * Robolectric tests that drive the hairdresser detail screen, its works list and the popup for one
 * work against the server that ServerTest supplies. Each test builds an activity with a full
 * lifecycle, clicks its views and follows the intents it starts through the activity's shadow.
 * Asynchronous loads are awaited with waitFor on a condition the loaded data makes true. Where
 * timed work has to finish, such as a pull gesture's animation or a voice clip playing to its end,
 * the main looper's clock is advanced with idleFor. The values asserted (hairdresser 301, shops
 * 101 and 102, three works, "1/3") must match the server's data.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.bean.ZuoPinInfo;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.chat.activity.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class HairDetailTest extends ServerTest {

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the view is not in the layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next intent in the order the clicks started them; with none queued the intent is null
        // and the next line fails with an exception rather than an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands its extras to the new screen as if the app had
        // started it.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Opens hairdresser 301's page and waits until its pager has its pages. */
    private static HairDetailActivity openTonysPage() {
        // Only the id and the nickname are set; every other value the page shows, such as the "8年"
        // checked below, has to come from the server.
        Hairdresser tony = new Hairdresser();
        tony.setDresserid("301");
        tony.setNickname("Tony");
        HairDetailActivity detail = Robolectric.buildActivity(HairDetailActivity.class,
                new Intent().putExtra("hair", tony)).setup().visible().get();
        ViewPager pages = (ViewPager) detail.findViewById(R.id.activity_hair_detail_vp);
        // The wait ends once the adapter is set, so callers can read pager positions straight
        // away.
        waitFor(() -> pages.getAdapter() != null);
        return detail;
    }

    /** Pulls the works list from y0 to y1 and waits for the reply. */
    private static void pull(FXSProductionActivity works, float y0, float y1) {
        View list = works.refreshListView;
        // Every event shares the same down time t, so the list reads them as one gesture.
        long t = SystemClock.uptimeMillis();
        // Halfway across the list's laid-out width, so the touch lands inside it.
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        // Ten moves 20 ms apart, each covering a tenth of the distance: pull(works, 300, 20) moves
        // through y 272, 244 and so on down to 20. A falling y pulls from the end, a rising y
        // pulls from the start.
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        // The up event comes at 250 ms, 50 ms after the last move.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y1, 0));
        // Lets the release animation and any posted work run before the wait for the refresh to
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> !works.refreshListView.isRefreshing());
    }

    @Test
    public void detailPagesButtonsWorksAndTheWorkPopupWithItsVoice() {
        logIn("zhangsan");
        HairDetailActivity detail = openTonysPage();
        ViewPager pages = (ViewPager) detail.findViewById(R.id.activity_hair_detail_vp);
        // The pager opens on its middle page, not on page 0.
        assertEquals(1, pages.getCurrentItem());
        assertEquals("8年", text(detail, R.id.priceView));
        detail.findViewById(R.id.faxingshi_details_bottom_info_hint).performClick();
        assertEquals(2, pages.getCurrentItem());
        // The second click on the hint plus the bottom bar click together end on page 0; only that
        // end state is asserted.
        detail.findViewById(R.id.faxingshi_details_bottom_info_hint).performClick();
        detail.findViewById(R.id.bottomBar).performClick();
        assertEquals(0, pages.getCurrentItem());

        detail.findViewById(R.id.activity_hair_detail_call).performClick();
        // The call button's intent is checked only for its tel: data, not for its action.
        assertEquals("tel:13900000301", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.activity_hair_detail_shop).performClick();
        assertEquals("101", shadowOf(detail).getNextStartedActivity().getStringExtra("shopid"));
        detail.findViewById(R.id.activity_hair_detail_chat).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Only a substring of the JSON in the "chatlist" extra is checked, so the field order and
        // any other fields do not matter.
        assertTrue(chat.getStringExtra("chatlist").contains("\"from\":\"20001\""));

        detail.findViewById(R.id.badge).performClick();
        // "1/3" is the first of the three works that the works list loads below.
        assertEquals("1/3", text(next(detail, HairZuoPinBrowser.class), R.id.title_Cen));

        detail.findViewById(R.id.label).performClick();
        FXSProductionActivity works = next(detail, FXSProductionActivity.class);
        assertNull(works.getSupportActionBar()); // only its own title row
        // The list fills asynchronously, and the image clicks that follow need all three works in
        // place.
        waitFor(() -> works.productions.size() == 3);
        works.findViewById(R.id.zuopin_image1).performClick();
        waitFor(() -> works.overlayLayout.isShown());
        assertEquals("1/3", text(works, R.id.fxs_production_intro_count));
        // The key is sent straight to onKeyDown. The assertion covers only the overlay, not
        // whether the screen stays open.
        works.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(works.overlayLayout.isShown());

        // a work of one picture opens its popup, which plays the voice from the server
        works.findViewById(R.id.zuopin_image2).performClick();
        waitFor(() -> true);
        // The second image opens a separate activity instead of the in-page overlay that the first
        // image showed.
        ProductionDialogActivity popup = next(works, ProductionDialogActivity.class);
        assertEquals("6秒", text(popup, R.id.timeText));
        assertEquals(View.GONE, popup.findViewById(R.id.information).getVisibility());
        ZuoPinInfo work = popup.info;
        // Robolectric's player has no real decoding, so the voice URL needs a registered 6000 ms
        // duration with no preparation delay. It is registered after the popup opens but before
        // the click that starts playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(work.getVoice()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        popup.findViewById(R.id.playvoicelayout).performClick();
        assertTrue(popup.playing);
        assertTrue(popup.speakAnimation.isRunning());
        // Seven simulated seconds pass the 6000 ms duration, so completion fires and playing turns
        // false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(popup.playing);
    }

    @Test
    public void detailPageWithoutTheServerStillShowsItsPagesAndIgnoresCallAndChat() {
        AppConfig.consumerUrl = "http://127.0.0.1:1"; // nothing answers there: both requests fail
        HairDetailActivity detail = openTonysPage();
        detail.findViewById(R.id.activity_hair_detail_call).performClick();
        detail.findViewById(R.id.activity_hair_detail_chat).performClick();
        // With both requests failed there is no phone number or chat data, so neither click starts
        // anything.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void workPopupClosedWhilePlayingReleasesItsOnePlayer() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer the popup creates, so the test can count them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ZuoPinInfo work = new ZuoPinInfo();
        // The URLs point at the test server, so the popup loads them from there.
        work.setPhoto(server.baseUrl() + "/pic/5021.jpg");
        work.setTime("6");
        work.setVoice(server.baseUrl() + "/media/w502-6.amr");
        // Registered before the activity is built, so the voice's data source is known however
        // early the popup sets it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(work.getVoice()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        ActivityController<ProductionDialogActivity> popup = Robolectric.buildActivity(ProductionDialogActivity.class,
                new Intent().putExtra("info", work)).setup().visible();
        popup.get().findViewById(R.id.playvoicelayout).performClick();
        assertTrue(popup.get().playing);
        // The whole teardown runs while the clip is still playing.
        popup.pause().stop().destroy();
        assertEquals(1, players.size());
        // In Android's MediaPlayer state machine, END is reached only after release(), so exactly
        // one player was created and it was released.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void stylistsOfAShopOpenedAgainForAnotherShopTakeThatShop() {
        ActivityController<FXSChoiceActivity> choice = Robolectric.buildActivity(FXSChoiceActivity.class,
                new Intent().putExtra("shopid", "101")).setup().visible();
        // Shop 101 has one stylist.
        waitFor(() -> choice.get().stylistRows.size() == 1);
        choice.newIntent(new Intent().putExtra("shopid", "102"));
        // Waiting on the size alone would end at once because shop 101 also has one row, so the
        // nickname "Kevin" is what shows that shop 102's data has arrived.
        waitFor(() -> choice.get().stylistRows.size() == 1
                && "Kevin".equals(text(choice.get(), R.id.stylist1_nickname_tv)));
        choice.get().findViewById(R.id.stylist1_avatar_iv).performClick();
        Hairdresser kevin = (Hairdresser) shadowOf(choice.get()).getNextStartedActivity().getSerializableExtra("hair");
        assertEquals("303", kevin.getDresserid());
        // The shopid must come from the newer intent, not from the first one.
        assertEquals("102", kevin.getShopid());
    }

    @Test
    public void worksListPagesDownAndUpWithoutRepeatingAPage() {
        logIn("zhangsan");
        FXSProductionActivity works = Robolectric.buildActivity(FXSProductionActivity.class,
                new Intent().putExtra("id", "301")).setup().visible().get();
        waitFor(() -> works.productions.size() == 3);
        // Pulls up from the end to load the next page. The server has none, so the toast appears
        // and pulling from the end is switched off.
        pull(works, 300, 20);
        assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());
        assertEquals(Mode.PULL_FROM_START, works.refreshListView.getMode());
        // Pulling down from the start refreshes and turns pulling from both ends back on. The
        // count stays 3, so a refresh replaces the list instead of adding to it.
        pull(works, 20, 360);
        assertEquals(Mode.BOTH, works.refreshListView.getMode());
        assertEquals(3, works.productions.size());
        // Cleared so that the next assertion sees a toast from the second load-more, not the
        // first.
        ShadowToast.reset();
        pull(works, 300, 20);
        assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());
        // The second load-more adds nothing, so no page appears twice.
        assertEquals(3, works.productions.size());
    }
}
