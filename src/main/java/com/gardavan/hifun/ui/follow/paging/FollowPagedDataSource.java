package com.gardavan.hifun.ui.follow.paging;

import androidx.annotation.NonNull;

import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.FollowListData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.paging.NetworkDataSource;
import com.gardavan.hifun.route.RouteViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the articles of the users one follows (/feeds/followPage). Pages count from 0, as the tag
 * feeds' do, starting at the page set last; the server's hasMore decides whether a next page is
 * asked for.
 */
public class FollowPagedDataSource extends NetworkDataSource<Integer, BaseFeedData> {

    private int firstPage = 0;

    public FollowPagedDataSource(RouteViewModel presenter) {
        super(presenter);
    }

    public void setPage(Integer page) {
        firstPage = page == null ? 0 : page;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, BaseFeedData> callback) {
        pageNum = firstPage;
        requestSingle(getService(ApiService.class).getFollowPage(RequestBodies.buildListParams(pageNum)), new RequestMultiplyCallback<FollowListData>() {
            @Override
            public void onSuccess(FollowListData data) {
                List<BaseFeedData> items = toFeed(data);
                if (items.isEmpty()) {
                    callback.onResult(items, null, null);
                    presenter.navigateClearTop();
                    return;
                }
                callback.onResult(items, null, data.hasMore ? pageNum + 1 : null);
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
        pageNum = params.key;
        requestSingle(getService(ApiService.class).getFollowPage(RequestBodies.buildListParams(pageNum)), new RequestMultiplyCallback<FollowListData>() {
            @Override
            public void onSuccess(FollowListData data) {
                List<BaseFeedData> items = toFeed(data);
                callback.onResult(items, !items.isEmpty() && data.hasMore ? pageNum + 1 : null);
            }

            @Override
            public void onFail(BaseException e) {
                presenter.reportError(e);
                callback.onResult(new ArrayList<>(), null);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, BaseFeedData> callback) {
    }

    /**
     * Follow-feed types 1 and 2 become 4 and 5, the picture and video rows of the follow layouts,
     * as the immersive viewer's follow source does.
     */
    private static List<BaseFeedData> toFeed(FollowListData data) {
        List<BaseFeedData> items = new ArrayList<>();
        if (data == null || data.articleList == null) {
            return items;
        }
        for (FeedItem item : data.articleList) {
            if (item.articleType == 1) {
                item.articleType = 4;
            } else if (item.articleType == 2) {
                item.articleType = 5;
            }
            items.add(item);
        }
        return items;
    }
}
