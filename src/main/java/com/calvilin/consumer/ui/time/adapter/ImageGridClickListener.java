/*
 * Tap handler for grid images that reads the flat index stored on the tapped view and posts it to
 * the adapter's Handler.
 */
package com.calvilin.consumer.ui.time.adapter;

import android.view.View;

import com.calvilin.consumer.R;

final class ImageGridClickListener implements View.OnClickListener {
	private ImageGridAdapter adapter;

	ImageGridClickListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The cast needs the item_tag index set in ImageGridAdapter.getView; an image without that
		// tag would fail here.
		int index = (Integer) v.getTag(R.id.item_tag);
		switch (v.getId()) {
		case R.id.left_image_view:
		case R.id.right_image_view:
			// The message carries what code 101 and the boxed index as its object.
			adapter.handler.sendMessage(adapter.handler.obtainMessage(101, index));
			break;

		default:
			break;
		}
	}
}
