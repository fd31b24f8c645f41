/*
 * Shows the bundled guide images as full-screen pages in a ViewPager, with a row of dot indicators
 * whose green dot follows the selected page. onCreate empties the image loader caches and decodes
 * each drawable into a bitmap. It then binds the indicator dots and only after that attaches a
 * WelcomePagerAdapter, which also receives a WelcomeHandler. onDestroy recycles every decoded
 * bitmap. Page selection writes into the indicators array, so that array must be filled before the
 * pager has an adapter.
 */
package com.calvilin.consumer.ui.me.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页
 */
public class WelcomePagesActivity extends BaseActivity implements OnPageChangeListener {

	private ViewPager viewPager;
	private WelcomePagerAdapter pagerAdapter;
	/**
	 * One ImageView per entry in imageResIds, in the same order, handed to the adapter as the
	 * pages.
	 */
	private List<View> pageViews;
	/**
	 * Filled from indicatorLayout's children in initIndicators; index i is the dot for page i.
	 */
	private ImageView[] indicators;
	private LinearLayout indicatorLayout;

	// 引导页图片
	private int[] imageResIds = { R.drawable.start1, R.drawable.start2, R.drawable.start3 };
	/**
	 * Every decoded guide bitmap is kept here as well as in its page, so onDestroy can recycle all
	 * of them.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Created with this activity and given to the adapter, so pager and activity share one
	 * handler.
	 */
	private Handler handler = new WelcomeHandler(this);

	/**
	 * -1 means no indicator has been marked yet, and onPageSelected then skips clearing a previous
	 * one.
	 */
	private int currentPosition = -1;

	@Override
	protected final int getLayoutId() {
		return R.layout.me_setting_introduction;
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for a collection before the cache clears and the decoding below; the system may
		// ignore the request.
		System.gc();
		// The image loader memory caches are emptied before the full-size guide images below are
		// decoded.
		ImageLoader.getInstance().clearMemoryCache();
		UILApplication.getInstance().getImageLoader().clearMemoryCache();
		// Both the loader's clear method and a direct clear of its memory cache are called, as
		// well as the application's own memoryCache.
		UILApplication.getInstance().getImageLoader().getMemoryCache().clear();
		UILApplication.getInstance().memoryCache.clear();

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);

		showTitleText("欢迎页");
		viewPager.setOnPageChangeListener(this);

		// 初始化
		pageViews = new ArrayList<View>();
		// The same FILL_PARENT params object is shared by every page, so each image fills the
		// pager.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// There is one full-screen FIT_XY page per entry in imageResIds, so the page count follows
		// that array's length.
		for (int i = 0; i < imageResIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ScaleType.FIT_XY);
			// Each bitmap stays referenced by its ImageView and by bitmaps until onDestroy
			// recycles it.
			Bitmap tmpBitmap = BitmapFactory.decodeResource(getResources(), imageResIds[i]);
			imageView.setImageBitmap(tmpBitmap);
			bitmaps.add(tmpBitmap);
			pageViews.add(imageView);
		}

		// This must run before the adapter is set, because the first onPageSelected indexes into
		// indicators.
		initIndicators();

		// This is set before the adapter, so the first page change clears indicator 0.
		currentPosition = 0;
		pagerAdapter = new WelcomePagerAdapter(pageViews, this, handler);
		viewPager.setAdapter(pagerAdapter);
		// Starts on page 0, the page whose dot initIndicators already made green.
		viewPager.setCurrentItem(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null and isRecycled checks make a bitmap that is already recycled or missing a
		// no-op.
		for (Bitmap tmpBitmap : bitmaps) {
			if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
				tmpBitmap.recycle();
				// Logs once for each bitmap actually recycled.
				Logger.logErrorWithTag("回收", "回收");
			}
		}
	}

	@Override
	protected final void initData() {
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * indicatorLayout must have at least imageResIds.length children. Otherwise getChildAt returns
	 * null and setEnabled throws.
	 */
	private void initIndicators() {
		indicators = new ImageView[imageResIds.length];
		for (int i = 0; i < imageResIds.length; i++) {
			// Each child is cast to ImageView, so any other view type in the first
			// imageResIds.length children throws ClassCastException.
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			// The tag stores the dot's page index.
			indicators[i].setTag(i);
			// 第一页为选中状态
			if (i == 0) {
				indicators[0].setImageResource(R.drawable.md_fxq_model_dot_green);
			} else {
				indicators[i].setImageResource(R.drawable.md_fxq_model_dot_gray);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		Logger.logErrorForObject(this, "positon = " + position);
		// The modulo keeps the index inside indicators. For example, position 4 with 3 images
		// marks indicator 1.
		indicators[position % imageResIds.length].setImageResource(R.drawable.md_fxq_model_dot_green);
		if (currentPosition != -1) {
			// The new dot is set green before the old one is set gray; e.g. going from page 0 to
			// page 2 greens dot 2, grays dot 0 and stores 2.
			indicators[currentPosition % imageResIds.length].setImageResource(R.drawable.md_fxq_model_dot_gray);
		}
		currentPosition = position;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
