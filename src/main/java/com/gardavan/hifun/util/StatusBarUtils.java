/*
 * Static helpers that read the status bar's height and set an activity's bar colour and icon
 * style. Every colour change goes through setStatusBarColor. Icon style is one bit in the decor
 * view's system UI flags, set or cleared by read-modify-write so the other flags survive. The
 * white and black styles each pair a colour with the matching icon style.
 */
package com.gardavan.hifun.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, icon style and height.
 */
public class StatusBarUtils {

    /**
     * 0 when the platform has no status_bar_height dimen.
     */
    public static int getStatusBarHeight(Context context) {
        // The platform dimen is looked up by name at runtime; an id of 0 means it was not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void setFullScreen(Activity activity) {
        // Hides the status bar; nothing in this class clears the flag again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * White bar with dark icons.
     */
    public static void setStatusBar(Activity activity) {
        setWhiteStatusBar(activity);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window must not be translucent and must draw the system bar backgrounds, or the
        // colour set below is not shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Dark icons, for a light bar.
     */
    public static void setStatusBarDark(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Light icons, for a dark bar.
     */
    public static void setStatusBarLight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Masking the bit out leaves every other system UI flag as it was.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Black bar with light icons.
     */
    public static void setStatusBarStyle(Activity activity) {
        setStatusBarColor(activity, Color.BLACK);
        setStatusBarLight(activity);
    }

    /**
     * Content is laid out under a transparent bar.
     */
    public static void setTransparentStatusBar(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the bar, and LAYOUT_STABLE keeps the insets
        // reported to the layout steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setWhiteStatusBar(Activity activity) {
        setStatusBarColor(activity, Color.WHITE);
        setStatusBarDark(activity);
    }
}
