package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The developer config: a key=value file "misdk.dcfg" in the app files directory that switches on
 * the SDK log and test settings (for example MILINK_TEST=TRUE).
 */
public class DUtils {
    private static final String DCFG = "misdk.dcfg";

    public static boolean hasDcfg(Context context) {
        return new File(context.getFilesDir(), DCFG).exists();
    }

    public static boolean is(Context context, String key, String value) {
        File file = new File(context.getFilesDir(), DCFG);
        if (!file.exists()) {
            return false;
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (Exception e) {
            return false;
        }
        return value.equalsIgnoreCase(props.getProperty(key));
    }
}
