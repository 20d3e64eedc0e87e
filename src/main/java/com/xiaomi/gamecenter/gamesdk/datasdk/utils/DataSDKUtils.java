package com.xiaomi.gamecenter.gamesdk.datasdk.utils;

import android.app.Application;

/**
 * Holds the application the SDK was started with. getApp() is null until init.
 */
public class DataSDKUtils {

  private static Application sApp;

  public static void init(Application app) {
    sApp = app;
  }

  public static Application getApp() {
    return sApp;
  }
}
