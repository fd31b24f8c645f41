/*
 * Saves and loads two Java-serialized objects, a user and a uuid, in files under a seria folder in
 * the app's files directory. Paths come from TempFileUtils.getFilePath, which creates the file
 * empty if needed and returns an empty path when external storage is not mounted. In that case
 * reads see a zero length and return null, and writes are skipped. Every read or write failure is
 * printed and swallowed, so callers get null or no change instead of an exception.
 */
package com.calvilin.consumer.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.calvilin.consumer.UILApplication;

/**
 * 利用序列化与反序列化来保存数据
 *         
 */
public final class SerializableUtil
{
	// 存放路径, in the app's own folder, which no other app can write to
	private static String storePath = UILApplication.getInstance().getFilesDir() + "/seria";
	// 文件名
	private static String userKey = "user";

	private static String uuidKey = "uuid";

	public static Object readUser()
	{
		Object obj = null;
		Logger.logErrorWithTag("SerializableUtil", " time1 = "
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
		File file = new File(TempFileUtils.getFilePath(storePath, userKey));
		Logger.logErrorWithTag("SerializableUtil", "size = " + file.length() + " time1 = "
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
		// getFilePath has just created the file if it was absent, so a length of 0 means nothing
		// is saved yet (or there is no storage), and null is returned.
		if (file.length() != 0)
		{

			try
			{
				FileInputStream fis = new FileInputStream(file);
				// readObject needs the stored class to still be present and serial-compatible. A
				// mismatch lands in the catch and gives null.
				ObjectInputStream ois = new ObjectInputStream(fis);
				Object read = ois.readObject();
				ois.close();
				Logger.logErrorWithTag("SerializableUtil",
						" time2 = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
				obj = read;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return obj;
	}

	public static void writeUser(Object obj)
	{
		if (TempFileUtils.isSdCardMounted())
		{
			FileOutputStream fos = null;
			try
			{
				// FileOutputStream truncates the existing file first. If the write then fails,
				// readUser later finds an empty or partial file and returns null.
				fos = new FileOutputStream(TempFileUtils.getFilePath(storePath, userKey));
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
				return;
			}
			try
			{
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(obj);
				oos.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static Object readUuid()
	{
		Object obj = null;
		File file = new File(TempFileUtils.getFilePath(storePath, uuidKey));
		if (file.length() != 0)
		{
			try
			{
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);
				Object read = ois.readObject();
				ois.close();
				Logger.logErrorWithTag("SerializableUtil", " uuid = " + read);
				obj = read;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return obj;
	}

	public static void writeUuid(Object obj)
	{
		if (TempFileUtils.isSdCardMounted())
		{
			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(TempFileUtils.getFilePath(storePath, uuidKey));
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
				return;
			}
			try
			{
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(obj);
				oos.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static boolean deleteUser()
	{
		boolean isSuc = false;
		File file = new File(TempFileUtils.getFilePath(storePath, userKey));
		// When the immediate delete fails, the file is scheduled for removal at VM exit and false
		// is returned.
		if (file.delete())
		{
			isSuc = true;
		} else
		{
			file.deleteOnExit();
		}
		return isSuc;
	}
}
