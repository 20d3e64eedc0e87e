/*
 * Non-paged counterpart of NetworkDataSource. Its helpers wrap callbacks in a RequestObserver
 * bound to the view and run the observable on the io scheduler with a 500 ms delay, delivering on
 * the main thread. Each subscription is recorded in one CompositeDisposable, and dispose cancels
 * them all together. Every path applies the response transformer except requestDelayed, which
 * passes items through unchanged.
 */
package com.gardavan.hifun.paging;

import com.gardavan.hifun.api.RetrofitClient;
import com.gardavan.hifun.model.base.BaseResponseBody;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.route.RouteViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 管理网络请求订阅的基类
 */

public class RequestPresenter {

    private CompositeDisposable disposables = new CompositeDisposable();

    protected RouteViewModel view;

    public RequestPresenter(RouteViewModel view) {
        this.view = view;
    }

    protected <T> T getService(Class<T> service) {
        return RetrofitClient.getInstance().createService(service);
    }

    protected <T> T getNamedService(Class<T> service, String base) {
        return RetrofitClient.getInstance().createServiceForBaseUrl(service, base);
    }


    protected <T> void requestSingle(Observable observable, RequestCallback<T> callback) {
        // Unlike NetworkDataSource.requestSingle, this goes through the delayed, scheduled path.
        subscribeDelayed(observable, new RequestObserver(view, callback));
    }

    protected <T> void requestMultiply(Observable observable, RequestMultiplyCallback<T> callback) {
        subscribeDelayed(observable, new RequestObserver(view, callback));
    }


    protected <T> void requestDelayed(Observable observable, RequestCallback<T> callback) {
        // Skips the response transformer, so the callback gets items exactly as the observable
        // emits them.
        subscribeTimed(observable, new RequestObserver(view, callback));
    }

    /**
     * The observer must also implement Disposable, because the value subscribeWith returns is cast
     * to one; a plain Observer fails with a ClassCastException.
     */
    public void subscribe(Observable observable, Observer observer) {
        subscribeDelayed(observable, observer);
    }

    private <T> ObservableTransformer<BaseResponseBody<T>, T> getTransformer() {
        return RetrofitClient.getInstance().responseTransformer();
    }

    private void subscribeDelayed(Observable observable, Observer observer) {
        // The transformer comes after observeOn, so it is applied to items already delivered on
        // the main thread.
        addDisposable((Disposable) observable
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getTransformer())
                .subscribeWith(observer));
    }

    private void subscribeTimed(Observable observable, Observer observer) {
        addDisposable((Disposable) observable
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }


    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * After this call, the disposed container disposes any later subscription as soon as it is
     * added, so the presenter cannot start new requests.
     */
    public void dispose() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    private void startLoading() {
        if (view != null) {
            view.navigateFallback();
        }
    }

    private void stopLoading() {
        if (view != null) {
            view.navigateBack();
        }
    }

    private void finishLoading() {
        if (view != null) {
            view.navigateReplace();
        }
    }
}
