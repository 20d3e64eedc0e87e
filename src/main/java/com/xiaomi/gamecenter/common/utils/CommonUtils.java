/*
 * Static helpers that read Android system properties by reflection and read, write and remove
 * values in the application's default SharedPreferences, fetched anew on each call from
 * CommonModule.getApplication(). Every preference helper returns its default, false, 0 or null for
 * a null or empty key without touching storage. Writes use apply(), so they reach memory at once
 * and disk later. A true return only means the key was non-empty.
 */
package com.xiaomi.gamecenter.common.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.common.CommonModule;

import java.util.Collection;
import java.util.Map;

public class CommonUtils {

    /**
     * Returns "" when reflection fails, the property is unset, or the value is only whitespace; a
     * non-blank value is returned untrimmed.
     */
    public static String getSystemStringProperties(String key) {
        String value = "";
        try {
            value = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (value != null && TextUtils.getTrimmedLength(value) > 0)
            return value;
        return "";
    }

    /**
     * Passes 0 as the default to SystemProperties.getInt, so 0 stands for unset and for failure
     * alike.
     */
    public static int getSystemIntProperties(String key) {
        int value = 0;
        try {
            value = (Integer) Class.forName("android.os.SystemProperties")
                    .getMethod("getInt", String.class, int.class).invoke(null, key, 0);
        } catch (Exception e) {
            Log.w("", e);
        }
        return value;
    }

    /**
     * size() <= 0 treats null and empty the same.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() <= 0;
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.size() <= 0;
    }

    /**
     * This boolean overload catches failures and falls back to defaultValue.
     */
    public static boolean readFromSharedPreferences(String name, boolean defaultValue) {
        try {
            if (TextUtils.isEmpty(name))
                return defaultValue;
            return PreferenceManager.getDefaultSharedPreferences(CommonModule.getApplication()).getBoolean(name, defaultValue);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * No try/catch: if another type is stored under name, getInt's ClassCastException reaches the
     * caller.
     */
    public static int readFromSharedPreferences(String name, int defaultValue) {
        if (TextUtils.isEmpty(name))
            return defaultValue;
        return PreferenceManager.getDefaultSharedPreferences(CommonModule.getApplication()).getInt(name, defaultValue);
    }

    /**
     * Like the int overload, failures from getLong propagate.
     */
    public static long readFromSharedPreferences(String name, long defaultValue) {
        if (TextUtils.isEmpty(name))
            return defaultValue;
        return PreferenceManager.getDefaultSharedPreferences(CommonModule.getApplication()).getLong(name, defaultValue);
    }

    public static void removeFromSharedPreferences(String name) {
        if (TextUtils.isEmpty(name))
            return;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(CommonModule.getApplication()).edit();
        editor.remove(name);
        editor.apply();
    }

    /**
     * Three outcomes: null for an empty name or an error, "" for an absent key, otherwise the
     * stored string.
     */
    public static String readFromSharedPreferences(String name) {
        if (TextUtils.isEmpty(name))
            return null;
        try {
            return PreferenceManager.getDefaultSharedPreferences(CommonModule.getApplication()).getString(name, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 0 comes back for an empty name, an absent key and an error alike; hasKeyInSharedPreferences
     * tells these apart.
     */
    public static long readLongFromSharedPreferences(String name) {
        if (TextUtils.isEmpty(name))
            return 0;
        try {
            return PreferenceManager.getDefaultSharedPreferences(CommonModule.getApplication()).getLong(name, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean hasKeyInSharedPreferences(String name) {
        if (TextUtils.isEmpty(name))
            return false;
        try {
            return PreferenceManager.getDefaultSharedPreferences(CommonModule.getApplication()).contains(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean readBooleanFromSharedPreferences(String name) {
        if (TextUtils.isEmpty(name))
            return false;
        try {
            return PreferenceManager.getDefaultSharedPreferences(CommonModule.getApplication()).getBoolean(name, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void saveToSharedPreferences(String name, long value) {
        if (TextUtils.isEmpty(name))
            return;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(CommonModule.getApplication()).edit();
        editor.putLong(name, value);
        editor.apply();
    }

    /**
     * true only reports that apply() queued the write; it does not confirm the disk write.
     */
    public static boolean saveToSharedPreferences(String name, boolean value) {
        if (TextUtils.isEmpty(name))
            return false;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(CommonModule.getApplication()).edit();
        editor.putBoolean(name, value);
        editor.apply();
        return true;
    }

    public static boolean saveToSharedPreferences(String name, int value) {
        if (TextUtils.isEmpty(name))
            return false;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(CommonModule.getApplication()).edit();
        editor.putInt(name, value);
        editor.apply();
        return true;
    }

    public static boolean saveToSharedPreferences(String name, String value) {
        if (TextUtils.isEmpty(name))
            return false;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(CommonModule.getApplication()).edit();
        // A null value removes the key, so a later readFromSharedPreferences(name) yields ""
        // rather than null.
        if (value != null) {
            editor.putString(name, value);
        } else {
            editor.remove(name);
        }
        editor.apply();
        return true;
    }

}
