/*
 * Declares the navigation operations a ViewModel offers. RouteViewModel implements each one by
 * publishing a RouteEvent on the LiveData returned by getEvents, for an observer to act on.
 */
package com.gardavan.hifun.route;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

/**
 *  ViewModel路由接口，这里定义路由流程与类型；
 */
public interface RouteNavigator {

    /**
     * In RouteViewModel, navigateToPath and navigateToRoute both store their argument in the
     * event's path and differ only in event type.
     */
    void navigateToPath(String path);

    void navigateToRoute(String route);

    void navigateToTab(String route);

    /**
     * 根据路由地址来路由；
     */
    void navigateWithRoute(String route);

    /**
     * 根据Class来路由；
     */
    void navigateToActivity(Class destActivity);

    /**
     * 根据Intent来路由；
     */
    void navigateWithIntent(Intent destIntent, int flags);

    /**
     * 路由到目标页并携带参数信息；用于页面间信息传递；
     *
     * @param destActivity 目标Activity类
     * @param extras       携带信息
     */
    void navigateToActivityWithExtras(Class destActivity, Bundle extras);

    /**
     * 不带路径的默认路由；
     */
    void navigateDefault();

    /**
     * 回退路由
     */
    void navigateFallback();

    /**
     * 返回上一个页面。
     */
    void navigateBack();

    /**
     * 结束页面；
     */
    void navigateFinish();

    /**
     * 替换当前页面；
     */
    void navigateReplace();

    /**
     * 上报路由错误异常信息；
     */
    void reportError(Throwable th);

    /**
     * 设置结束页面的返回结果码；
     *
     * @param code 返回结果码
     */
    void navigateWithCode(int code);

    /**
     * 清除当前页面之上的页面；
     */
    void navigateClearTop();

    /**
     * Returns the mutable holder itself, so any caller can also set or post events on it.
     */
    MutableLiveData<RouteEvent> getEvents();
}
