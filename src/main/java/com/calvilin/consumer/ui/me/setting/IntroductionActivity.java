/*
 * Shows a swipeable feature tour. onCreate first clears the image-loader memory caches. It then
 * decodes each drawable in guideImages into a full-screen ImageView and hands those views, with
 * the handler, to a WelcomePagerAdapter on the ViewPager. A row of indicator dots taken from the
 * layout tracks the selected page through onPageSelected, which uses currentPosition to know which
 * dot to dim. Every decoded Bitmap is also kept in bitmaps so that onDestroy can recycle it.
 */
package com.calvilin.consumer.ui.me.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍引导页
 */
public class IntroductionActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	private ViewPager viewPager;
	private List<View> pageViews;
	private WelcomePagerAdapter adapter;
	
	/*保存引导图片的所有图片id*/
	private int[] guideImages = new int[]{
			R.drawable.guide5,
			R.drawable.guide4,
			R.drawable.guide2,
			R.drawable.guide3
			};
	
	/*保存在引导页面所有的指示器*/
	private ImageView[] indicators;
	private LinearLayout indicatorLayout;
	/**
	 * Holds every bitmap decoded in onCreate, in page order; nothing removes entries, so onDestroy
	 * sees all of them.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	
	private Handler handler = new IntroductionHandler(this);
	
	/*保存上一个被选中的指示器位置*/
	private int currentPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//回收内存
		System.gc();
		ImageLoader.getInstance().clearMemoryCache();
		UILApplication.getInstance().getImageLoader().clearMemoryCache();
		UILApplication.getInstance().getImageLoader().getMemoryCache().clear();
		UILApplication.getInstance().memoryCache.clear();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
		showTitleText("功能介绍");
		//添加Viewpager的滑动转换监听器
		viewPager.setOnPageChangeListener(this);
		pageViews = new ArrayList<View>();
		//因为每张图片是充满屏幕的，所以layoutparams的参数值为FP
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		//生成引导图片集
		for(int i = 0;i<guideImages.length;i++) {
			ImageView image = new ImageView(this);
			image.setLayoutParams(params);
			image.setScaleType(ImageView.ScaleType.FIT_XY);//将图片填充满控件
			//根据id获取图片资源
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), guideImages[i]);
			image.setImageBitmap(bitmap);
			bitmaps.add(bitmap);//用于回收Bimap
			pageViews.add(image);
		}
		//初始化所有指示器
		initIndicators();
		// Set to 0 after initIndicators has lit dot 0, so the first page change dims that dot.
		currentPosition = 0;
		adapter = new WelcomePagerAdapter(pageViews, this,handler);
		viewPager.setAdapter(adapter);
		//设置默认启动时显示的位置
		viewPager.setCurrentItem(0);
		
		
	}
	/*初始化所有指示器，保存到ImageView数组中*/
	private void initIndicators() {
		// Expects indicatorLayout to have at least guideImages.length children, each an ImageView;
		// a missing child gives null, and setEnabled below then throws.
		indicators = new ImageView[guideImages.length];
		for(int i = 0;i<guideImages.length;i++) {
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setTag(i);
			//默认选中第一个指示器
			if(i == 0) {
				indicators[0].setImageResource(R.drawable.h_dot);
			}else {
				indicators[i].setImageResource(R.drawable.n_dot);
			}
		}
	}
	
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		Logger.logErrorForObject(this, "positon = " + arg0);
		// The page index is reduced modulo the image count, so the dot index stays in range even
		// if the adapter reports positions past the last image. With four images, page 5 lights
		// dot 1. currentPosition keeps the raw index and is reduced the same way before its dot is
		// dimmed.
		int selectPositon = arg0%guideImages.length;
		indicators[selectPositon].setImageResource(R.drawable.h_dot);
		// This is -1 only before onCreate sets it to 0, so once setup is done the previous dot is
		// always dimmed.
		if(currentPosition != -1) {
			indicators[currentPosition%guideImages.length].setImageResource(R.drawable.n_dot);
		}
		currentPosition = arg0;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null entries and bitmaps that are already recycled are skipped, so recycle is called at
		// most once for each bitmap.
		for(Bitmap bitmap : bitmaps) {
			if(bitmap != null&&!bitmap.isRecycled()) {
				bitmap.recycle();
				Logger.logErrorWithTag("回收", "回收");
			}
		}
	}
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_introduction;
	}
	@Override
	protected final void initViews() {
		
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

}
