/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat on first get().
 */
package com.calvilin.consumer.utils;

import java.text.SimpleDateFormat;

final class DayDateFormat extends ThreadLocal
{
	protected final Object initialValue()
	{
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
