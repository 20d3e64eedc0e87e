package com.gardavan.hifun.paging;

import com.gardavan.hifun.api.RetrofitClient;
import com.gardavan.hifun.model.base.BaseResponseBody;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.route.RouteViewModel;

import io.reactivex.ab;
import io.reactivex.ah;
import io.reactivex.ai;

import java.util.concurrent.TimeUnit;

/**
 * 管理网络请求订阅的基类
 */

public class RequestPresenter {

    /**
     * All subscriptions made here share this container, and dispose() acts on every pending
     * request at once.
     */
    private io.reactivex.b.b_2 disposables = new io.reactivex.b.b_2();

    protected RouteViewModel view;

    /**
     * view may be null, and the loading helpers check it before use.
     */
    public RequestPresenter(RouteViewModel view) {
        this.view = view;
    }

    protected <T> T getService(Class<T> service) {
        return RetrofitClient.getInstance().createService(service);
    }

    protected <T> T getNamedService(Class<T> service, String base) {
        return RetrofitClient.getInstance().createServiceForBaseUrl(service, base);
    }


    /**
     * Goes through subscribeDelayed, the same chain as requestMultiply and subscribe.
     */
    protected <T> void requestSingle(ab observable, RequestCallback<T> callback) {
        subscribeDelayed(observable, new RequestObserver(view, callback));
    }

    protected <T> void requestMultiply(ab observable, RequestMultiplyCallback<T> callback) {
        subscribeDelayed(observable, new RequestObserver(view, callback));
    }


    /**
     * Uses subscribeTimed, which skips the response transformer, so callback receives the item as
     * emitted, not unwrapped.
     */
    protected <T> void requestDelayed(ab observable, RequestCallback<T> callback) {
        subscribeTimed(observable, new RequestObserver(view, callback));
    }

    /**
     * observer is passed through unchanged, so it must accept the transformed value type.
     */
    public void subscribe(ab observable, ai observer) {
        subscribeDelayed(observable, observer);
    }

    private <T> ah<BaseResponseBody<T>, T> getTransformer() {
        return RetrofitClient.getInstance().responseTransformer();
    }

    private void subscribeDelayed(ab observable, ai observer) {
        addDisposable((io.reactivex.b.c_2) observable
                .m(500, TimeUnit.MILLISECONDS)
                .c(io.reactivex.k.b_2.b())
                .f(io.reactivex.k.b_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a(getTransformer())
                .g(observer));
    }

    /**
     * Identical to subscribeDelayed except that getTransformer is not applied.
     */
    private void subscribeTimed(ab observable, ai observer) {
        addDisposable((io.reactivex.b.c_2) observable
                .m(500, TimeUnit.MILLISECONDS)
                .c(io.reactivex.k.b_2.b())
                .f(io.reactivex.k.b_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .g(observer));
    }


    private void addDisposable(io.reactivex.b.c_2 disposable) {
        disposables.a(disposable);
    }

    public void dispose() {
        if (!disposables.p_()) {
            disposables.o_();
        }
    }

    private void startLoading() {
        if (view != null) {
            view.startLoading();
        }
    }

    private void stopLoading() {
        if (view != null) {
            view.stopLoading();
        }
    }

    private void finishLoading() {
        if (view != null) {
            view.finishLoading();
        }
    }
}
