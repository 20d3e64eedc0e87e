package com.xiaomi.gamecenter.gamesdk.datasdk.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads the advertising id (OAID) from the system's id provider. Returns null on a system
 * without one, or when the lookup fails.
 */
public class IdentifierManager {

  private static final String PROVIDER_CLASS = "com.android.id.impl.IdProviderImpl";

  public static String getOAID(Context context) {
    if (context == null) {
      return null;
    }
    try {
      Class<?> provider = Class.forName(PROVIDER_CLASS);
      Method method = provider.getMethod("getOAID", Context.class);
      return (String) method.invoke(provider.newInstance(), context);
    } catch (Throwable t) {
      LogUtils.d("IdentifierManager", "no id provider: " + t);
    }
    return null;
  }
}
