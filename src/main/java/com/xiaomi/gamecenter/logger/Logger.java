/*
 * Forwards messages to android.util.Log, but only when LoggerModule.isDebug() is true, so nothing
 * is logged until debug is enabled. Overloads without a tag use a static tag that starts as
 * "GCCommon" and can be replaced through init.
 */
package com.xiaomi.gamecenter.logger;

import android.util.Log;

public class Logger {
    private Logger() {
    }

    private static String TAG = "GCCommon";

    /**
     * Changes the tag for every later tagless call process-wide. It does not affect
     * warn(Throwable).
     */
    public static void init(String tag) {
        TAG = tag;
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (LoggerModule.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void debug(Throwable e) {
        debug(TAG, e);
    }

    public static void debug(String tag, Throwable e) {
        if (LoggerModule.isDebug()) {
            Log.d(tag, "", e);
        }
    }

    public static void warn(String tag, String msg) {
        if (LoggerModule.isDebug()) {
            Log.w(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (LoggerModule.isDebug()) {
            Log.i(tag, msg);
        }
    }

    /**
     * Uses LoggerModule.TAG rather than the tag set by init.
     */
    public static void warn(Throwable e) {
        if (LoggerModule.isDebug()) {
            Log.w(LoggerModule.TAG, e);
        }
    }

    public static void warn(String tag, Throwable e) {
        if (LoggerModule.isDebug()) {
            Log.w(tag, e);
        }
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (LoggerModule.isDebug()) {
            Log.e(tag, msg);
        }
    }

    public static void error(Throwable e) {
        if (LoggerModule.isDebug()) {
            Log.e(TAG, "", e);
        }
    }
}
