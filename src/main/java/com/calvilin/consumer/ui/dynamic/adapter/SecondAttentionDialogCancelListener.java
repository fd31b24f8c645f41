/*
 * Dismisses the attention dialog opened from a row's second-shop button when its cancel text is
 * tapped. No request is sent, and the shop keeps its current attention value.
 */
package com.calvilin.consumer.ui.dynamic.adapter;

import android.view.View;

import com.calvilin.consumer.utils.dialog.CustomDialog;

/**
 * 关注品牌的取消按钮
 * 
 */
final class SecondAttentionDialogCancelListener implements View.OnClickListener {

	/** 对话框 */
	private final CustomDialog dialog;

	/**
	 * 关注品牌的取消按钮的构造函数
	 * 
	 * @param listener
	 *            点击的事件
	 * @param dialog
	 *            取消对话框对象
	 */
	SecondAttentionDialogCancelListener(SecondShopAttentionClickListener listener, CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
