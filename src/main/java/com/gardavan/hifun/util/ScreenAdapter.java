/*
 * Rescales the app's DisplayMetrics so one design unit maps to a fixed fraction of screen width or
 * height. init must run first: it stores the mode and design size, captures the user's font scale,
 * and rescales the application metrics. adapt then repeats the rescale on each activity's metrics,
 * reusing the stored values.
 */
package com.gardavan.hifun.util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

/**
 * 屏幕适配工具
 */

public class ScreenAdapter {
    /**
     * 适配方式
     */
    public enum AdaptMode {
        // 以宽度高度进行适配
        WIDTH, HEIGHT
    }

    /**
     * Created lazily under the class lock; every caller shares the mode, designSize and fontScale
     * set by init.
     */
    private static ScreenAdapter instance;

    public static ScreenAdapter getInstance() {
        if (instance == null) {
            synchronized (ScreenAdapter.class) {
                if (instance == null) {
                    instance = new ScreenAdapter();
                }
            }
        }
        return instance;
    }

    private AdaptMode mode;
    private float designSize;
    private float fontScale = 0;

    private ScreenAdapter() {

    }

    /**
     * 初始化
     *
     * @param application Application
     * @param mode        适配方式
     * @param designSize  设计图尺寸
     */
    public void init(@NonNull Application application, AdaptMode mode, float designSize) {
        this.mode = mode;
        this.designSize = designSize;
        if (designSize < 0)
            throw new RuntimeException("whole数据必须大于0");
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        // Taken before the metrics are overwritten, so the user's font-size ratio survives; e.g.
        // scaledDensity 3.3 over density 3.0 gives 1.1.
        fontScale = dm.scaledDensity / dm.density;
        float density;
        int densityDpi;
        float scaledDensity;
        if (mode == AdaptMode.WIDTH) {
            // For a 1080-pixel-wide screen and designSize 360: density 3.0, densityDpi 480,
            // scaledDensity 3.0 × 1.1 = 3.3.
            density = dm.widthPixels / designSize;
            densityDpi = (int) (160 * density);
            scaledDensity = density * fontScale;
        } else {
            density = dm.heightPixels / designSize;
            densityDpi = (int) (160 * density);
            scaledDensity = density * fontScale;
        }

        // These writes change the live DisplayMetrics object that the resources use for later dp
        // and sp conversions.
        dm.density = density;
        dm.densityDpi = densityDpi;
        dm.scaledDensity = scaledDensity;
    }

    /**
     * 适配
     *
     * @param activity activity
     */
    public void adapt(@NonNull Activity activity) {
        // Needed per activity because an activity's resources hold their own DisplayMetrics;
        // fontScale comes from init, not from this activity.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float density;
        int densityDpi;
        float scaledDensity;
        if (mode == AdaptMode.WIDTH) {
            density = dm.widthPixels / designSize;
            densityDpi = (int) (160 * density);
            scaledDensity = density * fontScale;
        } else {
            density = dm.heightPixels / designSize;
            densityDpi = (int) (160 * density);
            scaledDensity = density * fontScale;
        }

        dm.density = density;
        dm.densityDpi = densityDpi;
        dm.scaledDensity = scaledDensity;
    }
}
