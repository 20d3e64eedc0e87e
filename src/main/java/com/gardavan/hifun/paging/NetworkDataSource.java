/*
 * Base for paged network data sources. Subclasses implement the three load methods and start
 * requests through the request helpers. Each helper builds an RxJava chain, wraps the callback in
 * a RequestObserver bound to the presenter, and adds the subscription to one shared
 * CompositeDisposable. Most helpers first apply the client's response transformer, which maps a
 * BaseResponseBody stream to its payload; the timed path does not. Calling dispose cancels every
 * tracked request at once.
 */
package com.gardavan.hifun.paging;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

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
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 带有网络请求管理的数据源
 */
public abstract class NetworkDataSource<K, D> extends PageKeyedDataSource<K, D> {

    /**
     * Holds every subscription started by the helpers. Once this container is disposed, RxJava
     * disposes anything added to it immediately, so requests made after dispose never run.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    protected RouteViewModel presenter;
    /**
     * Page counter read through getPageNum here and in PagedViewModel. Nothing in this class
     * changes it, so subclasses have to keep it current.
     */
    protected int pageNum;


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

    /**
     * Subscribes with no scheduler switch and no delay, so results and errors reach the callback
     * on whatever thread the source observable emits on.
     */
    public <T> void requestSingle(Observable observable, RequestCallback<T> callback) {
        subscribeSingle(observable, new RequestObserver(presenter, callback));
    }

    /**
     * The handler runs through flatMap on each unwrapped payload and must return an Observable;
     * the callback receives that Observable's items.
     */
    public <T> void requestSingleWithHandler(Observable observable, RequestCallback<T> callback, Function handler) {
        subscribeSingleWithHandler(observable, new RequestObserver(presenter, callback), handler);
    }

    /**
     * Both observables are unwrapped and then zipped. The pair function runs once both have
     * emitted, and an error in either one fails the whole request through the observer's onError.
     */
    public <A, B, T> void requestPair(Observable observableA, Observable observableB, BiFunction<A, B, T> pairCallback, RequestCallback<T> callback) {
        subscribePair(observableA, observableB, pairCallback, new RequestObserver(presenter, callback));
    }

    public <A, B, C, D, E, T> void requestFive(Observable observableA, Observable observableB, Observable observableC, Observable observableD, Observable observableE,
                                               Function5<A, B, C, D, E, T> fiveCallback, RequestCallback<T> callback) {
        subscribeFive(observableA, observableB, observableC, observableD, observableE, fiveCallback, new RequestObserver(presenter, callback));
    }

    /**
     * Uses the same delayed path as requestDelayed. RequestObserver detects the multiply callback
     * type and hands it failures as BaseException.
     */
    public <T> void requestMultiply(Observable observable, RequestMultiplyCallback<T> callback) {
        subscribeDelayed(observable, new RequestObserver(presenter, callback));
    }


    public <T> void requestDelayed(Observable observable, RequestCallback<T> callback) {
        subscribeDelayed(observable, new RequestObserver(presenter, callback));
    }

    public <A, B, T> void requestPairDelayed(Observable observableA, Observable observableB, BiFunction<A, B, T> pairCallback, RequestCallback<T> callback) {
        // Unlike requestPair, the zipped result is delayed and moved to the main thread.
        subscribePairDelayed(observableA, observableB, pairCallback, new RequestObserver(presenter, callback), true);
    }

    /**
     * Scheduled like requestDelayed but without the response transformer, so the callback receives
     * items exactly as the observable emits them.
     */
    public <T> void requestTimed(Observable observable, RequestCallback<T> callback) {
        subscribeTimed(observable, new RequestObserver(presenter, callback));
    }


    @Override
    public abstract void loadInitial(@NonNull LoadInitialParams<K> params, @NonNull LoadInitialCallback<K, D> callback);

    @Override
    public abstract void loadBefore(@NonNull LoadParams<K> params, @NonNull LoadCallback<K, D> callback);

    @Override
    public abstract void loadAfter(@NonNull LoadParams<K> params, @NonNull LoadCallback<K, D> callback);

    /**
     * Fetched from RetrofitClient on every call; it maps a stream of BaseResponseBody<T> to T.
     */
    private <T> ObservableTransformer<BaseResponseBody<T>, T> getTransformer() {
        return RetrofitClient.getInstance().responseTransformer();
    }

    private void subscribeSingle(Observable observable, Observer observer) {
        // The cast relies on subscribeWith returning the observer itself, which is a
        // DisposableObserver for every caller in this class.
        addDisposable((Disposable) observable
                .compose(getTransformer())
                .subscribeWith(observer));
    }

    private void subscribeSingleWithHandler(Observable observable, Observer observer, Function handler) {
        addDisposable((Disposable) observable
                .compose(getTransformer())
                .flatMap(handler)
                .subscribeWith(observer));
    }

    private void subscribeDelayed(Observable observable, Observer observer) {
        // Order matters here. Delay shifts each item and the completion by 500 ms, while errors
        // pass without delay. Work starts on the io scheduler, delivery moves to the main thread,
        // and the transformer is applied after that switch.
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

    private void subscribePair(Observable observableA, Observable observableB, BiFunction pairCallback, Observer observer) {
        addDisposable((Disposable) Observable.zip(observableA.compose(getTransformer()), observableB.compose(getTransformer()), pairCallback)
                .subscribeWith(observer));
    }

    private void subscribeFive(Observable observableA, Observable observableB, Observable observableC, Observable observableD, Observable observableE, Function5 fiveCallback, Observer observer) {
        addDisposable((Disposable) Observable.zip(observableA.compose(getTransformer()), observableB.compose(getTransformer()), observableC.compose(getTransformer()), observableD.compose(getTransformer()), observableE.compose(getTransformer()), fiveCallback)
                .subscribeWith(observer));
    }

    private void subscribePairDelayed(Observable observableA, Observable observableB, BiFunction pairCallback, Observer observer, boolean merge) {
        // The zip runs before the delay, so the 500 ms counts from the moment both responses have
        // arrived.
        addDisposable((Disposable) Observable.zip(observableA.compose(getTransformer()), observableB.compose(getTransformer()), pairCallback)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }


    /**
     * Public so subclasses can track subscriptions they start themselves and have dispose cancel
     * them too.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * The isDisposed check only skips repeated work. After this call the container stays disposed,
     * and the source cannot start new requests.
     */
    public void dispose() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    private void startLoading() {
        if (presenter != null) {
            presenter.navigateFallback();
        }
    }

    private void stopLoading() {
        if (presenter != null) {
            presenter.navigateBack();
        }
    }

    private void finishLoading() {
        if (presenter != null) {
            presenter.navigateReplace();
        }
    }
}
