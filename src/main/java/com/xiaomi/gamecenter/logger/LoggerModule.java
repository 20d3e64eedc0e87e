package com.xiaomi.gamecenter.logger;

import android.app.Application;

/**
 * Keeps the static debug flag that gates all Logger output. The flag defaults to false until
 * setDebug is called.
 */
public class LoggerModule {
    public static final String TAG = "LoggerModule";

    private static Application mApplication;
    private static boolean isDebug;

    public static void init(Application application) {
        mApplication = application;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

}
