package com.c.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Where formatted log lines end up.
 */
public interface LogSink {
    void log(int level, @Nullable String tag, @NonNull String message);
}
