/*
 * Pages a tag's article list from the network using the tag name and sort type given to
 * setTagInfo, which must run first because both load methods serialize tagInfo. loadInitial shows
 * the first page with optional recommended-article and recommended-reply blocks spliced in.
 * loadAfter writes the requested key into tagInfo.page and appends plain article pages. The
 * server's hasMore flag decides whether another key is handed to the paging library.
 */
package com.gardavan.hifun.ui.home.datasource;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.model.FeedData;
import com.gardavan.hifun.model.RecommendArticleData;
import com.gardavan.hifun.model.RecommendReplyData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.TagInfo;
import com.gardavan.hifun.paging.NetworkDataSource;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.util.AppUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TagFeedPagedDataSource extends NetworkDataSource<Integer, BaseFeedData> {
    private TagInfo tagInfo;

    public TagFeedPagedDataSource(RouteViewModel presenter) {
        super(presenter);
    }

    public void setTagInfo(String tagName, int sortType) {
        // Replaces tagInfo wholesale, dropping any page number loadAfter wrote into the previous
        // one.
        tagInfo = new TagInfo(tagName, sortType, 0, 20);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, BaseFeedData> callback) {
        Observable request = getService(ApiService.class).getTagArticleList(RequestBodies.toJson(tagInfo));
        requestSingle(request, new RequestMultiplyCallback<FeedData>() {
            @Override
            public void onSuccess(FeedData feedData) {
                handleFeed(feedData);
            }

            private void handleFeed(FeedData feedData) {
                List<BaseFeedData> data = new ArrayList<>();
                // A missing or empty first page ends paging with no keys and calls
                // navigateClearTop instead of navigateReplace.
                if (feedData == null || feedData.articleList == null || feedData.articleList.size() == 0) {
                    callback.onResult(data, null, null);
                    presenter.navigateClearTop();
                    return;
                }
                // Key 1 is the first page loadAfter asks for; null when hasMore is false, so no
                // further load is requested.
                Integer nextKey = feedData.hasMore ? 1 : null;
                data.addAll(feedData.articleList);
                int addNum = 0;
                // Each block is inserted only when its position lies before the end of the article
                // list, and the reply position shifts by one when an article block already went
                // in.
                if (feedData.articleRecm != null && !AppUtils.isListEmpty(feedData.articleRecm.articleList) && (feedData.articleList.size() > feedData.articleRecm.position)) {
                    RecommendArticleData recommendArticle = new RecommendArticleData();
                    recommendArticle.articleList = feedData.articleRecm.articleList;
                    data.add(feedData.articleRecm.position, recommendArticle);
                    addNum++;
                }
                if (feedData.commentRecm != null && !AppUtils.isListEmpty(feedData.commentRecm.commentInfoList) && (feedData.articleList.size() > feedData.commentRecm.position)) {
                    RecommendReplyData recommendReply = new RecommendReplyData();
                    recommendReply.commentInfoList = feedData.commentRecm.commentInfoList;
                    data.add(feedData.commentRecm.position + addNum, recommendReply);
                }

                callback.onResult(data, 0, data.size(), null, nextKey);
                presenter.navigateReplace();
            }

            @Override
            public void onFail(BaseException e) {
                presenter.reportError(e);
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, BaseFeedData> callback) {
        // The key is written into the shared tagInfo before serializing, so the request carries
        // that page.
        tagInfo.page = params.key;
        Observable request = getService(ApiService.class).getTagArticleList(RequestBodies.toJson(tagInfo));
        requestSingle(request, new RequestMultiplyCallback<FeedData>() {
            @Override
            public void onSuccess(FeedData feedData) {
                handleFeed(feedData);
            }

            private void handleFeed(FeedData feedData) {
                // Null data or list ends paging; an empty non-null list still gets a next key when
                // hasMore is true.
                if (feedData == null || feedData.articleList == null) {
                    List<BaseFeedData> data = new ArrayList<>();
                    callback.onResult(data, null);
                    return;
                }
                // Set only on success, so a failed load leaves pageNum unchanged.
                pageNum = params.key;
                // With key 2 and hasMore true the next key is 3; hasMore false gives null and
                // stops paging.
                Integer nextKey = feedData.hasMore ? pageNum + 1 : null;
                List<BaseFeedData> data = new ArrayList<>();
                data.addAll(feedData.articleList);
                callback.onResult(data, nextKey);
            }

            @Override
            public void onFail(BaseException e) {
                presenter.reportError(e);
                // An empty result with a null key stops further loading after a failure.
                callback.onResult(new ArrayList<>(), null);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, BaseFeedData> callback) {

    }

}
