package com.pelnorio.mengyuan.utils.http;

import android.content.Context;

/**
 * Holds the context for cached requests of the live classroom.
 */
public class CacheManager {
    private final Context mContext;

    public CacheManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public interface ResultObserver<T> {
    }
}
