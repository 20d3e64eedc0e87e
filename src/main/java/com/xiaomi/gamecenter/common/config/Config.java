/*
 * Contract of a key-value settings store: typed set and get overloads share one string key space,
 * each get takes a fallback value, and remove, clear and save act on the stored entries.
 */
package com.xiaomi.gamecenter.common.config;

/**
 * A string-keyed store; numbers and booleans are kept as text.
 */
public interface Config {

    void set(String key, String value);

    void set(String key, long value);

    void set(String key, int value);

    void set(String key, double value);

    void set(String key, boolean value);

    String get(String key, String defaultValue);

    long get(String key, long defaultValue);

    int get(String key, int defaultValue);

    double get(String key, double defaultValue);

    boolean get(String key, boolean defaultValue);

    void remove(String key);

    void save();

    void clear();
}
