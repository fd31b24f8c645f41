/*
 * Runs the chat list and conversation screens end to end under Robolectric against the test server
 * from ServerTest, logged in as the customer while the helpers at the bottom act for the
 * hairdresser over plain HTTP. Each test opens activities with openChat or buildActivity and
 * drives them with clicks and synthetic touch events. It then waits on the main looper through
 * waitFor or settle, and reads rows straight from the adapters with row, text and count. Results
 * are checked in three places: the rendered rows, the app's SQLite chat tables through db and
 * rows, and the server's unread queue through unreadForTony. Shared static state (the current
 * user, AppConfig.consumerUrl, the cloudupload.url property and ShadowMediaPlayer's media-info
 * provider) is changed inside tests and put back where a later step needs the real value.
 */
package com.calvilin.consumer.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.bean.Hairdresser;
import com.calvilin.consumer.config.AppConfig;
import com.calvilin.consumer.ui.chat.activity.ChatActivity;
import com.calvilin.consumer.ui.chat.activity.ChatListActivity;
import com.calvilin.consumer.ui.chat.cleanup.ChatDbHelper;
import com.calvilin.consumer.ui.chat.cleanup.ChatListDao;
import com.calvilin.consumer.ui.chat.unit.ChatList;
import com.calvilin.consumer.ui.time.faxingshi.activity.HairDetailActivity;
import com.calvilin.consumer.utils.VoiceManager;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import uk.co.senab.photoview.PhotoView;

/** Chat list and conversation with the hairdresser Tony (20001), as zhangsan, against the replacement server. */
public class ChatTest extends ServerTest {
    /**
     * Fixed bytes written where the voice recorder's output is expected. Later they are compared
     * byte for byte with what comes back from the upload server or the app's saved voice file, so
     * both sides must use this same array.
     */
    private static final byte[] AMR = {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3};

    @Test
    public void chatListShowsOpensAndDeletesConversations() throws Exception {
        logIn("zhangsan");
        ActivityController<ChatListActivity> list = Robolectric.buildActivity(ChatListActivity.class).setup();
        ListView lv = list(list.get(), R.id.lv);
        // The thread list loads asynchronously, so the test polls until exactly one thread is
        // shown instead of asserting right after setup.
        waitFor(() -> count(lv) == 1);
        View row = row(lv, 0);
        assertEquals("Tony", text(row, R.id.chatlist_item_name));
        assertEquals("1", text(row, R.id.chatlist_item_count));
        assertEquals("新款烫发药水到店了，欢迎来体验", text(row, R.id.chatlist_item_msg));

        // The click starts ChatActivity with the thread serialized as JSON under "chatlist". The
        // test parses it back with fastjson to check the partner id, then reuses the very same
        // intent to build the conversation.
        row.findViewById(R.id.chatlist_item_content).performClick();
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals("20001", JSON.parseObject(open.getStringExtra("chatlist"), ChatList.class).getFrom());
        // The list is paused before the conversation opens and resumed after the conversation is
        // destroyed, as the back stack would do. The resume is what refreshes the list, and the
        // hidden counter below shows the unread count was cleared.
        list.pause();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        waitFor(() -> count(list(chat.get(), R.id.chat_list)) == 1);
        chat.pause().stop().destroy();
        list.resume();
        settle();
        // row() builds a fresh view from the adapter, so it reflects the data after the refresh. A
        // row view held from earlier would not change.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.chatlist_item_count).getVisibility());

        // The delete shows without any wait: the row count drops to zero at once. A brand-new list
        // activity also finds nothing, and the conversation's local message table is emptied too.
        row(lv, 0).findViewById(R.id.chatlist_item_delete).performClick();
        assertEquals(0, count(lv));
        ListView again = list(Robolectric.buildActivity(ChatListActivity.class).setup().get(), R.id.lv);
        settle();
        assertEquals(0, count(again));
        assertEquals(0, rows("select * from chat_2"));
    }

    /**
     * 21 local threads plus the server's one make 22. Pages hold 20, and a second pull brings in
     * the last 2. The pull mode only turns DISABLED after a pull that returns nothing, not after a
     * short page.
     */
    @Test
    public void chatListPagesTwentyThreadsAtATime() throws Exception {
        logIn("zhangsan");
        List<ChatList> threads = new ArrayList<>();
        // Ids run "30" to "320", names n0 to n20 and times 1000 to 1020, so a newest-first order
        // puts n20 right after the server thread and n2 at position 19 (19 local rows: n20 down to
        // n2).
        for (int i = 0; i < 21; i++) {
            ChatList t = new ChatList();
            t.setFrom("3" + i);
            t.setName("n" + i);
            t.setLmsgctime(1000L + i);
            threads.add(t);
        }
        // Written straight through the DAO before the activity starts, so the first load already
        // sees them alongside the server's thread.
        ChatListDao.saveChatList(RuntimeEnvironment.getApplication(), threads);
        ListView lv = list(Robolectric.buildActivity(ChatListActivity.class).setup().get(), R.id.lv);
        // The server's thread is expected at position 0, ahead of every local one, before the page
        // size is checked.
        waitFor(() -> "Tony".equals(text(row(lv, 0), R.id.chatlist_item_name)));
        assertEquals(20, count(lv));
        assertEquals("n2", text(row(lv, 19), R.id.chatlist_item_name));
        pull(lv, false);
        assertEquals(22, count(lv));
        // The second page adds n1 and n0, so the oldest local thread lands last at position 21.
        assertEquals("n0", text(row(lv, 21), R.id.chatlist_item_name));
        assertEquals(Mode.PULL_FROM_END, ptr(lv).getMode());
        pull(lv, false);
        assertEquals(22, count(lv));
        assertEquals(Mode.DISABLED, ptr(lv).getMode());
    }

    /**
     * Twelve messages posted as the hairdresser plus the one already there make 13. The first page
     * shows 10, one pull down adds the older 3, and the oldest row is the original message.
     */
    @Test
    public void conversationLoadsTenAtATimeAndOpensTheHairdresser() throws Exception {
        // Each call logs the hairdresser in again and posts one text to the customer 10001 through
        // the server's test endpoint.
        for (int i = 0; i < 12; i++)
            asTony("/pmsg/test/sendpmsg", "to", "10001", "client", "0", "msg", "{\"type\":\"txt\",\"content\":\"m" + i + "\"}", "ctime", "");
        ActivityController<ChatActivity> chat = openChat("20001");
        ListView lv = list(chat.get(), R.id.chat_list);
        // The title is checked only after the first page has arrived.
        waitFor(() -> count(lv) == 10);
        assertEquals("Tony", ((TextView) chat.get().findViewById(R.id.titleView)).getText().toString());
        pull(lv, true);
        assertEquals(13, count(lv));
        assertEquals("新款烫发药水到店了，欢迎来体验", text(row(lv, 0), R.id.chat_row_tv));
        // After this pull the mode is DISABLED, so no further older page is requested.
        assertEquals(Mode.DISABLED, ptr(lv).getMode());

        // The detail button opens HairDetailActivity with a serialized Hairdresser whose id and
        // nickname come from the app's own lookup, not from the thread passed in by openChat.
        chat.get().findViewById(R.id.detailButton).performClick();
        Intent hair = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(HairDetailActivity.class.getName(), hair.getComponent().getClassName());
        assertEquals("301", ((Hairdresser) hair.getSerializableExtra("hair")).getDresserid());
        assertEquals("Tony", ((Hairdresser) hair.getSerializableExtra("hair")).getNickname());

        // Opened again: the server hands nothing twice, the local table still holds all 13.
        chat.pause().stop().destroy();
        ListView again = list(openChat("20001").get(), R.id.chat_list);
        settle();
        assertEquals(10, count(again));
        assertEquals(13, rows("select * from chat_2"));
    }

    @Test
    public void sendsTextWithEmoji() throws Exception {
        // The send goes to row 1 because the conversation already holds one message at row 0.
        ChatActivity chat = openChat("20001").get();
        ListView lv = list(chat, R.id.chat_list);
        EditText input = chat.findViewById(R.id.inputEditText);
        chat.findViewById(R.id.emojiButton).performClick();
        assertTrue(chat.findViewById(R.id.emojiPanel).isShown());
        ViewGroup keys = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.emojicons)).getChildAt(0);
        // Two emoji keys are pressed and then the last key of the grid. The expected text keeps a
        // single emoji, so that last key has to remove the one added by the second press.
        keys.getChildAt(0).performClick();
        keys.getChildAt(1).performClick();
        keys.getChildAt(keys.getChildCount() - 1).performClick();
        input.append(" 周六见");
        assertEquals("\uD83D\uDE00 周六见", input.getText().toString());
        chat.findViewById(R.id.sendButton).performClick();

        // The input clears and the row appears with its progress view visible before the server
        // answers. On success the progress hides and the resend icon stays hidden.
        assertEquals("", input.getText().toString());
        assertEquals("\uD83D\uDE00 周六见", text(row(lv, 1), R.id.chat_row_tv));
        assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.chat_send_progress).getVisibility());
        waitFor(() -> row(lv, 1).findViewById(R.id.chat_send_progress).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.chat_row_send_iv).getVisibility());
        // The server's unread list as seen by the hairdresser ends with exactly this text, emoji
        // included, so the UTF-16 pair survives encoding both ways.
        JSONArray got = unreadForTony();
        assertEquals("\uD83D\uDE00 周六见", got.getJSONObject(got.size() - 1).getString("content"));
    }

    @Test
    public void sendsAVoiceMessageOnce() throws Exception {
        ChatActivity chat = openChat("20001").get();
        ListView lv = list(chat, R.id.chat_list);
        // record() sets the reported media length to 3000 ms, which is where the "3" in the row
        // and in the server's remark comes from.
        TextView button = record(chat, 3000);
        assertEquals("松开结束", button.getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recordingLayout).getVisibility());
        // Advances the main looper clock by 3 s so that timers the app posted when recording began
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(button, MotionEvent.ACTION_UP);
        assertEquals("按住说话", button.getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.recordingLayout).getVisibility());
        // The duration label is the whole seconds followed by the app's closing quote sign.
        assertEquals("3“", text(row(lv, 1), R.id.tv_send_date));
        waitFor(() -> row(lv, 1).findViewById(R.id.chat_send_progress).getVisibility() == View.GONE);

        // Past the 59-second mark nothing is sent again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        settle();
        assertEquals(2, count(lv));
        JSONArray got = unreadForTony();
        // Two unread messages: the one already in the conversation and this voice message. The 60
        // s wait above produced no second upload.
        assertEquals(2, got.size());
        assertEquals("audio", got.getJSONObject(1).getString("type"));
        assertEquals("3", got.getJSONObject(1).getString("remark"));
        // The message content is the uploaded file's URL. Both sides are read as ISO-8859-1 so
        // every byte maps to one char, which makes this a binary comparison with a readable
        // failure.
        try (InputStream in = new URL(got.getJSONObject(1).getString("content")).openStream()) {
            assertEquals(new String(AMR, "ISO-8859-1"), new String(in.readAllBytes(), "ISO-8859-1"));
        }
    }

    @Test
    public void voiceTooShortOrHeldTooLong() throws Exception {
        ChatActivity chat = openChat("20001").get();
        ListView lv = list(chat, R.id.chat_list);
        // A 500 ms recording released without advancing the clock gets only the toast. No row is
        // added, so the count stays at the existing message.
        TextView button = record(chat, 500);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短，录音无效", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(lv));

        // Held on: the recording stops and is sent at 59 s, the release later sends nothing more.
        record(chat, 59000);
        // Advancing exactly 59 s fires the app's own stop while the button is still held down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(View.GONE, chat.findViewById(R.id.recordingLayout).getVisibility());
        assertEquals("按住说话", button.getText().toString());
        assertEquals("59“", text(row(lv, 1), R.id.tv_send_date));
        touch(button, MotionEvent.ACTION_UP);
        // Waits for the upload of the automatically stopped recording. The later release adds
        // neither a row nor a server message.
        waitFor(() -> row(lv, 1).findViewById(R.id.chat_send_progress).getVisibility() == View.GONE);
        assertEquals(2, count(lv));
        assertEquals(2, unreadForTony().size());
    }

    @Test
    public void aCancelledPressEndsTheRecordingAsAReleaseDoes() throws Exception {
        ChatActivity chat = openChat("20001").get();
        ListView lv = list(chat, R.id.chat_list);
        // Set directly because this test presses the button itself instead of calling record().
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        chat.findViewById(R.id.voiceInputButton).performClick();
        // Lets the switch to voice input finish so the voice button is shown before its window
        // location is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = chat.findViewById(R.id.voiceButton);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Sent to the activity at window coordinates (button location plus 5) rather than to the
        // button, so the event takes the route a real touch would.
        chat.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        assertEquals("松开结束", button.getText().toString());
        // The file is written after the press, in the same order record() uses.
        Files.write(new File(VoiceManager.getInstance().getRecordPath()).toPath(), AMR);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The window takes the gesture away, as an incoming call does.
        chat.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_CANCEL, at[0] + 5, at[1] + 5, 0));
        assertEquals(View.GONE, chat.findViewById(R.id.recordingLayout).getVisibility());
        // The cancel ends the recording as a release would: the panel hides and a 3-second message
        // row is added.
        assertEquals("3“", text(row(lv, 1), R.id.tv_send_date));
        // Nothing more is sent at the 59-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> row(lv, 1).findViewById(R.id.chat_send_progress).getVisibility() == View.GONE);
        assertEquals(2, count(lv));
        assertEquals(2, unreadForTony().size());
    }

    @Test
    public void sendsImagesFromCameraAndGalleryAndResendsAFailedOne() throws Exception {
        ChatActivity chat = openChat("20001").get();
        ListView lv = list(chat, R.id.chat_list);
        // Camera capture needs mounted external storage, since the output file path given in
        // EXTRA_OUTPUT lies there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chat.findViewById(R.id.panelToggleButton).performClick();
        chat.findViewById(R.id.cameraButton).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // A 3000x2000 JPEG tagged as rotated 90 degrees. The upload checked below is 666x1000:
        // turned to 2000x3000 portrait, then scaled to height 1000, giving width 2000*1000/3000 =
        // 666.67, cut to 666.
        jpeg(new File(shot), 3000, 2000);
        ExifInterface exif = new ExifInterface(shot);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.chat_row_img_iv).getVisibility());
        waitFor(() -> row(lv, 1).findViewById(R.id.chat_send_progress).getVisibility() == View.GONE);
        // Decodes only the bounds of the downloaded upload, since only its size is checked.
        BitmapFactory.Options sent = new BitmapFactory.Options();
        sent.inJustDecodeBounds = true;
        try (InputStream in = new URL(unreadForTony().getJSONObject(1).getString("content")).openStream()) {
            byte[] bytes = in.readAllBytes();
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, sent);
        }
        assertEquals(666, sent.outWidth);
        assertEquals(1000, sent.outHeight);

        // From the gallery, while the upload fails; then resent from its file. The app tells its
        // messages apart by their second, so this one is sent in the next.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        // Pointing uploads at a path that fails makes the gallery image fail, so row 2 shows its
        // resend icon. The property is restored before the resend so the second try succeeds.
        System.setProperty("cloudupload.url", server.baseUrl() + "/down");
        chat.findViewById(R.id.panelToggleButton).performClick();
        chat.findViewById(R.id.extraButton).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // a picture source that answers without the file path: nothing is sent and its cursor closes
        Uri named = Uri.parse("content://pictures/1");
        RoboCursor nameOnly = answerWithoutFilePath(chat, named);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(named));
        // Row 2 still belongs to the gallery picture, because this answer produced no row of its
        // own.
        assertTrue(nameOnly.getCloseWasCalled());
        // Kept in the app's external files directory and passed as a file Uri, so the app can read
        // the path directly.
        File picked = new File(chat.getExternalFilesDir(null), "picked.jpg");
        jpeg(picked, 200, 300);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> row(lv, 2).findViewById(R.id.chat_row_send_iv).getVisibility() == View.VISIBLE);
        System.setProperty("cloudupload.url", server.baseUrl() + "/cloudupload/put");
        resend(lv, 2);
        waitFor(() -> row(lv, 2).findViewById(R.id.chat_send_progress).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(lv, 2).findViewById(R.id.chat_row_send_iv).getVisibility());
        // The resend uploads from the same local file, so the stored name still ends in
        // picked.jpg.
        assertTrue(unreadForTony().getJSONObject(0).getString("content").endsWith("/picked.jpg"));
    }

    @Test
    public void playsAVoiceMessageDownloadedOnceThenFromItsFile() throws Exception {
        // Playback length is 3000 ms, so the 4-second idle further down runs past the end. Any
        // earlier playback on the singleton VoiceManager is stopped first.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        VoiceManager.getInstance().stopPlaying();
        // The upload token request as the hairdresser names the message's type, length remark and
        // receiver. The PUT below then carries the bytes under the key v.amr.
        String token = JSON.parseObject(asTony("/cloudupload/index/getupToken", "type", "audio", "content", "",
                "remark", "3", "to", "10001", "client", "0", "staffname", "")).getString("data");
        HttpURLConnection put = (HttpURLConnection) new URL(System.getProperty("cloudupload.url") + "?token=" + token + "&key=v.amr").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(AMR);
        assertEquals(200, put.getResponseCode());

        ActivityController<ChatActivity> chat = openChat("20001");
        ListView lv = list(chat.get(), R.id.chat_list);
        waitFor(() -> count(lv) == 2);
        // For a received voice message, this icon view is visible until the clip has been played
        // once.
        assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.chat_row_send_iv).getVisibility());
        row(lv, 1).findViewById(R.id.container_voice).performClick();
        // Playback does not start at the tap: the clip is first downloaded in the background.
        assertFalse(VoiceManager.getInstance().isPlaying());
        waitFor(() -> VoiceManager.getInstance().isPlaying());
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.chat_row_send_iv).getVisibility());
        // After the download, the message's msg column holds the local file path, and that file
        // must contain exactly the uploaded bytes.
        Cursor c = db().rawQuery("select msg from chat_2 where type = 'audio'", null);
        c.moveToFirst();
        String path = c.getString(0);
        c.close();
        assertArrayEquals(AMR, Files.readAllBytes(new File(path).toPath()));

        chat.pause().stop().destroy();
        ListView again = list(openChat("20001").get(), R.id.chat_list);
        row(again, 1).findViewById(R.id.container_voice).performClick();
        waitFor(() -> true);
        // Reopened, the same tap plays straight from the saved path with no second download.
        assertEquals(DataSource.toDataSource(path), shadowOf(VoiceManager.getInstance().getPlayer()).getDataSource());
        assertTrue(VoiceManager.getInstance().isPlaying());

        // Played to its end and tapped again: the finished player is released for the new one.
        MediaPlayer finished = VoiceManager.getInstance().getPlayer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(VoiceManager.getInstance().isPlaying());
        row(again, 1).findViewById(R.id.container_voice).performClick();
        // The tap after the end leaves the finished player in END, meaning it was released before
        // a new one took over.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
    }

    @Test
    public void showsImagesCopiesTextAndResendsAFailedText() throws Exception {
        // Prepares an incoming image message the same way as the voice test: a token for type img,
        // then a PUT of a 40x30 JPEG under the key p.jpg.
        String token = JSON.parseObject(asTony("/cloudupload/index/getupToken", "type", "img", "content", "",
                "remark", "", "to", "10001", "client", "0", "staffname", "")).getString("data");
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        jpeg(pic, 40, 30);
        HttpURLConnection put = (HttpURLConnection) new URL(System.getProperty("cloudupload.url") + "?token=" + token + "&key=p.jpg").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(Files.readAllBytes(pic.toPath()));
        assertEquals(200, put.getResponseCode());
        ChatActivity chat = openChat("20001").get();
        ListView lv = list(chat, R.id.chat_list);
        waitFor(() -> count(lv) == 2);

        // Tapping the image opens a PopupWindow whose content is a PhotoView. The test waits until
        // its picture has loaded.
        row(lv, 1).findViewById(R.id.chat_row_img_iv).performClick();
        waitFor(() -> true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        waitFor(() -> ((PhotoView) popup.getContentView()).getDrawable() != null);
        popup.dismiss();

        // A long press on the received text opens a menu titled with the partner's name. Its copy
        // entry puts the text on the clipboard and closes the menu.
        row(lv, 0).findViewById(R.id.chat_row_content_layout).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("Tony", ((TextView) menu.findViewById(R.id.dialog_title)).getText().toString());
        menu.findViewById(R.id.copy_text).performClick();
        assertFalse(menu.isShowing());
        assertEquals("新款烫发药水到店了，欢迎来体验", ((ClipboardManager) chat.getSystemService("clipboard")).getText().toString());

        // AppConfig.consumerUrl is static and shared across tests, so the original is kept here
        // and restored before the resend.
        String server = AppConfig.consumerUrl;
        AppConfig.consumerUrl = server + "/down";
        ((EditText) chat.findViewById(R.id.inputEditText)).setText("在吗");
        chat.findViewById(R.id.sendButton).performClick();
        // The failing base URL makes the text send fail, which leaves the resend icon on row 2.
        waitFor(() -> row(lv, 2).findViewById(R.id.chat_row_send_iv).getVisibility() == View.VISIBLE);
        AppConfig.consumerUrl = server;
        resend(lv, 2);
        waitFor(() -> row(lv, 2).findViewById(R.id.chat_row_send_iv).getVisibility() == View.GONE
                && row(lv, 2).findViewById(R.id.chat_send_progress).getVisibility() == View.GONE);
        JSONArray got = unreadForTony();
        assertEquals("在吗", got.getJSONObject(got.size() - 1).getString("content"));
    }

    @Test
    public void keepsEachPartnersMessagesAndStatesInItsTable() throws Exception {
        // 30001 is nobody: the server refuses the message (state 2); lisi (10002) takes it (state 0).
        ActivityController<ChatActivity> nobody = openChat("30001");
        send(nobody.get(), "喂");
        ListView lv = list(nobody.get(), R.id.chat_list);
        // A refused message shows its resend icon and is stored with state 2. An accepted one
        // clears its progress and is stored with state 0.
        waitFor(() -> row(lv, 0).findViewById(R.id.chat_row_send_iv).getVisibility() == View.VISIBLE);
        nobody.pause().stop().destroy();
        ActivityController<ChatActivity> lisi = openChat("10002");
        send(lisi.get(), "你好");
        ListView lv2 = list(lisi.get(), R.id.chat_list);
        waitFor(() -> row(lv2, 0).findViewById(R.id.chat_send_progress).getVisibility() == View.GONE);
        lisi.pause().stop().destroy();

        assertEquals(1, rows("select * from chat_3 where _from = '30001' and state = 2"));
        assertEquals(1, rows("select * from chat_1 where _from = '10002' and state = 0"));
        // On reopening, the failed message is read back from the local table with its failed state
        // still shown.
        ListView reopened = list(openChat("30001").get(), R.id.chat_list);
        assertEquals(1, count(reopened));
        assertEquals("喂", text(row(reopened, 0), R.id.chat_row_tv));
        assertEquals(View.VISIBLE, row(reopened, 0).findViewById(R.id.chat_row_send_iv).getVisibility());
        // Another partner's conversation shows none of these messages, and opening it adds nothing
        // to chat_1.
        ListView other = list(openChat("10003").get(), R.id.chat_list);
        settle();
        assertEquals(0, count(other));
        assertEquals(1, rows("select * from chat_1"));
    }

    @Test
    public void receivesPushedMessagesInTheOpenConversationOrTheList() throws Exception {
        ActivityController<ChatActivity> chat = openChat("20001");
        ListView lv = list(chat.get(), R.id.chat_list);
        // The message is posted to the server first. The push only tells the app to fetch, naming
        // the sender in its custom content.
        asTony("/pmsg/test/sendpmsg", "to", "10001", "client", "0", "msg", "{\"type\":\"txt\",\"content\":\"到店了吗\"}", "ctime", "");
        push("pmsg", "20001");
        waitFor(() -> count(lv) == 2);
        assertEquals("到店了吗", text(row(lv, 1), R.id.chat_row_tv));
        // A message arriving in the open conversation vibrates with four 100 ms steps.
        assertArrayEquals(new long[] {100, 100, 100, 100}, shadowOf((Vibrator) chat.get().getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        // From someone else while this conversation is shown: the notification that opens the list.
        push("pmsg", "10002");
        // A push from another partner is not added to this conversation. It shows notification 0,
        // whose intent opens the chat list.
        Notification n = shadowOf((NotificationManager) chat.get().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(ChatListActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(2, count(lv));
        chat.pause().stop().destroy();

        ListView threads = list(Robolectric.buildActivity(ChatListActivity.class).setup().get(), R.id.lv);
        settle();
        // The list shows the latest message of the conversation just left. A further push updates
        // that row in place and sets its unread count to 1.
        assertEquals("到店了吗", text(row(threads, 0), R.id.chatlist_item_msg));
        asTony("/pmsg/test/sendpmsg", "to", "10001", "client", "0", "msg", "{\"type\":\"txt\",\"content\":\"还有位置\"}", "ctime", "");
        push("pmsg", "20001");
        waitFor(() -> "还有位置".equals(text(row(threads, 0), R.id.chatlist_item_msg)));
        assertEquals("1", text(row(threads, 0), R.id.chatlist_item_count));
    }

    // ------------------------------------------------------------------ helpers

    /** What the push service delivers: a message whose custom content names its kind and sender. */
    public static void push(String action, String from) {
        // The intent uses the receiver's message action and is limited to the app's package.
        // action and from are put into the JSON unescaped, so callers pass plain ids without
        // quotes.
        Intent i = new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        i.putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE, "{\"title\":\"蜜豆\",\"description\":\"新消息\","
                + "\"custom_content\":{\"action\":\"" + action + "\",\"from\":\"" + from + "\",\"client\":0}}");
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        // sendBroadcast only queues the delivery, so the looper is run once for the receiver to
        // act.
        waitFor(() -> true);
    }

    /** Opens the conversation as HairDetailActivity's chat button does. */
    private static ActivityController<ChatActivity> openChat(String partner) throws Exception {
        // Logs in only if nobody is logged in yet, so a test that needs a particular account must
        // log in before calling this.
        if (AppConfig.currentUser == null)
            logIn("zhangsan");
        ChatList c = new ChatList();
        c.setFrom(partner);
        c.setName("20001".equals(partner) ? "Tony" : null);
        c.setPhoto(server.baseUrl() + "/pic/301.jpg");
        c.setClient(1);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatlist", JSON.toJSONString(c));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, in).setup();
        // Only conversation 20001 has a message already, so it is the only one worth waiting for.
        // The others may stay empty.
        if ("20001".equals(partner))
            waitFor(() -> count(list(chat.get(), R.id.chat_list)) > 0);
        settle();
        // Drains every activity the setup started, so that later getNextStartedActivity calls in a
        // test see only launches caused by its own clicks. The loop body is empty on purpose.
        while (shadowOf(chat.get()).getNextStartedActivity() != null
                || shadowOf(chat.get()).getNextStartedActivityForResult() != null)
            ;
        return chat;
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.inputEditText)).setText(text);
        chat.findViewById(R.id.sendButton).performClick();
    }

    /** Presses the voice button; the run supplies the file Robolectric's recorder doesn't write. */
    private static TextView record(ChatActivity chat, int millis) throws Exception {
        // Set before pressing, so the recording about to start reports the given length when the
        // app measures it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 0));
        chat.findViewById(R.id.voiceInputButton).performClick();
        TextView button = chat.findViewById(R.id.voiceButton);
        touch(button, MotionEvent.ACTION_DOWN);
        Files.write(new File(VoiceManager.getInstance().getRecordPath()).toPath(), AMR);
        return button;
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Sent straight to the view, so (5, 5) are coordinates inside it. Down time and event time
        // are the same instant.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    private static void resend(ListView lv, int position) {
        // Taps the row's resend icon, checks the confirmation text and accepts it. Callers then
        // wait for the send to finish.
        row(lv, position).findViewById(R.id.chat_row_send_iv).performClick();
        waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否重发该信息？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    private static void jpeg(File f, int w, int h) throws Exception {
        // Creates the parent folders, which the camera's output path may not have yet. The picture
        // is a blank bitmap saved at quality 90.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Pulls the list from its start (down) or end (up) and lets the app's delayed refresh run. */
    private static void pull(ListView lv, boolean down) {
        // Scrolls to the row at the edge being pulled, because the widget only starts a pull when
        // its list sits at that edge.
        lv.setSelection(down ? 0 : lv.getCount() - 1);
        waitFor(() -> true);
        // Down means y goes from 10 to 400, up means from 400 to 10. Forty moves 10 ms apart then
        // each step 9.75 px, so at i = 20 the pointer is at y = 205.
        float from = down ? 10 : 400, to = down ? 400 : 10;
        long t = SystemClock.uptimeMillis();
        View ptr = ptr(lv);
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 40; i++)
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 40, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, to, 0));
        // Two seconds of looper time let the app's delayed refresh run before the caller counts
        // rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    private static PullToRefreshAdapterViewBase<ListView> ptr(ListView lv) {
        // Depends on the pull-to-refresh layout: the widget is the ListView's grandparent.
        return (PullToRefreshAdapterViewBase<ListView>) lv.getParent().getParent();
    }

    private static ListView list(Activity a, int id) {
        // The ids used in these tests name the pull-to-refresh widget, not the ListView inside it.
        return ((PullToRefreshAdapterViewBase<ListView>) a.findViewById(id)).getRefreshableView();
    }

    private static int count(ListView lv) {
        // The pull-to-refresh adds header and footer views, and they are left out of the count.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View row(ListView lv, int i) {
        // Builds a new view for the row with no view to recycle, so it reflects the adapter's
        // current data whether or not the row is on screen.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void settle() throws InterruptedException {
        // About one second of real time in ten rounds, so background threads for network and
        // database work can post their results to the looper.
        for (int i = 0; i < 10; i++) {
            waitFor(() -> true);
            Thread.sleep(100);
        }
    }

    private static android.database.sqlite.SQLiteDatabase db() {
        // Uses the same helper singleton as the app, so these queries see the app's own writes.
        return ChatDbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
    }

    private static int rows(String sql) {
        try (Cursor c = db().rawQuery(sql, null)) {
            // The cursor is closed by try-with-resources after its row count is read.
            return c.getCount();
        }
    }

    /** The messages to Tony not yet read, fetched through the server as Tony. */
    private static JSONArray unreadForTony() throws Exception {
        // Asks as the hairdresser for the unread messages from the customer 10001 and returns the
        // "data" array.
        return JSON.parseObject(asTony("/pmsg/test/getnoreadpmsgs", "from", "10001", "client", "0")).getJSONArray("data");
    }

    /** The hairdresser's side: Tony's own calls to the server, in a session of his own. */
    static String asTony(String path, String... form) throws Exception {
        // Logs in afresh on every call and keeps only the name=value part of the first Set-Cookie
        // header, which is then sent as the session.
        String cookie = post("/guke/login", null, "username", "tony", "pwd", "123456").getHeaderField("Set-Cookie").split(";")[0];
        try (InputStream in = post(path, cookie, form).getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static HttpURLConnection post(String path, String cookie, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // form holds name, value pairs: only values are URL-encoded, and an odd count runs past
        // the array's end.
        for (int i = 0; i < form.length; i += 2)
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        HttpURLConnection h = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        h.setDoOutput(true);
        if (cookie != null)
            h.setRequestProperty("Cookie", cookie);
        // Writing the body makes HttpURLConnection send a POST. The caller reads the response,
        // which completes the request.
        h.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return h;
    }
}
