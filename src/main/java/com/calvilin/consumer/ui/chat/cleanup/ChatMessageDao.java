/*
 * Stores, routes and deletes chat messages. createTables must run before any insert or delete,
 * since the other methods assume chat_1 to chat_9 exist. insertChat stores one message with issend
 * 1 and insertChats stores a batch with issend 0. deleteChat clears one partner's messages from
 * the same table the inserts chose for that _from. Every method but createTables opens the
 * database from ChatDbHelper through the application context.
 */
package com.calvilin.consumer.ui.chat.cleanup;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calvilin.consumer.ui.chat.unit.Chat;
import com.calvilin.consumer.ui.chat.unit.ChatList;
import com.calvilin.consumer.utils.Logger;

import java.util.List;

/**
 * Stores messages in nine tables, chat_1 to chat_9. The first character of _from picks the table.
 */
public final class ChatMessageDao {

	// 对应表的统一前缀
	public static String tablePrefix = "chat_";

	// 表对应字段
	private static String idColumn = "_id";
	public static String msgColumn = "msg";
	public static String ctimeColumn = "ctime";
	private static String tokenColumn = "token";
	private static String fromColumn = "_from";
	private static String photoColumn = "photo";
	private static String nameColumn = "name";
	private static String contentColumn = "content";
	private static String typeColumn = "type";
	private static String issendColumn = "issend";
	private static String remarkColumn = "remark";
	/**
	 * Public like msgColumn and ctimeColumn, so code outside this class can name these columns.
	 */
	public static String stateColumn = "state";
	private static String clientColumn = "client";
	private static String sexColumn = "sex";
	private static String vipColumn = "vip";

	/**
	 * <p>
	 * <span class="title">聊天记录表创建语句拼接</span>
	 * <span class="function">拼接聊天记录表创建语句拼接</span>
	 * </p>
	 */
	public static void createTables(SQLiteDatabase db) {
		// i runs from 1 to 9, so there is no chat_0.
		for (int i = 1; i < 10; i++) {
			// tableName is only the digit, 1 to 9. The prefix is added below.
			String tableName = new StringBuilder(String.valueOf(i)).toString();
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS ");
			sb.append(tablePrefix);
			sb.append(tableName);
			sb.append(" (");
			// With AUTOINCREMENT, ids follow insertion order and are never reused, even after
			// deletes.
			sb.append(idColumn).append(" integer PRIMARY KEY AUTOINCREMENT,");
			sb.append(ctimeColumn).append(" integer,");
			sb.append(msgColumn).append(" text,");
			sb.append(tokenColumn).append(" text,");
			sb.append(fromColumn).append(" text,");
			sb.append(typeColumn).append(" text,");
			sb.append(photoColumn).append(" text,");
			sb.append(contentColumn).append(" text,");
			sb.append(issendColumn).append(" integer,");
			sb.append(remarkColumn).append(" text,");
			sb.append(nameColumn).append(" text,");
			sb.append(clientColumn).append(" integer,");
			sb.append(stateColumn).append(" integer,");
			sb.append(sexColumn).append(" integer,");
			sb.append(vipColumn).append(" integer");
			sb.append(");");
			// IF NOT EXISTS lets this run on every open. A table that already exists keeps its old
			// columns.
			db.execSQL(sb.toString());
		}
		// The log line runs once the loop ends, whether or not any table was new.
		Logger.logErrorWithTag("liuhz", "创建数据库表成功");
	}

	/**
	 * <p>
	 * <span class="title">聊天记录插入</span>
	 * <span class="function">插入聊天记录</span>
	 * </p>
	 */
	public static void insertChat(Context context, Chat chat) {
		SQLiteDatabase db = ChatDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(msgColumn, chat.getMsg());
		values.put(ctimeColumn, chat.getCtime());
		values.put(tokenColumn, chat.getToken());
		values.put(fromColumn, chat.getFrom());
		values.put(typeColumn, chat.getType());
		values.put(photoColumn, chat.getPhoto());
		values.put(contentColumn, chat.getContent());
		values.put(nameColumn, chat.getName());
		values.put(clientColumn, chat.getClient());
		values.put(sexColumn, chat.getSex());
		values.put(vipColumn, chat.getVip());
		// issend is 1 here and 0 in insertChats. Otherwise the two paths write the same columns.
		values.put(issendColumn, 1);
		values.put(remarkColumn, chat.getRemark());
		// Several partners share a table: a from of 7 and a from of 700 both land in chat_7, so
		// reads must still filter by _from.
		StringBuilder sb = new StringBuilder();
		// A from of 73021 goes to chat_7. An empty from throws StringIndexOutOfBoundsException and
		// a null one throws NullPointerException. A first character outside 1 to 9 names a table
		// that createTables never makes, and insert then returns -1 instead of throwing.
		sb.append(tablePrefix).append(chat.getFrom().substring(0, 1));
		// _id comes from AUTOINCREMENT. The returned row id is dropped, so the Chat object keeps
		// whatever id it had.
		db.insert(sb.toString(), null, values);
	}

	/**
	 * <p>
	 * <span class="title">聊天记录删除</span>
	 * <span class="function">删除单个聊天记录</span>
	 * </p>
	 */
	public static void deleteChat(Context context, ChatList chatList) {
		SQLiteDatabase db = ChatDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
		StringBuilder sb = new StringBuilder();
		// Routed the same way as the inserts, with the same exceptions for an empty or null from.
		sb.append(tablePrefix).append(chatList.getFrom().substring(0, 1));
		// Removes every message with this _from from its one table. The chat_list row is left to
		// ChatListDao.deleteChat.
		db.delete(sb.toString(), "_from = ?", new String[] { chatList.getFrom() });
	}

	/**
	 * <p>
	 * <span class="title">聊天记录列表插入</span>
	 * <span class="function">插入聊天记录List集合</span>
	 * </p>
	 */
	public static void insertChats(Context context, List<Chat> chats) {
		SQLiteDatabase db = ChatDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
		// Rows go in one at a time with no transaction. A failed insert returns -1 and the loop
		// goes on with the rest.
		for (int i = 0; i < chats.size(); i++) {
			// An empty list touches nothing. An item with an empty or null from throws mid-loop
			// and leaves the rows already inserted in place.
			Chat chat = chats.get(i);
			ContentValues values = new ContentValues();
			values.put(msgColumn, chat.getMsg());
			values.put(ctimeColumn, chat.getCtime());
			values.put(tokenColumn, chat.getToken());
			values.put(fromColumn, chat.getFrom());
			values.put(typeColumn, chat.getType());
			values.put(photoColumn, chat.getPhoto());
			values.put(contentColumn, chat.getContent());
			values.put(nameColumn, chat.getName());
			values.put(clientColumn, chat.getClient());
			values.put(sexColumn, chat.getSex());
			values.put(vipColumn, chat.getVip());
			// Neither insert path writes state, so new rows have state NULL.
			values.put(issendColumn, 0);
			values.put(remarkColumn, chat.getRemark());
			StringBuilder sb = new StringBuilder();
			sb.append(tablePrefix).append(chat.getFrom().substring(0, 1));
			db.insert(sb.toString(), null, values);
		}
	}
}
