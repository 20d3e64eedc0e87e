/*
 * Pages feed items by integer page; each bind copies the current page from resultLiveData into the
 * follow data source.
 */
package com.gardavan.hifun.viewmodel;

import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.ui.follow.paging.FollowPagedDataSource;

public class FeedViewModel extends PagedViewModel<FeedItem, FollowPagedDataSource, Integer> {

    public FeedViewModel(FollowPagedDataSource pagingSource){
        super(pagingSource);
    }

    @Override
    protected void bindSource(FollowPagedDataSource thisSource) {
        thisSource.setPage(resultLiveData.getValue());
    }
}
