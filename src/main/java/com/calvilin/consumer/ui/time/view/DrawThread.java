/*
 * Background loop that locks the surface canvas and, based on the layout's state, paints the page
 * base and overlay, steps the animation, or draws the end state. It resets the layout's
 * threadState to 0 on start and loops until running is cleared or threadState becomes -1.
 */
package com.calvilin.consumer.ui.time.view;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.calvilin.consumer.utils.Logger;

/**
 * 画图线程
 */
public final class DrawThread extends Thread {

	boolean running = false;
	private SurfaceHolder holder;
	private BookLayout layout;
	private PagePainter painter;

	/**
	 * 构造方法
	 */
	public DrawThread(BookLayout layout, PagePainter painter, SurfaceHolder holder) {
		this.layout = layout;
		this.painter = painter;
		this.holder = holder;
		// Set before start so the loop in run begins drawing immediately.
		running = true;
	}

	@Override
	public final void run() {
		Canvas c = null;

		Logger.logInfo("flag====" + running + ";;mState===" + layout.state);

		// Clearing it first keeps a -1 left from an earlier stop from ending this loop at once.
		layout.threadState = 0;

		// keeps drawing until stopped or the layout marks the thread state as -1
		while (running && layout.threadState != -1) {
			try {
				c = holder.lockCanvas(null);

				if (c != null) {
					synchronized (holder) {

						if (layout.state == BookState.ABOUT_TO_ANIMATE || layout.state == BookState.ANIMATING) {
							painter.drawBase(c);
							layout.stepAnimation();
							painter.drawOverlay(c);
						} else if (layout.state == BookState.TRACKING) {
							Logger.logInfo("ccccccccccc");
							painter.drawBase(c);
							painter.drawOverlay(c);
						} else if (layout.state == BookState.ANIMATE_END) {
							layout.drawEndState(c);
						}

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					// Posting in finally releases the canvas even when drawing throws, so the next
					// lockCanvas can succeed.
					holder.unlockCanvasAndPost(c);
				}
			}
		}
	}
}
