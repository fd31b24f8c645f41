/*
 * Runs the crop screens under Robolectric on a 400x300 green JPEG that is written to the cache
 * before each test. A successful crop is judged by the file named in the result intent's "path",
 * decoded for its bounds only.
 */
package com.calvilin.consumer.ui.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.calvilin.consumer.R;
import com.calvilin.consumer.ServerTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class CropTest extends ServerTest {
    /**
     * Path of the picture, written again before each test.
     */
    private String picture;

    @Before
    public void pictureOnTheDevice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        picture = file.getPath();
    }

    /** Width and height of the saved crop. */
    private static int[] saved(Activity crop) {
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("path"), bounds);
        return new int[] { bounds.outWidth, bounds.outHeight };
    }

    @Test
    public void cropRotatesAndSavesTheAskedRatio() {
        Intent intent = new Intent().putExtra("path", picture).putExtra("cropParams", new CropParams(12, 12, 10, 10, 1200, 1200));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // Rotates once before confirming. The result must still be square and wider than 10 px.
        crop.findViewById(R.id.button_rotate_right).performClick();
        crop.findViewById(R.id.button_crop_confirm).performClick();
        int[] size = saved(crop);
        assertTrue(size[0] > 10);
        assertEquals(size[0], size[1]);
    }

    @Test
    public void backgroundRatioAndTooSmallPictures() {
        BackGroundCropImageActivity background = Robolectric.buildActivity(BackGroundCropImageActivity.class,
                new Intent().putExtra("path", picture)).setup().get();
        // Without cropParams the background crop uses its default ratio. For example 14/8 = 1.75,
        // within 0.02.
        background.findViewById(R.id.button_crop_confirm).performClick();
        int[] size = saved(background);
        assertEquals(14 / 8.0, size[0] / (double) size[1], 0.02); // the default 14:8

        // the avatar defaults ask for at least 560x700: the dialog's button closes the screen
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, new Intent().putExtra("path", picture))
                .setup().get();
        // The 400x300 picture is smaller than the avatar minimum of 560x700, so a dialog opens as
        // soon as the screen starts.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("请符合系统要求(宽度大于560，高度大于700)", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the looper so the finish triggered by the click takes effect. The screen then
        // closes with no result intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(crop).getResultIntent());
    }
}
