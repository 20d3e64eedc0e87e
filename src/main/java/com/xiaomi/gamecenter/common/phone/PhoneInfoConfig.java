/*
 * Keeps device identifier strings in one process-wide map. The single instance is built lazily and
 * loads the String entries already in the preferences file; Get and Set then touch only memory
 * until SaveNow copies the whole map back. If the application is not known yet when the instance
 * is built, nothing is loaded, and later calls do not retry the load.
 */
package com.xiaomi.gamecenter.common.phone;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.common.CommonModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of the device identifiers. Values live in memory; SaveNow writes them to the
 * "phone_info" preferences once CommonModule knows the application, and the first getInstance
 * reads them back from there.
 */
public class PhoneInfoConfig {
    private static final String FILE_NAME = "phone_info";

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PhoneInfoConfig sInstance;

    private final ConcurrentHashMap<String, String> mValues = new ConcurrentHashMap<>();

    public static PhoneInfoConfig getInstance() {
        if (sInstance == null) {
            synchronized (PhoneInfoConfig.class) {
                if (sInstance == null) {
                    sInstance = new PhoneInfoConfig();
                }
            }
        }
        return sInstance;
    }

    private PhoneInfoConfig() {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return;
        }
        // Only String values are copied; entries of any other type in this file are skipped.
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                mValues.put(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    private static SharedPreferences getPreferences() {
        Context context = CommonModule.getApplication();
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String Get(String key, String defaultValue) {
        String value = key == null ? null : mValues.get(key);
        return value == null ? defaultValue : value;
    }

    public void Set(String key, String value) {
        // Null keys and values are dropped, because ConcurrentHashMap rejects nulls.
        if (key == null || value == null) {
            return;
        }
        mValues.put(key, value);
    }

    public void SaveNow() {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        // Keys missing from the map are not removed from the file, and apply writes to disk
        // asynchronously.
        for (Map.Entry<String, String> entry : mValues.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
