/*
 * Gives each thread its own HH:mm SimpleDateFormat on first get().
 */
package com.calvilin.consumer.utils;

import java.text.SimpleDateFormat;

final class HourMinuteFormat extends ThreadLocal
{
	protected final Object initialValue()
	{
		return new SimpleDateFormat("HH:mm");
	}
}
