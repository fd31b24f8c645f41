/*
 * Turns a tap on any work image into a Handler message with what set to 100 and the tapped view's
 * ZuoPinInfo tag as obj, sent through the adapter's handler.
 */
package com.calvilin.consumer.ui.time.faxingshi.adapter;

import android.os.Message;
import android.view.View;

import com.calvilin.consumer.bean.ZuoPinInfo;

final class ZuoPinClickListener implements View.OnClickListener {

	private ZuoPinAdapter adapter;
	ZuoPinClickListener(ZuoPinAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		view.getId();
		// The tag is the ZuoPinInfo that bindRow set, and its position field holds the work's list
		// index.
		ZuoPinInfo zuoPin = (ZuoPinInfo)view.getTag();
		Message msg = this.adapter.handler.obtainMessage(100, zuoPin);
		this.adapter.handler.sendMessage(msg);
	}
}
