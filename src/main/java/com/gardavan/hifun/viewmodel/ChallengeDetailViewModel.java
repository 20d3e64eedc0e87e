/*
 * Pages feed items for one challenge id and sort order, and fetches that challenge's detail
 * separately through the same source.
 */
package com.gardavan.hifun.viewmodel;

import com.gardavan.hifun.model.ChallengeDetailData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.ui.challenge.paging.FeedPagingSource;

public class ChallengeDetailViewModel extends PagedViewModel<FeedItem, FeedPagingSource, Long> {
    private int sortOrder;

    public ChallengeDetailViewModel(FeedPagingSource pagingSource) {
        super(pagingSource);
    }

    /**
     * Reads the current id from resultLiveData and the last sort given to loadChallenge; sortOrder
     * is 0 until loadChallenge runs.
     */
    @Override
    protected void bindSource(FeedPagingSource source) {
        source.configure(resultLiveData.getValue(), sortOrder);
    }

    /**
     * Passes the caller's callback straight to the source and leaves the paged list untouched.
     */
    public void loadDetail(final long pkId, RequestMultiplyCallback<ChallengeDetailData> callback) {
        source.fetchDetail(pkId, callback);
    }

    /**
     * The sort is stored before the id is posted, so bindSource pairs the new id with the new
     * order.
     */
    public void loadChallenge(final long pkId, int sort) {
        this.sortOrder = sort;
        postResult(pkId);
    }
}
