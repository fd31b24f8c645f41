/*
 * Robolectric test that launches FlashActivity, then polls until it starts another activity and
 * builds that one. It checks that the landing screen is GuideActivity. It then prints the screen's
 * visible texts and renders its decor view to a PNG at the path in the system property
 * app.start.picture.
 */
package com.calvilin.consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilin.consumer.ui.login.flash.FlashActivity;
import com.calvilin.consumer.ui.login.flash.GuideActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric plays the host that opens the launcher. The launcher's screen is
 * followed from activity to activity until one stays; its visible texts are printed and its
 * picture is saved (target/app-start.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends ServerTest {

    @Test
    public void firstRunLandsOnTheGuide() throws Exception {
        // setup takes the activity through create, start, resume and visible, so its layout exists
        // before the polling starts.
        Activity screen = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Intent next;
        // the splash stays two seconds (wall clock) before it goes on
        for (long end = System.currentTimeMillis() + 10000; ; ) {
            // Each round advances the paused main looper by one simulated second and runs whatever
            // falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(screen).getNextStartedActivity();
            // Gives up after ten real seconds. next is then null, and the next statement cannot
            // build the following screen.
            if (next != null || System.currentTimeMillis() > end) {
                break;
            }
            // Lets real time pass, because the splash waits on the wall clock and not on the
            // looper's time.
            Thread.sleep(200);
        }
        // The started intent is passed to the new activity, so the extras it was given reach the
        // next screen.
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        assertEquals(GuideActivity.class, screen.getClass());

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // Sized from the decor view's laid-out size, which exists because setup made the activity
        // visible.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The property must be set for the run, or no file path is available for the picture.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("app.start.picture"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // Buttons and EditTexts are TextViews too, so their text prints as well. Hidden views and
        // empty texts are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts print in the order the views sit in the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
