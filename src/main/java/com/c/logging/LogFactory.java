package com.c.logging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Creates writers; their lines go to the Android log.
 */
public class LogFactory {
    private static final LogFactory INSTANCE = new LogFactory();

    public static LogFactory getInstance() {
        return INSTANCE;
    }

    public LogWriter create() {
        return new LogWriter(new LogSink() {
            @Override
            public void log(int level, @Nullable String tag, @NonNull String message) {
                Log.println(level, tag == null ? "Logging" : tag, message);
            }
        });
    }
}
