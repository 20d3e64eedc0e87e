/*
 * Groups the search screen's three data requests behind the owning view model: hot words from the
 * search config endpoint, related words for a keyword, and local search history read from the app
 * database, newest first. Each result goes to the caller's callback.
 */
package com.gardavan.hifun.ui.search.data;

import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.db.HiFunDb;
import com.gardavan.hifun.model.DefaultHotWordsData;
import com.gardavan.hifun.model.RelatedWordsData;
import com.gardavan.hifun.model.db.HistorySearchData;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.paging.RequestPresenter;
import com.gardavan.hifun.route.RouteViewModel;

import java.util.List;

public class SearchRepository extends RequestPresenter {
    public SearchRepository(RouteViewModel presenter) {
        super(presenter);
    }

    /**
     * load hot words
     */
    public void loadHotWords(RequestCallback<DefaultHotWordsData> callback) {
        ApiService apiService = getService(ApiService.class);
        requestSingle(apiService.getSearchConf(), callback);
    }

    /**
     * load related words
     */
    public void loadRelatedWords(String kw, int number, RequestCallback<RelatedWordsData> callback) {
        ApiService apiService = getService(ApiService.class);
        // Passes the fixed value 8 as the middle argument, with the caller's number last.
        requestSingle(apiService.getRelatedWords(kw, 8, number), callback);
    }

    public void loadHistory(RequestCallback<List<HistorySearchData>> callback) {
        requestDelayed(HiFunDb.getInstance().searchHistoryDao().observeAllOrderedByTimeDesc(), callback);
    }

}
