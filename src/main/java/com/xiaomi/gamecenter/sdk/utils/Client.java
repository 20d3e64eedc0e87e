package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/**
 * Holds the application context for the SDK's helpers.
 */
public class Client {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
