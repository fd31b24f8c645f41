/*
 * Declares five states, ABOUT_TO_ANIMATE through TRACKING; no behavior or data is attached to them
 * here.
 */
package com.calvilin.consumer.ui.time.view;

public enum BookState {
	ABOUT_TO_ANIMATE,
	ANIMATING,
	ANIMATE_END,
	READY,
	TRACKING;
}
