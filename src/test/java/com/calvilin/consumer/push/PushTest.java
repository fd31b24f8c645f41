/*
 * Checks that the app's push receiver turns each kind of pushed message into its own notification,
 * and that a tap on a notification opens the screen matching the message's action. The first test
 * sends messages through ChatTest.push before and after logging in and reads back each
 * notification by id. It then delivers a click broadcast like the one the push library sends. The
 * second test calls the receiver's onReceive directly.
 */
package com.calvilin.consumer.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.calvilin.consumer.ServerTest;
import com.calvilin.consumer.ui.chat.ChatTest;
import com.calvilin.consumer.ui.chat.activity.ChatListActivity;
import com.calvilin.consumer.ui.login.LoginActivity;
import com.calvilin.consumer.ui.me.setting.SuggesstionActivity;
import com.calvilin.consumer.ui.me.yuyue.MyYuyueActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The push receiver with no chat screen shown: each kind of message raises its own notification. */
public class PushTest extends ServerTest {

    /**
     * Notification ids: chat messages use 0, appointments 1 and suggestions 2. Because the count
     * stays at 3 after news, news adds no notification under a fourth id.
     */
    @Test
    public void eachKindRaisesItsNotificationWhoseTapOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ChatTest.push("pmsg", "20001");
        // Before login the chat notification leads to the login screen.
        assertEquals(LoginActivity.class.getName(), opens(nm, 0));
        logIn("zhangsan");
        // After login the same kind reuses id 0 but now leads to the chat list.
        ChatTest.push("pmsg", "20001");
        assertEquals(ChatListActivity.class.getName(), opens(nm, 0));
        ChatTest.push("appointment", "");
        assertEquals(MyYuyueActivity.class.getName(), opens(nm, 1));
        ChatTest.push("sugesstion", "");
        assertEquals(SuggesstionActivity.class.getName(), opens(nm, 2));
        ChatTest.push("news", "");
        assertEquals(3, shadowOf(nm).size());

        // A tap on a notification that the push service showed itself.
        while (shadowOf(app).getNextStartedActivity() != null)
            ;
        // The loop above empties the queue of started activities, so the assertion below sees only
        // what this click starts. The action travels as JSON in the custom-content extra, and
        // setPackage keeps the broadcast within the app.
        app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
                .putExtra(FrontiaPushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"action\":\"sugesstion\"}"));
        // Runs the main looper once so the broadcast gets delivered and handled.
        waitFor(() -> true);
        assertEquals(SuggesstionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushMessageReceiverOpensTheScreenATappedNotificationNames() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null)
            ;
        // Calling onReceive directly skips broadcast delivery, so the activity start is recorded
        // at once, without running the looper.
        new PushMessageReceiver().onReceive(app, new Intent(FrontiaPushMessageReceiver.ACTION_NOTIFICATION_CLICK)
                .putExtra(FrontiaPushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"action\":\"appointment\"}"));
        assertEquals(MyYuyueActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static String opens(NotificationManager nm, int id) {
        // Reads the activity that the notification's contentIntent would start. This fails with an
        // exception if no notification has that id.
        return shadowOf(shadowOf(nm).getNotification(id).contentIntent).getSavedIntent().getComponent().getClassName();
    }
}
