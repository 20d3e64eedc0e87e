package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/**
 * The parameters that belong to one event only.
 */
public class EventBean extends BaseEntity {
}
