package com.gardavan.hifun.paging;

import androidx.annotation.NonNull;
import androidx.paging.g;

import com.gardavan.hifun.api.RetrofitClient;
import com.gardavan.hifun.model.base.BaseResponseBody;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.route.RouteViewModel;

import io.reactivex.ab;
import io.reactivex.ah;
import io.reactivex.ai;
import io.reactivex.e.h;
import io.reactivex.e.k;

import java.util.concurrent.TimeUnit;

/**
 * 带有网络请求管理的数据源
 */
public abstract class NetworkDataSource<K, D> extends g<K, D> {

    /**
     * Every request started through this source is added here, so a single dispose() call covers
     * all of them.
     */
    private io.reactivex.b.b_2 disposables = new io.reactivex.b.b_2();

    protected RouteViewModel presenter;
    /**
     * Not assigned in this class, so it stays 0 unless a subclass sets it.
     */
    protected int pageNum;


    /**
     * presenter may be null. The loading helpers check it, and RequestObserver only reports errors
     * to a non-null presenter.
     */
    public NetworkDataSource(RouteViewModel presenter) {
        this.presenter = presenter;
    }

    public int getPageNum() {
        return pageNum;
    }


    public <T> T getService(Class<T> service) {
        return RetrofitClient.getInstance().createService(service);
    }

    public <T> T getNamedService(Class<T> service, String base) {
        return RetrofitClient.getInstance().createServiceForBaseUrl(service, base);
    }

    public <T> void requestSingle(ab observable, RequestCallback<T> callback) {
        subscribeSingle(observable, new RequestObserver(presenter, callback));
    }

    /**
     * handler is attached after the response transformer, so it sees what the transformer emits,
     * not the raw BaseResponseBody.
     */
    public <T> void requestSingleWithHandler(ab observable, RequestCallback<T> callback, h handler) {
        subscribeSingleWithHandler(observable, new RequestObserver(presenter, callback), handler);
    }

    public <A, B, T> void requestPair(ab observableA, ab observableB, io.reactivex.e.c_2<A, B, T> pairCallback, RequestCallback<T> callback) {
        subscribePair(observableA, observableB, pairCallback, new RequestObserver(presenter, callback));
    }

    public <A, B, C, D, E, T> void requestFive(ab observableA, ab observableB, ab observableC, ab observableD, ab observableE,
                                               k<A, B, C, D, E, T> fiveCallback, RequestCallback<T> callback) {
        subscribeFive(observableA, observableB, observableC, observableD, observableE, fiveCallback, new RequestObserver(presenter, callback));
    }

    /**
     * This uses the same chain as requestDelayed. RequestMultiplyCallback must be a
     * RequestCallback for the RequestObserver constructor, and onError checks for it to call
     * onFail.
     */
    public <T> void requestMultiply(ab observable, RequestMultiplyCallback<T> callback) {
        subscribeDelayed(observable, new RequestObserver(presenter, callback));
    }


    public <T> void requestDelayed(ab observable, RequestCallback<T> callback) {
        subscribeDelayed(observable, new RequestObserver(presenter, callback));
    }

    /**
     * Each source is transformed before the two are combined, so pairCallback receives unwrapped
     * values.
     */
    public <A, B, T> void requestPairDelayed(ab observableA, ab observableB, io.reactivex.e.c_2<A, B, T> pairCallback, RequestCallback<T> callback) {
        subscribePairDelayed(observableA, observableB, pairCallback, new RequestObserver(presenter, callback), true);
    }

    /**
     * Unlike requestDelayed, no response transformer is applied, so callback receives the item
     * exactly as observable emits it.
     */
    public <T> void requestTimed(ab observable, RequestCallback<T> callback) {
        subscribeTimed(observable, new RequestObserver(presenter, callback));
    }


    @Override
    public abstract void a(@NonNull g.e<K> params, @NonNull g.c_2<K, D> callback);

    @Override
    public abstract void a(@NonNull g.f<K> params, @NonNull g.a_2<K, D> callback);

    @Override
    public abstract void b(@NonNull g.f<K> params, @NonNull g.a_2<K, D> callback);

    private <T> ah<BaseResponseBody<T>, T> getTransformer() {
        return RetrofitClient.getInstance().responseTransformer();
    }

    private void subscribeSingle(ab observable, ai observer) {
        addDisposable((io.reactivex.b.c_2) observable
                .a(getTransformer())
                .g(observer));
    }

    private void subscribeSingleWithHandler(ab observable, ai observer, h handler) {
        addDisposable((io.reactivex.b.c_2) observable
                .a(getTransformer())
                .o(handler)
                .g(observer));
    }

    /**
     * The transformer is the last step before g(observer), after all the scheduling calls.
     * subscribeTimed is this same chain without it.
     */
    private void subscribeDelayed(ab observable, ai observer) {
        addDisposable((io.reactivex.b.c_2) observable
                .m(500, TimeUnit.MILLISECONDS)
                .c(io.reactivex.k.b_2.b())
                .f(io.reactivex.k.b_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a(getTransformer())
                .g(observer));
    }

    private void subscribeTimed(ab observable, ai observer) {
        addDisposable((io.reactivex.b.c_2) observable
                .m(500, TimeUnit.MILLISECONDS)
                .c(io.reactivex.k.b_2.b())
                .f(io.reactivex.k.b_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .g(observer));
    }

    private void subscribePair(ab observableA, ab observableB, io.reactivex.e.c_2 pairCallback, ai observer) {
        addDisposable((io.reactivex.b.c_2) ab.b(observableA.a(getTransformer()), observableB.a(getTransformer()), pairCallback)
                .g(observer));
    }

    /**
     * This works like subscribePair with five sources. Every source is transformed first, so
     * fiveCallback gets unwrapped values.
     */
    private void subscribeFive(ab observableA, ab observableB, ab observableC, ab observableD, ab observableE, k fiveCallback, ai observer) {
        addDisposable((io.reactivex.b.c_2) ab.b(observableA.a(getTransformer()), observableB.a(getTransformer()), observableC.a(getTransformer()), observableD.a(getTransformer()), observableE.a(getTransformer()), fiveCallback)
                .g(observer));
    }

    private void subscribePairDelayed(ab observableA, ab observableB, io.reactivex.e.c_2 pairCallback, ai observer, boolean merge) {
        addDisposable((io.reactivex.b.c_2) ab.b(observableA.a(getTransformer()), observableB.a(getTransformer()), pairCallback)
                .m(500, TimeUnit.MILLISECONDS)
                .c(io.reactivex.k.b_2.b())
                .f(io.reactivex.k.b_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .g(observer));
    }


    /**
     * Anything added here is handled by the same dispose() call as the requests started by this
     * class.
     */
    public void addDisposable(io.reactivex.b.c_2 disposable) {
        disposables.a(disposable);
    }

    public void dispose() {
        if (!disposables.p_()) {
            disposables.o_();
        }
    }

    private void startLoading() {
        if (presenter != null) {
            presenter.startLoading();
        }
    }

    private void stopLoading() {
        if (presenter != null) {
            presenter.stopLoading();
        }
    }

    private void finishLoading() {
        if (presenter != null) {
            presenter.finishLoading();
        }
    }
}
