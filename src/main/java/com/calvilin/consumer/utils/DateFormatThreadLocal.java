/*
 * Gives each thread its own SimpleDateFormat for month, day and 24-hour time.
 */
package com.calvilin.consumer.utils;

import java.text.SimpleDateFormat;

final class DateFormatThreadLocal extends ThreadLocal {
	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("MM月dd日 HH:mm");
	}
}
