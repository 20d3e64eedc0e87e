/*
 * Search results view model that reuses FeedViewModel's paging by installing a
 * SearchTopicViewModel, wrapping a FeedDataSource, as the repository. search records the type for
 * getSearchType and passes query and type on, and getTotalCount reports the repository's page
 * number.
 */
package com.gardavan.hifun.ui.search.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.ui.search.data.FeedDataSource;
import com.gardavan.hifun.viewmodel.SearchTopicViewModel;

import java.util.List;

public class SearchResultViewModel extends FeedViewModel {
    private int searchType;

    public SearchResultViewModel() {
        repository = new SearchTopicViewModel(new FeedDataSource(this));
    }

    public MutableLiveData<List<String>> getResults() {
        // The cast relies on the constructor's assignment.
        return ((SearchTopicViewModel) repository).getSuggestions();
    }

    public void search(String q, int searchType) {
        navigateFallback();

        this.searchType = searchType;

        ((SearchTopicViewModel) repository).search(q, searchType);
}

    public int getSearchType() {
        return searchType;
    }

    public int getTotalCount() {
        return repository.getPageNum();
    }
}
