package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HIFunBBean;
import com.google.gson.Gson;
import com.xiaomi.gamecenter.gamesdk.datasdk.utils.DataSDKUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.utils.FileUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.utils.LogUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.utils.SharedPreferencesUtil;

import java.util.UUID;

/**
 * Entry point of the analytics SDK. initApplication must run first; it keeps the application and
 * gives the install a session id. Events are kept as files under data_statistic, one per event;
 * nothing is uploaded, as this build has no report endpoint.
 */
public class DataSDK {

  private static final String TAG = "DataSDK";
  private static final String EVENT_DIR = "data_statistic";

  private static boolean sSandboxEnabled;
  private static boolean sAllowNetworkRequest;
  private static HBean sHInfo;
  private static String sTraceId;

  public static void initApplication(Application app) {
    DataSDKUtils.init(app);
    FileUtils.initFileDir(app);
    if (TextUtils.isEmpty(SharedPreferencesUtil.getSessionId())) {
      SharedPreferencesUtil.saveSessionId(UUID.randomUUID().toString());
    }
    updataTraceId();
    LogUtils.d(TAG, "init, session " + SharedPreferencesUtil.getSessionId());
  }

  public static void setLogEnabled(boolean enabled) {
    LogUtils.setIsShow(enabled);
  }

  public static void setSandboxEnabled(boolean enabled) {
    sSandboxEnabled = enabled;
  }

  public static void setAllowNetworkRequest(boolean allow) {
    sAllowNetworkRequest = allow;
  }

  /**
   * The device information sent with every event. A null info is ignored.
   */
  public static void initHInfo(Context context, HBean info) {
    if (info == null) {
      return;
    }
    sHInfo = info;
    LogUtils.d(TAG, "hinfo " + info + (sSandboxEnabled ? " (sandbox)" : "")
        + (sAllowNetworkRequest ? "" : " (offline)"));
  }

  /**
   * Stamps the event with the session and the current trace id, logs it and keeps it as a file.
   */
  public static void eventTrigger(HIFunBBean bean) {
    if (bean == null) {
      return;
    }
    bean.setSessionId(SharedPreferencesUtil.getSessionId());
    bean.setTrackId(sTraceId);
    LogUtils.d(TAG, "event " + bean.getEvent() + " trace " + sTraceId);
    if (DataSDKUtils.getApp() != null) {
      FileUtils.writeFile(EVENT_DIR, FileUtils.uniqueFileName(EVENT_DIR, 0), new Gson().toJson(bean));
    }
  }

  /**
   * Starts a new trace: events after this call carry the new id.
   */
  public static void updataTraceId() {
    sTraceId = UUID.randomUUID().toString();
  }
}
