/*
 * Loads the image file named by the "path" extra, shrinks it and turns it upright, then lets the
 * user crop it in a CropImageView at a fixed aspect ratio from a CropParams extra (defaults: 12:15
 * ratio, minimum 560x700, maximum 1200x1500). onCreate runs loadScaledBitmap and then showBitmap.
 * On confirm, the crop width is checked, and saveBitmap writes a JPEG to a path from
 * createTempFilePath that is returned as the result. CropImageFinishListener closes the screen for
 * a too-small source. CropImageReloadListener shows currentBitmap again after a too-narrow crop.
 * CropImageHandler toggles the progressBar that is added at the end of onCreate.
 */
package com.calvilin.consumer.ui.cropimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageActivity extends Activity implements View.OnClickListener {
	/**
	 * Starts as this class's name but is overwritten in onCreate by the "path" extra before any
	 * use.
	 */
	private String imagePath = CropImageActivity.class.getSimpleName();
	private static File storageDir = Environment.getExternalStorageDirectory();
	/**
	 * Serves only as the fallback folder name when createTempFilePath's file creation throws.
	 */
	private static File uploadDir = new File(storageDir, "/upload/");

	private CropImageView cropImageView;
	private Button confirmButton;
	private Button cancelButton;
	private Button rotateLeftButton;
	private Button rotateRightButton;

	/**
	 * The decoded, upright source. It is package-private so CropImageReloadListener can show it
	 * again.
	 */
	Bitmap currentBitmap;
	/**
	 * Assigned at the end of onCreate. CropImageHandler reads this field, so its messages depend
	 * on onCreate having finished.
	 */
	ProgressBar progressBar;
	/**
	 * Created during construction, so messages run on the main thread's looper.
	 */
	Handler handler = new CropImageHandler(this);

	/**
	 * Limits and ratio for this crop, taken from the intent, from saved state, or from the
	 * defaults.
	 */
	private CropParams cropParams;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_crop_image);

		// Empties the image loader memory caches and requests a collection before a possibly large
		// bitmap is decoded.
		ImageLoader.getInstance().clearMemoryCache();
		UILApplication.getInstance().getImageLoader().clearMemoryCache();
		UILApplication.getInstance().getImageLoader().getMemoryCache().clear();
		UILApplication.getInstance().memoryCache.clear();
		System.gc();

		Bundle bundle = getIntent().getExtras();
		// Without a "cropParams" entry this gives null, which leads to the defaults just below.
		cropParams = (CropParams) bundle.getSerializable("cropParams");

		if (cropParams == null) {
			// Argument order is ratio X, ratio Y, minWidth, minHeight, maxWidth, maxHeight.
			cropParams = new CropParams(12, 15, 560, 700, 1200, 1500);
		}
		Logger.logErrorForObject(this, "cropParams = " + cropParams);

		// width
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
		@SuppressWarnings("unused")
		int width = displaysMetrics.widthPixels;
		@SuppressWarnings("unused")
		int height = displaysMetrics.heightPixels;

		imagePath = getIntent().getStringExtra("path");
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);

		confirmButton = (Button) findViewById(R.id.button_crop_confirm);
		cancelButton = (Button) findViewById(R.id.button_crop_cancel);
		rotateLeftButton = (Button) findViewById(R.id.button_rotate_left);
		rotateRightButton = (Button) findViewById(R.id.button_rotate_right);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);

		try {
			// null means the size dialog is already showing and will finish the screen, so nothing
			// is shown. The RuntimeException from a failed load is caught below.
			currentBitmap = loadScaledBitmap(imagePath);
			if (currentBitmap != null)
				showBitmap(currentBitmap);
		} catch (Exception e) {
			Toast.makeText(CropImageActivity.this, "没有找到图片", Toast.LENGTH_SHORT)
					.show();
			CropImageActivity.this.finish();
		}
		// The bar is overlaid, centred and hidden. This code also runs after the catch, since
		// finish() does not end onCreate.
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		this.addContentView(progressBar, layoutParams);
		progressBar.setVisibility(View.INVISIBLE);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the limits so a recreated activity gets them back.
		outState.putSerializable("cropParams", cropParams);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// This runs after onCreate, so the saved values replace the ones onCreate read from the
		// intent.
		cropParams = (CropParams) savedInstanceState
				.getSerializable("cropParams");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_rotate_left:
			// 270 degrees is one quarter turn opposite to the right button's 90.
			cropImageView.rotateImage(270);

			break;
		case R.id.button_rotate_right:
			cropImageView.rotateImage(90);
			break;

		case R.id.button_crop_confirm:
			RectF chackRect = cropImageView.getActualCropRect();
			Logger.logErrorWithTag("---doop------",
					"---RectF chackRect = cropImageView.getActualCropRect();---"
							+ chackRect.left + "---" + chackRect.right);

			// Only the width of the crop rectangle is compared with minWidth; its height is not
			// checked.
			if ((chackRect.right - chackRect.left) < cropParams.getMinWidth()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("因截图分辨率太小不符合规则");
				builder.setPositiveButton("确定",
						new CropImageReloadListener(this));
				builder.create().show();
				// The image is turned by 270 while the dialog shows. The dialog's button calls
				// showBitmap(currentBitmap), handing the loaded bitmap back to the view.
				cropImageView.rotateImage(270);
			} else {
				// The cropped region is saved as JPEG. Its path, null on a write failure, goes
				// back to the caller as the "path" extra with RESULT_OK.
				Bitmap bitmap = cropImageView.getCroppedImage();

				String fullName = CropImageActivity.saveBitmap(bitmap);

				Intent data = new Intent();
				data.putExtra("path", fullName);
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		case R.id.button_crop_cancel:
			CropImageActivity.this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Writes bm as JPEG at quality 85 to a new timestamped file. Returns that path, or null if
	 * opening or writing throws.
	 */
	private static String saveBitmap(Bitmap bm) {

		String fullpath = createTempFilePath();

		FileOutputStream out;

		try {
			out = new FileOutputStream(fullpath);
			bm.compress(Bitmap.CompressFormat.JPEG, 85, out);

			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return fullpath;

	}

	/**
	 * Builds <external storage>/fxq/upload/<millis>.jpg and creates the folder and an empty file.
	 * Returns null only when the path has no parent. If createNewFile throws, it returns a string
	 * made from uploadDir and a fresh timestamp, without creating that file.
	 */
	private static String createTempFilePath() {
		String path = Environment.getExternalStorageDirectory() + "/fxq/upload";
		File tempFile = new File(path, createFileName());
		Logger.logErrorWithTag("tempFile", "=====" + tempFile.toString());
		File parent = tempFile.getParentFile();
		Logger.logErrorWithTag("tempFile  parent", "=====" + parent.toString());
		if (parent == null) {
			return null;
		} else {
			// The result of mkdirs is not checked. A folder that could not be made shows up at
			// createNewFile or when the stream is opened.
			parent.mkdirs();
		}

		try {
			// A false result for an existing file is ignored, so a save in the same millisecond
			// reuses and overwrites that file.
			tempFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();

			String tmp = uploadDir + createFileName();
			return tmp;
		}
		return tempFile.toString();
	}

	private static String createFileName() {
		// The name is the millisecond count plus ".jpg"; calls within one millisecond collide.
		return System.currentTimeMillis() + ".jpg";

	}

	@Override
	protected void onStop() {
		super.onStop();

		if (currentBitmap != null) {
			// Clears only the reference; the bitmap is not recycled here. currentBitmap stays null
			// unless onCreate runs again.
			currentBitmap = null;
		}
	}

	/**
	 * Decodes the image downsampled and turned upright from its EXIF orientation. Returns null
	 * when the image is below the minimum size; a step that throws is passed on to onCreate,
	 * which shows its error toast and closes the screen.
	 */
	private Bitmap loadScaledBitmap(String path) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Bounds-only decode: sets outWidth and outHeight without pixel memory. An undecodable
			// file reports -1 for both and so fails the minimum check.
			BitmapFactory.decodeFile(path, options); // 此时返回为空

			/**
			 * 获取原始图片的大小
			 */
			int srcWidth = options.outWidth;
			int srcHeight = options.outHeight;

			Logger.logErrorWithTag("---doop------", "--- Bitmap minW---"
					+ cropParams.getMinWidth() + "minH------"
					+ cropParams.getMinHeight());
			Logger.logErrorWithTag("---doop------", "--- Bitmap maxW---"
					+ cropParams.getMaxWidth() + "maxH------"
					+ cropParams.getMaxHeight());
			Logger.logErrorWithTag("---doop------",
					"--- Bitmap createBitmap---srcWidth---" + srcWidth
							+ "---srcHeight---" + srcHeight);
			// A single side under its minimum is enough to reject. With the 560x700 defaults, a
			// 600x650 image opens the dialog and the method returns null.
			if (srcHeight < cropParams.getMinHeight()
					|| srcWidth < cropParams.getMinWidth()) {
				Logger.logErrorWithTag("---doop------",
						"--- srcHeight<cropParams.getMinHeight()");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CropImageActivity.this);
				builder.setTitle("请符合系统要求(宽度大于560，高度大于700)");
				builder.setPositiveButton("确定", new CropImageFinishListener(
						this));
				builder.create().show();

			} else {
				/**
				 * 给定的大小
				 */
				double rate = 0;
				int destWidth = srcWidth;
				int destHeight = srcHeight;
				// If any side is below its maximum, rate stays 0 and sampleSize is 1, so the full
				// image is decoded. For example, 1100x2000 against 1200x1500 is not scaled.
				if (srcWidth < cropParams.getMaxWidth()
						|| srcHeight < cropParams.getMaxHeight()) {
					Logger.logErrorWithTag("---doop------",
							"--- srcWidth < cropParams.getMaxWidth()");

				} else {
					// Landscape scales by height, and portrait or square by width. Example:
					// 3000x4000 has rate 3000/1200 = 2.5 and a target of 1200x1600, while
					// 4000x3000 has rate 2 and a target of 2000x1500.
					if (srcWidth > srcHeight) {
						Logger.logErrorWithTag("---doop------",
								"--- srcWidth > srcHeight");
						rate = Double.valueOf(srcHeight) / cropParams.getMaxHeight(); // 按maxHeight 缩放, 宽度按比例缩放

						destHeight = cropParams.getMaxHeight();
						destWidth = (int) (srcWidth / rate);
					} else {
						Logger.logErrorWithTag("---doop------",
								"--- } else {");
						rate = Double.valueOf(srcWidth) / cropParams.getMaxWidth(); // 按maxWidth 缩放, 高度按比例缩放

						destWidth = cropParams.getMaxWidth();
						destHeight = (int) (srcHeight / rate);
					}
				}

				// Truncating and adding one gives the subsample step: 2.5 and 2 both become 3. The
				// decoder rounds that down to 2, so 3000x4000 decodes at 1500x2000.
				int sampleSize = (int) rate + 1;

				options = new BitmapFactory.Options();
				options.inSampleSize = sampleSize;
				options.inJustDecodeBounds = false;

				Log.w("---doop------", "压缩后的" + "---destWidth---" + destWidth
						+ "---destHeight---" + destHeight + " 缩放比" + sampleSize);

				options.outHeight = destHeight;
				options.outWidth = destWidth;
				/**
				 * 判断旋转角度
				 */
				int degree = readRotationDegrees(path);

				Bitmap bm = BitmapFactory.decodeFile(path, options);

				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				Logger.logErrorWithTag(
						CropImageActivity.class.getSimpleName(), "旋转角度= "
								+ degree);
				// Copies the full decoded bitmap through the rotation matrix with filtering. At 90
				// or 270 degrees the sides swap, so 1500x2000 becomes 2000x1500.
				bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), matrix, true);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return bitmap;
	}

	/**
	 * Maps the EXIF rotate-90, rotate-180 and rotate-270 orientations to degrees. Normal, absent
	 * or mirrored values give 0, and so does a file whose EXIF cannot be read.
	 */
	private static int readRotationDegrees(String path) {
		int rotation = 0;
		ExifInterface exifInterface;
		try {
			exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotation;

	}

	/**
	 * Puts the bitmap in the crop view and fixes the crop frame to aspectRatioX:aspectRatioY from
	 * cropParams. The reload listener calls this again after a rejected crop.
	 */
	void showBitmap(Bitmap mBitmap) {
		cropImageView.setImageBitmap(mBitmap);
		cropImageView.setFixedAspectRatio(true);

		cropImageView.setAspectRatio(cropParams.getAspectRatioX(),
				cropParams.getAspectRatioY());

		cropImageView.setGuidelines(1);
	}
}
