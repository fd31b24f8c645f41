/*
 * Receives picture-tap messages posted to the activity's pictureHandler and opens the full-screen
 * preview at the tapped picture.
 */
package com.calvilin.consumer.ui.time.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calvilin.consumer.utils.Logger;

final class ShopDetailsHandler extends Handler {

	private ShopDetailsActivity activity;

	ShopDetailsHandler(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 101 carries the tapped index in obj as an Integer. The overlay is shown; when
		// the shop has pictures, a new pager adapter is set, the pager is moved to that index and
		// the counter is written, so index 0 of 4 shows 1/4.
		case 101:
			final int p = (Integer) msg.obj;
			Logger.logErrorForObject(this, "handler 101  p = " + p);
			activity.previewLayout.setVisibility(View.VISIBLE);
			if (activity.shop != null && activity.shop.picture.size() > 0) {
				PicturePagerAdapter adapter = new PicturePagerAdapter(
						activity, activity.getSelf(), activity.shop.picture, activity.previewLayout);
				activity.pager.setAdapter(adapter);
				activity.pager.setCurrentItem(p);
				activity.pageIndicator.setText((p + 1) + "/" + activity.pager.getAdapter().getCount());
			}
			break;
		}
	}
}
