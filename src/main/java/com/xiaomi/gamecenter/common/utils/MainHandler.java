/*
 * Process-wide Handler created by init() on the calling thread's Looper; getInstance() returns
 * null before init().
 */
package com.xiaomi.gamecenter.common.utils;

import android.os.Handler;

public class MainHandler extends Handler {

    private static MainHandler sInstance;

    public static void init() {
        sInstance = new MainHandler();
    }

    public static MainHandler getInstance() {
        return sInstance;
    }

    private MainHandler() {
    }
}
