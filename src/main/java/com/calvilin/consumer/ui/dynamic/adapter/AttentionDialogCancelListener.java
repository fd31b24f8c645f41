/*
 * Closes the attention confirmation dialog opened by ShopAttentionClickListener when its cancel
 * text is tapped. No request is sent, and the shop keeps its current attention value.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.view.View;

import com.calvilin.consumer.utils.dialog.CustomDialog;

final class AttentionDialogCancelListener implements View.OnClickListener {

	private final CustomDialog dialog;

	AttentionDialogCancelListener(ShopAttentionClickListener listener, CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
