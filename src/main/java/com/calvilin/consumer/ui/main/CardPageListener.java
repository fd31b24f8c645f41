/*
 * Drives the card tab's swipe effects from ViewPager callbacks, keeping all its state in
 * CardFragment's fields. When a drag begins, it judges a slide direction from the first pixel
 * offset. It then fades the count text by the page offset in that direction and scrolls the
 * current card list in proportion to the offset. Going idle resets the per-drag fields and looks
 * up the list of the now-current page. Selecting a page refreshes the count.
 */
package com.calvilin.consumer.ui.main;

import android.support.v4.view.ViewPager;

import com.calvilin.consumer.ui.card.fragment.CardListFragment;
import com.calvilin.consumer.utils.Logger;

import java.text.DecimalFormat;

final class CardPageListener implements ViewPager.OnPageChangeListener {

    private CardFragment fragment;

    CardPageListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        Logger.logInfo("onPageScrollStateChanged="+ state + ";startOffsetPixels=" + fragment.startOffsetPixels);
        fragment.scrollState = state;
        // On idle, the per-drag flags return to their start values, so the next drag judges its
        // direction afresh.
        if (state == 0) {
            fragment.scrolling = true;
            fragment.scrollSettled = false;
            fragment.dragStarted = false;
            fragment.slideDirection = 0;
            fragment.startOffsetPixels = 0;
            // The adapter's item at the current position is cast to CardListFragment, so every
            // page it serves must be one.
            fragment.cardList = ((CardListFragment) fragment.cardAdapter.instantiateItem(
                    fragment.pager, fragment.pager.getCurrentItem())).cardListView;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.logInfo("onPageScrolled:positionOffset=" + positionOffset
                + ";positionOffsetPixels=" + positionOffsetPixels
                + ";isScrolled=" + fragment.scrolling);
        // While dragging (state 1), the first positive pixel offset is kept in startOffsetPixels to
        // judge the swipe direction.
        if ((fragment.scrollState == 1) && (!fragment.dragStarted)) {
            if (positionOffsetPixels > 0) {
                fragment.startOffsetPixels = positionOffsetPixels;
            }
            // dragStarted is set even when the offset is 0, so such a drag keeps startOffsetPixels
            // at 0.
            fragment.dragStarted = true;
        }
        if (!fragment.scrollSettled) {
            // The direction is fixed on the first callback of a drag. A startOffsetPixels of 0 means
            // 0, and for startOffsetPixels 400 an offset of 395 means 1.
            if (fragment.startOffsetPixels == 0) {
                Logger.logInfo("向做滑动");
                fragment.slideDirection = 0;
            } else if (fragment.startOffsetPixels > 300) {
                if (fragment.startOffsetPixels - positionOffsetPixels < 10) {
                    Logger.logInfo("向右滑动");
                    fragment.slideDirection = 1;
                } else if (fragment.startOffsetPixels - positionOffsetPixels > 300) {
                    Logger.logInfo("向做滑动");
                    fragment.slideDirection = 0;
                }
            }
            fragment.scrollSettled = true;
        }
        // While settling (state 2) the alpha is left alone. Otherwise, at offset 0.25, direction 1
        // gives alpha 0.25 and direction 0 gives 0.75.
        if (fragment.scrollState != 2) {
            if (fragment.slideDirection == 1) {
                fragment.countText.setAlpha(positionOffset);
            } else {
                fragment.countText.setAlpha(1.0f - positionOffset);
            }
        }
        if ((fragment.scrolling) && (fragment.cardList != null)
                && (fragment.cardList.getChildCount() > 0)
                && (fragment.cardList.getBottom() != fragment.cardList
                        .getChildAt(fragment.cardList.getChildCount() - 1)
                        .getBottom())) {
            if (fragment.cardList.getLastVisiblePosition() == fragment.cardList.getAdapter().getCount()) {
                return;
            }
            fragment.scrolling = true;
            // Four times the list height. For a 500-pixel list this is 2000, so offset 0.25 gives
            // currentOffset 500, and offsetDelta is the change since the previous callback.
            int listHeight = fragment.cardList.getHeight() << 2;
            fragment.currentOffset = (int)(listHeight * positionOffset);
            fragment.offsetDelta = fragment.currentOffset - fragment.lastOffset;
            fragment.totalOffset = fragment.offsetDelta + fragment.totalOffset;
            // Direction 1 scrolls by the negated delta, moving the list the other way.
            if (fragment.slideDirection == 1) {
                fragment.cardList.smoothScrollBy(-fragment.offsetDelta, 0);
            } else {
                fragment.cardList.smoothScrollBy(fragment.offsetDelta, 0);
            }
            // Kept so the next callback's delta is measured from here.
            fragment.lastOffset = fragment.currentOffset;
            DecimalFormat decimalFormat = new DecimalFormat("#0.000");
            String scrollNum = decimalFormat.format(positionOffset);// 格式化。保留三位小数；
            // The offset is rounded to three decimals. When it reads exactly 0.900, the remainder
            // listHeight minus totalOffset is scrolled at once; for example, 2000 minus 1800
            // scrolls 200 more. An offset that never rounds to 0.900 gets no such top-up.
            if (scrollNum.equals("0.900")) {
                fragment.offsetDelta = listHeight - fragment.totalOffset;
                if (fragment.slideDirection == 1) {
                    fragment.cardList.smoothScrollBy(-fragment.offsetDelta, 0);
                } else {
                    fragment.cardList.smoothScrollBy(fragment.offsetDelta, 0);
                }
            }
        }
    }

    @Override
    public final void onPageSelected(int pageNo) {
        Logger.logInfo("onPageSelected:arg0===" + pageNo);
        // Refreshes the count for the newly selected card.
        fragment.showCardCount(pageNo);
    }
}
