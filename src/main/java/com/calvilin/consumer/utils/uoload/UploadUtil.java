/*
 * Uploads one local file as the body of an HTTP PUT on a newly started thread and reports the
 * outcome to one UploadListener as a code and a text. The uploadFile and uploadFileStrPath
 * overloads check the path or file first. If it is missing, they report code 2 at once on the
 * calling thread; otherwise they start a thread that runs toUploadFile. toUploadFile sets the
 * timeouts and a custom calvilin header, whose JSON is chosen by style, then copies the file into
 * the request. It reports code 1 with the reply text on status 200, and code 3 otherwise. The
 * listener must be set before any upload, and results from the thread arrive off the main thread.
 */
package com.calvilin.consumer.utils.uoload;

import com.calvilin.consumer.utils.CommonUtils;
import com.calvilin.consumer.utils.Logger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class UploadUtil {
  private static final String TAG = "UploadUtil";
  /**
   * 上传成功
   */
  public static final int UPLOAD_SUCCESS_CODE = 1;
  /**
   * 文件不存在
   */
  public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
  /**
   * 服务器出错
   */
  public static final int UPLOAD_SERVER_ERROR_CODE = 3;
  /**
   * 待上传
   */
  protected static final int WHAT_TO_UPLOAD = 1;
  /**
   * 上传完成
   */
  protected static final int WHAT_UPLOAD_DONE = 2;
  /**
   * Single instance created lazily by getInstance; the private constructor blocks other
   * construction.
   */
  private static UploadUtil uploadUtil;
  /**
   * Generated once per process and sent in the Content-Type header of every upload.
   */
  private static final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
  private static final String PREFIX = "--";
  private static final String LINE_END = "\r\n";
  private static final String CONTENT_TYPE = "multipart/form-data"; // 内容类型
  /**
   * Receives every result. sendMessage calls it without a null check, so it must be set with
   * setOnUploadProcessListener before any upload call.
   */
  private UploadListener onUploadProcessListener;
  
  /**
   * 连接超时
   */
  private int connectTimeout = 30000;
  /**
   * 读取超时
   */
  private int readTimeOut = 30 * 1000; // 读取超时
  private static final String CHARSET = "utf-8"; // 设置编码
  
  /**
   * Whole seconds taken by an upload, shared by all uploads. It is reset to 0 when an upload
   * starts and set once the response code arrives, so it stays 0 if the request fails before then.
   */
  private static int requestTime = 0; 

  private UploadUtil() {
  }

  /**
   * 单例模式获取上传工具类
   * 
   * @return
   */
  public static UploadUtil getInstance() {
    // Creates the instance on the first call and returns that stored instance on later calls.
    if (null == uploadUtil) {
      uploadUtil = new UploadUtil();
    }
    return uploadUtil;
  }

  public static int getRequestTime() {
		return requestTime;
	}

  private void sendMessage(int state, String str) {
	  
	  // The listener runs on whichever thread calls this: the caller's thread for early
	  // file-missing reports, the upload thread for results.
	  this.onUploadProcessListener.onMessage(state, str);
  }
  
 
  /** 
   * 上传文件
   * @param file
   * @param RequestURL
   * @param param
   */
  public void toUploadFile(File file, String fileKey, String RequestURL, java.util.Map<String, String> param) {
	  
      // Cleared first, so the previous upload's duration does not remain if this one fails before
      // a response arrives.
      requestTime  = 0;
      long startTime = System.currentTimeMillis();
      
      String result = null;
      try {
          // RequestURL must be http or https, because the result of openConnection is cast to
          // HttpURLConnection.
          URL url  = new URL(RequestURL);
          HttpURLConnection conn = (HttpURLConnection) url.openConnection();
          conn.setReadTimeout(readTimeOut);
          conn.setConnectTimeout(connectTimeout);
          // Fixed header for this overload: type jpg, resize 0.
          conn.addRequestProperty("calvilin", "{\"type\":\"jpg\",\"resize\":\"0\"}");
          conn.setDoInput(true);
          // doOutput must be true before getOutputStream is called, or the connection will not
          // supply a request stream.
          conn.setDoOutput(true);
          conn.setUseCaches(false);
          conn.setRequestMethod("PUT");
          conn.setRequestProperty("Connection", "Keep-Alive");
          conn.setRequestProperty("Charset", "UTF-8");
          conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="
                  + BOUNDARY);

          DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
          // The body is the raw file bytes, copied in 1024-byte chunks. The finally block closes
          // the file even when a write fails.
          InputStream in = new FileInputStream(file);
          try {
          byte[] bytes = new byte[1024];
          int len = 0;
          while ((len = in.read(bytes)) != -1) {
             Logger.logErrorWithTag("devlog", "bytes###########"+ bytes.length );
        	  outStream.write(bytes, 0, len);
          }
          } finally {
            in.close();
          }
          outStream.flush();
          // getResponseCode finishes sending and blocks until the status arrives. Only 200 counts
          // as success; any other code, including 201, is reported as code 3 with the number.
          int res = conn.getResponseCode();
          // Truncated to whole seconds: 2999 ms gives 2.
          requestTime = (int)((System.currentTimeMillis() - startTime)/1000);
          Logger.logErrorWithTag(TAG, "response code:" + res);
          if (res == 200) {
              Logger.logErrorWithTag(TAG, "request success");
              InputStream input = conn.getInputStream();
              StringBuffer sb1 = new StringBuffer();
              int ss;
              // Reads the reply one byte at a time and appends each byte value as one char.
              while ((ss = input.read()) != -1) {
                  sb1.append((char) ss);
              }
              result = sb1.toString();
              Logger.logErrorWithTag(TAG, "result : " + result);
              this.sendMessage(UPLOAD_SUCCESS_CODE, result);
          } else {
              Logger.logErrorWithTag(TAG, "request error");
              this.sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + res);
          }
      } catch (MalformedURLException e) {
    	  this.sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：error="+ e.getMessage());
    	  
          e.printStackTrace();
      } catch (IOException e) {
          this.sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：error="+ e.getMessage());
          e.printStackTrace();
      }
  }
  
   
  /** 
   * 上传文件
   * @param file
   * @param RequestURL
   * @param param
   */
  final void toUploadFile(File file, String fileKey, String RequestURL, java.util.Map<String, String> param, String type, int style) {
	  
      // Reached from the six-argument uploadFile, which passes type and style. Timing and reply
      // handling match the four-argument overload.
      requestTime  = 0;
      long startTime = System.currentTimeMillis();
      
      String result = null;
      
      try {
          URL url  = new URL(RequestURL);
          HttpURLConnection conn = (HttpURLConnection) url.openConnection();
          conn.setReadTimeout(readTimeOut);
          conn.setConnectTimeout(connectTimeout);
          // style picks the requested resolution: 0 gives 120x120, 1 and 4 give 240x300, and 2
          // gives 180x180. Any other value, including the -1 from the default-style overloads,
          // sends resize 1 with no resolution. type is inserted verbatim between the quotes.
          switch(style){
          case 0:
        	  conn.addRequestProperty("calvilin", "{\"type\":\"" + type +"\",\"resize\":\"1\",\"resolution_ratio\":\"120x120\",\"mode\":\"0\"}");
        	  Logger.logErrorWithTag("toUploadFile", "style 0= " + "{\"type\":\"" + type +"\",\"resize\":\"1\",\"resolution_ratio\":\"120x120\",\"mode\":\"0\"}");
              break;   
          case 1:
        	  conn.addRequestProperty("calvilin", "{\"type\":\"" + type +"\",\"resize\":\"1\",\"resolution_ratio\":\"240x300\",\"mode\":\"0\"}");
        	  Logger.logErrorWithTag("toUploadFile", "style 1= " + "{\"type\":\"" + type +"\",\"resize\":\"1\",\"resolution_ratio\":\"240x300\",\"mode\":\"0\"}");
        	  break;
          case 2:
        	  conn.addRequestProperty("calvilin", "{\"type\":\"" + type +"\",\"resize\":\"1\",\"resolution_ratio\":\"180x180\",\"mode\":\"0\"}");
        	  Logger.logErrorWithTag("toUploadFile", "style 2= " + "{\"type\":\"" + type +"\",\"resize\":\"1\",\"resolution_ratio\":\"180x180\",\"mode\":\"0\"}");
        	  break;
          case 4:
        	  conn.addRequestProperty("calvilin", "{\"type\":\"" + type +"\",\"resize\":\"1\",\"resolution_ratio\":\"240x300\",\"mode\":\"0\"}");
        	  Logger.logErrorWithTag("toUploadFile", " 4444444444--------------------------------");
        	  
        	  
        	  break;
          default:
        	  conn.addRequestProperty("calvilin", "{\"type\":\"" + type +"\",\"resize\":\"1\"}");
        	  Logger.logErrorWithTag("toUploadFile", "default = " + "{\"type\":\"" + type +"\",\"resize\":\"0\"}");
        	  
          }
          conn.setDoInput(true);
          conn.setDoOutput(true);
          conn.setUseCaches(false);
          conn.setRequestMethod("PUT");
          conn.setRequestProperty("Connection", "Keep-Alive");
          conn.setRequestProperty("Charset", "UTF-8");
          conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="
                  + BOUNDARY);

          DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
          InputStream in = new FileInputStream(file);
          try {
          byte[] bytes = new byte[1024];
          int len = 0;
          while ((len = in.read(bytes)) != -1) {
             Logger.logErrorWithTag("devlog", "bytes###########"+ bytes.length );
        	  outStream.write(bytes, 0, len);
          }
          } finally {
            in.close();
          }
          outStream.flush();
          int res = conn.getResponseCode();
          requestTime = (int)((System.currentTimeMillis() - startTime)/1000);
          Logger.logErrorWithTag(TAG, "response code:" + res);
          if (res == 200) {
              Logger.logErrorWithTag(TAG, "request success");
              InputStream input = conn.getInputStream();
              StringBuffer sb1 = new StringBuffer();
              int ss;
              while ((ss = input.read()) != -1) {
                  sb1.append((char) ss);
              }
              result = sb1.toString();
              Logger.logErrorWithTag(TAG, "result : " + result);
              this.sendMessage(UPLOAD_SUCCESS_CODE, result);
          } else {
              Logger.logErrorWithTag(TAG, "request error");
              this.sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + res);
          }
      } catch (MalformedURLException e) {
    	  this.sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：error="+ e.getMessage());
    	  
          e.printStackTrace();
      } catch (IOException e) {
          this.sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：error="+ e.getMessage());
          e.printStackTrace();
      }
  }

  
  
  public int getConnectTimeout() {
    return connectTimeout;
  }

  public int getReadTimeOut() {
    return readTimeOut;
  }

  /**
   * Both timeout setters affect only uploads that open their connection after the call, because
   * toUploadFile reads the fields at that point.
   */
  public void setConnectTimeout(int connectTimeout) {
    this.connectTimeout = connectTimeout;
  }

  public void setOnUploadProcessListener(
      UploadListener onUploadProcessListener) {
    this.onUploadProcessListener = onUploadProcessListener;
  }

  public void setReadTimeOut(int readTimeOut) {
    this.readTimeOut = readTimeOut;
  }

  /**
   * 上传文件
   * 
   * @param file
   * @param requestUrl
   * @param params
   */
  public void uploadFile(final File file, final String fileKey,
      final String requestUrl, final Map<String, String> params) {
    // A null or nonexistent file is reported as code 2 before any thread starts. Otherwise each
    // call starts its own thread, so overlapping uploads run in parallel and overwrite the shared
    // requestTime.
    if ((null != file) && file.exists()) {
      Logger.logErrorWithTag("UploadUtil", "请求的URL=" + requestUrl);
      Logger.logErrorWithTag("UploadUtil", "请求的fileName=" + file.getName());
      Logger.logErrorWithTag("UploadUtil", "请求的fileKey=" + fileKey);
      new Thread(new Runnable() {
        @Override
        public void run() {
		  toUploadFile(file, fileKey, requestUrl, params);
        }
      }).start();
    }else {
      this.sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
    }
  }

  /**
   * 上传文件，使用默认样式
   * 
   * @param file
   * @param requestUrl
   * @param params
   */
  public void uploadFile(File file, String fileKey,
      String requestUrl, Map<String, String> params, String type) {
    // -1 falls through to the default branch of the style switch.
    uploadFile(file, fileKey, requestUrl, params, type, -1);
  }
  
  /**
   * 上传文件
   * 
   * @param file
   * @param requestUrl
   * @param params
   */
  public void uploadFile(final File file, final String fileKey,
      final String requestUrl, final Map<String, String> params, final String type, final int style) {
    // Same checks as the four-argument overload, followed by the styled upload on a new thread.
    if ((null != file) && file.exists()) {
      Logger.logErrorWithTag("UploadUtil", "请求的URL=" + requestUrl);
      Logger.logErrorWithTag("UploadUtil", "请求的fileName=" + file.getName());
      Logger.logErrorWithTag("UploadUtil", "请求的fileKey=" + fileKey);
      new Thread(new Runnable() {
        @Override
        public void run() {
		  toUploadFile(file, fileKey, requestUrl, params, type, style);
        }
      }).start();
    }else {
      this.sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
    }
  }
  
   
  /**
   * 上传文件
   * @param filePath
   * @param fileKey
   * @param requestUrl
   * @param params
   */
  public void uploadFile(String filePath, String fileKey, String requestUrl, Map<String, String> params) {
    // A null path is reported as code 2 here; the File overload checks a non-null path for
    // existence.
    if (filePath == null) {
      this.sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
      return;
    }
    try {
      File file = new File(filePath);
      uploadFile(file, fileKey, requestUrl, params);
    } catch (Exception e) {
      this.sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
      e.printStackTrace();
    }
  }

  /**
   * 上传文件，使用默认样式
   * @param filePath
   * @param fileKey
   * @param requestUrl
   * @param params
   */
  public void uploadFileStrPath(String filePath, String fileKey, String requestUrl, Map<String, String> params, String type) {
    // -1 selects the header with no resolution.
    uploadFileStrPath(filePath, fileKey, requestUrl, params, type, -1);
  }
  
  /**
   * 上传文件
   * @param filePath
   * @param fileKey
   * @param requestUrl
   * @param params
   */
  public void uploadFileStrPath(String filePath, String fileKey, String requestUrl, Map<String, String> params, String type, int style) {
    if (filePath == null) {
      this.sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
      return;
    }
    try {
      File file = new File(filePath);
      // When CommonUtils.isValidString rejects type, style is ignored and the fixed jpg header of
      // the four-argument path is sent.
      if( CommonUtils.isValidString(type)){
          uploadFile(file, fileKey, requestUrl, params, type, style);
      }else {
    	  uploadFile(file, fileKey, requestUrl, params);
      }
       
    } catch (Exception e) {
      this.sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
      e.printStackTrace();
    }
  }
}
