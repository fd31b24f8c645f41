/*
 * Shows a work's photos in a swipeable pager, titled with the current position out of the total.
 * The ZuoPinInfo arrives in the "zuopin" extra, and its photo string holds one address or several
 * joined by "::". HairZuoPinPageListener rewrites the title from photoUrls as pages change.
 */
package com.calvilin.consumer.ui.time.faxingshi.activity;

import com.calvilin.consumer.R;
import com.calvilin.consumer.bean.ZuoPinInfo;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.time.faxingshi.adapter.PhotoPagerAdapter;
import com.calvilin.consumer.view.HackyViewPager;

public class HairZuoPinBrowser extends BaseActivity {

	private HackyViewPager pager;
	private PhotoPagerAdapter adapter;
	String[] photoUrls = new String[1];

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_haizuopinbrowser;
	}

	@Override
	protected final void initViews() {
		pager = (HackyViewPager) findViewById(R.id.pager);

	}

	@Override
	protected final void initData() {
	}

	@Override
	protected final void initListeners() {
		ZuoPinInfo info = (ZuoPinInfo) getIntent().getSerializableExtra("zuopin");
		String photo = info.getPhoto();
		photoUrls[0] = photo;
		// Without "::" the whole string stays as the only entry, so the title reads "1/1";
		// "a::b::c" gives three pages and "1/3".
		if (photo.contains("::")) {
			photoUrls = photo.split("::");
		}
		adapter = new PhotoPagerAdapter(this, photoUrls);
		pager.setAdapter(adapter);
		showTitleText("1/" + photoUrls.length);
		pager.setOnPageChangeListener(new HairZuoPinPageListener(this));
	}
}
