/*
 * Provides a shared SQLiteOpenHelper for a per-user chat database and creates the chat list and
 * message tables when its file is first created. getInstance keeps returning the helper built on
 * its first call even after the current user changes, so recreate must be called to point it at
 * the current user's file.
 */
package com.calvilin.consumer.ui.chat.cleanup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.utils.Logger;

public final class ChatDbHelper extends SQLiteOpenHelper {

	private static final int version = 1;

	private static ChatDbHelper instance;

	private static String dbName = "_msg.db";

	private ChatDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
	}

	public static ChatDbHelper getInstance(Context context) {
		if (instance == null) {
			// A current user id of 42 gives the file name "42_msg.db".
			instance = new ChatDbHelper(context, AppConfig.currentUser.id + dbName, null, version);
		}
		return instance;
	}

	public static ChatDbHelper recreate(Context context) {
		Logger.logError("ChatDbHelper#####" + AppConfig.currentUser.id + dbName);
		instance = new ChatDbHelper(context, AppConfig.currentUser.id + dbName, null, version);
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		Logger.logErrorWithTag("BaseHelper", "onCreate-------------------------");
		new ChatListDao().createTable(db);
		new ChatMessageDao().createTables(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
