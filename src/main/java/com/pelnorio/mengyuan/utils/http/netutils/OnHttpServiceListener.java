package com.pelnorio.mengyuan.utils.http.netutils;

import android.util.Log;

/**
 * Answer of a server request, called on the main thread.
 */
public abstract class OnHttpServiceListener<T> {
    private static final String TAG = "OnHttpServiceListener";

    public abstract void result(T t);

    /**
     * The server refused the request or its answer could not be read.
     */
    public void error(String errMsg) {
        Log.e(TAG, "error: " + errMsg);
    }

    /**
     * No network, or the server could not be reached.
     */
    public void notNet(String noNetTip) {
        Log.e(TAG, "notNet: " + noNetTip);
    }
}
