package com.xiaomi.gamecenter.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Network check and the device agent that stored tokens are bound to.
 */
public class MiUtils {
    public static boolean checkNetworkStatus(Activity activity) {
        return a.a.a.a.d.i.m(activity);
    }

    /**
     * Model and ANDROID_ID, e.g. "Pixel_5-0123456789abcdef".
     */
    public static String get_device_agent(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return (Build.MODEL + "-" + androidId).replace(' ', '_');
    }
}
