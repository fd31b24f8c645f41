/*
 * Shows the list of private conversations, read from a local SQLite table 20 rows at a time. Each
 * resume clears the list, reloads the newest page from the table and asks the server which senders
 * have unread messages. The reply to that request is saved through ChatListDao, the list is
 * rebuilt from its first page, and the server time is stored as a login/datediff offset. A
 * receiver for CHAT_LIST_ACTION broadcasts vibrates and repeats the server request, so new
 * messages show while the screen is open. Pull-up on the list reads further pages from the table.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMenuListView;
import com.calvilin.consumer.R;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.base.BaseActivity;
import com.calvilin.consumer.ui.chat.cleanup.ChatDbHelper;
import com.calvilin.consumer.ui.chat.cleanup.ChatListDao;
import com.calvilin.consumer.ui.chat.list.ChatListAdapter;
import com.calvilin.consumer.ui.chat.unit.ChatList;
import com.calvilin.consumer.ui.chat.unit.ChatListInfo;
import com.calvilin.consumer.ui.main.MainActivity;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:  私信列表<br/>
 */
public class ChatListActivity extends BaseActivity {

    PullToRefreshMenuListView listView;
    List<ChatList> chatList;
    ChatListAdapter chatAdapter;
    /**
     * Page size, used as LIMIT in reloadChatList. The OFFSET there is chatList.size().
     */
    private int pageSize = 20;
    private MessageReceiver messageReceiver;
    private NotificationManager notificationManager;
    /**
     * This flag is static, so every instance shares it. It is true only from onResume until
     * onPause or onDestroy.
     */
    static public boolean isResumed = false;
    Handler handler = new Handler();
    Runnable refreshRunnable = new ChatListRefreshRunnable(this);
    Runnable loadRunnable = new ChatListLoadRunnable(this);
    /**
     * Display width in pixels, measured in onCreate and passed to the adapter.
     */
    private int screenWidth;
    /**
     * Writable database taken from the ChatDbHelper singleton in onCreate. reloadChatList queries
     * it directly.
     */
    private SQLiteDatabase database;

    /**
     * Returns 0 because onCreate sets the layout itself with setContentView.
     */
    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initData() {

    }

    @Override
    protected final void initListeners() {

    }

    /**
     * Acts only on CHAT_LIST_ACTION intents. It vibrates and then calls loadUnreadCount, whose
     * reply reloads the list.
     */
    public class MessageReceiver extends BroadcastReceiver {
        private ChatListActivity activity;

        public MessageReceiver(ChatListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.calvilin.consumer.CHAT_LIST_ACTION".equals(intent.getAction())) {
                Logger.logErrorWithTag("devlog", "Vibrator###########@@@@@@@@@");
                Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
                // The values are durations in ms, alternating off and on: wait 100, vibrate 100,
                // wait 100, vibrate 100. A repeat index of -1 plays the pattern once.
                long[] pattern = {100, 100, 100, 100};
                vibrator.vibrate(pattern, -1);
                activity.loadUnreadCount();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_list);
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        listView = (PullToRefreshMenuListView) findViewById(R.id.lv);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_chat_list_zero, null);

        // The inflated zero-item layout shows while the adapter is empty.
        listView.setEmptyView(emptyView);
        chatList = new ArrayList<ChatList>();

        // Only pulling from the end is enabled, which loads the next page. reloadChatList may
        // switch this to DISABLED.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new ChatListRefreshListener(this));

        chatAdapter = new ChatListAdapter(this, chatList, screenWidth);

        listView.setAdapter(chatAdapter);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any notification posted with id 0.
        notificationManager.cancel(0);
        database = ChatDbHelper.getInstance(getApplicationContext()).getWritableDatabase();
        messageReceiver = new MessageReceiver(this);
        //设置广播的优先级
        IntentFilter filter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY puts this receiver ahead of lower-priority receivers when an
        // ordered broadcast of this action is delivered.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.calvilin.consumer.CHAT_LIST_ACTION");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(messageReceiver, filter);

        showTitleText("私信列表");
    }

    @Override
    protected void onDestroy() {
        isResumed = false;
        unregisterReceiver(messageReceiver);
        // Leaving this screen always starts MainActivity.
        Intent mainIntent = new Intent(ChatListActivity.this, MainActivity.class);
        startActivity(mainIntent);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();

    }

    @Override
    protected void onResume() {
        isResumed = true;

        // The list is cleared first so that reloadChatList uses OFFSET 0 and starts again from the
        // newest rows.
        chatList.clear();
        reloadChatList();
        loadUnreadCount();
        super.onResume();
    }

    /**
     * Sends empty params. The reply is handled by ChatListResponseHandler.
     */
    final void loadUnreadCount() {
        RequestParams params = new RequestParams();
        AsyncHttpClient.post("/pmsg/test/gethasnoreadpmsgers", params, new ChatListResponseHandler(this));
    }

    /**
     * Status 0 counts as success. A non-empty data list is saved through ChatListDao, then the
     * list is cleared and reloaded from the table so the saved rows show. The server time is
     * checked even when the status is not 0. If present, secondsUntil turns it into an offset that
     * is saved under login/datediff.
     */
    protected final void handleChatListResponse(String str) {
        Logger.logErrorWithTag("devlog", "str############" + str);
        ChatListInfo chatListInfo = JSON.parseObject(str, ChatListInfo.class);
        if (chatListInfo.getStatus() == 0) {
            List<ChatList> chatList_list = chatListInfo.getData();
            // An empty data list skips the save but still triggers the reload.
            if (chatList_list.size() > 0) {
                ChatListDao.saveChatList(ChatListActivity.this, chatList_list);
            }
            chatList.clear();
            reloadChatList();
        }
        Long server_time = chatListInfo.getServertime();
        if (server_time != null) {
            CommonUtils2.putLongPreference(this, "login", "datediff", CommonUtils2.secondsUntil(server_time));
        }
    }

    /**
     * Appends the next page, ordered newest lmsgctime first. For example, with 20 rows already
     * loaded, OFFSET is 20 and rows 21 to 40 are added. Callers that want a fresh list must clear
     * chatList first.
     */
    protected final void reloadChatList() {
        String sql = "select * from " + ChatListDao.tableName + " order by lmsgctime desc limit " + pageSize + " OFFSET " + chatList.size();
        Logger.logErrorWithTag("devlog", "sql############" + sql);
        Cursor cursor = database.rawQuery(sql, null);
        // Pull-up stays on while this page returns rows. An empty page disables it, so loading
        // stops at the end of the data.
        if (cursor.getCount() > 0) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        while (cursor.moveToNext()) {
            // Columns are read by position 0 to 14, so this mapping depends on the table's column
            // order.
            ChatList item = new ChatList();
            item.setId(cursor.getString(0));
            item.setLmsgctime(cursor.getLong(1));
            item.setLmsg(cursor.getString(2));
            item.setLmsgid(cursor.getString(3));
            item.setToken(cursor.getString(4));
            item.setFrom(cursor.getString(5));
            item.setPhoto(cursor.getString(6));
            item.setContent(cursor.getString(7));
            item.setType(cursor.getString(8));
            item.setName(cursor.getString(9));
            item.setNewmsg(cursor.getInt(10));
            item.setClient(cursor.getInt(11));
            item.setSex(cursor.getInt(12));
            item.setVip(cursor.getInt(13));
            item.setRemark(cursor.getString(14));
            chatList.add(item);

        }
        Logger.logErrorWithTag("devlog", "chatList_list############" + JSON.toJSONString(chatList));
        // The adapter holds the same chatList, so notifying it is enough to show the appended
        // rows.
        chatAdapter.notifyDataSetChanged();
        cursor.close();
    }

}
