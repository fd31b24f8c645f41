/*
 * Runs the APK download on a worker thread and reports the outcome to the service's handler. It
 * sends what 0 after a download that read at least one byte, and what 1 after any exception.
 */
package com.calvilin.consumer.ui.me.update;

import android.os.Message;

final class DownloadTask implements Runnable
{
  private UpdateAPKService service;
  private Message message;

  DownloadTask(UpdateAPKService service)
  {    this.service = service;
    // One message is taken from the handler's pool when the task is built, and each run sends it
    // at most once.
    this.message = service.handler.obtainMessage();  }

  @Override
  public final void run()
  {
    this.message.what = 0;
    try
    {
      if (!this.service.appDirectory.exists())
        this.service.appDirectory.mkdirs();
      if (!this.service.apkFile.exists())
        this.service.apkFile.createNewFile();
      if (this.service.downloadFile(this.service.apkUrl, this.service.apkFile) > 0L)
        this.service.handler.sendMessage(this.message);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.message.what = 1;
      this.service.handler.sendMessage(this.message);
    }
  }
}
