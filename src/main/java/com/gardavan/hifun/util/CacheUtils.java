package com.gardavan.hifun.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The app's cache: its internal and external cache directories (the image cache lives there).
 */
public class CacheUtils {

    public static void clearCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                FileUtils.deleteRecursive(f);
            }
        }
    }

    /**
     * The size of everything in the cache, formatted as FileUtils.formatFileSize gives it.
     */
    public static String getCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            try {
                size += FileUtils.getTotalSize(dir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return FileUtils.formatFileSize(size);
    }

    private static File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        return external == null ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }
}
