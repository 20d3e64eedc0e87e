/*
 * Pages the articles bound to one topic in groups of 20; the topic id and sort type are set
 * through configure and sent in every page request. The initial load always asks for page 0 and,
 * when hasMore is set, hands key 1 to loadAfter, which requests the page named by its key. After
 * the first page, the presenter navigates with clear-top when nothing came back and with replace
 * otherwise; request failures go to the presenter's error reporting. fetchDetail is a separate,
 * unpaged request for one topic's detail.
 */
package com.gardavan.hifun.ui.challenge.paging;

import androidx.annotation.NonNull;

import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.paging.NetworkDataSource;
import com.gardavan.hifun.model.ChallengeDetailData;
import com.gardavan.hifun.model.FeedData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.route.RouteViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedPagingSource extends NetworkDataSource<Integer, FeedItem> {
    /**
     * Both fields are read each time a request body is built, so configure must run before the
     * first load.
     */
    private long topicId;
    private int sortType;

    public FeedPagingSource(RouteViewModel presenter) {
        super(presenter);
    }

    /**
     * The Long is unboxed into the long field, so topicId must not be null.
     */
    public void configure(Long topicId, int sortType) {
        this.topicId = topicId;
        this.sortType = sortType;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params,
                            @NonNull LoadInitialCallback<Integer, FeedItem> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("topicId", this.topicId);
            object.put("page", 0);
            object.put("count", 20);
            object.put("sortType", this.sortType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestSingle(getService(ApiService.class).getBoundArticles(object.toString()), new RequestMultiplyCallback<FeedData>() {
            @Override
            public void onSuccess(FeedData data) {
                handleData(data);
            }

            public void handleData(FeedData data) {
                // No articles, or a missing response, gives an empty page with no keys, so no
                // further pages are loaded.
                if (data == null || data.articleList == null || data.articleList.size() == 0) {
                    List<FeedItem> list = new ArrayList<>();
                    callback.onResult(list, null, null);
                    // An empty feed navigates with clear-top, while a non-empty one below uses
                    // replace.
                    presenter.navigateClearTop();
                    return;
                }
                // The first page is always page 0, so the next key is fixed at 1.
                Integer pageNum = data.hasMore ? 1 : null;
                callback.onResult(data.articleList, 0, data.articleList.size(), null, pageNum);
                presenter.navigateReplace();
            }

            @Override
            public void onFail(BaseException error) {
                presenter.reportError(error);
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params,
                          @NonNull LoadCallback<Integer, FeedItem> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("topicId", this.topicId);
            // The key comes from the previous load, for example 1 after the initial page.
            object.put("page", params.key);
            object.put("count", 20);
            object.put("sortType", this.sortType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestSingle(getService(ApiService.class).getBoundArticles(object.toString()), new RequestMultiplyCallback<FeedData>() {
            @Override
            public void onSuccess(FeedData data) {
                handleData(data);
            }

            public void handleData(FeedData data) {
                // A null response or list ends paging with an empty page and no next key.
                if (data == null || data.articleList == null) {
                    List<FeedItem> list = new ArrayList<>();
                    callback.onResult(list, null);
                    return;
                }
                pageNum = params.key;
                Integer pageNum = data.hasMore ? FeedPagingSource.this.pageNum + 1 : null;
                callback.onResult(data.articleList, pageNum);
            }

            @Override
            public void onFail(BaseException error) {
                presenter.reportError(error);
                // An empty list with a null key ends appending after a failure.
                callback.onResult(new ArrayList<>(), null);
            }
        });
    }

    /**
     * Uses its own topicId argument rather than the configured field, and its result goes straight
     * to the callback.
     */
    public void fetchDetail(long topicId, RequestMultiplyCallback<ChallengeDetailData> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("topicId", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestMultiply(getService(ApiService.class).getTopicDetail(object.toString()), callback);
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params,
                           @NonNull LoadCallback<Integer, FeedItem> callback) {
        // Ignored, since we only ever append to our initial load
    }
}
