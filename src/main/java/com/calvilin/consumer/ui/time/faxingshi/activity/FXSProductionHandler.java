package com.calvilin.consumer.ui.time.faxingshi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calvilin.consumer.bean.ZuoPinInfo;
import com.calvilin.consumer.ui.time.faxingshi.adapter.PhotoLoadingPagerAdapter;
import com.calvilin.consumer.utils.CommonUtils;

final class FXSProductionHandler extends Handler {
	private FXSProductionActivity activity;

	FXSProductionHandler(FXSProductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Message 100 carries a ZuoPinInfo in obj and shows that work.
		if (msg.what == 100) {
			ZuoPinInfo info = (ZuoPinInfo) msg.obj;
			// A work of one picture opens its popup (the picture, the time and the text or the
			// voice); a work of several pictures opens the overlay that pages through them.
			if (CommonUtils.isValidString(info.getPhoto()) && !info.getPhoto().contains("::")) {
				activity.startActivity(new Intent(activity, ProductionDialogActivity.class).putExtra("info", info));
				return;
			}
			activity.overlayLayout.setVisibility(View.VISIBLE);
			// Replaced only when the photo is valid. With no photo, the overlay shows with its
			// previous pager content.
			String url[] = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
			if (CommonUtils.isValidString(info.getPhoto())) {
				url = info.getPhoto().split("::");
				PhotoLoadingPagerAdapter adapter = new PhotoLoadingPagerAdapter(activity.getSelf(), url,
						activity.overlayLayout);
				activity.viewPager.setCurrentItem(0);
				activity.viewPager.setAdapter(adapter);
				// The counter restarts at "1/n" for the new adapter.
				activity.countText.setText("1" + "/" + activity.viewPager.getAdapter().getCount());
			}
		}
	}

}
