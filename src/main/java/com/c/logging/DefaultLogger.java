package com.c.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DefaultLogger implements Logger {
    @NonNull
    private final LogWriter writer;

    public DefaultLogger() {
        this.writer = LogFactory.getInstance().create();
    }

    public DefaultLogger(@NonNull LogWriter logWriter) {
        this.writer = Preconditions.checkNotNull(logWriter);
    }

    @Override
    public void log(int level, @Nullable String tag, @NonNull String message) {
        this.writer.log(level, tag, message);
    }

    @Override
    public boolean isLoggable(int level, @Nullable String tag) {
        // Every level and tag is reported as loggable, so callers never skip building a message.
        return true;
    }
}
