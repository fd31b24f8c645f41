/*
 * Downloads an updated APK into external storage while a progress notification with id 0 is shown.
 * onStartCommand reads the "url" extra, prepares the target file and the notification, then starts
 * a DownloadTask thread that calls downloadFile. The outcome goes to the handler field, which
 * installs the APK or reports failure, then stops the service through serviceIntent. DownloadTask
 * and UpdateHandler read and write the package-private fields directly.
 */
package com.calvilin.consumer.ui.me.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.calvilin.consumer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpStatus;

public class UpdateAPKService extends Service {
	
	File appDirectory = null;	// 应用安装包存放的目录
	File apkFile = null;		// 应用安装包文件
	String apkUrl = null;		// 应用安装包的下载链接
	NotificationManager notificationManager = null;
	Notification notification = null;
	// 用于停止本服务
    Intent serviceIntent = null;
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		apkUrl = intent.getStringExtra("url");
		Log.e("启动下载", "启动下载   :"+apkUrl);
		// When external storage is not mounted, appDirectory and apkFile stay null. The worker's
		// first file access then throws, so the handler is told the download failed.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			appDirectory = new File(Environment.getExternalStorageDirectory(), "fxq");  	
			apkFile = new File(appDirectory, "fxq-up.apk");		
			if (apkFile.exists())
				apkFile.delete();	// 删除原文件
		}
		
		// 下载结束后由 Handler 用它停止该服务
		serviceIntent = new Intent(this, UpdateAPKService.class);
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.icon, "星光美发提醒", System.currentTimeMillis());
	    pendingIntent = PendingIntent.getActivity(UpdateAPKService.this, 0, new Intent(""), 0);
	    notification.contentView = new RemoteViews(getApplication().getPackageName(), R.layout.download_notificition);
	    // The bar gets a fixed maximum of 100, so every later update passes a percentage.
	    notification.contentView.setProgressBar(R.id.download_notification_pb, 100, 0, false);
	    notification.contentView.setTextViewText(R.id.download_notification_tv, "进度0%");
	    notification.contentIntent = pendingIntent;
	    notificationManager.notify(0, notification);//显示通知栏
	    //启动下载
	    new Thread(new DownloadTask(this)).start();
		// If the process is killed, the system restarts the service with the same intent, so the
		// URL extra is read again.
		return START_REDELIVER_INTENT;
	}
	
	/**
	 * 从服务器上下载文件及返回已下载的文件大小
	 */
	public long downloadFile(String urlText, File file) throws Exception {
        HttpURLConnection connection = null;
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        long fileSize = 0;
        try {
            URL url = new URL(urlText);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", "PacificHttpClient");
            connection.setConnectTimeout(10 * 1000);         
            connection.setReadTimeout(20 * 1000);
        	final int length = connection.getContentLength();
        	
        	if (connection.getResponseCode() == HttpStatus.SC_NOT_FOUND) {           	
            	throw new Exception("fail!");
            }
            
            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[4096];
            int readed = 0;
            int pro = 0;
            while ((readed = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readed);
                fileSize += readed;
                // 进度每增加 10% 才刷新一次通知
                if(pro == 0 || (int) (fileSize * 100 / length) - 10 > pro) {
					pro += 10;
					notification.contentView.setProgressBar(R.id.download_notification_pb, 100, (int) (fileSize * 100 / length), false);
					notification.contentView.setTextViewText(R.id.download_notification_tv, "进度" + (int) (fileSize * 100 / length) + "%");
					notification.contentIntent = pendingIntent;
					notificationManager.notify(0, notification);
				}
            }
        } finally {
            if (connection != null)
                connection.disconnect();
            if (inputStream != null)
            	inputStream.close();
            if (outputStream != null)
            	outputStream.close();
        }
        return fileSize;
    }
	
	PendingIntent pendingIntent;
	
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * service. Messages posted by the DownloadTask worker are handled on that thread.
	 */
	Handler handler = new UpdateHandler(this);
	
}
