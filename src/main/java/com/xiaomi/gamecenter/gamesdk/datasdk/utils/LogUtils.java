/*
 * Wraps android.util.Log and a long toast behind a single static flag, so all output is suppressed
 * until setIsShow(true) is called. Each level method has a plain form and a Throwable form, and
 * each only forwards to Log when the flag is on.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.utils;

import android.util.Log;
import android.widget.Toast;

public class LogUtils {

  /**
   * Starts false, so release builds log nothing unless a caller opts in.
   */
  private static boolean isShow = false;

  private LogUtils() {
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  /**
   * This is a process-wide switch that affects every caller of this class at once.
   */
  public static void setIsShow(boolean show) {
    isShow = show;
  }

  public static void v(String tag, String message) {
    if (isShowLog()) {
      Log.v(tag, message);
    }
  }

  public static void v(String tag, String message, Throwable tr) {
    if (isShowLog()) {
      Log.v(tag, message, tr);
    }
  }

  public static void d(String tag, String message) {
    if (isShowLog()) {
      Log.d(tag, message);
    }
  }

  public static void d(String tag, String message, Throwable tr) {
    if (isShowLog()) {
      Log.d(tag, message, tr);
    }
  }

  public static void i(String tag, String message) {
    if (isShowLog()) {
      Log.i(tag, message);
    }
  }

  public static void i(String tag, String message, Throwable tr) {
    if (isShowLog()) {
      Log.i(tag, message, tr);
    }
  }

  public static void w(String tag, String message) {
    if (isShowLog()) {
      Log.w(tag, message);
    }
  }

  public static void w(String tag, String message, Throwable tr) {
    if (isShowLog()) {
      Log.w(tag, message, tr);
    }
  }

  public static void e(String tag, String message) {
    if (isShowLog()) {
      Log.e(tag, message);
    }
  }

  public static void e(String tag, String message, Throwable tr) {
    if (isShowLog()) {
      Log.e(tag, message, tr);
    }
  }

  public static void toast(String text) {
    if (isShowLog()) {
      // Uses the application object from DataSDKUtils.getApp() as the context, so no Activity is
      // needed.
      Toast.makeText(DataSDKUtils.getApp(), text, Toast.LENGTH_LONG).show();
    }
  }

  private static boolean isShowLog() {
    return isShow;
  }
}
