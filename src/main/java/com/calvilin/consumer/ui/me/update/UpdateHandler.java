/*
 * Finishes an update download on the handler's thread. what 0 opens the system installer for the
 * downloaded APK, what 1 turns the progress notification into a dismissible failure notice, and
 * every case stops the service.
 */
package com.calvilin.consumer.ui.me.update;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler
{
  private UpdateAPKService service;

  UpdateHandler(UpdateAPKService service)
  {    this.service = service;  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      // 下载完成，启动安装
      Uri apkUri = Uri.fromFile(this.service.apkFile);
      Intent installIntent = new Intent(Intent.ACTION_VIEW);
      // Needed because the activity is started from a service context, which has no task of its
      // own.
      installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
      this.service.startActivity(installIntent);
      this.service.notificationManager.cancel(0);
      this.service.stopService(this.service.serviceIntent);
      break;
    case 1:
      // 下载失败
      this.service.notification.flags |= Notification.FLAG_AUTO_CANCEL;
      this.service.notification.setLatestEventInfo(this.service, "星光美发", "下载失败", this.service.pendingIntent);
      this.service.notificationManager.notify(0, this.service.notification);

      this.service.stopService(this.service.serviceIntent);
      break;
    default:
      this.service.stopService(this.service.serviceIntent);
      break;
    }
  }
}
