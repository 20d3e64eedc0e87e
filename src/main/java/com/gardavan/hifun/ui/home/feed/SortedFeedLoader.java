/*
 * Loads a paged feed of FeedItem values for one tag string under a chosen sort type. loadPage
 * stores the type and then posts the tag through the base class, and bindSource passes the posted
 * tag and the stored type on to the data source.
 */
package com.gardavan.hifun.ui.home.feed;

import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.ui.home.datasource.TagFeedPagedDataSource;

public class SortedFeedLoader extends PagedViewModel<FeedItem, TagFeedPagedDataSource, String> {

    private int sortType = 1;
    private long lastLoadTime;

    public SortedFeedLoader(TagFeedPagedDataSource tagFeedViewModel) {
        super(tagFeedViewModel);
    }


    @Override
    protected void bindSource(TagFeedPagedDataSource tagFeedPagedViewModel) {
        tagFeedPagedViewModel.setTagInfo(resultLiveData.getValue(), sortType);
    }

    /**
     * The type is stored before binding because bindSource reads sortType when the load is sent.
     */
    public void loadPage(String tagInfo, int type) {
        sortType = type;
        super.postResult(tagInfo);
    }
}
