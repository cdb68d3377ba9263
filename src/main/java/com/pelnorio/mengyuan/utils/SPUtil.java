/*
 * Reads and writes one private preferences file named "yishi" through the application context;
 * missing booleans read as false and missing strings as empty. Writes use apply, so they reach
 * disk in the background, but a following read already sees them.
 */
package com.pelnorio.mengyuan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnorio.mengyuan.YISHIApplication;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SPUtil {
    private static SharedPreferences getSp() {
        return YISHIApplication.getContext().getSharedPreferences("yishi", Context.MODE_PRIVATE);
    }

    public static boolean getShareBooleanData(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void setShareBooleanData(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static String getShareStringData(String key) {
        return getSp().getString(key, "");
    }

    public static void setShareStringData(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }
}
