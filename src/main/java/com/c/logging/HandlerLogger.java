/*
 * Writes log text to numbered CSV files without blocking the caller. log() only wraps the message
 * in a Message, using the level as its what code, and queues it on the injected Handler. When that
 * Handler is a CsvLogHandler, handleMessage runs on its looper thread: it picks the current file
 * in the log directory, opens it for append and writes the text. Files are named logs_0.csv,
 * logs_1.csv and so on, and writing moves to a new one once the last reaches maxSize bytes.
 */
package com.c.logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class HandlerLogger implements LogStrategy {
    @NonNull
    private final Handler handler;

    static class CsvLogHandler extends Handler {
        @NonNull
        private final String logDir;
        private final int maxSize;

        CsvLogHandler(@NonNull Looper looper, @NonNull String str, int i) {
            super(Preconditions.checkNotNull(looper));
            this.logDir = Preconditions.checkNotNull(str);
            this.maxSize = i;
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            // Expects obj to be the String that log() put there. The text is appended as given,
            // with no line break added, so the formatter must end each line itself.
            String content = (String) message.obj;
            // The target file is looked up again for every message, so a new file is used on the
            // first write after the size limit is reached.
            File logFile = getLogFile(this.logDir, "logs");
            FileWriter fileWriter = null;
            // If opening the file fails, the message is dropped silently. A failed write also ends
            // in a drop, after a best-effort flush and close, so I/O errors never propagate out of
            // handleMessage.
            try {
                FileWriter newWriter = new FileWriter(logFile, true);
                try {
                    appendLine(newWriter, content);
                    newWriter.flush();
                    newWriter.close();
                } catch (IOException e) {
                    fileWriter = newWriter;
                    if (fileWriter != null) {
                        try {
                            fileWriter.flush();
                        } catch (IOException flushError) {
                        }
                        try {
                            fileWriter.close();
                            return;
                        } catch (IOException closeError) {
                            return;
                        }
                    }
                    return;
                }
            } catch (IOException openError) {
            }
        }

        private void appendLine(@NonNull FileWriter fileWriter, @NonNull String content) throws IOException {
            Preconditions.checkNotNull(fileWriter);
            Preconditions.checkNotNull(content);
            fileWriter.append(content);
        }

        // Picks the last existing "<name>_<n>.csv" file, or the next free one once it reached maxSize.
        private File getLogFile(@NonNull String folderName, @NonNull String fileName) {
            Preconditions.checkNotNull(folderName);
            Preconditions.checkNotNull(fileName);
            File folder = new File(folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File newFile = new File(folder, String.format("%s_%s.csv", new Object[]{fileName, Integer.valueOf(0)}));
            int fileCount = 0;
            File existingFile = null;
            // Counts upward from index 0 until a name is free, leaving existingFile as the highest
            // of the consecutive files. Example: with logs_0 and logs_1 present, existingFile is
            // logs_1 and newFile is logs_2.
            while (newFile.exists()) {
                fileCount++;
                existingFile = newFile;
                newFile = new File(folder, String.format("%s_%s.csv", new Object[]{fileName, Integer.valueOf(fileCount)}));
            }
            if (existingFile != null) {
                // Example: with maxSize 1000, a 999-byte logs_1 is reused, while a 1000-byte one
                // sends the write to logs_2. The size is checked before writing, so a file can
                // exceed maxSize by up to one message.
                if (existingFile.length() < this.maxSize) {
                    return existingFile;
                }
                return newFile;
            }
            return newFile;
        }
    }

    public HandlerLogger(@NonNull Handler handler) {
        this.handler = Preconditions.checkNotNull(handler);
    }

    @Override
    public void log(int level, @Nullable String tag, @NonNull String message) {
        Preconditions.checkNotNull(message);
        // obtainMessage(what, obj) takes a recycled Message from the system pool. sendMessage only
        // queues it, so log returns before any file I/O happens.
        this.handler.sendMessage(this.handler.obtainMessage(level, message));
    }
}
