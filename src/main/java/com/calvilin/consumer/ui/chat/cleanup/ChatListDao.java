/*
 * Creates and writes the chat_list table, which holds one summary per partner: the last message,
 * its time, the count in newmsg that the list badge shows, and the partner's profile fields.
 * saveChatList is the write path. For each item it looks up rows by _from through
 * buildSelectQuery, then calls insertChatList or updateChatList on the database from ChatDbHelper.
 * deleteChat drops a partner's summary, but messages live in ChatMessageDao, so removing a
 * conversation takes a call to both. createTable must run on the database before any other method
 * here.
 */
package com.calvilin.consumer.ui.chat.cleanup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.calvilin.consumer.ui.chat.unit.ChatList;

import java.util.List;

/**
 * Keeps one summary row per _from value in chat_list.
 */
public final class ChatListDao {

	// 对应表名称
	public static String tableName = "chat_list";

	// 表对应字段
	private static String idColumn = "_id";
	private static String lmsgColumn = "lmsg";
	private static String lmsgidColumn = "lmsgid";
	private static String lmsgctimeColumn = "lmsgctime";
	private static String tokenColumn = "token";
	private static String fromColumn = "_from";
	private static String photoColumn = "photo";
	private static String nameColumn = "name";
	private static String contentColumn = "content";
	private static String typeColumn = "type";
	/**
	 * Public like tableName, so code outside this class can name the count column.
	 */
	public static String newmsgColumn = "newmsg";
	private static String remarkColumn = "remark";
	private static String clientColumn = "client";
	private static String sexColumn = "sex";
	private static String vipColumn = "vip";

	/**
	 * <p>
	 * <span class="title">聊天列表表创建语句拼接</span>
	 * <span class="function">拼接聊天列表表创建语句拼接</span>
	 * </p>
	 */
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append(tableName);
		sb.append(" (");
		sb.append(idColumn).append(" text,");
		sb.append(lmsgctimeColumn).append(" integer,");
		sb.append(lmsgColumn).append(" text,");
		sb.append(lmsgidColumn).append(" text,");
		sb.append(tokenColumn).append(" text,");
		sb.append(fromColumn).append(" text,");
		sb.append(photoColumn).append(" text,");
		sb.append(contentColumn).append(" text,");
		sb.append(typeColumn).append(" text,");
		sb.append(nameColumn).append(" text,");
		// newmsg and the profile flags are integer columns. The list compares newmsg with 0 and
		// 99, and sex with 1.
		sb.append(newmsgColumn).append(" integer,");
		sb.append(clientColumn).append(" integer,");
		sb.append(sexColumn).append(" integer,");
		sb.append(vipColumn).append(" integer,");
		sb.append(remarkColumn).append(" text,");
		// The declared key is _id, which no write here sets. Rows are matched by _from instead.
		sb.append("CONSTRAINT pk_tfx PRIMARY KEY (").append(idColumn);
		sb.append("));");
		// Because of IF NOT EXISTS, a second call does nothing, and columns added to this
		// statement never reach a table that already exists.
		db.execSQL(sb.toString());
	}

	/**
	 * <p>
	 * <span class="title">SQL语句拼接</span>
	 * <span class="function">拼接查询ChatList的sql语句</span>
	 * </p>
	 */

	public static String buildSelectQuery(ChatList chatList) {
		// Builds a full select * for one partner. saveChatList only counts the rows it returns.
		StringBuilder sb = new StringBuilder();
		sb.append("select * from ").append(tableName).append(" where _from");
		// sqlEscapeString wraps the value in quotes and doubles inner quotes, so ab'c becomes
		// 'ab''c'. A null from becomes the text null.
		sb.append(" = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(chatList.getFrom())));
		return sb.toString();
	}

	/**
	 * <p>
	 * <span class="title">ChatList对象删除</span>
	 * <span class="function">删除对应的ChatList</span>
	 * </p>
	 */
	public static void deleteChat(Context context, ChatList chatList) {
		// The application context is passed rather than the caller's, so a short-lived Activity is
		// never what the helper receives.
		SQLiteDatabase db = ChatDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
		// Deletes every row with this _from. A null from matches the text null, not SQL NULL.
		db.delete(tableName, "_from = ?", new String[] { String.valueOf(chatList.getFrom()) });
	}

	/**
	 * <p>
	 * <span class="title">列表对象插入</span>
	 * <span class="function">插入ChatList集合到数据库</span>
	 * </p>
	 */
	public static void saveChatList(Context context, List<ChatList> chatLists) {
		SQLiteDatabase db = ChatDbHelper.getInstance(context.getApplicationContext()).getWritableDatabase();
		// One lookup per item. No rows means insert; any rows means every row with that _from is
		// updated. Each write commits on its own, with no enclosing transaction.
		for (int i = 0; i < chatLists.size(); i++) {
			// An empty list writes nothing. A null list or a null item throws before any write for
			// it.
			ChatList chatList = chatLists.get(i);
			// Example: a list holding two items for the same new partner inserts the first, then
			// finds that row and updates it with the second.
			Cursor cursor = db.rawQuery(buildSelectQuery(chatList), null);
			if (cursor.getCount() == 0) {
				insertChatList(chatList, db);
			} else {
				updateChatList(chatList, db);
			}
			// Closed on every pass so cursors don't pile up over a long list.
			cursor.close();
		}
	}

	/**
	 * <p>
	 * <span class="title">对象插入</span>
	 * <span class="function">插入ChatList</span>
	 * </p>
	 */

	public static void insertChatList(ChatList chatList, SQLiteDatabase db) {
		// Every column but _id is written, and a null boxed value from a getter is stored as SQL
		// NULL.
		ContentValues values = new ContentValues();
		values.put(lmsgColumn, chatList.getLmsg());
		values.put(lmsgidColumn, chatList.getLmsgid());
		values.put(lmsgctimeColumn, chatList.getLmsgctime());
		values.put(tokenColumn, chatList.getToken());
		// _from is written only here. Updates use it as the match key and leave it unchanged.
		values.put(fromColumn, chatList.getFrom());
		values.put(typeColumn, chatList.getType());
		values.put(photoColumn, chatList.getPhoto());
		values.put(contentColumn, chatList.getContent());
		values.put(nameColumn, chatList.getName());
		values.put(newmsgColumn, chatList.getNewmsg());
		values.put(remarkColumn, chatList.getRemark());
		values.put(clientColumn, chatList.getClient());
		values.put(sexColumn, chatList.getSex());
		values.put(vipColumn, chatList.getVip());
		// On failure, SQLiteDatabase.insert returns -1 instead of throwing. The value is not used,
		// so the caller sees no sign of it.
		db.insert(tableName, null, values);
	}

	/**
	 * <p>
	 * <span class="title">对象更新</span>
	 * <span class="function">更新ChatList</span>
	 * </p>
	 */
	public static void updateChatList(ChatList chatList, SQLiteDatabase db) {
		// Puts the same values as insertChatList except _from. A column added to one of these
		// methods must be added to the other.
		ContentValues values = new ContentValues();
		values.put(lmsgColumn, chatList.getLmsg());
		values.put(lmsgidColumn, chatList.getLmsgid());
		values.put(lmsgctimeColumn, chatList.getLmsgctime());
		values.put(tokenColumn, chatList.getToken());
		values.put(typeColumn, chatList.getType());
		values.put(photoColumn, chatList.getPhoto());
		values.put(contentColumn, chatList.getContent());
		values.put(nameColumn, chatList.getName());
		values.put(newmsgColumn, chatList.getNewmsg());
		values.put(remarkColumn, chatList.getRemark());
		values.put(clientColumn, chatList.getClient());
		values.put(sexColumn, chatList.getSex());
		values.put(vipColumn, chatList.getVip());
		// Rewrites every column except _id and _from. If no row matches, nothing changes and no
		// error is raised.
		db.update(tableName, values, "_from = ?", new String[] { String.valueOf(chatList.getFrom()) });
	}

}
