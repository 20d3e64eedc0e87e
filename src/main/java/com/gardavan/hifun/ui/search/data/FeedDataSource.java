/*
 * Pages article search results for one keyword and feed type from the API, 20 items per request,
 * using the page index as key so page n starts at offset n*20. setParams must be called before a
 * load, since both requests read its fields. The first page drives the owning view model's
 * navigation (clear-top when empty, replace when filled, reportError on failure) and publishes any
 * suggested words through getTransformer; later pages only extend the list, and a failed or empty
 * later page ends paging.
 */
package com.gardavan.hifun.ui.search.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.model.FeedData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.paging.NetworkDataSource;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedDataSource extends NetworkDataSource<Integer, FeedItem> {
    private String keyword;
    private int feedType;
    private MutableLiveData<List<String>> pwordsData = new MutableLiveData<>();

    public FeedDataSource(RouteViewModel presenter) {
        super(presenter);
    }

    public void setParams(String keyword, int feedType) {
        this.keyword = keyword;
        this.feedType = feedType;
    }

    public MutableLiveData<List<String>> getTransformer() {
        return pwordsData;
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, FeedItem> callback) {
        ApiService apiService = getService(ApiService.class);
        // The first request always starts at offset 0, whatever initial key paging asks for.
        requestSingle(apiService.searchArticle(keyword, 0, 20, feedType), new RequestMultiplyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((FeedData) result);
            }

            public void handleResult(FeedData result) {
                // With no articles the method returns before calling the callback and before
                // navigateReplace, so only navigateClearTop reacts to an empty search.
                if (result.articleList == null || result.articleList.size() <= 0) {
                    presenter.navigateClearTop();
                    return;
                }
                // Page 0 has been loaded, so the next key is 1, which loadAfter turns into offset
                // 20; null tells paging there is nothing more.
                final Integer next = result.hasMore ? 1 : null;

                if (result.pwords != null) {
                    pwordsData.postValue(result.pwords);
                }
                // Position 0 with a total count equal to this page's size, and no previous key
                // since loadBefore loads nothing.
                callback.onResult(result.articleList, 0, result.articleList.size(), null, next);
                presenter.navigateReplace();
            }

            @Override
            public void onFail(BaseException exception) {
                presenter.reportError(exception);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, FeedItem> callback) {

    }

    @Override
    public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, FeedItem> callback) {
        ApiService apiService = getService(ApiService.class);

        // For example key 3 requests offset 60, and a hasMore reply sets the next key to 4.
        requestSingle(apiService.searchArticle(keyword, params.key * 20, 20, feedType), new RequestMultiplyCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResult((FeedData) result);
            }

            public void handleResult(FeedData result) {
                if (result.articleList != null && result.articleList.size() > 0) {
                    pageNum = params.key;
                    final Integer next = result.hasMore ? pageNum + 1 : null;
                    callback.onResult(result.articleList, next);
                } else {
                    callback.onResult(new ArrayList<>(), null);
                }
            }

            @Override
            public void onFail(BaseException exception) {
                // Failures on later pages are logged and end paging, and no error state is shown.
                LogUtils.logError(exception.getMessage());
                callback.onResult(new ArrayList<>(), null);
            }
        });
    }

}
