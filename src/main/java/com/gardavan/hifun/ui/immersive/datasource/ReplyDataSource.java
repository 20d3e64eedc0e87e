/*
 * Pages the replies of one article into a forward-only paged list. setArticle must run before the
 * first load, because it fills the request body that both loads reuse. loadInitial fetches page 0
 * and places the god reply, if any, ahead of the fetched replies. It then hands over integer keys
 * that start at 1, and loadAfter requests page `key` with the same body. Each load reports the
 * outcome through the inherited presenter: navigation calls on the initial load, or an error
 * report on failure.
 */
package com.gardavan.hifun.ui.immersive.datasource;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.model.BaseDetailData;
import com.gardavan.hifun.model.GodReply;
import com.gardavan.hifun.model.ReplyDetailWrapperData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.ReplyDetilInfo;
import com.gardavan.hifun.paging.NetworkDataSource;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyDataSource extends NetworkDataSource<Integer, BaseDetailData> {

    /**
     * Shared request body for every load. loadAfter overwrites page, so after paging it holds the
     * last requested page, not 0.
     */
    private ReplyDetilInfo replyInfo = new ReplyDetilInfo();
    private GodReply godReply;

    public ReplyDataSource(RouteViewModel routeViewModel) {
        super(routeViewModel);
    }

    /**
     * Resets paging to page 0 with 20 items per page and sort type 1. The uuid is read from the
     * account at this moment, not at request time.
     */
    public void setArticle(String articleId, GodReply reply) {
        replyInfo.articleId = articleId;
        replyInfo.uuid = AccountManager2.getInstance().getUuid();
        replyInfo.sortType = 1;
        replyInfo.page = 0;
        replyInfo.count = 20;
        godReply = reply;
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<Integer> params, @NonNull PageKeyedDataSource.LoadInitialCallback<Integer, BaseDetailData> callback) {
        requestMultiply(getService(ApiService.class)
                .getReplyDetailList(RequestBodies.toJson(replyInfo)), new RequestMultiplyCallback<ReplyDetailWrapperData>() {
            @Override
            public void onSuccess(ReplyDetailWrapperData replyDetailData) {
                // A null or empty reply list takes the else branch, where callback.onResult is
                // never called. The initial load then delivers no data and only navigates.
                if (replyDetailData.replys != null && replyDetailData.replys.size() != 0) {
                    presenter.navigateReplace();
                    List<BaseDetailData> detailData = new ArrayList<>();
                    // the god reply, if any, goes first
                    if (godReply != null && godReply.reply != null)
                        detailData.add(godReply.reply);
                    detailData.addAll(replyDetailData.replys);
                    // The initial request used page 0, so the next key is 1. A null key tells
                    // paging that no further page exists.
                    Integer nextKey = replyDetailData.hasMore ? 1 : null;
                    // Position 0, and the total count equals this list's size. For example, a god
                    // reply plus 20 fetched replies gives 21 items with no previous key.
                    callback.onResult(detailData, 0, detailData.size(), null, nextKey);
                } else {
                    presenter.navigateClearTop();
                }
            }

            @Override
            public void onFail(BaseException e) {
                presenter.reportError(e);
            }
        });
    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull PageKeyedDataSource.LoadCallback<Integer, BaseDetailData> callback) {
        // The page number is the key itself. After loadInitial returns key 1, this requests page 1
        // and, if hasMore, hands back key 2.
        replyInfo.page = params.key;
        requestMultiply(getService(ApiService.class)
                .getReplyDetailList(RequestBodies.toJson(replyInfo)), new RequestMultiplyCallback<ReplyDetailWrapperData>() {
            @Override
            public void onSuccess(ReplyDetailWrapperData replyDetailData) {
                List<BaseDetailData> detailData = new ArrayList<>();
                if (replyDetailData.replys != null)
                    detailData.addAll(replyDetailData.replys);
                Integer nextKey = replyDetailData.hasMore ? params.key + 1 : null;
                callback.onResult(detailData, nextKey);
            }

            @Override
            public void onFail(BaseException e) {
                LogUtils.logError("load next page failed e= " + e.toString());
                // A failed page is delivered as empty with a null next key, so paging stops for
                // this list instead of retrying.
                callback.onResult(new ArrayList<>(), null);
            }
        });
    }

    /**
     * Pages are only appended, so an earlier page is never requested.
     */
    @Override
    public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull PageKeyedDataSource.LoadCallback<Integer, BaseDetailData> callback) {
        // do nothing
    }

}
