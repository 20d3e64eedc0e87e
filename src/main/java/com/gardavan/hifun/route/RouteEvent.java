/*
 * Mutable carrier for one navigation request. RouteBase holds the type, and optional fields hold
 * the path, route, target class, extras, intent with flags, result code and error. RouteViewModel
 * fills only the fields a given type needs and publishes the event through LiveData. The second
 * set of getters returns the same fields under other names, so one field can serve two meanings
 * depending on who reads it.
 */
package com.gardavan.hifun.route;

import android.content.Intent;
import android.os.Bundle;

/**
 * Envelop to save and pass data when navigating to other route.
 * 页面导航传递数据等事件的封装类；
 *
 */
public class RouteEvent extends RouteBase {

    // 路由事件类型
    public static final int TYPE_PRIMARY = 0x01;

    /**
     * The type constants run from 1 to 11. RouteViewModel uses one per navigate method, except
     * that TYPE_SEPTENARY is shared by three methods.
     */
    public static final int TYPE_SECONDARY = 0x02;

    public static final int TYPE_TERTIARY = 0x03;

    public static final int TYPE_QUATERNARY = 0x04;

    public static final int TYPE_QUINARY = 0x05;

    public static final int TYPE_SENARY = 0x06;

    public static final int TYPE_SEPTENARY = 0x07;

    public static final int TYPE_OCTONARY = 0x08;

    public static final int TYPE_NONARY = 0x09;

    public static final int TYPE_DENARY = 0x0A;

    public static final int TYPE_UNDENARY = 0x0B;
    /**
     * 结果码
     */
    private int code;

    /**
     * 路由路径
     */
    private String path;

    /**
     * 路由Activity
     */
    private Class targetClass;

    /**
     * 需要传递的数据
     */
    private Bundle extras;

    /**
     * 路由过程中的错误；
     */
    private Throwable error;

    /**
     * 路由Intent
     */
    private Intent intent;

    /**
     * 与Intent一同传递的整数参数
     */
    private int flags;

    /**
     * 路由地址
     */
    private String route;

    /**
     * RouteEvent的构造函数
     *
     * @param type 路由类型；
     */
    public RouteEvent(int type) {
        // Every field other than type starts at its Java default: null references, and zero code
        // and flags.
        super(type);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCode(int code) { this.code = code; }

    public int getCode() {
        return code;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    /**
     * The names the receiving fragment reads: the text is carried in path, the uri in route, the
     * bundle in extras, the dialog type in code.
     */
    public String getMessage() {
        // Reads the same field that setPath writes, so a path sent through navigateToPath comes
        // back here as the message.
        return path;
    }

    public Throwable getThrowable() {
        return error;
    }

    public String getUri() {
        return route;
    }

    public Bundle getBundle() {
        return extras;
    }

    public int getDialogType() {
        return code;
    }

}
