package com.pelnorio.mengyuan;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's Application: hands its context to SPUtil and HttpServiceUtil and runs delayed work on
 * the main thread.
 */
public class YISHIApplication extends Application {
    private static YISHIApplication sInstance;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * errCode of the last WeChat pay response: 0 paid, -1 error, -2 cancelled. -100 until one
     * arrives.
     */
    public static int wxCode = -100;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context getContext() {
        return sInstance;
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }
}
