/*
 * Reacts only to page selection in the dynamic pager. It requests the next page when the selected
 * entry is fourth from the end and more remain, then moves the selection mark. For example, with
 * 10 loaded and a total of 25, selecting position 6 loads the next page.
 */
package com.calvilin.consumer.ui.main;

import android.support.v4.view.ViewPager;

final class DynamicPageListener
  implements ViewPager.OnPageChangeListener
{
  private DynamicFragment fragment;
  DynamicPageListener(DynamicFragment fragment)
  {
	  this.fragment = fragment;
  }

  @Override
public final void onPageScrollStateChanged(int i)
  {
  }

  @Override
public final void onPageScrolled(int i, float v, int j)
  {
  }

  @Override
public final void onPageSelected(int position)
  {
    // load the next page a few items before the end
    if ((position == fragment.dynamicList.size() - 4) && 
      (fragment.dynamicList.size() < fragment.totalCount))
      fragment.loadPage();
    fragment.updateSelection(position);
  }
}
