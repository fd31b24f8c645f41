/*
 * Static helpers for an Android screen: reading screen width, converting dip to pixels, reading
 * and writing private SharedPreferences, formatting epoch-second times, rewriting thumbnail URLs,
 * showing toasts and building a full-screen image popup. Each date method turns its seconds into a
 * Date through toDate. It then formats the Date with a SimpleDateFormat kept in a ThreadLocal, so
 * each thread gets its own instance. The preference putters use commit(), which writes before
 * returning on the calling thread.
 */
package com.calvilin.consumer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.calvilin.consumer.R;
import com.calvilin.consumer.UILApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.senab.photoview.PhotoView;

public final class CommonUtils2 {
	//定义一个全局的变量
	private static ThreadLocal<SimpleDateFormat> dayFormat = new DayDateFormat();
	private final static ThreadLocal<SimpleDateFormat> timeFormat = new HourMinuteFormat();
	private final static ThreadLocal<SimpleDateFormat> monthDayFormat = new MonthDayFormat();
	/**
	 * The patterns come from the ThreadLocal classes: yyyy-MM-dd, HH:mm and MM月dd日, with
	 * fullDateFormat's pattern set by DateFormatThreadLocal.
	 */
	private final static ThreadLocal<SimpleDateFormat> fullDateFormat = new DateFormatThreadLocal();
	 
	
	//获取屏幕的宽度
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	//dip 转换成 px
	public static int dipToPixels(Context context, float dip){
		final float SCALE = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: density 1.5
		// and 5 dip give 7.5 + 0.5 = 8.
		return (int)(SCALE * dip + 0.5f);
	}
	
	//SharedPreferences 取值
	public static String getStringPreference(Context ctx, String prefName, String key ) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefName,Context.MODE_PRIVATE);
		// A missing key returns a single space, not null.
		return prefs.getString(key, " ");
	}
	
	public static String formatDateTime(Long datetime){
		// The argument is epoch seconds, so it is scaled to milliseconds. A null argument throws
		// on unboxing.
		SimpleDateFormat df = new SimpleDateFormat("MM月dd日     HH:mm");
	   return df.format(new Date(datetime * 1000));
	}
	//固定格式获取小图路径
	public static String toThumbnailUrl(String url) {
		// Prefixes "s" to each run of digits that ends in .jpg, so /img/123.jpg becomes
		// /img/s123.jpg. A URL with no such match comes back unchanged.
		return url.replaceAll("(\\d+\\.jpg)", "s$1");
	}
	//显示提示框
	public static void showToast(Context ctx, String text){
		Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
	}
	
	//保存 SharedPreferences 长整型
	public static void putLongPreference(Context ctx, String prefName, String key, Long value) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefName,Context.MODE_PRIVATE);
		prefs.edit().putLong(key, value).commit();
	}
	//保存String SharedPreferences
	public static void putStringPreference(Context ctx, String prefName, String key, String value) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefName,Context.MODE_PRIVATE);
		prefs.edit().putString(key,value).commit();
	}
	//保存Boolean 类型 SharedPreferences
	public static void putBooleanPreference(Context ctx, String prefName, String key, boolean value) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefName,Context.MODE_PRIVATE);
		prefs.edit().putBoolean(key,value).commit();
	}
	//取值时间是否超过3分钟
	public static boolean isOverThreeMinutes(Long currentTime ,Long beforeTime ){
	   Logger.logErrorWithTag("devlog", "time###########"+ (Math.abs(beforeTime - currentTime)) );
		 // Both values are in seconds. The difference is divided by 60 in long arithmetic before
		 // abs, so only whole minutes count: 200 s gives 3 (true) and 179 s gives 2 (false). The
		 // argument order does not matter.
		 if( Math.abs((beforeTime - currentTime )/60)  >= 3 ){
			   return true;
		  }else {
		     return false;
		   }
	 }
	//获取图片的pop 窗
	public static PopupWindow showImagePopup(Context context,String picUrl){
	    	
		PhotoView photo = new PhotoView(context);
		// The popup fills the screen and is returned unshown, so the caller must show it.
		PopupWindow pop = new PopupWindow(photo, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		pop.setFocusable(true);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(R.style.AnimationFade);		
		pop.setBackgroundDrawable(new ColorDrawable(0xe0000000));
		pop.getContentView().setFocusableInTouchMode(true);
		pop.getContentView().setFocusable(true);
		pop.setOutsideTouchable(true);
		// The image loads asynchronously into the PhotoView, so the popup may appear before the
		// picture does.
		ImageLoader imageLoader = UILApplication.getInstance().getImageLoader();
		imageLoader.displayImage(picUrl, photo);
		return pop;
	} 
	
	//获取long SharedPreferences
	public static Long getLongPreference(Context ctx, String prefName, String key ) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefName,Context.MODE_PRIVATE);
		return prefs.getLong(key, 0L);
	}

	public static String formatRelativeDate(Long datetime,Long currentTime ) {
		// Same yyyy-MM-dd string, compared in the default time zone, gives HH:mm. Any other day
		// gives the full format, even for two times a minute apart across midnight.
		if( dayFormat.get().format(toDate(datetime)) 
				.equals((dayFormat.get().format(toDate(currentTime)) ) )){
			return timeFormat.get().format(toDate(datetime));
		}else{
			return fullDateFormat.get().format(toDate(datetime)); 
		}
	}

	//判断当前时间是不是今天
	public static boolean isToday(Long datetime ){
		Date date1 = toDate(datetime);
		Date date2 = new Date();
		if( date1 != null ){
			String date2str =dayFormat.get().format(date2);
			String date1str =dayFormat.get().format(date1);
			Logger.logErrorWithTag("devlog", "nowDate#####" + date2str  +"timeDate#####" + date1str );
			if(date2str.equals(date1str )){
				return true;
			}
		}
		return false;
	}

	public static String formatTime(Long datetime) {
		return timeFormat.get().format(toDate(datetime));
	}
	//获取boolean SharedPreferences
	public static boolean getBooleanPreference(Context ctx, String prefName, String key ) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefName,Context.MODE_PRIVATE);
		return prefs.getBoolean(key, false);
	}
	
	public static String formatMonthDay(Long datetime) {
		return monthDayFormat.get().format(toDate(datetime));
	}
	
	public static Long secondsUntil(Long datetime) {
		Long a = System.currentTimeMillis()/1000;
		// Seconds remaining, negative once datetime has passed: datetime 1000 with now 900 gives
		// 100.
		Long b = datetime - a;
		return b;
	}
	
	//根据日期的长整型返回所需要的长整型
	public static Long secondsFromNow(Long minutesFromNow) {
		Long a = System.currentTimeMillis()/1000;
		// The argument is added to the current epoch seconds without scaling: now 1000 and
		// argument 60 give 1060.
		Long b = a + minutesFromNow;
		return b;
	}
	
	private static Date toDate(Long datetime) {
		return new Date(datetime * 1000);
	}
}
