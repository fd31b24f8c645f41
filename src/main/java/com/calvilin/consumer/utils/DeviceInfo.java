/*
 * Holds the device model string. It is read from Build once, when the class is first loaded.
 */
package com.calvilin.consumer.utils;

import android.os.Build;

/**
 * Device facts sent with feedback.
 */
public final class DeviceInfo {
	public static String mobileType = Build.MODEL;
}
