/*
 * Keeps a process-wide list of open activities so the app can close all of them at once.
 * Activities join through addActivity and leave through removeActivity. finishAll drains the list
 * from the front and finishes each activity that is not already finishing. exitApp runs finishAll
 * before killing its own process.
 */
package com.calvilin.consumer.utils;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Activity退出工具类
 * 
 */
public class ActivityStack
{
	/**
	 * The list is static and has no locking. An activity added twice is held twice, and remove
	 * drops only its first match.
	 */
	private static LinkedList<Activity> activities = new LinkedList<Activity>();

	/************************************************************************
	 * Description: finish所有打开的acticity Return: void Parameters: Throws:
	 ***********************************************************************/
	public static void finishAll()
	{
		while (activities.size() != 0)
		{
			// poll removes the head, so the loop ends once every entry is taken out, including
			// entries skipped because they were already finishing.
			Activity activity = activities.poll();
			if (!activity.isFinishing())
			{
				activity.finish();
			}
		}
	}

	/************************************************************************
	 * Description: 添加activity到队列当中 Return: void Parameters: @param activity
	 * Throws:
	 ***********************************************************************/
	public static void addActivity(Activity activity)
	{
		activities.add(activity);
		Logger.logErrorWithTag(ActivityStack.class.getSimpleName(), "size = " + activities.size() + "  acy = " + activity);
	}

	/************************************************************************
	 * Description: 彻底退出应用程序 Return: void Parameters: Throws:
	 ***********************************************************************/
	public static void exitApp()
	{
		finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void removeActivity(Activity activity)
	{
		activities.remove(activity);
		Logger.logErrorWithTag(ActivityStack.class.getSimpleName(), "size = " + activities.size() + "  acy = " + activity);
	}
}
