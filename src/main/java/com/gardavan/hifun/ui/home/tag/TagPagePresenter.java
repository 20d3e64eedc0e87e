/*
 * Holds the TagData for one tag page and drives that page's feed. The constructor builds a
 * TagFeedLoader over a RecommendPagedDataSource tied to this presenter, and load posts the tag to
 * start loading.
 */
package com.gardavan.hifun.ui.home.tag;

import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.ui.home.datasource.RecommendPagedDataSource;
import com.gardavan.hifun.ui.home.feed.TagFeedLoader;

public class TagPagePresenter extends FeedViewModel  {

    private TagData tagData;

    public TagPagePresenter(TagData tagData) {
        this.tagData = tagData;
        repository = new TagFeedLoader(new RecommendPagedDataSource(this));
    }

    public TagData getTagData() {
        return tagData;
    }

    public void load() {
        repository.postResult(tagData);
    }

    /**
     * Returns the loader's page number, not a count of feed rows.
     */
    public int getItemCount() {
        return repository.getPageNum();
    }


    public void onRelease() {

    }
}
