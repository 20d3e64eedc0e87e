/*
 * Process-wide static switches read by MiSDK, plus fixed SDK identifiers. milink decides whether
 * init starts MilinkClient, and test picks the test release channel there and is forwarded to
 * URLConfig. Setters must run before MiSDK.init to affect that setup.
 */
package com.xiaomi.gamecenter.basicsdk;

import com.xiaomi.gamecenter.basicsdk.pay.config.URLConfig;

public class SDKConfig {
    public static final String AKEY = "YOUR_AKEY";

    public static final String SDK_VERSION = "SDK_MI_BASIC_1.0.0";

    public static final String TAG = "MiSDK";
    public static final String SDK_PUBLISH_CHANNEL = "app";
    public static final int SDK_TYPE_BASIC_SDK = 0;

    private static boolean milink = true;
    private static boolean test = false;
    private static boolean printLog = false;

    public static boolean isMilink() {
        return milink;
    }

    public static void setMilink(boolean milink) {
        SDKConfig.milink = milink;
    }

    /**
     * Updates URLConfig in the same call, so both test flags always change together.
     */
    public static void setTest(boolean test) {
        SDKConfig.test = test;
        URLConfig.setTest(test);
    }

    public static boolean isTest() {
        return test;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static void setPrintLog(boolean printLog) {
        SDKConfig.printLog = printLog;
    }
}
