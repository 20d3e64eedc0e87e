/*
 * Build-time switches: the debug, log and sandbox flags all mirror BuildConfig.DEBUG, so they turn
 * on or off together with the build type.
 */
package com.gardavan.hifun;

public class AppConfig {
    public static final boolean DEBUG_ENABLED = BuildConfig.DEBUG;
    public static final boolean LOG_ENABLED = BuildConfig.DEBUG;
    public static final boolean SANDBOX_ENABLED = BuildConfig.DEBUG;
    public static final String PACKAGE_NAME = BuildConfig.APPLICATION_ID;
    public static final String BASE_VERSION = "1.0.0";
    public static final String SNAPSHOT_VERSION = "1.0.09";
}
