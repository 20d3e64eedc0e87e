/*
 * Holds the current tag and tag type and loads that tag's feed through a SortedFeedLoader built
 * over a TagFeedPagedDataSource that receives this view model.
 */
package com.gardavan.hifun.ui.tagdetail.viewmodel;

import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.ui.home.datasource.TagFeedPagedDataSource;
import com.gardavan.hifun.ui.home.feed.SortedFeedLoader;

public class TagDetailViewModel extends FeedViewModel {

    private String tag; //标签

    private int tagType; //类型 最热还是最新

    public TagDetailViewModel() {
        repository = new SortedFeedLoader(new TagFeedPagedDataSource(this));
    }

    public void loadData(String tag, int tagType) {
        this.tagType = tagType;
        this.tag = tag;
        ((SortedFeedLoader) repository).loadPage(tag, tagType);
    }

    @Override
    public void openTagDetail(String tagName) {
        // Opening the tag already shown is ignored; tagName must not be null, because equals is
        // called on it.
        if (tagName.equals(tag)) return;
        super.openTagDetail(tagName);
    }

    public String getTag() {
        return tag;
    }

    public int getTagType() {
        return tagType;
    }

    public int getItemCount() {
        return repository.getPageNum();
    }
}
