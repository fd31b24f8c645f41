/*
 * Draws the page turn on a translucent SurfaceView laid over BookLayout's pages. BookLayout passes
 * in two snapshots with setPages. Each frame, drawBase paints the under page and the part of the
 * sheet not yet folded. drawOverlay then paints the folded back, mirrored about the fold in faded
 * grey, with a shadow beside it. The surface callbacks start and stop BookLayout's drawing.
 */
package com.calvilin.consumer.ui.time.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 翻页画布：翻页时盖在 BookLayout 上面，DrawThread 逐帧调用 drawBase 和 drawOverlay。
 * The turning sheet is hinged at the left edge; its free edge is at BookLayout.pointX and it folds
 * along the vertical line halfway between that edge and the right side.
 */
public final class PagePainter extends SurfaceView implements SurfaceHolder.Callback {
	private BookLayout book;
	/** the sheet being turned (the lower page index) */
	private Bitmap sheetPage;
	/** the page lying under the sheet */
	private Bitmap underPage;
	/**
	 * Filtering smooths the bitmaps when they are drawn through a matrix, as for the mirrored
	 * back.
	 */
	private Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Paint backPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Paint shadowPaint = new Paint();

	PagePainter(BookLayout book, Context ctx) {
		super(ctx);
		this.book = book;
		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		// A translucent format with the surface on top lets it draw over the pages below.
		setZOrderOnTop(true);
		// the back of the sheet shows its page faded and without colour
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		backPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
		// An alpha of 90 out of 255 lets the under page show through the back of the sheet.
		backPaint.setAlpha(90);
	}

	final void setPages(Bitmap sheet, Bitmap under) {
		sheetPage = sheet;
		underPage = under;
	}

	private float foldX() {
		// The fold is halfway between the free edge and the right side; e.g. width 400 with pointX
		// 0 gives 200, with 400 gives 400 (flat) and with -400 gives 0 (turned over).
		return (book.pointX + getWidth()) / 2;
	}

	/**
	 * 底层：先画压在下面的页，再画翻起页尚未折起的部分
	 */
	public final void drawBase(Canvas c) {
		float fold = foldX();
		// Each frame starts from white, so nothing from earlier frames stays where the bitmaps do
		// not reach.
		c.drawColor(Color.WHITE);
		if (underPage != null) {
			c.drawBitmap(underPage, 0, 0, pagePaint);
		}
		// A fold at or left of 0 means the sheet is turned fully over, so none of its front shows.
		if (sheetPage != null && fold > 0) {
			c.save();
			c.clipRect(0, 0, fold, getHeight());
			c.drawBitmap(sheetPage, 0, 0, pagePaint);
			c.restore();
		}
	}

	/**
	 * 上层：折起部分的背面（以折线为轴镜像）和折线旁的阴影
	 */
	public final void drawOverlay(Canvas c) {
		float fold = foldX();
		int w = getWidth();
		int h = getHeight();
		// At either end there is no folded part, so nothing is drawn.
		if (fold <= 0 || fold >= w) {
			return;
		}
		// The back spans from the free edge, never left of 0, to the fold; e.g. width 400 with
		// pointX -100 gives a fold at 150 and a back from 0 to 150.
		float left = Math.max(book.pointX, 0);
		c.save();
		c.clipRect(left, 0, fold, h);
		c.drawColor(Color.WHITE);
		if (sheetPage != null) {
			Matrix mirror = new Matrix();
			mirror.setScale(-1, 1);
			// Scaling by -1 and then shifting by 2 * fold maps x to 2 * fold - x, so the sheet's
			// part right of the fold lands mirrored on its left.
			mirror.postTranslate(2 * fold, 0);
			c.drawBitmap(sheetPage, mirror, backPaint);
		}
		c.restore();
		// shadow cast on the under page, right of the fold
		float width = Math.min(w - fold, w / 12f);
		// Fades from semi-transparent black at the fold to fully transparent at the shadow's right
		// end.
		shadowPaint.setShader(new LinearGradient(fold, 0, fold + width, 0, 0x66000000, 0x00000000, Shader.TileMode.CLAMP));
		c.drawRect(fold, 0, fold + width, h, shadowPaint);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// A new surface lets BookLayout start its draw thread if a turn is in progress.
		book.startDrawing(holder);
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// A lost surface stops the thread, and mid-animation BookLayout then ends the turn at
		// once.
		book.stopDrawing();
	}
}
