/*
 * Gives each thread its own MM月dd日 SimpleDateFormat, created on first get().
 */
package com.calvilin.consumer.utils;

import java.text.SimpleDateFormat;

@SuppressWarnings("rawtypes")
final class MonthDayFormat extends ThreadLocal
{
	protected final Object initialValue()
	{
		return new SimpleDateFormat("MM月dd日");
	}
}
