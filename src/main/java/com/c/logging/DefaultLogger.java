/*
 * Adapts the logger library's LogAdapter to a FormatStrategy. Every message, at any level and tag,
 * goes straight to that strategy, which defaults to a CSV strategy built with default options.
 */
package com.c.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;

public class DefaultLogger implements LogAdapter {
    @NonNull
    private final FormatStrategy writer;

    public DefaultLogger() {
        this.writer = CsvFormatStrategy.newBuilder().build();
    }

    public DefaultLogger(@NonNull FormatStrategy logWriter) {
        this.writer = Preconditions.checkNotNull(logWriter);
    }

    @Override
    public void log(int level, @Nullable String tag, @NonNull String message) {
        this.writer.log(level, tag, message);
    }

    @Override
    public boolean isLoggable(int level, @Nullable String tag) {
        // Always true, so any filtering by level has to happen inside the strategy.
        return true;
    }
}
