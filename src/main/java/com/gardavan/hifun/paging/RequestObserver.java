/*
 * Forwards a request's items to a RequestCallback. Failures go either to a multiply callback as a
 * BaseException or to the presenter's reportError, and the observer disposes itself after an error
 * or completion.
 */
package com.gardavan.hifun.paging;

import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.route.RouteViewModel;

import io.reactivex.observers.DisposableObserver;

/**
 * 将请求结果分发给回调的观察者
 */
public class RequestObserver<T> extends DisposableObserver<T> {

    private RouteViewModel presenter;
    private RequestCallback<T> callback;

    /**
     * With no callback, items are dropped and errors go only to the log and the presenter.
     */
    public RequestObserver(RouteViewModel presenter) {
        this.presenter = presenter;
    }

    public RequestObserver(RouteViewModel presenter, RequestCallback<T> callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (callback instanceof RequestMultiplyCallback) {
            RequestMultiplyCallback call = (RequestMultiplyCallback) callback;
            if (e instanceof BaseException) {
                call.onFail((BaseException) e);
            } else {
                // Failures that are not BaseException are wrapped with code 401 and the original
                // message. For example, a timeout reaches onFail as BaseException(401, its
                // message).
                BaseException body = new BaseException(401, e.getMessage());
                call.onFail(body);
            }
        } else if (presenter == null) {
            LogUtils.logError("loadFailed " + e.getMessage());
        } else {
            LogUtils.logError("loadFailed " + e.getMessage());
            presenter.reportError(e);
        }

        if (!isDisposed()) {
            dispose();
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            dispose();
        }
    }

}
