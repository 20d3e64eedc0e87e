/*
 * Loads a paged FeedItem feed for one TagData. When the inherited list holds items, bindSource
 * passes both the list and the posted tag to the data source; when the list is empty, it passes
 * only the tag.
 */
package com.gardavan.hifun.ui.home.feed;

import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.ui.home.datasource.RecommendPagedDataSource;
import com.gardavan.hifun.util.AppUtils;

public class TagFeedLoader extends PagedViewModel<FeedItem, RecommendPagedDataSource, TagData> {


    public TagFeedLoader(RecommendPagedDataSource tagFeedViewModel) {
        super(tagFeedViewModel);
    }


    @Override
    protected void bindSource(RecommendPagedDataSource tagFeedPagedViewModel) {
        if (AppUtils.isListEmpty(list)) {
            tagFeedPagedViewModel.setTag(resultLiveData.getValue());
        } else {
            tagFeedPagedViewModel.setTagWithItems(list, resultLiveData.getValue());
        }
    }
}
