/*
 * Builds file paths on demand and makes sure the file exists before returning the path.
 * getFilePath returns an empty string unless external storage is mounted. Otherwise it creates the
 * parent folders and an empty file through createFile. Other classes also call isSdCardMounted
 * directly to decide whether to write.
 */
package com.calvilin.consumer.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TempFileUtils
{
	
	private static String tag = TempFileUtils.class.getSimpleName();

	private static final File storageDir = Environment.getExternalStorageDirectory();
	private static final File parent = new File(storageDir, "/fxq/upload");
	
	/**
	 * @title 获取filename 的 File 路劲
	 * @param parent
	 * @param filename
	 * @return
	 */
	public static String getFilePath(String parent,String filename)
	{
		String filePath =""; 
		if (isSdCardMounted())
		{
			File file = createFile(parent, filename);
			if (file != null)
			{
				Logger.logErrorWithTag(tag, " path = " + file.toString());
				filePath =file.toString(); 
			}
		}
		return filePath;
	}
	
	/**
	 * @title 判断SdCard 是否 mounted
	 * @return
	 */
	public static boolean isSdCardMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 *    创建文件 
	 * @param dir 				文件所在目录 
	 * @param fileName 			文件的file 名字
	 * @return
	 */
	private static File createFile(String dir,String fileName) 
	{
		// A null or empty name falls back to the current millisecond count plus mm.jpg, so a time
		// of 1234 ms gives 1234mm.jpg.
		if (fileName == null || "".equals(fileName))
		{
			Date curDate = new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
			fileName = ""+System.currentTimeMillis()+"mm.jpg";
		}
		File tempFile=new File(dir,fileName);
		Logger.logErrorWithTag("tempFile", "====="+tempFile.toString());
		File errorLogDir = tempFile.getParentFile();
		Logger.logErrorWithTag("tempFile "+ " parent", "====="+errorLogDir.toString());
		if (errorLogDir != null)
		{
			errorLogDir.mkdirs();
			try
			{
				// createNewFile returns false instead of throwing when the file already exists, so
				// existing contents are kept. Only an IOException makes the result null, which
				// getFilePath turns into an empty string.
				tempFile.createNewFile();
			} catch (IOException e)
			{
				e.printStackTrace();
				tempFile = null;
			} 
		} 
		return tempFile;
	}
	
 }
