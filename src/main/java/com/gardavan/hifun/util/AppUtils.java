/*
 * Static helpers for small checks used across the app: empty collections, full image urls, the
 * build's version, whether the process is in front, click debouncing and debug logging. The only
 * state is lastClickTime, which isFastClick reads and updates.
 */
package com.gardavan.hifun.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.gardavan.hifun.BuildConfig;
import com.gardavan.hifun.api.ApiPaths;

import java.util.Collection;

public class AppUtils {

    /**
     * Shared by every caller, so a tap on one button soon after a tap on another also counts as
     * fast.
     */
    private static long lastClickTime;

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Absolute urls are kept; a stored path is read from the download host.
     */
    public static String buildImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // One leading slash is dropped, so "/img/a.jpg" becomes CDN_DOWNLOAD_URL followed by
        // "img/a.jpg".
        return ApiPaths.CDN_DOWNLOAD_URL + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static boolean isAppForeground() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * True for a click within 1 second of the last one let through.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        // Updated only when a click passes, so with taps at 0, 600 and 1100 ms the 600 one is
        // blocked and 1100 passes.
        lastClickTime = time;
        return false;
    }

    public static void log(String msg) {
        Log.d("AppUtils", msg);
    }
}
