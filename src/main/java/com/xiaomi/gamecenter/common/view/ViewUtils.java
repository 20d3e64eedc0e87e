/*
 * Static view helpers: a click debouncer kept on one shared timestamp, recursive detachment of
 * background drawables, system UI flags that hide the navigation and status bars, window
 * brightness access, and notch checks. The notch checks branch on the ROM type reported by OSInfo.
 * Notch presence comes from a system property or a vendor class loaded by reflection. Whether the
 * notch is hidden comes from a global or secure setting. Any ROM type other than the two handled
 * reports false for both checks.
 */
package com.xiaomi.gamecenter.common.view;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.xiaomi.gamecenter.common.CommonModule;
import com.xiaomi.gamecenter.common.phone.OSInfo;
import com.xiaomi.gamecenter.common.utils.CommonUtils;

import java.lang.reflect.Method;

public class ViewUtils {
    public static final int FAST_DOUBLE_CLICK_INTERVAL = 300;
    /**
     * One timestamp shared by all callers, so clicks on different views debounce each other.
     */
    private static long sLastClickTime;
    private static final String DISPLAY_NOTCH_STATUS = "display_notch_status";

    private static final int ANDROID_SDK_P = 28;

    public static final String TAG = "ViewUtils";

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(FAST_DOUBLE_CLICK_INTERVAL);
    }

    /**
     * Example with 300 ms: a click at t=1000 stores 1000; t=1200 gives 200 < 300 and returns true,
     * keeping 1000; t=1350 gives 350, returns false and stores 1350. A non-positive interval
     * always reports a fast click.
     */
    public static boolean isFastDoubleClick(long timeInterval) {
        if (timeInterval <= 0) {
            return true;
        }
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        // A gap of zero or less, as after the clock moves back, takes the else branch: the
        // timestamp is reset and false is returned.
        if (timeD > 0 && timeD < timeInterval) {
            return true;
        } else {
            sLastClickTime = time;
        }
        return false;
    }

    /**
     * Depth-first: children are handled before their group is emptied.
     */
    public static void unbindDrawables(View v) {
        if (v == null) {
            return;
        }
        if (v.getBackground() != null) {
            // Clearing the callback stops the drawable from holding a reference to the view.
            v.getBackground().setCallback(null);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) v).getChildAt(i));
            }
            // AdapterView throws UnsupportedOperationException from removeAllViews, so it keeps
            // its children.
            if (!(v instanceof AdapterView)) {
                ((ViewGroup) v).removeAllViews();
            }
        }
    }

    /**
     * 使用 View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 隐藏导航栏
     */
    public static void hideBottomUIMenu(Activity activity) {
        // 隐藏虚拟按键
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // for new api versions.
                View decorView = activity.getWindow().getDecorView();
                int uiOptions = 0x00001000 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Overload for callers that hold only a Window.
     */
    public static void hideBottomUIMenu(Window activity) {
        // 隐藏虚拟按键
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // for new api versions.
                View decorView = activity.getDecorView();
                int uiOptions = 0x00001000 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    //隐藏UIMenu和statusBar
    public static void hideBottomUIMenuAndStatusBar(Activity activity) {
        // 隐藏虚拟按键，并且全屏
        try {
            // No SDK check here; FULLSCREEN is added so the status bar is hidden too.
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = 0x00001000 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // setAttributes below is needed because changes to the returned params take effect only
        // when set back; the value affects only this window.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    public static float getWindowBrightness(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE (-1) means the window follows the system brightness.
        return lp.screenBrightness;
    }

    public static boolean isNotch() {
        OSInfo.ROM rom = OSInfo.getRomType();
        if (rom == OSInfo.ROM.MIUI) {
            // Only an exact 1 counts; the 0 returned for an unset property or a reflection failure
            // means no notch.
            return 1 == CommonUtils.getSystemIntProperties("ro.miui.notch");
        } else if (rom == OSInfo.ROM.EMUI) {
            return isNotchInHuawei();
        }
        return false;
    }

    /**
     * 通过反射调用华为系统接口判断是否为刘海屏
     */
    private static boolean isNotchInHuawei() {
        boolean ret = false;
        try {
            Class HwNotchSizeUtil = CommonModule.getApplication().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Static method, so the receiver argument is ignored; any failure, such as the class
            // being absent, leaves false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 用来判断当前系统是否设置了隐藏刘海屏
     */
    public static boolean isHideNotch() {
        // Both settings default to 0 when absent, so only an explicit 1 counts as hidden.
        boolean hideNotch = false;
        OSInfo.ROM rom = OSInfo.getRomType();
        if (rom == OSInfo.ROM.MIUI) {
            hideNotch = 1 == Settings.Global.getInt(CommonModule.getApplication().getContentResolver(),
                    "force_black", 0);
        } else if (rom == OSInfo.ROM.EMUI) {
            hideNotch = 1 == Settings.Secure.getInt(CommonModule.getApplication().getContentResolver(),
                    DISPLAY_NOTCH_STATUS, 0);
        }

        return hideNotch;
    }

    private ViewUtils() {
    }
}
