/*
 * Checks the news tab of MainActivity and the shop choice screen against the test server: which
 * shops' news the pager shows, how the strip follows the pager, when more news or shops are
 * fetched, and where taps lead. newsTab logs in, opens the tab and stores the screen in main.
 * loaded and page then read main, so they work only after newsTab. The follow tests go through
 * shops and answer, which act on the first column of the shop list and on the latest dialog.
 */
package com.calvilin.consumer.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.dynamic.activity.ShopChoiceActivity;
import com.calvilin.consumer.ui.dynamic.activity.WedActivity;
import com.calvilin.consumer.ui.main.DynamicFragment;
import com.calvilin.consumer.ui.main.MainActivity;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The shop news tab and the shops it follows. */
public class DynamicTest extends ServerTest {

    private MainActivity main;

    /** The user's main screen on the news tab, once the news tab holds pages or its empty view. */
    private DynamicFragment newsTab(String user) {
        logIn(user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the newest news id that MainActivity asks for on resume, as the app has it before the tap
        waitFor(() -> !" ".equals(CommonUtils2.getStringPreference(main, "login", AppConfig.currentUser.mtel + "dynamic"))
                || user.equals("lisi"));
        main.findViewById(R.id.layout_dynamic).performClick();
        // loaded casts currentFragment to DynamicFragment, so it must not run before the tap has
        // swapped the fragment in.
        waitFor(() -> main.currentFragment instanceof DynamicFragment);
        return loaded();
    }

    private DynamicFragment loaded() {
        DynamicFragment tab = (DynamicFragment) main.currentFragment;
        // Either outcome ends the wait (news in dynamicList or the empty layout), so callers check
        // which one they got.
        waitFor(() -> tab.dynamicList.size() > 0 || main.findViewById(R.id.layout_empty).isShown());
        return tab;
    }

    /** The pager's page of the shop branch, by its name. */
    private View page(String branch) {
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.dynamic_pager);
        // Only pages the pager has created as children are searched; a branch whose page has not
        // been created fails below.
        waitFor(() -> pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.dynamic_guide_child_name).equals(branch)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + branch);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The background of a follow button of the first column (a pair of shops) of the list. */
    private static int background(ShopChoiceActivity shops, int id) {
        View first = ((ViewGroup) shops.findViewById(R.id.shop_listview)).getChildAt(0);
        // getCreatedFromResId gives the drawable resource the background came from, so callers
        // compare it with R.drawable ids.
        return shadowOf(first.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static ShopChoiceActivity shops(Intent intent) {
        ShopChoiceActivity shops = Robolectric.buildActivity(ShopChoiceActivity.class, intent).setup().get();
        ViewGroup list = (ViewGroup) shops.findViewById(R.id.shop_listview);
        // The two children are the columns laid out for the served shops; the helpers below use
        // the first of them.
        waitFor(() -> list.getChildCount() == 2);
        return shops;
    }

    /** Taps a shop's follow button and answers the question; returns the question. */
    private static String answer(ShopChoiceActivity shops, int button, boolean yes) {
        ((ViewGroup) shops.findViewById(R.id.shop_listview)).getChildAt(0).findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String question = text(dialog.getWindow().getDecorView(), R.id.title);
        // No is given by tapping R.id.content rather than btn_ok; the tests check that this leaves
        // the follow state as it was.
        dialog.findViewById(yes ? R.id.btn_ok : R.id.content).performClick();
        return question;
    }

    @Test
    public void newsOfTheFollowedShopsOpenInTheWebPage() {
        DynamicFragment tab = newsTab("zhangsan");
        // zhangsan has two shops with news, and the pager and lv_dynamic hold one child for each.
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.dynamic_pager)).getChildCount() == 2);
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.lv_dynamic)).getChildCount());
        View salon = page("人民路店");
        assertEquals("夏日烫染8折", text(salon, R.id.dynamic_title));
        assertEquals(View.VISIBLE, salon.findViewById(R.id.dynamic_list_guide_badge).getVisibility());
        ViewGroup more = (ViewGroup) salon.findViewById(R.id.dynamic_list_individual_items);
        assertEquals("美容顾问Lily加入", text(more.getChildAt(0), R.id.dynamic_title));
        assertTrue(text(salon, R.id.dynamic_list_guide_date).matches("\\d\\d月\\d\\d日 +\\d\\d:\\d\\d"));
        // the strip follows the pager
        ((ViewPager) main.findViewById(R.id.dynamic_pager)).setCurrentItem(1);
        // The current strip item is marked by an end equal to the integer in the
        // dynamic_bottom_item_remove string; after moving to item 1, item 0's end is back to 0.
        int selected = Integer.parseInt(main.getString(R.string.dynamic_bottom_item_remove));
        assertEquals(selected, tab.dynamicList.get(1).getEnd());
        assertEquals(0, tab.dynamicList.get(0).getEnd());

        // A further item starts a screen with its page in the url extra; the other branch's
        // headline starts WedActivity, built here from the recorded intent.
        more.getChildAt(0).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/news/n2.html"));
        page("总店").findViewById(R.id.dynamic_list_content_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WedActivity.class.getName(), next.getComponent().getClassName());
        WedActivity web = Robolectric.buildActivity(WedActivity.class, next).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webView);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/news/n4.html"));
        // a tel: link of the page goes to the dialer
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:057188000103"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:057188000103"), dial.getData());
    }

    @Test
    public void newsComeOnceForPageOneAndPageTwoFourPagesBeforeTheEnd() throws Exception {
        // ten more followed shops with one news each: 12 shops with news for zhangsan
        JSONObject data = serverData();
        JSONArray shops = data.getJSONArray("shops"), news = data.getJSONArray("news");
        for (int i = 0; i < 10; i++) {
            // Clones of shops[2] and news[3] get their own ids, "900" to "909", so the templates
            // stay as they are; each new shop also goes into the first user's follows.
            JSONObject shop = (JSONObject) shops.getJSONObject(2).clone(), item = (JSONObject) news.getJSONObject(3).clone();
            shop.put("shopid", "90" + i);
            shop.put("child_name", "分店" + i);
            item.put("shopid", "90" + i);
            item.put("id", "m" + i);
            shops.add(shop);
            news.add(item);
            data.getJSONArray("users").getJSONObject(0).getJSONArray("follows").add("90" + i);
        }
        // newsTab comes after the edits so that the app's first requests already see twelve shops
        // with news.
        DynamicFragment tab = newsTab("zhangsan");
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(10, tab.dynamicList.size());
        ViewPager pager = (ViewPager) main.findViewById(R.id.dynamic_pager);
        // Item 5 is five from the end of the ten loaded (10 - 5), so no second page is fetched and
        // the size stays 10.
        pager.setCurrentItem(5);
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(10, tab.dynamicList.size());
        pager.setCurrentItem(6);
        // Item 6 is four from the end (10 - 6), which fetches the second page: the last two, 12 in
        // all.
        waitFor(() -> tab.dynamicList.size() == 12);
        pager.setCurrentItem(8);
        Thread.sleep(300);
        waitFor(() -> true);
        // Item 8 is again four from the end (12 - 8), yet the adapter still counts 12, so page two
        // came only once.
        assertEquals(12, pager.getAdapter().getCount());
    }

    @Test
    public void followingAShopFromTheEmptyNewsTabBringsItsNews() {
        newsTab("lisi");
        // loaded returned on the empty layout, as lisi's tab has no news; its btn_retry starts
        // ShopChoiceActivity.
        assertEquals("抱歉，未发现您的乐享消费记录", text(main.findViewById(R.id.layout_empty), R.id.tv_dynamic_empty));
        main.findViewById(R.id.btn_retry).performClick();
        ShopChoiceActivity shops = shops(shadowOf(main).getNextStartedActivity());
        assertEquals("请问您是否要关注该店？", answer(shops, R.id.shop_attention_button1, true));
        // The background changes only after the follow request is answered, so it is waited for.
        waitFor(() -> background(shops, R.id.shop_attention_button1) == R.drawable.shop_attentioned);

        // tapping the tab again reloads it
        main.findViewById(R.id.layout_dynamic).performClick();
        DynamicFragment tab = (DynamicFragment) main.currentFragment;
        waitFor(() -> tab.dynamicList.size() == 1);
        assertEquals("夏日烫染8折", text(page("人民路店"), R.id.dynamic_title));
    }

    @Test
    public void followButtonsAskByStateAndOnlyYesChangesTheFollowedShopsNews() {
        logIn("zhangsan");
        ShopChoiceActivity shops = shops(new Intent());
        // For zhangsan, the first shop of the first column is followed and the second is not.
        assertEquals(R.drawable.shop_attentioned, background(shops, R.id.shop_attention_button1));
        assertEquals(R.drawable.shop_attention, background(shops, R.id.shop_attention_button2));
        // The question depends on the follow state, and a no keeps the background unchanged.
        assertEquals("您已关注该店，是否要取消关注该店？", answer(shops, R.id.shop_attention_button1, false));
        assertEquals(R.drawable.shop_attentioned, background(shops, R.id.shop_attention_button1));
        assertEquals("请问您是否要关注该店？", answer(shops, R.id.shop_attention_button2, true));
        waitFor(() -> background(shops, R.id.shop_attention_button2) == R.drawable.shop_attentioned);
        answer(shops, R.id.shop_attention_button1, true);
        waitFor(() -> background(shops, R.id.shop_attention_button1) == R.drawable.shop_attention);

        newsTab("zhangsan");
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.dynamic_pager)).getChildCount() == 2);
        // The newly followed 解放路店 has taken the place of 人民路店, whose page is gone; 总店 stays.
        assertEquals("解放路店周年庆", text(page("解放路店"), R.id.dynamic_title));
        assertEquals("美甲新款上线", text(page("总店"), R.id.dynamic_title));
    }

    @Test
    public void twoFlingsToTheEndOfTheShopsBeforeTheNextPageArrivesLoadItOnce() throws Exception {
        // 13 shops: a first page of ten (five columns) and a second of three (two columns)
        JSONArray all = serverData().getJSONArray("shops");
        for (int i = 0; i < 10; i++)
            all.add(((JSONObject) all.getJSONObject(2).clone()).fluentPut("shopid", "90" + i));
        logIn("zhangsan");
        // visible() gives the list a real size, which the manual measure and layout below reuse.
        ShopChoiceActivity shops = Robolectric.buildActivity(ShopChoiceActivity.class).setup().visible().get();
        HorizontalListView list = (HorizontalListView) shops.findViewById(R.id.shop_listview);
        waitFor(() -> list.getAdapter().getCount() == 5 && list.getChildCount() > 0);
        for (int fling = 0; fling < 2; fling++) {
            // the row lays out at the end of the fling, with no reply handled in between
            list.scrollTo(100000);
            SystemClock.sleep(1000);
            list.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(list.getHeight(), MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        finishRequests();
        shadowOf(Looper.getMainLooper()).idle();
        // 13 shops make ceil(13 / 2) = 7 columns; a second copy of the last three would make 16
        // shops and 8 columns.
        assertEquals(7, list.getAdapter().getCount());
    }
}
