package com.c.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Formats a message as one CSV line (time, level, tag, message) and hands it to its sink.
 */
public class LogWriter {
    @NonNull
    private final LogSink sink;

    public LogWriter(@NonNull LogSink sink) {
        this.sink = Preconditions.checkNotNull(sink);
    }

    public void log(int level, @Nullable String tag, @NonNull String message) {
        String line = System.currentTimeMillis() + "," + level + "," + (tag == null ? "" : tag) + ","
                + message.replace('\n', ' ') + "\n";
        sink.log(level, tag, line);
    }
}
