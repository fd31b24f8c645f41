/*
 * Static helpers shared across the app, plus a barcode writer. The time helpers take Unix
 * timestamps in seconds (multiplied by 1000 for Date) and format them in the default time zone.
 * The JSON helpers turn org.json objects into strings and parse them with fastjson. Other helpers
 * decode bitmaps, wire text-length watchers, test connectivity and rewrite image URLs. The
 * ByteMatrix methods score a QR matrix for runs, 2x2 blocks, finder-like patterns and dark/light
 * balance. The encode methods choose a format-specific zxing writer.
 */
package com.calvilin.consumer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.calvilin.consumer.UILApplication;
import com.calvilin.consumer.config.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtils implements com.google.zxing.Writer {

	/**
	 * Hour of day from 0 to 23 in the default time zone, read back from the "HH" pattern.
	 */
	public static int getCurrentHour() {
		SimpleDateFormat simpledateformat = new SimpleDateFormat("HH");
		int hours = Integer.parseInt(simpledateformat.format(new Date(System.currentTimeMillis())));
		return hours;
	}

	/**
	 * Sum of the run penalties for all rows and all columns; it is computed by the same routine
	 * with the direction flipped.
	 */
	public static int getRunPenalty(ByteMatrix matrix) {
		int horizontalRun = countRunPenalty(matrix, true);
		int verticalRun = countRunPenalty(matrix, false);
		return horizontalRun + verticalRun;
	}

	/**
	 * Scans each row (or each column when isHorizontal is false). A run of 5 equal cells adds 3,
	 * and each further cell in that run adds 1, so a run of 7 scores 3+1+1=5.
	 */
	private static int countRunPenalty(ByteMatrix matrix, boolean isHorizontal) {
		int penalties = 0;
		int numSameBitCells = 0;
		int prevBit = -1;
		int iLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
		int jLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
		byte[][] array = matrix.getArray();
		for (int i = 0; i < iLimit; i++) {
			for (int j = 0; j < jLimit; j++) {
				int bit = isHorizontal ? array[i][j] : array[j][i];
				// The count is reset to 0 at the end of each line. A matching first cell on the
				// next line then counts as 1, so runs never carry across lines.
				if (bit == prevBit) {
					numSameBitCells++;
					if (numSameBitCells == 5) {
						penalties += 3;
					} else if (numSameBitCells > 5) {
						penalties += 1;
					}
				} else {
					numSameBitCells = 1;
					prevBit = bit;
				}
			}
			numSameBitCells = 0;
		}
		return penalties;
	}

	/**
	 * The input is in seconds. Formatting to a date-only pattern and parsing it back drops the
	 * time of day, giving local midnight of that day in milliseconds.
	 */
	public static long getDayStartMillis(long timestemp) {
		timestemp *= 1000;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = null;
		try {
			curDate = new Date(timestemp);
			curDate = formatter.parse(formatter.format(curDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return curDate.getTime();
	}

	public static Bitmap decodeBitmap(InputStream inputStream) {
		Bitmap scrBitmap = decodeSampledBitmap(inputStream, 1);
		return scrBitmap;
	}

	/**
	 * RGB_565 uses two bytes per pixel and no alpha. An inSampleSize of 1 decodes at full size,
	 * while 2 would halve each side.
	 */
	private static Bitmap decodeSampledBitmap(InputStream inputStream, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = inSampleSize;
		Bitmap frameBitmap = BitmapFactory.decodeStream(inputStream, null, options);
		return frameBitmap;
	}

	/**
	 * Any fastjson failure is printed and turned into a null result, so callers of the typed
	 * wrappers below must handle null.
	 */
	private static Object parseObject(String jsonStr, @SuppressWarnings("rawtypes") Class clazz) {
		Object o = null;
		try {
			o = JSON.parseObject(jsonStr, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}

	@SuppressWarnings("unchecked")
	public static <T> T parseJsonObject(JSONObject json, Class<T> clazz) {
		// The org.json object is turned into text so that fastjson can map it onto clazz.
		T o = (T) parseObject(json.toString(), clazz);
		return o;
	}

	@SuppressWarnings("unchecked")
	public static <T> T parseJsonField(JSONObject json, String field, Class<T> clazz) {
		T o = (T) parseObject(json.optString(field), clazz);
		return o;
	}

	/**
	 * Both values are in the same unit, seconds. A replyTime that is not a number counts as 0.
	 */
	public static String formatRelativeTime(long timestamp, String replyTime) {
		long replyFormatTime = 0l;
		try {
			replyFormatTime = Long.valueOf(replyTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		long distanceTimeInSecond = timestamp - replyFormatTime;
		String time = "今天";
		// Checks run from smallest to largest. 30 seconds gives "1分钟前", 300 gives "5分钟前", 3700
		// gives "1小时" and 172800 gives "2天前". A negative difference also lands in the first
		// branch.
		if (distanceTimeInSecond < 60L) {
			time = "1分钟前";
		} else {
			int day = (int) (distanceTimeInSecond / 86400L);
			if (day > 0) {
				time = day + "天前";
			} else {
				int minute = (int) (distanceTimeInSecond / 60L);
				if (minute > 0 && minute < 60) {
					time = minute + "分钟前";
				} else {
					int hour = (int) (distanceTimeInSecond / 3600L);
					if (hour > 0 && hour < 24) {
						time = hour + "小时";
					}
				}
			}
		}

		return time;
	}

	/**
	 * time is in seconds. A difference of under two days (day 0 or 1) shows only "HH:mm", and
	 * anything older also shows month and day.
	 */
	public static String formatTimeSuggestion(Long time) {
		long currentTime = System.currentTimeMillis() / 1000;
		long timeDiff = currentTime - time;
		int day = (int) (timeDiff / 86400);
		Logger.logErrorWithTag("getStringAllTimeShortSuggesstion", "day = " + day + " time = " + timeDiff + " currentTime = " + time);
		String strTime;
		if (day <= 1) {
			strTime = "HH:mm";
		} else {
			strTime = "MM月dd日 HH:mm";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(strTime);

		return sdf.format(new Date(time * 1000));
	}

	public static void hideKeyboard(Context context, IBinder iBinder) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(iBinder, 0);
	}

	public static void postOnNextFrame(View view, Runnable runnable) {
		// API 16 及以上使用 postOnAnimation
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// postOnAnimation runs the task at the next display frame. The 16 ms fallback
			// approximates one frame at 60 Hz.
			view.postOnAnimation(runnable);
		} else {
			// 小于16时，直接使用延迟操作，时间间隔为一帧的大概时间
			view.postDelayed(runnable, 16);
		}
	}

	/**
	 * The watcher trims the text only after it passes maxLength characters.
	 */
	public static void limitTextLength(EditText etText, int maxLength) {
		etText.addTextChangedListener(new MaxLengthWatcher(etText, maxLength));
	}

	/**
	 * The text is trimmed and the counter set here, before the watcher is attached, so the counter
	 * is right before the first edit. With a limit of 30, 12 characters show "18".
	 */
	public static void bindTextCounter(final EditText edit, final int maxLength, final TextView counter, TextView button) {
		if (counter != null) {
			if (edit.length() >= maxLength) {
				edit.getText().delete(maxLength, edit.length());
				counter.setText("0");
				counter.setTextColor(Color.parseColor("#ff0000"));
			} else {
				counter.setText("" + (maxLength - edit.length()));
				counter.setTextColor(Color.parseColor("#b3b2b2"));
			}
		}
		edit.addTextChangedListener(new TextCounterWatcher(counter, edit, maxLength, button));
	}

	public static void showToast(String s) {
		// The application context lets a toast be shown without an Activity;
		// UILApplication.getInstance() must already be set.
		Toast.makeText(UILApplication.getInstance().getApplicationContext(), s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns true where the mask formula gives 0 for cell (i, j). Pattern numbers rejected by
	 * QRCode.isValidMaskPattern throw before the switch.
	 */
	public static boolean checkMaskPattern(int maskPattern, int i, int j) {
		if (!com.google.zxing.qrcode.encoder.QRCode.isValidMaskPattern(maskPattern)) {
			throw new IllegalArgumentException("Invalid mask pattern");
		}
		int mask;
		switch (maskPattern) {
		case 0:
			// For pattern 0, cell (1,2) gives (1+2)&1 = 1, so the method returns false; for
			// pattern 3 the same cell gives 3%3 = 0, so it returns true.
			mask = (i + j) & 0x1;
			break;
		case 1:
			mask = j & 0x1;
			break;
		case 2:
			mask = i % 3;
			break;
		case 3:
			mask = (i + j) % 3;
			break;
		case 4:
			mask = ((j >>> 1) + i / 3) & 0x1;
			break;
		case 5:
			int temp = i * j;
			mask = (temp & 0x1) + (temp % 3);
			break;
		case 6:
			temp = i * j;
			mask = (temp & 0x1) + (temp % 3);
			mask = mask & 0x1;
			break;
		case 7:
			temp = i * j;
			mask = (temp % 3) + ((i + j) & 0x1);
			mask = mask & 0x1;
			break;
		default:
			throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
		}
		return mask == 0;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when there is no active network, so that case yields
		// false.
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (networkInfo != null) {
			if (networkInfo.isAvailable() && networkInfo.isConnected()) {
				return true;
			}
		}

		return false;
	}

	public static int getScreenWidth(Context context) {
		// Width in pixels for the current orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Every 2x2 square of equal cells adds 3. Squares overlap, so a 3x3 area of one value contains
	 * four squares and scores 12.
	 */
	public static int getBlockPenalty(ByteMatrix matrix) {
		int penalties = 0;
		byte[][] array = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		for (int y = 0; y < height - 1; y++) {
			for (int x = 0; x < width - 1; x++) {
				int value = array[y][x];
				if (value == array[y][x + 1] && value == array[y + 1][x]
						&& value == array[y + 1][x + 1]) {
					penalties += 3;
				}
			}
		}
		return penalties;
	}

	/**
	 * Same midnight trick as getDayStartMillis, applied to the current time.
	 */
	public static long getTodayStartMillis() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date();
		try {
			curDate = formatter.parse(formatter.format(curDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return curDate.getTime();
	}

	public static String formatHourMinute(long timestemp) {
		String strTime = "HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(strTime);

		return sdf.format(new Date(timestemp * 1000));
	}

	public static <T> List<T> parseJsonList(JSONObject json, Class<T> clazz) {
		// The list is read from the "data" field of the response object.
		String result = json.optString("data");
		Logger.logInfo("result====" + result);
		return JSON.parseArray(result, clazz);
	}

	public static <T> List<T> parseJsonListField(JSONObject json, String field, Class<T> clazz) {
		return JSON.parseArray(json.optString(field), clazz);
	}

	public static boolean isBlankOrNull(String s) {
		// Only the exact spellings "null" and "NULL" count as blank, so "Null" passes here,
		// although isValidString rejects it.
		return s == null || s.length() == 0 || s.equals("") || s.equals("null") || s.equals("NULL");
	}

	public static int getHour(long timestemp) {

		SimpleDateFormat simpledateformat = new SimpleDateFormat("HH");
		int hours = Integer.parseInt(simpledateformat.format(new Date(timestemp * 1000)));
		return hours;
	}

	/**
	 * Looks for the dark-light-dark-dark-dark-light-dark pattern (1011101) along rows and columns.
	 * Each match that has four light cells right after it or right before it adds 40.
	 */
	public static int getFinderPenalty(ByteMatrix matrix) {
		int penalties = 0;
		byte[][] array = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// The x + 6 < width test comes first, so short-circuiting keeps the array reads
				// inside the row.
				if (x + 6 < width && array[y][x] == 1 && array[y][x + 1] == 0
						&& array[y][x + 2] == 1 && array[y][x + 3] == 1
						&& array[y][x + 4] == 1 && array[y][x + 5] == 0
						&& array[y][x + 6] == 1) {
					if ((x + 10 < width && array[y][x + 7] == 0
							&& array[y][x + 8] == 0 && array[y][x + 9] == 0 && array[y][x + 10] == 0)
							|| (x - 4 >= 0 && array[y][x - 1] == 0
								&& array[y][x - 2] == 0 && array[y][x - 3] == 0 && array[y][x - 4] == 0)) {
						penalties += 40;
					}
				}
				if (y + 6 < height && array[y][x] == 1 && array[y + 1][x] == 0
						&& array[y + 2][x] == 1 && array[y + 3][x] == 1
						&& array[y + 4][x] == 1 && array[y + 5][x] == 0
						&& array[y + 6][x] == 1) {
					if ((y + 10 < height && array[y + 7][x] == 0
							&& array[y + 8][x] == 0 && array[y + 9][x] == 0 && array[y + 10][x] == 0)
							|| (y - 4 >= 0 && array[y - 1][x] == 0
								&& array[y - 2][x] == 0 && array[y - 3][x] == 0 && array[y - 4][x] == 0)) {
						penalties += 40;
					}
				}
			}
		}
		return penalties;
	}
	
	public static boolean isMobileNumber(String mobiles){
		boolean flag = false;
		// matches() requires the whole string to fit, so it must be 11 digits starting with 1, a
		// digit from the class, then nine digits; "13800000000" passes.
		Pattern p = Pattern.compile("1[3,4,5,7,8]{1}\\d{9}");
		if(mobiles!=null){
		    Matcher m = p.matcher(mobiles);
		    flag = m.matches();
		}
		Logger.logInfo("isMobile:flag==="+flag);
		return flag;
	}

	public static int getBalancePenalty(ByteMatrix matrix) {
		byte[][] array = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int darkCount = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (array[y][x] == 1) {
					darkCount++;
				}
			}
		}
		// The penalty grows by 10 for each full 5 points the dark share is away from 50%. 72% dark
		// gives |72-50| = 22, then 22/5 = 4, so 40. 45% gives 5/5 = 1, so 10.
		double ratio = (double) darkCount / (matrix.getHeight() * matrix.getWidth());
		return Math.abs((int) (ratio * 100 - 50)) / 5 * 10;
	}

	public static String formatDate(long currentTime) {
		String strTime = "yyyy年MM月dd日";
		SimpleDateFormat sdf = new SimpleDateFormat(strTime);
		return sdf.format(new Date(currentTime * 1000));
	}

	public static boolean isValidString(String value) {
		// Rejects null, empty and "null" in any letter case.
		return value != null && !"".equals(value) && !"null".equalsIgnoreCase(value);
	}
	
	public static String formatMonthDay(long currentTime) {
		String strTime = "MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(strTime);
		return sdf.format(new Date(currentTime * 1000));
	}
	
	public static String toThumbnailUrl(String url) {
		// Prefixes "s" to each run of digits ending in .jpg, so "a/123.jpg" becomes "a/s123.jpg";
		// other URLs come back unchanged.
		return url.replaceAll("(\\d+\\.jpg)", "s$1");
	}
	
	/**
	 * Thumbnail form of an absolute picture url, as toThumbnailUrl.
	 */
	public static String formatImageUrl(String url) {
		return toThumbnailUrl(url);
	}

	public static String toFullUrl(String url) {
		if (url.contains("upload")) {
			url = AppConfig.consumerUrl + url;
		} else if (!url.contains("http")) {
			url = "http://" + url;
		}
		return url;
	}

	public static long parseDateTimeToSeconds(String dateTime) {
		// The text is read as local time, and the result is epoch seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = formatter.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime() / 1000;
	}
	
	public static Bitmap loadBitmapFromFile(String fileName) throws IOException {
		File file = new File(fileName);
		// The stream is closed after decoding, so the returned bitmap does not depend on the file
		// staying open.
		FileInputStream is = new FileInputStream(file);
		Bitmap scrBitmap = decodeSampledBitmap(is, 1);
		is.close();
		return scrBitmap;
	}

	public static String getMimeType(String namePath) {
		// Tries the platform's file-name map first, then the known image endings in lower case,
		// then the file's leading bytes. application/octet-stream is the last fallback.
		String type = URLConnection.getFileNameMap().getContentTypeFor(namePath);
		if (type == null || type.length() <= 0) {
			String lowerPath = namePath.toLowerCase(Locale.getDefault());
			if (lowerPath.endsWith("jpg") || lowerPath.endsWith("jepg")) {
				type = "image/jpeg";
			} else if (lowerPath.endsWith("png")) {
				type = "image/png";
			} else if (lowerPath.endsWith("gif")) {
				type = "image/gif";
			} else {
				try {
					// Reading the file is only tried for names with no known ending. Any error is
					// printed and leaves type null, which the next check replaces.
					InputStream fis = new BufferedInputStream(new FileInputStream(namePath));
					type = URLConnection.guessContentTypeFromStream(fis);
					fis.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (type == null || type.length() <= 0) {
					type = "application/octet-stream";
				}
			}
		}
		return type;
	}
	
	/**
	 * Same as the five-argument encode with no hints.
	 */
	@Override
	public com.google.zxing.common.BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format, int width, int height) throws WriterException {
		return encode(contents, format, width, height, null);
	}

	@Override
	public com.google.zxing.common.BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format,
									   int width, int height, Map<com.google.zxing.EncodeHintType, ?> hints)
			throws WriterException {
		com.google.zxing.Writer writer;
		// EAN-8, EAN-13, QR, Code 39, Code 128 and ITF each get a new writer, and any other format
		// throws; hints go to that writer unchanged.
		if (format == com.google.zxing.BarcodeFormat.EAN_8) {
			writer = new com.google.zxing.oned.EAN8Writer();
		} else if (format == com.google.zxing.BarcodeFormat.EAN_13) {
			writer = new com.google.zxing.oned.EAN13Writer();
		} else if (format == com.google.zxing.BarcodeFormat.QR_CODE) {
			writer = new com.google.zxing.qrcode.QRCodeWriter();
		} else if (format == com.google.zxing.BarcodeFormat.CODE_39) {
			writer = new com.google.zxing.oned.Code39Writer();
		} else if (format == com.google.zxing.BarcodeFormat.CODE_128) {
			writer = new com.google.zxing.oned.Code128Writer();
		} else if (format == com.google.zxing.BarcodeFormat.ITF) {
			writer = new com.google.zxing.oned.ITFWriter();
		} else {
			throw new IllegalArgumentException("No encoder available for format " + format);
		}
		return writer.encode(contents, format, width, height, hints);
	}

}
