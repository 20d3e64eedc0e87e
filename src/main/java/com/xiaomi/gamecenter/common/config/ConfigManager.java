/*
 * Builds one ConfigImpl for each ConfigInfo when init runs and hands them out by key. Each
 * ConfigImpl reads its file in its constructor, so init loads every file up front. getInstance
 * returns null until init has run.
 */
package com.xiaomi.gamecenter.common.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {

    private static volatile ConfigManager sInstance;
    private ConcurrentHashMap<String, Config> mConfigConcurrentHashMap;

    private ConfigManager(ArrayList<ConfigInfo> configInfos) {
        mConfigConcurrentHashMap = new ConcurrentHashMap<>();
        if (configInfos == null || configInfos.size() == 0) {
            return;
        }
        for (ConfigInfo configInfo : configInfos) {
            ConfigImpl config = new ConfigImpl(configInfo.mFileName);
            // If two ConfigInfo entries share a key, the later one replaces the earlier.
            mConfigConcurrentHashMap.put(configInfo.mKey, config);
        }
    }

    public static void init(ArrayList<ConfigInfo> configInfos) {
        sInstance = new ConfigManager(configInfos);
    }

    public static ConfigManager getInstance() {
        return sInstance;
    }

    public Config getConfig(String key) {
        // Having no configs, an empty key or an unknown key all give null.
        if (mConfigConcurrentHashMap.size() == 0) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return mConfigConcurrentHashMap.get(key);
    }

    public static class ConfigInfo {
        private String mKey;
        private String mFileName;
        public ConfigInfo(String key, String fileName) {
            mKey = key;
            mFileName = fileName;

        }
    }
}
