/*
 * Holds the given Context and a CacheManager created from it; both are set once at construction.
 */
package com.pelnorio.mengyuan.zshd_live;

import android.content.Context;

import com.pelnorio.mengyuan.utils.http.CacheManager;

public class MyClassRoomNetMaster{

    private static final String TAG = "MyClassRoomNetMaster";

    private final CacheManager cacheManager;
    private Context mContext;
    public MyClassRoomNetMaster(Context context) {

        mContext = context;
        cacheManager = new CacheManager(context);
    }

    public void getSensitive(CacheManager.ResultObserver<String> resultObserver) {
    }

}
