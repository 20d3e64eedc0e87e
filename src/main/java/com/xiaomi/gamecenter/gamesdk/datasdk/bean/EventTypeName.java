/*
 * Names the kinds of tracked events as string constants, one per kind; each value is identical to
 * its constant's name, so a value read back from a record compares equal to that name.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class EventTypeName {
    /**
     * 打开
     */
    public static final String EVENT_OPEN = "EVENT_OPEN";
    /**
     * 点击
     */
    public static final String EVENT_CLICK = "EVENT_CLICK";
    /**
     * 浏览
     */
    public static final String EVENT_VIEW = "EVENT_VIEW";
    /**
     * pv
     */
    public static final String EVENT_PV = "EVENT_PV";
    /**
     * 时长
     */
    public static final String EVENT_DURATION = "EVENT_DURATION";
    /**
     * 下载
     */
    public static final String EVENT_DOWNLOAD = "EVENT_DOWNLOAD";
}
