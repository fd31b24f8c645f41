/*
 * Runs a one-to-one chat screen. It wires the text, emoji, voice and attachment panels to listener
 * classes, shows messages from a local SQLite table in a pull-to-refresh list, and sends, uploads
 * and fetches messages over HTTP. Outgoing messages are stored locally first with state 1, keyed
 * by their ctime. Server replies later set that state to 0 (sent) or 2 (failed), and the list is
 * then reloaded from the database. Pulling down loads older pages of ten; a broadcast triggers a
 * fetch of unread messages, whose arrival replaces the list with the newest page, and onPause
 * copies the last message into the conversation summary row.
 */
package com.calvilin.consumer.ui.chat.activity;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvilin.consumer.R;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.RequestParams;
import com.calvilin.consumer.ui.chat.cleanup.ChatMessageDao;
import com.calvilin.consumer.ui.chat.cleanup.ChatDbHelper;
import com.calvilin.consumer.ui.chat.cleanup.ChatListDao;
import com.calvilin.consumer.ui.chat.list.ChatAdapter;
import com.calvilin.consumer.ui.chat.unit.Chat;
import com.calvilin.consumer.ui.chat.unit.ChatInfo;
import com.calvilin.consumer.ui.chat.unit.ChatList;
import com.calvilin.consumer.ui.chat.unit.Chatter;
import com.calvilin.consumer.ui.chat.unit.StaffId;
import com.calvilin.consumer.ui.chat.unit.Voucher;
import com.calvilin.consumer.utils.CommonUtils2;
import com.calvilin.consumer.utils.Logger;
import com.calvilin.consumer.utils.VoiceManager;
import com.calvilin.consumer.utils.dialog.CustomDialog;
import com.calvilin.consumer.utils.dialog.DialogViewHolder;
import com.cloudupload.auth.UploadManager;
import com.cloudupload.io.Uploader;
import com.cloudupload.params.UploadParams;
import com.cloudupload.file.UploadFileFactory;
import com.cloudupload.file.UploadFileWrapper;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the emoji fragment callbacks so that emoji taps and backspace edit inputEditText
 * directly.
 */
public class ChatActivity extends FragmentActivity implements EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EmojiconGridFragment.OnEmojiconClickedListener {

    // 聊天界面是否活跃
    public static boolean isForeground = false;
    /**
     * Static, so it can be read without a reference to the activity. It is set in onCreate from
     * the conversation's from value and is not cleared here.
     */
    public static String currentChatter = "";

    private static File storageDir = Environment.getExternalStorageDirectory();
    /**
     * Root for chat media under external storage. Camera shots are read from photoFileName here,
     * and resized, rotated copies are written to its tmp subfolder.
     */
    public static final File mediaDir = new File(storageDir, "/.midoo");

    /*start 聊天框*/
    Context context;
    // 标题面板
    private ImageView backButton;
    private ImageView detailButton;
    TextView titleView;
    // 语音面板
    LinearLayout recordLayout;
    LinearLayout inputLayout;
    // 输入面板
    LinearLayout footerLayout;
    EmojiconEditText inputEditText;
    ImageView panelToggleButton;
    ImageView emojiButton;
    // 附件面板
    LinearLayout morePanel;
    // 表情面板
    View emojiPanel;
    private ImageButton cameraButton;
    private ImageButton extraButton;
    // 语音输入框
    Button voiceButton;
    // 文字/语音切换按钮
    private ImageView voiceInputButton;
    private ImageView textInputButton;
    // 发送面板
    ImageView sendButton;
    // 聊天内容
    PullToRefreshListView listView;

    /*end 聊天框*/

    /*start 数据处理*/
    // 系统输入控制器
    InputMethodManager inputMethodManager;
    // 聊天窗口数据
    ChatList conversation;
    // 与服务器的时间差
    Long dateDiff = 0L;
    // 每页加载10条聊天数据
    private int pageSize = 10;
    /**
     * Row count of the most recent reloadChats query. It decides whether that call treats the load
     * as a first page.
     */
    int lastPageCount = 0;
    // 聊天记录列表
    ChatAdapter adapter;
    /**
     * Kept oldest first. The adapter holds this same list, so every change must be followed by
     * notifyDataSetChanged.
     */
    List<Chat> chatList;
    DialogViewHolder dialogHolder = null;

    int voiceDuration = 0;
    /**
     * Stays 0 until the staff-id reply arrives, and is reset to 0 when that reply reports a
     * non-zero status.
     */
    int staffId = 0;

    /**
     * While true, dispatchTouchEvent drops every event except UP and CANCEL.
     */
    boolean isRecording = false;
    /**
     * Shared with the adapter so list rows can post work back to the activity, and used here to
     * post the delayed runnables.
     */
    Handler handler = new ChatMessageHandler(this);
    private Runnable refreshCompleteRunnable = new RefreshCompleteRunnable(this);
    Runnable voiceTimerRunnable = new VoiceRecordTimerRunnable(this);
    Runnable voiceVolumeRunnable = new VoiceVolumeRunnable(this);
    /*end 数据处理*/

    // 消息通知单例
    private NotificationManager notificationManager;
    // 聊天记录数据库
    private SQLiteDatabase database;
    // 接收broadcast
    private MessageReceiver messageReceiver;

    /**
     * Order matters: the database, conversation and dateDiff must be ready before the adapter is
     * built and reloadChats runs.
     */
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Dismisses the notification posted with id 0 when the chat opens.
        notificationManager.cancel(0);

        database = ChatDbHelper.getInstance(getApplicationContext()).getWritableDatabase();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The conversation arrives as a JSON string under the "chatlist" extra, and nearly
        // everything below dereferences it.
        conversation = JSON.parseObject(getIntent().getStringExtra("chatlist"), ChatList.class);

        // Offset to the server clock, saved under the "login" preferences. It is passed to
        // secondsFromNow for message timestamps and to the adapter.
        dateDiff = CommonUtils2.getLongPreference(this, "login", "datediff");
        currentChatter = conversation.getFrom();

        conversation.getClient();

        context = this;
        backButton = (ImageView) findViewById(R.id.backButton);
        detailButton = (ImageView) findViewById(R.id.detailButton);
        titleView = (TextView) findViewById(R.id.titleView);
        // Falls back to a fixed title when the conversation has no name.
        if (conversation.getName() != null) {
            titleView.setText(conversation.getName());
        } else {
            titleView.setText("私信");
        }

        backButton.setOnClickListener(new FinishClickListener(this));
        detailButton.setOnClickListener(new HairdresserDetailClickListener(this));

        inputEditText = (EmojiconEditText) findViewById(R.id.inputEditText);

        panelToggleButton = (ImageView) findViewById(R.id.panelToggleButton);
        emojiButton = (ImageView) findViewById(R.id.emojiButton);
        cameraButton = (ImageButton) findViewById(R.id.cameraButton);
        extraButton = (ImageButton) findViewById(R.id.extraButton);
        voiceButton = (Button) findViewById(R.id.voiceButton);
        sendButton = (ImageView) findViewById(R.id.sendButton);
        emojiPanel = findViewById(R.id.emojiPanel);
        morePanel = (LinearLayout) findViewById(R.id.morePanel);
        inputLayout = (LinearLayout) findViewById(R.id.inputLayout);
        recordLayout = (LinearLayout) findViewById(R.id.recordLayout);
        footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
        recordingLayout = findViewById(R.id.recordingLayout);
        volumeView = (ImageView) findViewById(R.id.volumeView);
        rootView = findViewById(R.id.rootView);

        textInputButton = (ImageView) findViewById(R.id.textInputButton);
        voiceInputButton = (ImageView) findViewById(R.id.voiceInputButton);

        // Both panels start hidden; onBackPressed closes them one at a time before leaving.
        emojiPanel.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);

        extraImage = (ImageView) findViewById(R.id.extraImage);

        panelToggleButton.setOnClickListener(new PanelToggleListener(this));
        inputEditText.setOnClickListener(new PanelHideListener(this));
        inputEditText.addTextChangedListener(new InputTextWatcher(this));
        sendButton.setOnClickListener(new SendTextClickListener(this));
        emojiButton.setOnClickListener(new EmojiToggleClickListener(this));
        cameraButton.setOnClickListener(new CameraClickListener(this));
        extraButton.setOnClickListener(new ExtraClickListener(this));

        textInputButton.setOnClickListener(new ShowTextInputClickListener(this));
        voiceInputButton.setOnClickListener(new ShowVoiceInputClickListener(this));

        voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.chat_list);

        chatList = new ArrayList<Chat>();

        // Pulling from the top is the only gesture; it loads the next older page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new ChatRefreshListener(this));

        adapter = new ChatAdapter(this, chatList, conversation, CommonUtils2.getScreenWidth(this), handler, dateDiff, "clipboard");
        listView.setAdapter(adapter);

        messageReceiver = new MessageReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        // High priority lets this receiver run ahead of lower-priority receivers when the
        // broadcast is sent ordered.
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("com.calvilin.consumer.CHAT_ACTION");
        registerReceiver(messageReceiver, intentFilter);

        // Local history is shown at once, and the unread-message request then runs asynchronously.
        reloadChats();
        fetchUnreadMessages();

        RequestParams paramsStaff = new RequestParams();
        paramsStaff.put("id", conversation.getFrom());
        // Asynchronous lookup of the staff id for this peer; staffId is 0 until a reply is
        // handled.
        AsyncHttpClient.post("/guke-home/hairdresser/getStaffid", paramsStaff, new StaffIdResponseHandler(this));
    }

    @Override
    protected void onDestroy() {
        isForeground = false;
        // Pairs with the registerReceiver call in onCreate; a receiver left registered outlives
        // the activity.
        unregisterReceiver(messageReceiver);
        VoiceManager.getInstance().stopPlaying();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Writes the newest message into the conversation summary with newmsg set to 0, so the
        // summary row reflects what was last seen.
        isForeground = false;
        ContentValues values = new ContentValues();
        values.put(ChatListDao.newmsgColumn, 0);
        // With no messages loaded, no summary row is written or changed.
        if (chatList.size() > 0) {
            conversation.setType(chatList.get(chatList.size() - 1).getType());
            conversation.setContent(chatList.get(chatList.size() - 1).getContent());
            conversation.setRemark(chatList.get(chatList.size() - 1).getRemark());
            conversation.setLmsgctime(chatList.get(chatList.size() - 1).getCtime());
            conversation.setNewmsg(0);
            // The select only tests whether a summary row exists: no rows means insert, otherwise
            // update.
            Cursor cursor = database.rawQuery(ChatListDao.buildSelectQuery(conversation), null);
            if (cursor.getCount() == 0) {
                ChatListDao.insertChatList(conversation, database);
            } else {
                ChatListDao.updateChatList(conversation, database);
            }
            cursor.close();
        }
        VoiceManager.getInstance().stopPlaying();
        // The keyboard can only be hidden through a focused view's window token, so nothing is
        // done without focus.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    /**
     * 加载聊天记录
     */
    protected final void reloadChats() {
        // Messages are split across tables named by the prefix plus the first character of the
        // peer id, so getFrom must be non-empty. Rows come newest first, offset by how many are
        // already loaded. With 20 loaded, this fetches the 21st to 30th newest.
        String sql = "select * from " + ChatMessageDao.tablePrefix + conversation.getFrom().substring(0, 1) + " where _from = ? order by ctime desc limit " + pageSize + " OFFSET " + chatList.size();
        Logger.logErrorWithTag("wang", "sql####" + sql);
        Cursor cursor = database.rawQuery(sql, new String[]{conversation.getFrom()});
        // A short page means no older rows remain, so pulling is switched off. For example, 7 rows
        // disables it, while 10 keeps it on even if the next page turns out empty.
        if (cursor.getCount() < pageSize) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        List<Chat> reloadedChats = new ArrayList<Chat>();
        lastPageCount = cursor.getCount();
        // Columns are read by position, so the table's column order must match indexes 0 to 14.
        while (cursor.moveToNext()) {
            Chat chat = new Chat();
            chat.setId(cursor.getInt(0));
            chat.setCtime(cursor.getLong(1));
            chat.setMsg(cursor.getString(2));
            chat.setToken(cursor.getString(3));
            chat.setFrom(cursor.getString(4));
            chat.setType(cursor.getString(5));
            chat.setPhoto(cursor.getString(6));
            chat.setContent(cursor.getString(7));
            chat.setIsSend(cursor.getInt(8));
            chat.setRemark(cursor.getString(9));
            chat.setName(cursor.getString(10));
            chat.setClient(cursor.getInt(11));
            chat.setState(cursor.getInt(12));
            chat.setSex(cursor.getInt(13));
            chat.setVip(cursor.getInt(14));
            reloadedChats.add(chat);
        }

        // Rows arrive newest first, and inserting each at index 0 reverses them so the list stays
        // oldest first. Rows c, b, a (c newest) give a, b, c, ahead of the newer messages already
        // in the list.
        for (int i = 0; i < reloadedChats.size(); i++) {
            chatList.add(0, reloadedChats.get(i));
        }

        cursor.close();

        // A first non-empty page resets the adapter and selects position pageSize to land at the
        // bottom. Later pages only post refreshCompleteRunnable after 1000 ms.
        if (chatList.size() <= pageSize && lastPageCount != 0) {
            listView.onRefreshComplete();
            listView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
            Logger.logError("Selection#########+pagesize1111$$$$" + pageSize);
            listView.getRefreshableView().setSelection(pageSize);
        } else {
            if (lastPageCount > 0) {
                lastPageCount--;
            }
            handler.postDelayed(refreshCompleteRunnable, 1000);
        }
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * 发送文本消息
     *
     * @param msg
     * @param time
     */
    void sendTextMessage(JSONObject msg, Long time) {

        // ctime carries the local timestamp that keys the stored message. The same value goes to
        // the response handler so the result can update that row; client is always "0".
        RequestParams sendParams = new RequestParams();
        sendParams.put("to", conversation.getFrom());
        sendParams.put("client", "0");
        sendParams.put("msg", msg.toString());
        sendParams.put("ctime", "" + time);

        Logger.logErrorWithTag("wangcp", "params############" + sendParams);
        AsyncHttpClient.post("/pmsg/test/sendpmsg", sendParams, new ChatSendResponseHandler(this, time));
    }

    /**
     * 获取图片的旋转角度
     *
     * @param filepath
     * @return
     */
    private static int readExifOrientation(String filepath) {
        // Maps the EXIF orientation tag to clockwise degrees. Missing tags, flip or transpose
        // values, and read errors all give 0.
        int degree = 0;

        try {
            ExifInterface exif = new ExifInterface(filepath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 获取凭证
     *
     * @param type
     * @param text
     * @param url
     */
    final void requestUploadToken(String type, String text, String url, String imageFile, Long time) {
        // Only type, content, remark and the peer go to the server. The file path and timestamp
        // ride along in the response handler so handleVoucherResponse can upload that file and
        // update that message.
        RequestParams uploadParams = new RequestParams();
        uploadParams.put("type", type);
        uploadParams.put("content", text);
        uploadParams.put("remark", url);
        uploadParams.put("to", conversation.getFrom());
        uploadParams.put("client", "0");
        uploadParams.put("staffname", "");
        Logger.logErrorWithTag("wangcp", "Voucherparams############" + uploadParams);
        AsyncHttpClient.post("/cloudupload/index/getupToken", uploadParams, new ChatUploadVoucherResponseHandler(this, time, imageFile));
    }

    /**
     * 获取未读消息
     */
    final void fetchUnreadMessages() {

        // May be called again at any time, for example on each chat broadcast.
        RequestParams noReadParams = new RequestParams();
        noReadParams.put("from", conversation.getFrom());
        noReadParams.put("client", "0");
        Logger.logErrorWithTag("wangcp", "params############" + noReadParams);
        AsyncHttpClient.post("/pmsg/test/getnoreadpmsgs", noReadParams, new ChatFetchResponseHandler(this));
    }

    @Override
    public final void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(inputEditText);
    }

    @Override
    public final void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputEditText, emojicon);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.logError("isRecording#########" + isRecording + "@@@@" + ev.getAction());
        // While recording, only UP and CANCEL are dispatched to the views, so the record gesture
        // can end but no other view reacts.
        if (isRecording && ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_CANCEL)
            return false;
        else
            return super.dispatchTouchEvent(ev);
    }

    protected final void handleStaffId(String responseBody) {
        // Status 0 means data holds the id; any other status resets it to 0.
        StaffId staffIdObject = JSON.parseObject(responseBody, StaffId.class);
        if (staffIdObject.getStatus() == 0) {
            staffId = staffIdObject.getData();
        } else {
            staffId = 0;
        }
    }

    /**
     * 获取chat相关信息
     *
     * @param responseBody
     */
    protected final void handleChatInfo(String responseBody) {

        // Acts only on status 0 with at least one message. Updating from also changes which table
        // reloadChats reads.
        ChatInfo chatInfo = JSON.parseObject(responseBody, ChatInfo.class);
        if (chatInfo.getStatus() == 0 && chatInfo.getData().size() > 0) {
            Chatter chatter = chatInfo.getFrom();
            conversation.setPhoto(chatter.getPhoto());
            conversation.setName(chatter.getName());
            conversation.setFrom(chatter.getUserid());
            conversation.setSex(chatter.getSex());
            conversation.setVip(chatter.getVip());

            // After storing the new messages, the list is cleared so the reload starts at offset 0
            // and shows only the newest page.
            ChatMessageDao.insertChats(this, chatInfo.getData());
            chatList.clear();

            reloadChats();
        }
    }

    /**
     * 处理消息发送的返回值
     *
     * @param responseBody
     * @param time
     */
    protected final void handleSendResult(String responseBody, Long time) {
        // Status 0 marks the message sent (0), and anything else marks it failed (2). An
        // unparsable reply leaves the stored state unchanged.
        try {
            JSONObject resultJson = new JSONObject(responseBody);
            if (resultJson.getInt("status") == 0) {
                updateChatState(time, 0);
            } else {
                updateChatState(time, 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * next step to upload by the voucher return
     *
     * @param responseBody
     * @param time
     */
    protected final void handleVoucherResponse(String responseBody, Long time, String imageFile) {
        // A non-zero status does nothing, so the message keeps whatever state it already had.
        Voucher voucher = JSON.parseObject(responseBody, Voucher.class);
        if (voucher.getStatus() == 0) {
            UploadManager uploadManager = new UploadManager();
            try {
                uploadManager.setUploadToken(voucher.getData());
                Logger.logErrorWithTag("wangcp", "Vouchert############上传kaishi");
                UploadParams uploadParams = new UploadParams();
                UploadFileWrapper uploadFileWrapper = null;
                // The upload key is the bare file name, so two files with the same name under
                // different folders share a key.
                File file = new File(imageFile);
                String fileName = file.getName();
                Logger.logErrorWithTag("wangcp", "key############上传" + fileName);
                try {
                    uploadFileWrapper = UploadFileFactory.fromFile(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Uploader.upload(uploadManager, fileName, uploadFileWrapper, uploadParams,
                        new ChatUploadProgressHandler(this, time));
            } catch (Exception e) {
                updateChatState(time, 2);
                e.printStackTrace();
            }
        }
    }

    /**
     * 修改消息发送状态
     *
     * @param time
     * @param isSended
     */
    void updateChatState(Long time, int isSended) {
        // Rows are matched by ctime equal to time in the peer's table, so every message sharing
        // that timestamp gets the new state. The list is then cleared and reloaded, which leaves
        // only the newest page shown.
        ContentValues values = new ContentValues();
        values.put(ChatMessageDao.stateColumn, isSended);
        database.update(ChatMessageDao.tablePrefix + conversation.getFrom().substring(0, 1), values, ChatMessageDao.ctimeColumn + " = " + time, null);

        chatList.clear();
        reloadChats();
    }

    /**
     * 询问是否重发消息
     *
     * @param position
     */
    void showResendDialog(int position) {
        // The dialog is stored in the dialog field before it is shown.
        dialogHolder = new DialogViewHolder(context);
        dialog = new CustomDialog(context, dialogHolder.rootView);
        dialogHolder.contentText.setText("是否重发该信息？");
        dialogHolder.buttonText.setOnClickListener(new ResendClickListener(this, position));
        dialogHolder.cancelText.setOnClickListener(new ResendCancelClickListener(this));
        dialog.show();
    }

    /**
     * 重发消息
     *
     * @param position
     */
    void resendChat(int position) {
        Logger.logError("pos##########" + position);
        // position indexes chatList, which is the list the adapter shows. State 1 is set only in
        // memory; the original ctime is reused so the server reply updates the same stored row.
        Chat chat = chatList.get(position);
        chat.setState(1);
        if (chat.getType().equals("txt")) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "txt");
                msg.put("content", chat.getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendTextMessage(msg, chat.getCtime());
        } else if (chat.getType().equals("audio")) {
            // For audio, msg holds the local file to upload and remark is sent as the url.
            requestUploadToken("audio", "", chat.getRemark(), chat.getMsg(), chat.getCtime());
        } else if (chat.getType().equals("img")) {
            requestUploadToken("img", "", "", chat.getContent().replace("file://", ""), chat.getCtime());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Request 5 returns a picked image's Uri in data, and request 6 expects a camera shot already
     * written to photoFileName under mediaDir.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BufferedOutputStream bos = null;
        String filePath = "";
        if (requestCode == 5 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri originalUri = data.getData();
                // A Uri with an authority is resolved to a path through the MediaStore DATA
                // column, and one without is treated as a plain file path.
                if (!TextUtils.isEmpty(originalUri.getAuthority())) {
                    Cursor cursor = getContentResolver().query(originalUri, new String[]{MediaStore.Images.Media.DATA},
                            null, null, null);
                    if (null == cursor) {
                        return;
                    }
                    int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (!cursor.moveToFirst() || dataColumn < 0) {
                        cursor.close();
                        return;
                    }
                    filePath = cursor.getString(dataColumn);
                    cursor.close();
                } else {
                    filePath = originalUri.getPath();
                }
            }
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            filePath = new File(mediaDir, photoFileName).getAbsolutePath();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        File rotatedImageFile = new File(mediaDir + "/tmp");
        if (!rotatedImageFile.exists()) {
            rotatedImageFile.mkdirs();
        }
        // The tmp copy keeps the source file's name, so picking the same file again overwrites it.
        rotatedImageFile = new File(rotatedImageFile, new File(filePath).getName());
        float imageWidth = 1280f;
        float imageHeight = 1920f;
        options.inJustDecodeBounds = false;
        int be = 1;
        // The sample factor is the long side over its limit, plus one. A 4000x3000 image gives
        // 4000/1280 = 3.125, so 4, and decodes near 1000x750; a 3000x4000 image gives 4000/1920 =
        // 2.08, so 3. Square or small images keep 1.
        if (options.outWidth > options.outHeight && options.outWidth > imageWidth) {
            be = (int) (options.outWidth / imageWidth) + 1;
        } else if (options.outWidth < options.outHeight && options.outHeight > imageHeight) {
            be = (int) (options.outHeight / imageHeight) + 1;
        }
        if (be <= 0)
            be = 1;
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap != null) {
            //获取图片的旋转角度
            int rotation = readExifOrientation(filePath);
            // Pixels are turned to match EXIF because compress writes a JPEG without the
            // orientation tag.
            Bitmap rotatedBitmap = rotateBitmap(rotation, bitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            try {
                bos = new BufferedOutputStream(
                        new FileOutputStream(rotatedImageFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            // The rotated copy is saved as a JPEG at quality 80, and that copy is the file that is
            // shown and uploaded.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Server-adjusted time becomes both the ctime and the key that later updates this
            // message's state.
            Long time = CommonUtils2.secondsFromNow(this.dateDiff);
            Chat chat = new Chat();
            chat.setIsSend(1);
            chat.setCtime(time);
            chat.setContent("file://" + rotatedImageFile.getAbsolutePath());
            chat.setType("img");
            chat.setFrom(conversation.getFrom());
            chat.setClient(conversation.getClient());
            // State 1 marks the message as pending. It is stored and shown before the upload token
            // is requested.
            chat.setState(1);
            appendChat(chat);
            bitmap.recycle();
            requestUploadToken("img", "", "", rotatedImageFile.getAbsolutePath(), time);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the emoji panel first, then the more panel, and only then leaves.
        if (emojiPanel.isShown()) {
            emojiPanel.setVisibility(View.GONE);
        } else if (morePanel.isShown()) {
            morePanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //rotate image
        Matrix matrix = new Matrix();
        // Rotation runs around the origin; createBitmap fits the result to the rotated bounds, so
        // 90 degrees swaps width and height.
        matrix.postRotate(angle);
        Logger.logErrorForObject(this, "angle2=" + angle);
        //create a new image
        Bitmap rotateBitmap = null;
        // A null bitmap gives null.
        if (bitmap == null) {
            return null;
        }
        try {
            rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        } catch (OutOfMemoryError e) {
            while (true) {
                if (rotateBitmap != null)
                    break;
                System.gc();
                System.runFinalization();
                rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
        }
        return rotateBitmap;
    }

    protected final void appendChat(Chat textBody) {
        // The message is persisted before it is shown, so a later reload from the table includes
        // it.
        ChatMessageDao.insertChat(this, textBody);
        chatList.add(textBody);
        adapter.notifyDataSetChanged();
        Logger.logError("Selection#########" + chatList.size());
        // Selecting chatList.size() scrolls the list to its end.
        listView.getRefreshableView().setSelection(chatList.size());
    }

    ImageView extraImage;
    /**
     * File name of the camera output inside mediaDir, read when request 6 returns.
     */
    String photoFileName;
    CustomDialog dialog;
    PopupWindow popupWindow;
    // 录音提示框、音量图标、弹出大图的父视图
    View recordingLayout;
    ImageView volumeView;
    View rootView;
}
