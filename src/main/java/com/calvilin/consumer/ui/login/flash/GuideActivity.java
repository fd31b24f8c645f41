/*
 * Shows three guide images in a ViewPager with a matching row of indicator views, all built in
 * onCreate. GuidePagerAdapter supplies the pages and GuidePageListener receives page changes.
 * finishGuide, also reached through startMainActivity, writes the "isflash" preference that
 * FlashActivity checks, so the guide stops appearing once it has been finished. A boolean "flag"
 * extra marks a launch that should just close instead of opening Flash2Activity.
 */
package com.calvilin.consumer.ui.login.flash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.utils.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends Activity {
    private ViewPager pager;
	/**
	 * Holds one inflated indicator view per page; the selected state marks the current page.
	 */
	LinearLayout indicators;
	/**
	 * Page views passed to the adapter in the same order as the images.
	 */
	List<View> pages;
	
	/**
	 * Read from the intent's "flag" extra in onCreate and checked in finishGuide.
	 */
	boolean flagFromIntent = false;

    /**
     * count must be at least 1, since the first child is dereferenced to mark page 0 as selected.
     */
    private void addIndicators(int count) {
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_indicator_guide, null);
            indicators.addView(view);
        }

        indicators.getChildAt(0).setSelected(true);
    }

    // Marks the guide as seen and leaves it, opening the splash screen unless started with the flag.
    final void finishGuide() {
        // Written before leaving, so FlashActivity skips the guide on later launches.
        CommonUtils2.putBooleanPreference(this, "user", "isflash", true);
        if (!flagFromIntent) {
            startActivity(new Intent(getApplicationContext(), Flash2Activity.class));
        }
        finish();
    }

    /**
     * Static entry point that only calls finishGuide on the given activity.
     */
    static void startMainActivity(GuideActivity activity) {
        activity.finishGuide();
    }

    @Override
    public void onBackPressed() {
        // System.exit ends the process before the default back handling runs.
        System.exit(0);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // Defaults to false, so a normal launch continues to Flash2Activity when the guide ends.
        flagFromIntent = getIntent().getBooleanExtra("flag", false);
        pager = (ViewPager) findViewById(R.id.pager);
        indicators = (LinearLayout) findViewById(R.id.indicators);
        pages = new ArrayList<View>();
        final int[] flashImages = new int[] { R.drawable.bg, R.drawable.bg2, R.drawable.bg3 };
        
        for (int image : flashImages) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View guide = inflater.inflate(R.layout.item_guide, null);
            ImageView guideImage = (ImageView) guide.findViewById(R.id.guide_image);
            TextView guideText = (TextView) guide.findViewById(R.id.guide_text);

            guideImage.setImageResource(image);
            // The guide text is hidden on every page; only the image shows.
            guideText.setVisibility(View.GONE);
            pages.add(guide);
        }

        // One indicator per image, so indicator and page indices match.
        addIndicators(flashImages.length);
        indicators.setVisibility(View.VISIBLE);
        pager.setAdapter(new GuidePagerAdapter(this, pages));
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new GuidePageListener(this));
    }
}
