/*
 * Routes app logging through the orhanobut Logger under the HiFunLog tag and wraps
 * android.os.Trace sections. Each log method checks the level, calls initLogger so the adapter
 * exists, then forwards the message and format arguments. The trace helpers work only when verbose
 * logging for the tag was enabled when the class loaded.
 */
package com.gardavan.hifun.util;

import android.os.Trace;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public class LogUtils {

    private static final String TAG = "HiFunLog";
    /**
     * Read once at class load, so changing the log property later has no effect on these flags.
     */
    private static boolean DEBUG_ENABLED = Log.isLoggable(TAG, Log.DEBUG);
    private static boolean VERBOSE_ENABLED = Log.isLoggable(TAG, Log.VERBOSE);
    private static volatile AtomicBoolean initialized = new AtomicBoolean(false);

    private static void initLogger() {

        // compareAndSet lets only the first caller build the config and add the adapter, so
        // concurrent first calls don't register it twice.
        if (initialized.compareAndSet(false, true)) {
            com.orhanobut.logger.PrettyFormatStrategy config = com.orhanobut.logger.PrettyFormatStrategy.newBuilder()
                    .methodCount(DEBUG_ENABLED ? 3 : 0)
                    .methodOffset(0)
                    .showThreadInfo(DEBUG_ENABLED)
                    .tag(TAG)
                    .build();

            com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(config));
        }
    }

    /**
     * Only VERBOSE consults the system property; DEBUG and every higher level return true, so
     * those log calls always reach the Logger.
     */
    private static boolean isLoggable(String tag, int level) {
        return (level > Log.VERBOSE) || Log.isLoggable(tag, level);
    }

    public static void logDebug(@NonNull String message, @Nullable Object... args) {
        if (isLoggable(TAG, Log.DEBUG)) {
            initLogger();
            com.orhanobut.logger.Logger.d(message, args);
        }
    }

    public static void logInfo(@NonNull String message, @Nullable Object... args) {
        if (isLoggable(TAG, Log.INFO)) {
            initLogger();
            com.orhanobut.logger.Logger.i(message, args);
        }
    }

    public static void logWarn(@NonNull String message, @Nullable Object... args) {
        if (isLoggable(TAG, Log.WARN)) {
            initLogger();
            com.orhanobut.logger.Logger.w(message, args);
        }
    }

    public static void logError(@NonNull String message, @Nullable Object... args) {
        if (isLoggable(TAG, Log.ERROR)) {
            initLogger();
            com.orhanobut.logger.Logger.e(message, args);
        }
    }

    public static void logException(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        if (isLoggable(TAG, Log.ERROR)) {
            initLogger();
            com.orhanobut.logger.Logger.e(throwable, message, args);
        }
    }

    public static void logDebugPlain(@Nullable String message) {
        if (isLoggable(TAG, Log.DEBUG)) {
            initLogger();
            // The cast selects the Logger overload that takes a single Object instead of the one
            // that takes a message plus arguments.
            com.orhanobut.logger.Logger.d((Object) message);
        }
    }

    /**
     * Both trace helpers test the same flag, so begin and end stay matched as long as callers pair
     * them.
     */
    public static void beginTraceSection(String traceCategory, String traceName) {
        if (!VERBOSE_ENABLED) {
            return;
        }
        Trace.beginSection(traceCategory + "_" + traceName);
    }

    public static void endTraceSection() {
        if (!VERBOSE_ENABLED) {
            return;
        }
        Trace.endSection();
    }
}
