package com.c.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger {
    void log(int level, @Nullable String tag, @NonNull String message);

    boolean isLoggable(int level, @Nullable String tag);
}
