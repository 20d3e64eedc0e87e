/*
 * Holds one shared executor for background work and answers install checks by package name: each
 * availability method asks the package manager through one private lookup, while the WeChat API
 * level comes from the WeChat SDK instead.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The login worker pool, and which pay apps are installed.
 */
public class HyUtils {
    /**
     * A cached pool starts a new thread whenever no idle one is free and reuses idle threads, so
     * callers all share it rather than creating their own.
     */
    private static final ExecutorService sThreadPool = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return sThreadPool;
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static int getWXAppSupportAPI(Context context) {
        // A WeChat API object is created with a null app id on every call, only to read the level
        // reported by the installed WeChat.
        return WXAPIFactory.createWXAPI(context, null).getWXAppSupportAPI();
    }

    public static boolean isAlipayAvilible(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isQQpayAvilible(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isQQHDpayAvilible(Context context) {
        return isInstalled(context, "com.tencent.minihd.qq");
    }

    /**
     * The game center app, which can run the WeChat app pay for the SDK.
     */
    public static boolean isRemoteServiceAvailable(Context context) {
        return isInstalled(context, "com.xiaomi.gamecenter");
    }

    /**
     * With flags 0 the package info is fetched only as a presence test; on Android 11 and later a
     * package hidden by package-visibility rules also throws NameNotFoundException, so it reads as
     * not installed.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
