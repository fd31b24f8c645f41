/*
 * Robolectric tests of the shop details screen and of the screens it opens: the chain's shops, the
 * stylist choice and the price list. The shop page loads over the network, so each check first
 * waits for a view or text that only the loaded data produces. The local next() differs from
 * HairDetailTest's: it builds whatever class the intent names, chosen by reflection, and returns
 * once a given view exists. The second test breaks the server URL for the shop's own load only,
 * then shows which buttons still work without that data.
 */
package com.calvilin.consumer.ui.time.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.time.faxingshi.activity.FXSChoiceActivity;
import com.calvilin.consumer.ui.time.faxingshi.activity.FXSLianSuoShopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShopDetailsTest extends ServerTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Starts the screen the intent names and waits until the view with that id exists. */
    private static Activity next(Activity from, int id) throws Exception {
        // Takes and removes the next queued intent; if none was started, the next line fails with
        // a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().visible().get();
        // The view is the sign that the screen's asynchronous content has been drawn.
        waitFor(() -> a.findViewById(id) != null);
        return a;
    }

    @Test
    public void shopPageShowsPicturesDialsAndOpensChainStylistsAndPrices() throws Exception {
        logIn("zhangsan");
        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent().putExtra("shopid", "101")).setup().visible().get();
        // A non-empty name shows that the shop's data has arrived.
        waitFor(() -> text(shop, R.id.text_name).length() > 0);
        assertNull(shop.getSupportActionBar()); // only its own title row
        assertEquals("杭州市人民路88号", text(shop, R.id.text_address));
        assertEquals("日系发型，免费咨询", text(shop, R.id.text_feature));

        // the second picture opens the zoom preview; back closes it
        ListView grid = ((PullToRefreshListView) shop.findViewById(R.id.list)).getRefreshableView();
        // The picture view is looked up only after selecting position 2, and the wait covers the
        // time until it exists in the list.
        grid.setSelection(2);
        waitFor(() -> shop.findViewById(R.id.right_image_view) != null);
        shop.findViewById(R.id.right_image_view).performClick();
        waitFor(() -> shop.findViewById(R.id.preview_layout).isShown());
        // The indicator counts from 1, so the second of three pictures shows "2/3".
        assertEquals("2/3", text(shop, R.id.page_indicator));
        shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The check is for GONE exactly, not just for the layout being hidden.
        assertEquals(View.GONE, shop.findViewById(R.id.preview_layout).getVisibility());

        shop.findViewById(R.id.layout_phone).performClick();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88000101", dial.getDataString());

        shop.findViewById(R.id.btn_customer).performClick();
        // Waiting for the second logo means that at least two chain shops have been drawn.
        Activity chain = next(shop, R.id.lian_suo_logo_iv2);
        assertTrue(chain instanceof FXSLianSuoShopActivity);
        assertEquals("人民路店", text(chain, R.id.lian_suo_child_name_tv));
        assertEquals("解放路店", text(chain, R.id.lian_suo_child_name2_tv));
        chain.findViewById(R.id.lian_suo_logo_iv2).performClick();
        // The second chain shop is shop 102.
        assertEquals("102", shadowOf(chain).getNextStartedActivity().getStringExtra("shopid"));

        shop.findViewById(R.id.layout_choice).performClick();
        // Waiting for the second stylist's avatar means that both rows are drawn.
        Activity stylists = next(shop, R.id.stylist2_avatar_iv);
        assertTrue(stylists instanceof FXSChoiceActivity);
        assertEquals("Lily", text(stylists, R.id.stylist2_nickname_tv));
        stylists.findViewById(R.id.stylist1_avatar_iv).performClick();
        Hairdresser tony = (Hairdresser) shadowOf(stylists).getNextStartedActivity().getSerializableExtra("hair");
        assertEquals("301", tony.getDresserid());

        shop.findViewById(R.id.layout_price).performClick();
        Activity prices = next(shop, R.id.price_name);
        ListView list = (ListView) prices.findViewById(R.id.list);
        // Written as 4 + 1: four prices plus one more row that the ListView counts.
        assertEquals(4 + 1, list.getCount());
        assertEquals("洗剪吹", text(prices, R.id.price_name));
        assertEquals("68", text(prices, R.id.price_price));
        // The title's right button closes the price screen.
        prices.findViewById(R.id.title_right).performClick();
        assertTrue(prices.isFinishing());
    }

    @Test
    public void afterAFailedLoadThePhoneRowDialsNothingAndThePriceRowStillOpensThePrices() throws Exception {
        logIn("zhangsan");
        // Saved so the server URL can be restored once the failed load has happened.
        String url = AppConfig.consumerUrl;
        AppConfig.consumerUrl = url + "/down"; // every call answers 404
        // Cleared so that a count of 1 means this load's failure toast.
        ShadowToast.reset();
        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent().putExtra("shopid", "101")).setup().visible().get();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // Restored before the price click, so the price screen loads from the working server.
        AppConfig.consumerUrl = url;
        shadowOf(shop).clearNextStartedActivities(); // the login's

        shop.findViewById(R.id.layout_phone).performClick();
        // No phone number was loaded, so the row starts nothing.
        assertNull(shadowOf(shop).getNextStartedActivity());
        shop.findViewById(R.id.layout_price).performClick();
        Activity prices = next(shop, R.id.price_name);
        // The price screen still gets the shop id, taken from the shop screen's own intent rather
        // than from the failed load.
        assertEquals("101", prices.getIntent().getStringExtra("shopid"));
        waitFor(() -> text(prices, R.id.price_name).length() > 0);
        assertEquals("洗剪吹", text(prices, R.id.price_name));
    }
}
