/*
 * Converts between dp and px and reports screen sizes from the application's DisplayMetrics, which
 * are fetched once and kept in a static field. isLongScreen decides a single time whether the
 * physical display's long-to-short side ratio is at least 1.97 and caches the answer.
 * getFullScreenHeight uses that answer to choose between the real display height, which includes
 * system bars, and the DisplayMetrics height. Real sizes are cached per orientation in a two-slot
 * array, and every path needs HiFunApp's application context to exist.
 */
package com.gardavan.hifun.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.gardavan.hifun.HiFunApp;

import io.reactivex.annotations.Nullable;

public class ScreenUtils {

    /**
     * Filled lazily by ensureDisplayMetrics on first use and never reassigned afterwards.
     */
    private static DisplayMetrics displayMetrics;
    private static final int PORTRAIT_INDEX = 0;
    private static final int LANDSCAPE_INDEX = 1;

    private static volatile boolean isLongScreen;


    /**
     * Written after isLongScreen, so a thread that reads this volatile flag as true also sees the
     * stored result.
     */
    private static volatile boolean hasCheckLongScreen;

    @NonNull
    private static volatile Point[] realSizeCache = new Point[2];

    private static void ensureDisplayMetrics() {
        if (displayMetrics == null) {
            displayMetrics = HiFunApp.getAppContext().getResources().getDisplayMetrics();
        }
    }

    /**
     * Adding 0.5 before truncation rounds positive values: 10dp at density 2.75 gives 27.5 + 0.5 =
     * 28px.
     */
    public static int dpToPx(float dpValue) {
        ensureDisplayMetrics();
        //noinspection UnnecessaryLocalVariable
        int pxValue = (int) (dpValue * displayMetrics.density + 0.5f);
        return pxValue;
    }

    /**
     * For example, 100px at density 3 gives 33.33 + 0.5, which truncates to 33dp.
     */
    public static int pxToDp(float pxValue) {
        ensureDisplayMetrics();
        //noinspection UnnecessaryLocalVariable
        int dpValue = (int) (pxValue / displayMetrics.density + 0.5f);
        return dpValue;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        ensureDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        ensureDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int getFullScreenHeight(@Nullable Context context) {
        if (!isLongScreen()) {
            return getScreenHeight();
        } else {
            return getRealDisplayHeight(context);
        }
    }

    public static int getRealDisplayHeight(@Nullable Context context) {
        // getRealSize is unavailable below API 17, so older devices fall back to the
        // DisplayMetrics height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getScreenHeight();
        }
        int orientation;
        if (context != null) {
            orientation = context.getResources().getConfiguration().orientation;
        } else {
            orientation = HiFunApp.getAppContext().getResources().getConfiguration().orientation;
        }
        // Any orientation other than portrait, including undefined, uses the landscape slot.
        int index = orientation == Configuration.ORIENTATION_PORTRAIT
                ? PORTRAIT_INDEX : LANDSCAPE_INDEX;
        if (realSizeCache[index] == null) {
            WindowManager wm;
            if (context != null) {
                wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            } else {
                wm = (WindowManager) HiFunApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            }
            // Returns without caching, so a later call tries the WindowManager again.
            if (wm == null) {
                return getScreenHeight();
            }
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            // Once cached, a slot is never invalidated; later calls in the same orientation return
            // this point's height.
            realSizeCache[index] = point;
        }
        return realSizeCache[index].y;
    }

    public static boolean isLongScreen() {
        if (hasCheckLongScreen) {
            return isLongScreen;
        }
        boolean longScreen = false;
        // Below Lollipop the screen is treated as not long, and that answer is cached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            hasCheckLongScreen = true;
            return false;
        }
        WindowManager windowManager = (WindowManager) HiFunApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float short2Long;
            // The ratio is always the long side over the short side, whatever the orientation.
            // 1080x2340 gives 2.17, which counts as long; 1080x1920 gives 1.78, which does not.
            if (point.x < point.y) {
                short2Long = (float) point.y / (float) point.x;
            } else {
                short2Long = (float) point.x / (float) point.y;
            }
            if (short2Long >= 1.97f) {
                longScreen = true;
            }
        }

        isLongScreen = longScreen;
        hasCheckLongScreen = true;
        return longScreen;
    }
}
