/*
 * Pages feed items that match a keyword and sort order, and exposes the source's suggestion list.
 */
package com.gardavan.hifun.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.ui.search.data.FeedDataSource;

import java.util.List;

public class SearchTopicViewModel extends PagedViewModel<FeedItem, FeedDataSource, String> {
    private int sortOrder;

    public void search(String keyword, int sort) {
        // The sort is stored before the keyword is posted, so bindSource sees the new pair.
        this.sortOrder = sort;
        postResult(keyword);
    }

    public SearchTopicViewModel(FeedDataSource dataSource){
        super(dataSource);
    }

    @Override
    protected void bindSource(FeedDataSource source1) {
        // sortOrder is 0 until search is first called.
        source1.setParams(resultLiveData.getValue(), sortOrder);
    }

    public MutableLiveData<List<String>> getSuggestions(){
        return source.getTransformer();
    }
}
