/*
 * Builds the single Retrofit instance the app uses and hands out ApiService implementations from
 * it. The lazily created singleton configures an OkHttp client that adds a JSON Accept header,
 * runs PublicParamsInterceptor, and answers authentication challenges through CookieInterceptor.
 * That client sends session cookies only for a loaded user, rewrites response cache headers to two
 * seconds, and caches in a 10 MiB directory. createServiceWithOptions derives variants from that
 * instance with another base URL or with cookies always attached. responseTransformer turns a
 * BaseResponseBody stream into its data, failing with BaseException on a nonzero code.
 */
package com.gardavan.hifun.api;

import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.model.base.BaseResponseBody;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitClient {

    private static volatile RetrofitClient instance;
    /**
     * Built in the constructor; createServiceWithOptions rebuilds it if it is null.
     */
    private Retrofit retrofit;

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private RetrofitClient() {
        initRetrofit();
    }

    private void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiPaths.API_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(buildOkHttpClient(false))
                .build();
    }

    /**
     * With useSessionCookies false, the cookie jar attaches cookies only while AccountManager2 has
     * a user loaded; the constructor always passes false.
     */
    private OkHttpClient buildOkHttpClient(boolean useSessionCookies) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);

        // Application interceptors run in the order added, before the network call, and once per
        // call even when the response comes from the cache.
        builder.addInterceptor((Interceptor) chain -> addJsonAcceptHeader(chain));
        builder.addInterceptor(new PublicParamsInterceptor());
        // As the authenticator, this object is consulted by OkHttp only when a response is 401 or
        // 407, not on each request.
        builder.authenticator(new com.gardavan.hifun.api.CookieInterceptor());
        builder.cookieJar(new SessionCookieJar(useSessionCookies));
        // A network interceptor sees the server's response before it is cached, so overriding
        // cache-control here makes every response cacheable for 2 seconds, whatever the server
        // sent.
        builder.addNetworkInterceptor(maxAgeInterceptor(2));
        builder.cache(createCache());

        return builder.build();
    }

    private static Response addJsonAcceptHeader(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .addHeader("Accept", "application/json")
                .build());
    }

    /**
     * Returns null if the directory cannot be set up; OkHttp's builder accepts a null cache and
     * then runs without one.
     */
    private static Cache createCache() {
        Cache cache = null;
        try {
            cache = new Cache(
                    new File(HiFunApp.getAppContext().getCacheDir(), "http-cache"),
                    10 * 1024 * 1024);
        } catch (Exception e) {
            LogUtils.logError("Could not create Cache!");
        }
        return cache;
    }

    public static Interceptor maxAgeInterceptor(final int maxAge) {
        return chain -> rewriteCacheControl(maxAge, chain);
    }

    /**
     * Replaces any server cache-control header with "max-age=N"; for maxAge 2 the header becomes
     * max-age=2.
     */
    private static Response rewriteCacheControl(int maxAge, Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        CacheControl cacheControl = new CacheControl.Builder()
                .maxAge(maxAge, TimeUnit.SECONDS)
                .build();
        return response.newBuilder()
                .header("cache-control", cacheControl.toString())
                .build();
    }

    public ApiService getApiService() {
        return createService(ApiService.class);
    }

    public ApiService getApiServiceForUrl(String url) {
        return createServiceForBaseUrl(ApiService.class, url);
    }

    public <T> T createService(Class<T> serviceClass) {
        return createServiceForBaseUrl(serviceClass, null);
    }

    public <T> T createServiceForBaseUrl(Class<T> serviceClass, String url) {
        return createServiceWithOptions(serviceClass, url, false);
    }

    /**
     * Passing a baseUrl builds a new Retrofit instance on every call. useSessionCookies also
     * builds a new OkHttpClient on every call, sharing the default client's cache, pool and threads.
     */
    public <T> T createServiceWithOptions(Class<T> serviceClass, String baseUrl, boolean useSessionCookies) {
        // Rebuilds lazily in case the field was never set; the constructor normally sets it first.
        if (retrofit == null) {
            initRetrofit();
        }
        Retrofit baseRetrofit = retrofit;
        if (baseUrl != null) {
            // newBuilder keeps the converters, the call adapter and the client, changing only the
            // base URL.
            baseRetrofit = retrofit.newBuilder().baseUrl(baseUrl).build();
        }
        if (useSessionCookies) {
            // The cast holds because initRetrofit set an OkHttpClient as the client; the
            // replacement jar attaches cookies whenever a token and a uuid are stored, even with
            // no user loaded.
            OkHttpClient sessionClient = ((OkHttpClient) retrofit.callFactory()).newBuilder()
                    .cookieJar(new SessionCookieJar(true))
                    .build();
            // Applied on top of baseRetrofit, so a custom base URL and the session client can be
            // combined.
            baseRetrofit = baseRetrofit.newBuilder().client(sessionClient).build();
        }
        return baseRetrofit.create(serviceClass);
    }

    private ObservableSource unwrapResponseObservable(Observable observable) {
        return observable.flatMap((Function<BaseResponseBody, ObservableSource>) this::unwrapResponse);
    }

    /**
     * Use with compose(): for a body with code 0 and data X the stream emits X and completes; for
     * code 5 it fails with BaseException(5, msg).
     */
    public <T> ObservableTransformer<BaseResponseBody<T>, T> responseTransformer() {
        return (upstream) -> unwrapResponseObservable(upstream);
    }

    private ObservableSource unwrapResponse(BaseResponseBody body) {
        // Throwing inside flatMap's function makes RxJava deliver the exception to onError instead
        // of crashing the caller.
        if (body.code != 0) {
            throw new BaseException(body.code, body.msg);
        }
        return toObservable(body.data);
    }

    /**
     * Wraps one value; RxJava's emitter turns a null value into a NullPointerException error, so a
     * code-0 body with null data fails the stream rather than emitting.
     */
    private <T> Observable<T> toObservable(final T value) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    emitter.onNext(value);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
}
