/*
 * Stand-in for the statistics service's client: it only writes the events to the log.
 */
package com.qihoo.stat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class QHStatDo {
    private static final String TAG = "QHStatDo";

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void set360SdkVersion(String version, String sdk, String key) {
        Log.d(TAG, "sdk " + sdk + " " + version);
    }

    public static void setDebug(boolean enabled) {
        Log.d(TAG, "debug " + enabled);
    }

    public static void event(String name, Map params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    public static void pay(int money, int count, int action) {
        Log.d(TAG, "pay " + money + " x" + count + " channel " + action);
    }
}
