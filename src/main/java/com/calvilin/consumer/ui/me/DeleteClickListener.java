/*
 * Forwards a tap on a row's delete button to the adapter's handler as a DELETE message carrying
 * the view's tag, which getView sets to the row position.
 */
package com.calvilin.consumer.ui.me;

import android.view.View;

final  class DeleteClickListener  implements View.OnClickListener {

	private RemindAdapter adapter ; 
	
	DeleteClickListener(RemindAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(final View v) {
		adapter.messageHandler.sendMessage(adapter.messageHandler.obtainMessage(RemindAdapter.DELETE,v.getTag()));
	}

}
