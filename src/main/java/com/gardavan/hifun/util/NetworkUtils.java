/*
 * Each public check fetches the active network anew through getActiveNetworkInfo and tests whether
 * it is connected, and for wifi or mobile also its type.
 */
package com.gardavan.hifun.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardavan.hifun.HiFunApp;

/**
 * State of the active network. Without an app context or a connectivity service every check
 * answers false.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        Context context = HiFunApp.getAppContext();
        // A null here, or a missing service below, makes every check read as offline.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // A connected network of any other type makes this and isWifiConnected false while
        // isNetworkAvailable stays true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
