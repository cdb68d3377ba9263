/*
 * Stand-in for Umeng's analytics SDK, which is not served: it records each event in the log instead
 * of sending it.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
