/*
 * Keeps small pieces of app state in the app's default SharedPreferences, reached through
 * HiFunApp.getAppContext(): the login uuid and service token, device identifiers, the Wi-Fi video
 * autoplay setting, a minimum timestamp, and any caller-chosen key. Every key-only method reads or
 * writes the same default file, so all keys share one namespace. Writes go through apply(), which
 * updates memory at once and saves to disk in the background. Most key-only methods return the
 * given default or do nothing when the app context is null. The methods taking a SharedPreferences
 * work on whatever instance the caller passes.
 */
package com.gardavan.hifun.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gardavan.hifun.HiFunApp;

import java.util.Set;

/**
 * 保存在本地的简单的文件存储
 * <p>
 * 该文件存储保存在SharedPreferences中
 */
public class PrefsStore {

    /**
     * These key strings are the names already saved on the device, so renaming one makes the
     * stored value unreachable; UUID holds a long and SERVICE_TOKEN holds a String.
     */
    private static final String UUID = "uuid";
    private static final String SERVICE_TOKEN = "service_token";

    private static final String IMEI_MD5 = "imei_md5";
    private static final String IMEI_SHA1 = "imei_sha1";
    private static final String OAID = "oaid";

    /**
     * getString returns this "0" for a missing key, so a stored "0" and an absent key cannot be
     * told apart there.
     */
    public static final String DEFAULT_VALUE = "0";

    public static final String UPGRADE_CHECK_DAY = "upgrade_check_day";

    private static final String AUTO_PLAY_VIDEO_WIFI = "auto_play_video_wifi";

    private static final String AVATAR = "avatar";
    private static final String NICKNAME = "nickname";


    /**
     * Each call makes a new editor, so only the puts chained on one returned editor are applied
     * together.
     */
    private static SharedPreferences.Editor editor() {
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).edit();
    }

    /**
     * 获取默认的SharedPreferences
     * @return SharedPreferences 实例
     */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext());
    }

    public static void setString(String key, String value) {
        editor().putString(key, value).apply();
    }

    /**
     * Unlike getStringOrDefault, this has no null-context check and always falls back to "0".
     */
    public static String getString(String key) {
        return getPreferences().getString(key, DEFAULT_VALUE);
    }


    /**
     * Read back through isAutoPlayVideoWifi, which treats a missing value as true.
     */
    public static void setAutoPlayVideoWifi(boolean autoPlayVideoWifi) {
        editor().putBoolean(AUTO_PLAY_VIDEO_WIFI, autoPlayVideoWifi).apply();
    }


    /**
     * 保存登录信息
     *
     * @param uuid     用户uuid
     * @param serToken 服务token
     */
    public static void saveSession(long uuid, String serToken) {
        // Without an app context there is no preferences file to reach, so the session is silently
        // not saved.
        if (HiFunApp.getAppContext() == null) {
            return;
        }

        // One editor puts both entries, so the uuid and token are applied together and a reader
        // never sees only one of them updated by this call.
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .edit()
                .putLong(UUID, uuid)
                .putString(SERVICE_TOKEN, serToken)
                .apply();
    }

    /**
     * 清除登录信息
     */
    public static void clearSession() {
        // Also drops "msg_read_ts" at logout, in the same apply as the uuid and token; this method
        // has no null-context check.
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .edit()
                .remove(UUID)
                .remove(SERVICE_TOKEN)
                .remove("msg_read_ts")
                .apply();
    }

    public static long getUuid() {
        // Returns 0 both when no session is saved and when there is no app context.
        return getLongOrDefault(UUID, 0);
    }

    public static void setServiceToken(String serviceToken) {
        setStringSafely(SERVICE_TOKEN, serviceToken);
    }

    public static String getServiceToken() {
        // An empty string, not null, means no token.
        return getStringOrDefault(SERVICE_TOKEN, "");
    }

    public static boolean canAutoPlayVideo() {
        // True only when the user setting is on (default true) and NetworkUtils.isWifiConnected()
        // reports Wi-Fi.
        return isAutoPlayVideoWifi() && NetworkUtils.isWifiConnected();
    }

    public static boolean isAutoPlayVideoWifi() {
        return getPreferences().getBoolean(AUTO_PLAY_VIDEO_WIFI, true);
    }

    public static String getImeiMd5() {
        // The identifier getters return "" when nothing has been saved yet.
        return getPreferences().getString(IMEI_MD5, "");
    }

    public static void setImeiMd5(String imeiMd5) {
        editor().putString(IMEI_MD5, imeiMd5).apply();
    }

    public static String getImeiSha1() {
        return getPreferences().getString(IMEI_SHA1, "");
    }

    public static void setImeiSha1(String imeiSha1) {
        editor().putString(IMEI_SHA1, imeiSha1).apply();
    }

    public static String getOaid() {
        return getPreferences().getString(OAID, "");
    }

    public static void setOaid(String oaid) {
        editor().putString(OAID, oaid).apply();
    }

    /**
     * 插入一个String类型的值
     *
     * @param sp    目标SharedPreferences
     * @param key   键
     * @param value 值
     */
    public static void putStringTo(SharedPreferences sp, String key, String value) {
        // The put...To and get...From methods use the passed instance, not the default file, so
        // they work with any named preferences file.
        sp.edit().putString(key, value).apply();
    }

    /**
     * 获取String，当key不存在时，返回defaultValue
     *
     * @param sp           目标SharedPreferences
     * @param key          要取的键
     * @param defaultValue 默认值
     * @return 该键的值，当值不存在时，返回defaultValue
     */
    public static String getStringFrom(SharedPreferences sp, String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        // The *OrDefault getters hand back defaultValue unchanged when there is no app context,
        // e.g. getIntOrDefault("k", 5) returns 5.
        if (HiFunApp.getAppContext() == null) {
            return defaultValue;
        }
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .getString(key, defaultValue);
    }

    /**
     * Used by setServiceToken so token writes are skipped rather than attempted without a context.
     */
    public static void setStringSafely(String key, String value) {
        if (HiFunApp.getAppContext() == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .edit().putString(key, value).apply();
    }

    /**
     * Stores the whole set under one key, replacing any earlier set.
     */
    public static void setStringSet(String key, Set<String> values) {
        if (HiFunApp.getAppContext() == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .edit().putStringSet(key, values).apply();
    }

    /**
     * Returns defaultValue when there is no context or no entry for key.
     */
    public static Set<String> getStringSetOrDefault(String key, Set<String> defaultValue) {
        if (HiFunApp.getAppContext() == null) {
            return defaultValue;
        }
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .getStringSet(key, defaultValue);
    }

    /**
     * 插入一个boolean类型的值
     *
     * @param sp    目标SharedPreferences
     * @param key   键
     * @param value 值
     */
    public static void putBooleanTo(SharedPreferences sp, String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 获取boolean，当key不存在时，返回defaultValue
     *
     * @param sp           目标SharedPreferences
     * @param key          要取的键
     * @param defaultValue 默认值
     * @return 该键的值，当值不存在时，返回defaultValue
     */
    public static boolean getBooleanFrom(SharedPreferences sp, String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        if (HiFunApp.getAppContext() == null) {
            return defaultValue;
        }
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        if (HiFunApp.getAppContext() == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .edit().putBoolean(key, value).apply();
    }

    public static void setInt(String key, int value) {
        if (HiFunApp.getAppContext() == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .edit().putInt(key, value).apply();
    }

    public static void removeKey(String key) {
        if (HiFunApp.getAppContext() == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .edit().remove(key).apply();
    }

    /**
     * A missing key yields defaultValue.
     */
    public static int getIntOrDefault(String key, int defaultValue) {
        if (HiFunApp.getAppContext() == null) {
            return defaultValue;
        }
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .getInt(key, defaultValue);
    }

    /**
     * 插入一个float类型的值
     *
     * @param sp    目标SharedPreferences
     * @param key   键
     * @param value 值
     */
    public static void putFloatTo(SharedPreferences sp, String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public static float getFloatFrom(SharedPreferences sp, String key, float defaultValue) {
        // The context check here guards nothing in the read itself, which uses sp; with a null
        // context the stored value is ignored and defaultValue returned.
        if (HiFunApp.getAppContext() == null) {
            return defaultValue;
        }
        return sp.getFloat(key, defaultValue);
    }

    public static void setFloat(String key, float value) {
        if (HiFunApp.getAppContext() == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .edit().putFloat(key, value).apply();
    }

    public static float getFloatOrDefault(String key, float defaultValue) {
        if (HiFunApp.getAppContext() == null) {
            return defaultValue;
        }
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .getFloat(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        if (HiFunApp.getAppContext() == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .edit().putLong(key, value).apply();
    }

    /**
     * Backs getUuid and getTimestampMin, so both report their 0 default when there is no context.
     */
    public static long getLongOrDefault(String key, long defaultValue) {
        if (HiFunApp.getAppContext() == null) {
            return defaultValue;
        }
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext())
                .getLong(key, defaultValue);
    }

    /**
     * 插入一个long类型的值
     *
     * @param sp    目标SharedPreferences
     * @param key   键
     * @param value 值
     */
    public static void putLongTo(SharedPreferences sp, String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static long getLongFrom(SharedPreferences sp, String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    /**
     * 插入一个整型的值
     *
     * @param sp    目标SharedPreferences
     * @param key   键
     * @param value 值
     */
    public static void putIntTo(SharedPreferences sp, String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * 获取int，当key不存在时，返回defaultValue
     *
     * @param sp           目标SharedPreferences
     * @param key          要取的键
     * @param defaultValue 默认值
     * @return 该键的值，当值不存在时，返回defaultValue
     */
    public static int getIntFrom(SharedPreferences sp, String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * The read.../write... family always uses the default file of HiFunApp.getAppContext() and,
     * unlike the *OrDefault methods, has no null-context check.
     */
    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).getBoolean(key, defaultValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).edit().putBoolean(key, value).apply();
    }

    public static void writeInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).edit().putInt(key, value).apply();
    }

    public static String readString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).getString(key, defaultValue);
    }

    public static void writeString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).edit().putString(key, value).apply();
    }

    public static void writeStringSet(Context context, String key, Set<String> set) {
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).edit().putStringSet(key, set).apply();
    }

    public static Set<String> readStringSet(Context context, String key, Set<String> defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).getStringSet(key, defaultValue);
    }

    public static void removeValue(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).edit().remove(key).apply();
    }

    public static int readInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).getInt(key, defaultValue);
    }

    public static void writeFloat(Context context, String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).edit().putFloat(key, value).apply();
    }

    public static float readFloat(Context context, String key, float defaultValue) {
        // Starts from defaultValue so it is what returns if the read throws, for instance when the
        // key holds a non-float value and getFloat raises ClassCastException.
        float value = defaultValue;
        try {
            value = PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).getFloat(key, defaultValue);
        } catch (Exception e) {
            // ignore
        }
        return value;
    }

    public static void writeLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).edit().putLong(key, value).apply();
    }

    public static long readLong(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).getLong(key, defaultValue);
    }

    /**
     * Reports false when there is no app context, even if the key exists on disk.
     */
    public static boolean containsKey(String key) {
        if (HiFunApp.getAppContext() == null) {
            return false;
        }
        return PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).contains(key);
    }

    public static void removeKeySafely(String key) {
        if (HiFunApp.getAppContext() == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(HiFunApp.getAppContext()).edit().remove(key).apply();
    }

    /**
     * 清除保存的数据
     *
     * @param sp 目标SharedPreferences
     */
    public static void clearAll(SharedPreferences sp) {
        // clear() marks every key in sp for removal, and apply() commits it, so all entries in
        // that file go, not only this class's keys.
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 最小时间戳
     */
    private final static String TIMESTAMP_MIN = "timestampMin";

    /**
     * Returns 0 when no minimum timestamp has been stored.
     */
    public static long getTimestampMin() {
        return getLongOrDefault(TIMESTAMP_MIN, 0L);
    }

    public static void setTimestampMin(Long timestampMin) {
        // The Long argument is unboxed for setLong, so passing null throws NullPointerException.
        setLong(TIMESTAMP_MIN, timestampMin);
    }
}
