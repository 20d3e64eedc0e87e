/*
 * Stores and reads a session id string in the private "SessionConfig" preferences of the app from
 * DataSDKUtils.getApp(). The singleton's preference and editor fields start null and nothing here
 * assigns them, so each call fetches the preferences again and gets a fresh editor.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

  public static final String SESSION_CONFIG = "SessionConfig";
  public static final String SESSION_ID = "SessionId";

  private static SharedPreferencesUtil mSingleton = null;

  private SharedPreferences sessionPreferences = null;
  private SharedPreferences.Editor sessionEditor = null;

  public static SharedPreferencesUtil getInstance() {
    // The holder class is loaded on first use, so the instance is created lazily and only once.
    return SingletonHolder.instance;
  }

  private static SharedPreferences getSessionPreferences() {
    SharedPreferences sessions = SharedPreferencesUtil.getInstance().sessionPreferences;
    if (sessions == null) {
      sessions = DataSDKUtils.getApp().getSharedPreferences(SESSION_CONFIG,
        Context.MODE_PRIVATE);
    }
    return sessions;
  }

  private static SharedPreferences.Editor getSessionEditor() {
    SharedPreferences.Editor editor = getInstance().sessionEditor;
    if (editor == null) {
      editor = getSessionPreferences().edit();
    }
    return editor;
  }

  public static void saveSessionId(String sessionId) {
    SharedPreferences.Editor editor = getSessionEditor();
    editor.putString(SESSION_ID, sessionId);
    // commit writes synchronously, and its success flag is ignored.
    editor.commit();
  }

  public static String getSessionId() {
    SharedPreferences preferences = getSessionPreferences();
    // Returns the empty string when no session id has ever been saved.
    return preferences.getString(SESSION_ID, "");
  }

  private static class SingletonHolder {
    private static SharedPreferencesUtil instance = new SharedPreferencesUtil();
  }
}
