/*
 * Shows the user's cards in a ViewPager, with a count of the selected card's entries, loaded by
 * one request sent from initData and from the retry button. onSuccess parses the card list and
 * isDeal, then shows the pager, an empty layout or an error layout. It also keeps tab "1" in
 * MainActivity.failedTabs in step with whether the last request failed. The offset and scroll
 * fields are shared state that CardPageListener reads and writes during swipes. initViews must run
 * before a response arrives, because onSuccess uses the views it looks up.
 */
package com.calvilin.consumer.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.bean.Card;
import com.calvilin.consumer.ui.base.BaseFragment;
import com.calvilin.consumer.ui.card.act.CardConsumeActivity;
import com.calvilin.consumer.ui.card.adapter.CardListPagerAdapter;
import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.DisplayUtils;

import java.util.List;

import org.json.JSONObject;

public class CardFragment extends BaseFragment {

    /**
     * Null until the first successful response; MainActivity treats null or empty as a reason to
     * reload when the card tab is tapped again.
     */
    public List<Card> cards;
    CardListPagerAdapter cardAdapter;
    TextView countText;
    ViewPager pager;
    private LinearLayout emptyLayout;
    private LinearLayout errorLayout;
    /**
     * Starts at 1 and is replaced by each response; optInt gives 0 when the key is absent. With no
     * cards, 0 shows the empty layout and any other value the error layout.
     */
    private int isDeal = 1;
    /**
     * These four hold pixel distances that CardPageListener uses to scroll the current card list
     * in step with a page swipe.
     */
    int lastOffset = 0;
    int currentOffset = 0;
    int offsetDelta = 0;
    int totalOffset = 0;
    int startOffsetPixels = 0;
    /**
     * Last ViewPager scroll state reported: 0 idle, 1 dragging, 2 settling.
     */
    int scrollState = 0;
    /**
     * Set once the slide direction of the current drag has been judged; cleared when the pager
     * goes idle.
     */
    boolean scrollSettled = false;
    /**
     * Set on the first callback seen while dragging; cleared when the pager goes idle.
     */
    boolean dragStarted = false;
    boolean scrolling = true;
    /**
     * 1 or 0 as judged by CardPageListener; it chooses which way the count fades and which way the
     * list scrolls.
     */
    float slideDirection = 0;
    /**
     * The list inside the current page's fragment, refreshed each time the pager goes idle; null
     * before that.
     */
    ListView cardList;

    private void loadCards() {
        // Request tag 0 with an empty JSON body.
        sendRequest("/guke-card/index/index", "{}", 0);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.main_cardfra;
    }

    @Override
    protected final void onSuccess(final int statusCode, final JSONObject response, int tag) {
        dismissProgress();
        // Clearing the mark means a later tap on the card tab reloads only if the card list is
        // empty.
        if (MainActivity.failedTabs.contains("1")) {
            MainActivity.failedTabs.remove("1");
        }
        // This tests this.statusCode, a field of the base class, not the statusCode parameter.
        if (this.statusCode == 0) {
            cards = (List<Card>) CommonUtils.parseJsonList(response, Card.class);
            isDeal = response.optInt("isDeal");
            if ((cards != null) && (cards.size() != 0)) {
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                // A new adapter replaces any earlier one, so a reload rebuilds every page.
                cardAdapter = new CardListPagerAdapter(getFragmentManager(), cards);
                int iWidth = DisplayUtils.screenWidth;
                int iHeight = DisplayUtils.screenHeight;
                // page overlap tuned per screen size
                int iMargin;
                // A negative page margin makes neighbouring pages overlap; for example, a 1080 by
                // 480 screen gets -170 pixels, and any size not listed falls back to -130.
                if ((iWidth == 720) && (iHeight == 320)) {
                    iMargin = -130;
                } else if ((iWidth == 720) && (iHeight == 240)) {
                    iMargin = -180;
                } else if ((iWidth == 1080) && (iHeight == 480)) {
                    iMargin = -170;
                } else if ((iWidth == 480) && (iHeight == 240)) {
                    iMargin = -50;
                } else {
                    iMargin = -130;
                }
                pager.setPageMargin(iMargin);
                pager.setAdapter(cardAdapter);
                cardAdapter.notifyDataSetChanged();
                // Keeps three pages alive on each side of the current one.
                pager.setOffscreenPageLimit(3);
                // The count starts on the first card, which exists because the list was just
                // checked as non-empty.
                showCardCount(0);
            } else if (isDeal == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }

        } else {
            // A non-zero status only shows the message and leaves the layouts as they were.
            CommonUtils.showToast(message);
        }
        super.onSuccess(statusCode, response, tag);
    }

    @Override
    protected final void onRequestFailure(Throwable error, String content, int tag) {
        dismissProgress();
        // The contains check keeps at most one "1" mark, so the single remove in onSuccess clears
        // it.
        if (!MainActivity.failedTabs.contains("1")) {
            MainActivity.failedTabs.add("1");
        }
        super.onRequestFailure(error, content, tag);
    }

    @Override
    protected final void initViews() {
        countText = (TextView) findView(R.id.tv_sixth_card_count);
        pager = (ViewPager) findView(R.id.card_pager);
        emptyLayout = (LinearLayout) findView(R.id.layout_empty);
        errorLayout = (LinearLayout) findView(R.id.layout_error);
    }

    @Override
    protected final void onRequestStart(int tag) {
        // The loading view only shows once the teach_card flag is true, which MainActivity sets
        // when its card hint is tapped away.
        if (UILApplication.getInstance().getBoolean("teach_card")) {
            showLoading();
        }
        super.onRequestStart(tag);
    }

    @Override
    protected final void initListeners() {
        pager.setOnPageChangeListener(new CardPageListener(this));
        findView(R.id.btn_retry).setOnClickListener(this);
    }

    /**
     * Shows the number of entries in the selected card, so position must be a valid index into cards.
     */
    public final void showCardCount(int position) {
        int cardCount = cards.get(position).getCard().size();
        countText.setText(cardCount + "");
        // -1 is the ARGB value of opaque white.
        countText.setTextColor(-1);
        Animation countAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.card_count_anim);
        // Alpha is reset to 1 first, because CardPageListener fades it during swipes.
        countText.setAlpha(1.0F);
        countText.startAnimation(countAnimation);
        countAnimation.setAnimationListener(new CardAnimationListener(this));

    }

    @Override
    public final void initData() {
        loadCards();
    }

    @Override
    protected final void onShow() {
        // 切换了标题,副标题,操作按钮
        sendToActivity(R.drawable.icon_customer_resume, "卡包", R.drawable.icon_refresh);
        super.onShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // the action bar's left icon
            case R.id.title_right:
                // With isDeal 0, the tap does nothing.
                if (isDeal != 0) {
                    openActivity(CardConsumeActivity.class);

                }
                break;
            case R.id.btn_retry:
                // Retry sends the same request again.
                loadCards();
                break;
        }
    }
}
