/*
 * Base ViewModel that turns each navigation call into a new RouteEvent of a fixed type and
 * publishes it on one MutableLiveData. Each method follows the same steps: create the event, fill
 * only the fields that type uses, then try setValue and fall back to postValue when setValue
 * throws IllegalStateException. Subclasses can add RxJava subscriptions to the shared
 * CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package com.gardavan.hifun.route;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import com.gardavan.hifun.model.base.BaseData;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 通过LiveData分发路由事件的ViewModel基类；
 *
 */
public class RouteViewModel extends ViewModel implements RouteNavigator {
    /**
     * 路由事件
     */
    private MutableLiveData<RouteEvent> events = new MutableLiveData<>();

    /**
     * clear() is called on this in onCleared.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 发送不带路径的TYPE_SECONDARY事件；
     */
    @Override
    public void navigateDefault() {
        // A null path is passed on as is, so observers see a TYPE_SECONDARY event whose getPath
        // returns null.
        navigateToPath(null);
    }

    /**
     * 根据Path路由到目标页；
     *
     * @param path 要路由的目标页面的路径，可以为null；
     */
    @Override
    public void navigateToPath(String path) {
        // A new event is built on every call, so an event an observer already holds never changes.
        RouteEvent event = new RouteEvent(RouteEvent.TYPE_SECONDARY);
        event.setPath(path);
        try {
            // If setValue throws IllegalStateException, the same event is handed to postValue instead. Every
            // navigate method here follows this pattern.
            events.setValue(event);
        } catch (IllegalStateException th2) {
            // setValue throws IllegalStateException when called off the main thread. postValue
            // delivers later on the main thread, and if several posts arrive before it runs,
            // LiveData delivers only the last one.
            events.postValue(event);
        }
    }

    /**
     * 发送不带路径的TYPE_PRIMARY事件；
     */
    @Override
    public void navigateFallback() {
        // Delegates with null, giving a TYPE_PRIMARY event with no path.
        navigateToRoute(null);
    }

    /**
     * 发送携带路径的TYPE_PRIMARY事件；
     *
     * @param route 路由路径；
     */
    @Override
    public void navigateToRoute(String route) {
        RouteEvent event = new RouteEvent(RouteEvent.TYPE_PRIMARY);
        // The route argument is stored in path, not route, so observers read it through getPath or
        // getMessage.
        event.setPath(route);
        try {
            events.setValue(event);
        } catch (IllegalStateException th2) {
            events.postValue(event);
        }
    }

    /**
     * 返回上一个页面，发布路由事件即可；
     */
    @Override
    public void navigateBack() {
        try {
            // Back, finish, replace and clear-top events carry only their type, and every other
            // field stays at its default.
            events.setValue(new RouteEvent(RouteEvent.TYPE_TERTIARY));
        } catch (IllegalStateException th) {
            // The fallback builds a second, distinct event rather than reusing the one setValue
            // rejected.
            events.postValue(new RouteEvent(RouteEvent.TYPE_TERTIARY));
        }
    }

    /**
     * 路由到目标Tab；
     *
     * @param route 路由
     */
    @Override
    public void navigateToTab(String route) {
        RouteEvent event = new RouteEvent(RouteEvent.TYPE_OCTONARY);
        // Tab routing also uses the path field, under TYPE_OCTONARY.
        event.setPath(route);
        try {
            events.setValue(event);
        } catch (IllegalStateException th2) {
            events.postValue(event);
        }
    }

    /**
     * 发送结束页面事件；
     */
    @Override
    public void navigateFinish() {
        try {
            events.setValue(new RouteEvent(RouteEvent.TYPE_NONARY));
        } catch (IllegalStateException th) {
            events.postValue(new RouteEvent(RouteEvent.TYPE_NONARY));
        }
    }

    /**
     * 设置结束返回结果码；
     *
     * @param code 结束code码
     */
    @Override
    public void navigateWithCode(int code) {
        RouteEvent event = new RouteEvent(RouteEvent.TYPE_DENARY);
        // The code is read back through getCode or getDialogType.
        event.setCode(code);
        try {
            events.setValue(event);
        } catch (IllegalStateException th2) {
            events.postValue(event);
        }
    }

    /**
     * 发送替换当前页面事件；
     *
     */
    @Override
    public void navigateReplace() {
        try {
            events.setValue(new RouteEvent(RouteEvent.TYPE_QUATERNARY));
        } catch (IllegalStateException th) {
            events.postValue(new RouteEvent(RouteEvent.TYPE_QUATERNARY));
        }
    }

    /**
     * 上报路由中发生的异常错误；
     *
     * @param th 异常错误
     */
    @Override
    public void reportError(Throwable th) {
        RouteEvent event = new RouteEvent(RouteEvent.TYPE_QUINARY);
        // With a null throwable the event is still sent, and getError then returns null.
        if (th != null) {
            event.setError(th);
        }
        try {
            events.setValue(event);
        } catch (IllegalStateException th2) {
            events.postValue(event);
        }
    }

    /**
     * 发送清除当前页面之上页面的事件；
     *
     */
    @Override
    public void navigateClearTop() {
        try {
            events.setValue(new RouteEvent(RouteEvent.TYPE_SENARY));
        } catch (IllegalStateException th) {
            events.postValue(new RouteEvent(RouteEvent.TYPE_SENARY));
        }
    }

    /**
     * 根据路由地址来路由；
     *
     * @param route 路由
     */
    @Override
    public void navigateWithRoute(String route) {
        RouteEvent event = new RouteEvent(RouteEvent.TYPE_SEPTENARY);
        // Unlike navigateToRoute, this fills route, which is read back through getRoute or getUri;
        // path stays null.
        event.setRoute(route);
        try {
            events.setValue(event);
        } catch (IllegalStateException th) {
            events.postValue(event);
        }
    }

    /**
     * 根据Class来路由；
     *
     * @param destActivity Activity class
     */
    @Override
    public void navigateToActivity(Class destActivity) {
        // Shares TYPE_SEPTENARY with navigateWithRoute and navigateToActivityWithExtras, so an
        // observer tells them apart by whether route or targetClass is set and whether extras is
        // present.
        RouteEvent event = new RouteEvent(RouteEvent.TYPE_SEPTENARY);
        event.setTargetClass(destActivity);
        try {
            events.setValue(event);
        } catch (IllegalStateException th) {
            events.postValue(event);
        }
    }

    /**
     * 根据Intent来路由；
     *
     * @param destIntent Activity Intent
     */
    @Override
    public void navigateWithIntent(Intent destIntent, int flags) {
        RouteEvent event = new RouteEvent(RouteEvent.TYPE_UNDENARY);
        event.setIntent(destIntent);
        // The flags are stored beside the intent and are not applied to it here.
        event.setFlags(flags);
        try {
            events.setValue(event);
        } catch (IllegalStateException th) {
            events.postValue(event);
        }
    }

    /**
     * 根据Class来路由，并携带额外参数；
     *
     * @param destActivity Activity class
     * @param extras       extra packaging
     */
    @Override
    public void navigateToActivityWithExtras(Class destActivity, Bundle extras) {
        RouteEvent event = new RouteEvent(RouteEvent.TYPE_SEPTENARY);
        event.setTargetClass(destActivity);
        // The Bundle is stored by reference, so changes made to it after this call are seen by an
        // observer that reads it later.
        event.setExtras(extras);
        try {
            events.setValue(event);
        } catch (IllegalStateException e) {
            events.postValue(event);
        }
    }

    @Override
    public MutableLiveData<RouteEvent> getEvents() {
        // The same instance is returned on every call, so an observer registered once keeps
        // receiving events for this ViewModel's lifetime.
        return events;
    }

    public <T extends BaseData> LiveData<PagedList<T>> getPagedData() {
        return null;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every subscription added so far but leaves the container usable.
        disposables.clear();
    }
}
