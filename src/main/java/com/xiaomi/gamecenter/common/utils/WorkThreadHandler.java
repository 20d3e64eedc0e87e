package com.xiaomi.gamecenter.common.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A handler on one shared worker thread. getInstance() returns null before init().
 */
public class WorkThreadHandler extends Handler {

    private static WorkThreadHandler sInstance;

    public static void init() {
        HandlerThread thread = new HandlerThread("common-work-thread");
        thread.start();
        sInstance = new WorkThreadHandler(thread);
    }

    public static WorkThreadHandler getInstance() {
        return sInstance;
    }

    private WorkThreadHandler(HandlerThread thread) {
        super(thread.getLooper());
    }
}
