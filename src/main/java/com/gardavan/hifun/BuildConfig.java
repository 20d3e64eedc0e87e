package com.gardavan.hifun;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gardavan.hifun";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 1270;
  public static final String VERSION_NAME = "1.2.70";
  public static final String CHANNEL = "xiaomi";
  public static final int MILINK_APP_ID = 21010;
  public static final String MI_APP_ID = "YOUR_MI_APP_ID";
  public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";
  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
  public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
  public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
