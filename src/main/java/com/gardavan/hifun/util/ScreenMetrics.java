/*
 * Process-wide singleton holding display measurements: the density and the short and long sides
 * from the system display metrics, the long side of the full display, and navigation-bar state.
 * The instance is created lazily on the first getInstance call through the holder class.
 * Navigation-bar detection happens once, through initNavigationBar. After that,
 * measureContentHeight must run on a laid-out activity before getFullHeight can add the bar
 * height.
 */
package com.gardavan.hifun.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.gardavan.hifun.HiFunApp;
import com.xiaomi.gamecenter.logger.Logger;

public class ScreenMetrics {

    public static final int BASE_WIDTH = 720;
    public static final int BASE_HEIGHT = 1080;
    public static final float DESIGN_RATIO = 0.8f;

    public static final int FLAG_BIT_1 = 1;
    public static final int FLAG_BIT_2 = 1 << 1;
    public static final int FLAG_BIT_4 = 1 << 2;

    public static int sCurrentMode;

    private static class Holder {
        private static final ScreenMetrics INSTANCE = new ScreenMetrics();
    }

    private boolean mHasNavigationBar = false;
    private boolean mContentHeightMismatch = false;
    private static boolean sNavBarChecked = false;

    private float mDensity;
    private int mMinSide;
    private int mMaxSide;
    private int mMaxDisplaySide;
    private int mCode;

    private ScreenMetrics() {
        // System resources describe the whole screen rather than one app's configuration. If they
        // are missing, the fields keep zero and the real-size update is skipped as well.
        Resources resources = Resources.getSystem();
        if (resources == null) {
            return;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm != null) {
            mDensity = dm.density;
            mMinSide = Math.min(dm.widthPixels, dm.heightPixels);
            mMaxSide = Math.max(dm.widthPixels, dm.heightPixels);
            Logger.debug("XXX", "density=" + mDensity);
        }
        updateRealSize();
    }

    public static ScreenMetrics getInstance() {
        return Holder.INSTANCE;
    }

    public float getDensity() {
        return mDensity;
    }

    public int getMinSide() {
        return mMinSide;
    }

    public int getMaxSide() {
        return mMaxSide;
    }

    public void updateRealSize() {
        Display display = ((WindowManager) HiFunApp.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // From API 19 the real size is used here, which includes system decorations such as the
        // navigation bar. Older devices fall back to the size visible to the app.
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        int shortSide = point.x;
        mMaxDisplaySide = point.y;
        // Stores whichever dimension is longer, so the result does not depend on orientation.
        if (shortSide > mMaxDisplaySide) {
            mMaxDisplaySide = shortSide;
        }
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public void initNavigationBar(Activity activity) {
        // The flag is static and set before the check, so only the first activity passed in is
        // ever examined for the rest of the process.
        if (sNavBarChecked) {
            return;
        }
        sNavBarChecked = true;
        mHasNavigationBar = checkNavigationBar(activity);
    }

    public boolean checkNavigationBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // On API 17 and later, a bar is assumed when the real height differs from the usable
            // height. Earlier devices are assumed to have one only when they report neither a
            // permanent menu key nor a back key.
            return realSize.y != size.y;
        }
        boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    public boolean hasNavigationBar() {
        return mHasNavigationBar;
    }

    public boolean hasContentMismatch() {
        return mContentHeightMismatch;
    }

    /**
     * 获取 虚拟按键的高度
     */
    public int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    public void measureContentHeight(Activity activity) {
        // Nothing changes unless a bar was detected. A decor height that differs from the content
        // height is recorded as a mismatch, and any exception during measurement leaves the
        // previous value in place.
        if (mHasNavigationBar) {
            try {
                Logger.error("MeasuredHeight=" + activity.getWindow().getDecorView().getMeasuredHeight());
                Logger.error("ContentHeight=" + activity.findViewById(android.R.id.content).getMeasuredHeight());
                mContentHeightMismatch = activity.getWindow().getDecorView().getMeasuredHeight() !=
                        activity.findViewById(android.R.id.content).getMeasuredHeight();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public int getFullHeight(Activity activity) {
        // Adds the bar only when both flags hold; for example, a display height of 1920 with a
        // 144-pixel bar returns 2064.
        if (mHasNavigationBar && mContentHeightMismatch) {
            return activity.getWindowManager().getDefaultDisplay().getHeight() + getNavigationBarHeight(activity);
        }
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    public int getMaxDisplaySide() {
        return mMaxDisplaySide;
    }

    /**
     * 获取刘海屏的高度
     */
    public int getNotchHeight(Context context) {
        if (context != null) {
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            // Devices that define no such dimension resolve the identifier to 0, and the method
            // then returns 0, as it does for a null context.
            return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        }
        return 0;
    }
}
