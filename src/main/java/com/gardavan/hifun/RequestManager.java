/*
 * Owns the subscriptions of network requests made through RetrofitClient so they can be cancelled
 * together. Each subscribe call delays the source by 500 ms and runs it on the io scheduler. It
 * may unwrap BaseResponseBody through the client's response transformer, then delivers results on
 * the main thread to a RequestObserver wrapping the callback. The resulting Disposable goes into
 * one CompositeDisposable, which dispose() clears.
 */
package com.gardavan.hifun;

import com.gardavan.hifun.api.RetrofitClient;
import com.gardavan.hifun.model.base.BaseResponseBody;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.paging.RequestObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RequestManager {

    private CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public <T> T createService(Class<T> clz) {
        return RetrofitClient.getInstance().createService(clz);
    }

    public <T> T createService(Class<T> clz, String baseUrl) {
        return RetrofitClient.getInstance().createServiceForBaseUrl(clz, baseUrl);
    }

    private <T> ObservableTransformer<BaseResponseBody<T>, T> responseTransformer() {
        return RetrofitClient.getInstance().responseTransformer();
    }

    public <T> void subscribe(Observable observable, RequestCallback<T> callback) {
        subscribeWithTransform(observable, new RequestObserver(null, callback));
    }

    public <T> void subscribeWithoutTransform(Observable observable, RequestCallback<T> callback) {
        subscribeRaw(observable, new RequestObserver(null, callback));
    }

    private void subscribeWithTransform(Observable observable, Observer observer) {
        // subscribeWith returns the observer that was passed in, so this cast succeeds only when
        // that RequestObserver is also a Disposable.
        Disposable disposable = (Disposable) observable.delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);

        // Once dispose() has run, CompositeDisposable disposes anything added later straight away,
        // so a disposed manager cannot start new requests.
        disposables.add(disposable);
    }

    private void subscribeRaw(Observable observable, Observer observer) {
        Disposable disposable = (Disposable) observable.delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);

        disposables.add(disposable);
    }

    public void dispose() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
