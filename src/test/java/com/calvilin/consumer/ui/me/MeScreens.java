/*
 * Gathers steps the Me tests share: reading a TextView's text, building the activity an intent
 * names, giving a gallery reply that points at a real PNG, and running the crop screen. crop is
 * built on open and takes the intent that the Me fragment starts after receiving a galleryAnswer.
 */
package com.calvilin.consumer.ui.me;

import static com.calvilin.consumer.ServerTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ui.cropimage.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;

/** Small steps the Me tests share: read a text, open the screen an intent names, the gallery's answer, the crop. */
public final class MeScreens {
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Builds the activity that an intent started by the app names (Robolectric starts none itself). */
    public static <T extends Activity> T open(Intent started) throws Exception {
        // The class named in the intent's component is looked up by name and built with that
        // intent. asSubclass fails at once for a class that is not an Activity, and the cast to T
        // is unchecked, so the caller's variable type decides T.
        Class<? extends Activity> c = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(c, started).setup().get();
    }

    /** What the gallery hands back: a file Uri of a picture. */
    public static Intent galleryAnswer(Context c) throws Exception {
        // A real 300 by 300 PNG is written to the cache directory, so the crop screen has a
        // readable file behind the Uri.
        File f = new File(c.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(f));
    }

    /** Runs the app's crop screen on the intent that started it and returns its result. */
    public static CropImageActivity crop(Intent started) throws Exception {
        CropImageActivity crop = open(started);
        // After the confirm button is clicked, the wait lasts until the crop screen finishes, so
        // callers can read its result code and intent through shadowOf.
        crop.findViewById(R.id.button_crop_confirm).performClick();
        waitFor(crop::isFinishing);
        return crop;
    }
}
