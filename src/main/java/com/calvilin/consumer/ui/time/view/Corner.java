/*
 * Declares the four corners plus None, a value for no corner; the constants carry no data.
 */
package com.calvilin.consumer.ui.time.view;

public enum Corner {
	LeftTop,
	RightTop,
	LeftBottom,
	RightBottom,
	None;
}
