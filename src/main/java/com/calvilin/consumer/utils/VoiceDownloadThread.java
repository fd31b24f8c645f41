/*
 * Downloads one voice message off the calling thread. It streams the chat content URL into the
 * given file, stores the local path in that chat's database row, and then asks VoiceManager to
 * play the file. Any exception before playback resets the manager's current animation to frame 0
 * and ends the thread, so nothing plays and the row keeps its URL.
 */
package com.calvilin.consumer.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.calvilin.consumer.ui.chat.cleanup.ChatMessageDao;
import com.calvilin.consumer.ui.chat.cleanup.ChatDbHelper;
import com.calvilin.consumer.ui.chat.unit.Chat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

final class VoiceDownloadThread extends Thread
{
	private final Chat chat;

	private final File outputFile;

	private final Context context;

	private final AnimationDrawable animation;

	private VoiceManager manager;

	VoiceDownloadThread(VoiceManager manager, Chat chat, File outputFile, Context context, AnimationDrawable animation)
	{
		this.manager = manager;
		this.chat = chat;
		this.outputFile = outputFile;
		this.context = context;
		this.animation = animation;
	}

	@Override
	public final void run()
	{
		int len;
		try
		{
			InputStream is = new URL(chat.getContent()).openConnection().getInputStream();
			byte[] buffer = new byte[1024];
			OutputStream output = new FileOutputStream(outputFile);
			// read returns -1 at end of stream. Each pass writes only the len bytes actually read,
			// because the last chunk is usually shorter than 1024.
			while ((len = is.read(buffer)) != -1)
			{
				Logger.logErrorWithTag("jdoe", "len##########" + len);
				output.write(buffer, 0, len);
			}
			output.close();
			is.close();
			// 更新db
			ContentValues v = new ContentValues();
			v.put(ChatMessageDao.msgColumn, outputFile.getAbsolutePath());
			ChatDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase()
					.update(ChatMessageDao.tablePrefix + chat.getFrom().substring(0, 1), v, "_id = " + chat.getId(), null);
			manager.playFromPath(outputFile.getAbsolutePath());
		} catch (Exception e)
		{
			if (manager.animation != null)
			{
				manager.animation.stop();
				manager.animation.selectDrawable(0);
			}
			e.printStackTrace();
		}
	}
}
