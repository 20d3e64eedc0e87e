/*
 * Holder of a route event's integer type, set once in the constructor.
 */
package com.gardavan.hifun.route;

/**
 *  路由事件基类，保存事件类型；
 */
public class RouteBase {
    /**
     * 路由类型
     */
    private int type;

    public RouteBase(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

}
