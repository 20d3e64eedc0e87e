package com.gardavan.hifun.ui.follow.viewmodel;

import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.ui.follow.paging.FollowPagedDataSource;

/**
 * View model of the follow feed: its repository pages /feeds/followPage from page 0.
 */
public class FollowViewModel extends FeedViewModel {

    public FollowViewModel() {
        repository = new com.gardavan.hifun.viewmodel.FeedViewModel(new FollowPagedDataSource(this));
    }

    public void load() {
        repository.postResult(0);
    }

    public int getCurrentPage() {
        return repository.getPageNum();
    }
}
