/*
 * Every overload ends in show(Context, String), which drops a null context or an empty text. The
 * showText and showToast variants only forward.
 */
package com.gardavan.hifun.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardavan.hifun.HiFunApp;

/**
 * Short toasts. The calls without a context use the application context. An empty text shows
 * nothing.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context is used so the toast holds no reference to an activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resource is read from the caller's context first, so an empty string resource shows
        // nothing.
        show(context, context.getString(resId));
    }

    public static void show(String text) {
        // When HiFunApp.getAppContext() returns null, nothing is shown.
        show(HiFunApp.getAppContext(), text);
    }

    public static void show(int resId) {
        show(HiFunApp.getAppContext(), resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }
}
