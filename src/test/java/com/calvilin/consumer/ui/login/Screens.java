/*
 * Lets a test follow the app from screen to screen: next waits for an expected activity start and
 * takes its intent, and open builds and sets up that activity from the intent.
 */
package com.calvilin.consumer.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calvilin.consumer.ServerTest;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Follows the app from screen to screen (Robolectric records a started activity; the test builds it). */
public final class Screens {
    private Screens() {
    }

    /** Waits (looper and wall clock) until the latest started activity is of the class, and takes it. */
    public static Intent next(Class<? extends Activity> expected) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        try {
            ServerTest.waitFor(() -> {
                // Each check runs the main looper half a second ahead, so starts posted with a
                // delay are reached.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // peek leaves the intent in place, so a start of another class can still be
                // followed by the expected one within the wait.
                Intent latest = app.peekNextStartedActivity();
                return latest != null && latest.getComponent() != null
                        && expected.getName().equals(latest.getComponent().getClassName());
            });
        } catch (AssertionError e) {
            // waitFor's AssertionError is rethrown naming the class and the latest intent seen.
            throw new AssertionError(expected.getSimpleName() + " not started; latest: " + app.peekNextStartedActivity());
        }
        // Takes the intent that peek just matched and removes it, so the next call sees later
        // starts.
        return app.getNextStartedActivity();
    }

    /** Waits for the class to be started and opens it from its intent. */
    public static <T extends Activity> T open(Class<T> expected) {
        return Robolectric.buildActivity(expected, next(expected)).setup().get();
    }
}
