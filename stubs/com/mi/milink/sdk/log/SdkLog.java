// Stand-in for the MiLink SDK (in-house Xiaomi, not served): its logger with a level mask.
package com.mi.milink.sdk.log;

import android.util.Log;

public class SdkLog {
    private static final SdkLog sInstance = new SdkLog();
    private volatile int logLevel;

    public static SdkLog getInstance() {
        return sInstance;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public static void debug(String tag, String msg) {
        if (sInstance.logLevel != 0) {
            Log.d(tag, msg);
        }
    }
}
