/*
 * A plain view that paints its whole canvas white each time it draws, giving an empty page.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * 空白页
 */
final class BlankView extends View {
	/**
	 * 构造函数
	 */
	public BlankView(BookLayout layout, Context ctx) {
		super(ctx);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Fills the full canvas after the default drawing.
		canvas.drawColor(Color.WHITE);
	}

}
