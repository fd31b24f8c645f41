/*
 * Static splash screen that shows the default drawable and opens login when tapped, through
 * Flash3ClickListener. It also starts Baidu push when the device is not yet bound or a crash flag
 * is set. Otherwise it registers a custom notification layout built from resources looked up by
 * name. The push setup follows the same steps as FlashActivity.onCreate.
 */
package com.calvilin.consumer.ui.login.flash;

import android.app.Activity;
import android.app.Notification;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.push.PushPrefs;
import com.calvilin.consumer.utils.PrefsUtil;

public class Flash3Activity extends Activity {
    private ImageView splashImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash3);
        getApplication();

        splashImage = (ImageView) findViewById(R.id.iv_flash3);
        splashImage.setBackgroundResource(R.drawable.fl);
        splashImage.setOnClickListener(new Flash3ClickListener(this));

        // Loads the saved push log text into the static PushPrefs.logText.
        PushPrefs.logText = PushPrefs.getLogText(getApplicationContext());
        Resources resource = this.getResources();
        String pkgName = this.getPackageName();
        // When unbound, push is started and the notification builder below is still registered;
        // when bound after a crash, push is restarted, the flag is cleared, and the method returns
        // before the builder is set.
        if (!PushPrefs.isBound(getApplicationContext())) {
            PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
        } else if (PrefsUtil.getBoolean(UILApplication.getInstance(), "iscrash", false)) {
            PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
            PrefsUtil.putBoolean(UILApplication.getInstance(), "iscrash", false);

            return;
        }

        // Layout and view ids are resolved by name with getIdentifier, which returns 0 for a name
        // that does not exist.
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(getApplicationContext(), resource.getIdentifier("notification_custom_builder", "layout", pkgName), resource.getIdentifier("notification_icon", "id", pkgName), resource.getIdentifier("notification_title", "id", pkgName), resource.getIdentifier("notification_text", "id", pkgName));

        // AUTO_CANCEL removes the notification when it is tapped.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);

        // Sound and vibration defaults are combined with a bitwise OR.
        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);

        cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));

        // Registers the builder under id 1 with the push manager.
        PushManager.setNotificationBuilder(this, 1, cBuilder);
    }
}
