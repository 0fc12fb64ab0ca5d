/*
 * Wraps android.util.Log so that every message goes out under one tag, and a static flag set by
 * init controls both levels.
 */
package com.calnovex.xxmdzs.utils;

import android.util.Log;

/**
 * App log under one tag; nothing is written until init(true).
 */
public class LogUtil {
    private static final String TAG = "xxmdzs";
    /**
     * Starts false, so any message logged before init(true) is dropped, not queued.
     */
    private static boolean sShowLog;

    public static void init(boolean showLog) {
        sShowLog = showLog;
    }

    public static void i(String msg) {
        if (sShowLog) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg, Throwable e) {
        if (sShowLog) {
            Log.e(TAG, msg, e);
        }
    }
}
