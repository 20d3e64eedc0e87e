package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import a.a.a.a.d.e;

/**
 * Device and app facts sent with pay requests. The IMEI and IMSI are not readable by apps, so
 * they stay empty and the union id (from ANDROID_ID) stands in for the device.
 */
public class GeneralStatInfo {
    private static String sAppId;
    private static int sSdkType;
    private static String sSdkVersion;
    private static String sUnionId = "";
    private static String sUa = "";

    public static void init(Context context, String appId, int sdkType, String sdkVersion) {
        sAppId = appId;
        sSdkType = sdkType;
        sSdkVersion = sdkVersion;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        sUnionId = androidId == null ? "" : e.c(androidId.getBytes());
        sUa = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + sdkVersion;
    }

    public static String getImeiMd5() {
        return "";
    }

    public static String getImeiSha1() {
        return "";
    }

    public static String getImsi() {
        return "";
    }

    public static String getUa() {
        return sUa;
    }

    public static String getUnionId() {
        return sUnionId;
    }
}
