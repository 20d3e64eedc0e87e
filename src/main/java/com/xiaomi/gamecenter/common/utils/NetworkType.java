/*
 * Enumerates connection kinds a caller can report: NA, Wi-Fi and three mobile generations.
 */
package com.xiaomi.gamecenter.common.utils;

public enum NetworkType {

    NA,
    WIFI,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G
}
