/*
 * Lazily built singleton that reads the system display metrics and status bar height once, then
 * serves them and converts between dp and px. Width holds the shorter side and height the longer,
 * so values match portrait whatever the orientation at first use. Nothing is refreshed after
 * construction.
 */
package com.xiaomi.gamecenter.common.view;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.xiaomi.gamecenter.common.CommonModule;

public class DisplayData {

    private DisplayMetrics mDisplayMetrics;
    private int mScreenHeight;
    private int mScreenWidth;
    private float mDensity;
    private int mStatusBarHeight;
    private static volatile DisplayData sInstance;

    /**
     * If system resources or metrics are missing, the sizes stay 0 and mDisplayMetrics stays null.
     */
    private DisplayData() {
        Resources resources = Resources.getSystem();
        if (resources == null) {
            return;
        }
        mDisplayMetrics = resources.getDisplayMetrics();
        if (mDisplayMetrics != null) {
            mDensity = mDisplayMetrics.density;
            // Example: a 2340x1080 landscape reading still gives width 1080 and height 2340.
            mScreenWidth = Math.min(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
            mScreenHeight = Math.max(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
        }
        // Stays 0 when the framework dimen identifier is not found.
        int resourceId = CommonModule.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStatusBarHeight = CommonModule.getApplication().getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * Double-checked locking; volatile ensures other threads see a fully built instance.
     */
    public static DisplayData getInstance() {
        if (sInstance == null) {
            synchronized (DisplayData.class) {
                if (sInstance == null) {
                    sInstance = new DisplayData();
                }
            }
        }
        return sInstance;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public float getDensity() {
        return mDensity;
    }

    public int getStatusBarHeight() {
        return mStatusBarHeight;
    }

    public int dip2px(float dipValue) {
        // Adding 0.5f rounds non-negative results to nearest: 10 dp at density 2.75 gives 27.5 +
        // 0.5, truncated to 28.
        return (int) (dipValue * mDisplayMetrics.density + 0.5f);
    }

    public int px2dip(float pxValue) {
        // 28 px at density 2.75 gives about 10.18 + 0.5, truncated to 10.
        return (int) (pxValue / mDisplayMetrics.density + 0.5f);
    }
}
