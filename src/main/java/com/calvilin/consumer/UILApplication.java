/*
 * Builds app-wide services once at startup and hands them to the rest of the program. onCreate
 * creates a session cookie store, a private preferences file and an AsyncHttpClient that is given
 * that store. It then routes uncaught exceptions to a crash handler and configures the shared
 * image loader with an LRU memory cache sized from the heap limit.
 */
package com.calvilin.consumer;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.baidu.frontia.FrontiaApplication;
import com.calvilin.consumer.net.AsyncHttpClient;
import com.calvilin.consumer.net.SessionCookieStore;
import com.calvilin.consumer.ui.base.CrashHandler;
import com.calvilin.consumer.utils.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * getInstance, getCookieStore and getImageLoader all return null until onCreate has run.
 */
public class UILApplication extends FrontiaApplication{
    private static UILApplication instance;
    public AsyncHttpClient apiClient;
    public static boolean debugMode = true;
    private SharedPreferences preferences;
    /**
     * Static, and handed to apiClient in onCreate, so both refer to the same store object.
     */
    private static SessionCookieStore cookieStore ;
    private ImageLoader imageLoader;
    public ProgressDialog progressDialog;
    public LRULimitedMemoryCache memoryCache;
    public static UILApplication getInstance(){
        return instance;
    }

    public static SessionCookieStore getCookieStore() {
        return cookieStore;
    }
    public final ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Uses commit, which writes synchronously; before onCreate preferences is null and this throws
     * NullPointerException, as do the other preference helpers.
     */
    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * A missing key reads as false, the same as a stored false.
     */
    public final boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * A missing key reads as an empty string instead of null.
     */
    public final String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Returns what commit reports: true once the removal is stored, false when the write fails.
     */
    public final boolean removeKey(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        return editor.commit();
    }


    /**
     * Does nothing while progressDialog is null, and leaves the field pointing at the dismissed
     * dialog.
     */
    public final void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onCreate() {
        // The cookie store has to exist before apiClient is given it below.
        cookieStore = new SessionCookieStore(getApplicationContext());
        preferences = getSharedPreferences("calvilin", MODE_PRIVATE);
        apiClient = new AsyncHttpClient();
        apiClient.setSessionCookieStore(cookieStore);
        apiClient.setRetryPolicy(3, 15000);
        apiClient.setTimeout(15000);

        instance = this;

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        // crashHandler.init receives this application before the handler is installed as the
        // default for threads without their own handler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // 取得该应用程序可用的最大内存（KB）
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // 取最大内存的1/4 作为缓存，
        int cacheSize = maxMemory / 4;
        // Example: a 64 MB heap gives maxMemory 65536 KB and cacheSize 16384 KB, and the cache
        // below gets 16384 * 1024 = 16777216 bytes.
        Logger.logInfo("maxMemory====" + maxMemory + ";cacheSize===" + cacheSize);
        // 创建的时候传递设置缓存的大小。
        memoryCache = new LRULimitedMemoryCache(cacheSize * 1024);


        // The loader is the library's single shared instance, so the configuration given to init
        // below applies to every caller of getImageLoader.
        imageLoader = ImageLoader.getInstance();
        // LIFO loads the most recently requested image first, and worker priority is 3. Disc
        // copies are capped at 720x1280.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .discCacheExtraOptions(720, 1280, null)
                .memoryCache(memoryCache)
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())//以hashcode命名
                .imageDownloader(new BaseImageDownloader(this))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        imageLoader.init(config);
        super.onCreate();
    }
}
