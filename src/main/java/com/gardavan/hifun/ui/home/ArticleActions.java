/*
 * Static helpers that send like, collect and follow requests for an article or its author. Each
 * one first checks login and, when the user is logged out and a RouteViewModel is given, navigates
 * with route code 3. Each then builds the request, runs it on the io scheduler and delivers the
 * result on the main thread to the caller's onNext. The disposable goes into the caller's
 * CompositeDisposable, so disposing that container cancels the request. Failures are logged at
 * debug level and shown as a network-error toast; like and follow hand back a MutableLiveData
 * created per call.
 */
package com.gardavan.hifun.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.CommonResponse;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.api.RetrofitClient;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleActions {

    /**
     * The body comes from RequestBodies.buildLikeParams with feedId and the isLike flag; the
     * outcome reaches the caller through onNext.
     */
    public static LiveData<CommonResponse> likeArticle(RouteViewModel routeViewModel, CompositeDisposable mCompositeDisposable
            , String feedId, boolean isLike, final Consumer<CommonResponse> onNext)  {
        MutableLiveData<CommonResponse> apiCallResult = new MutableLiveData<>();

        //如果没登录就去登录
        if (!AccountManager2.getInstance().isLoggedIn() && routeViewModel != null) {
            routeViewModel.navigateWithCode(3);
        }

        // subscribeOn(io) keeps the network call off the main thread, and observeOn(main) lets
        // onNext and the error toast touch the UI.
        mCompositeDisposable.add(RetrofitClient.getInstance().getApiService()
                .addLike(RequestBodies.buildLikeParams(feedId, isLike))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, (Consumer<Throwable>) throwable -> {
                    onLikeError(throwable);
                })
        );
        return apiCallResult;
    }

    /**
     * Shared by all like failures; the throwable's message is logged and the user sees only the
     * generic network-error toast.
     */
    private static void onLikeError(Throwable throwable) {
        LogUtils.logDebug("doLike err: " + throwable.getMessage());
        ToastUtils.showToast(R.string.net_err);
    }

    /**
     * When isCollect is true the article counts as already collected and cancelCollect is sent;
     * otherwise collect is sent, and both get the same {"articleId": feedId} JSON string.
     */
    public static void collectArticle(RouteViewModel routeViewModel, CompositeDisposable mCompositeDisposable, String feedId, boolean isCollect, Consumer<CommonResponse> onNext) {
        if (!AccountManager2.getInstance().isLoggedIn() && routeViewModel != null) {
            routeViewModel.navigateWithCode(3);
        }

        ApiService apiService = RetrofitClient.getInstance().getApiService();
        JSONObject param = new JSONObject();
        // The key is a fixed literal; the try block exists because JSONObject.put declares
        // JSONException.
        try {
            param.put("articleId", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCompositeDisposable.add((isCollect ?
                apiService.cancelCollect(param.toString()) :
                apiService.collect(param.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, (Consumer<Throwable>) throwable -> {
                onCollectError(throwable);
            })
        );
    }

    private static void onCollectError(Throwable throwable) {
        LogUtils.logDebug("doCollect err: " + throwable.getMessage());
        ToastUtils.showToast(R.string.net_err);
    }

    /**
     * Unlike the other two helpers, a logged-out user only gets the login navigation and no
     * request is sent.
     */
    public static LiveData<CommonResponse> followUser(RouteViewModel routeViewModel, CompositeDisposable mCompositeDisposable
            , long uuid, boolean isLike, Consumer<CommonResponse> onNext) {
        MutableLiveData<CommonResponse> apiCallResult = new MutableLiveData<>();

        //已关注时直接返回
        if (isLike) {
            return apiCallResult;
        }

        //如果没登录就去登录
        if (!AccountManager2.getInstance().isLoggedIn() && routeViewModel != null) {
            routeViewModel.navigateWithCode(3);
            return apiCallResult;
        }

        ApiService apiService = RetrofitClient.getInstance().getApiService();
        JSONObject param = new JSONObject();
        try {
            // targetUuid is stored as a JSON number, not a string.
            param.put("targetUuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCompositeDisposable.add((isLike ?
                apiService.cancelFollowUser(param.toString()) :
                apiService.followUser(param.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, (Consumer<Throwable>) throwable -> {
                    onFollowError(throwable);
                })
        );
        return apiCallResult;
    }

    /**
     * Shared by follow failures, with the same log and toast as the like and collect paths.
     */
    private static void onFollowError(Throwable throwable) {
        LogUtils.logDebug("doFollow err: " + throwable.getMessage());
        ToastUtils.showToast(R.string.net_err);
    }
}
