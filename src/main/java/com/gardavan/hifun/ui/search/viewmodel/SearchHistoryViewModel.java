/*
 * Holds the search page's keyword, history, hot word and related word LiveData. observeRepository
 * starts the history and hot word loads, and loadRelatedWords starts the related word load. Each
 * load goes through SearchRepository with a callback that stores its result in the matching
 * LiveData. Saving and clearing history skip the repository and run on BackgroundExecutor directly
 * against SearchHistoryDao.
 */
package com.gardavan.hifun.ui.search.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.BackgroundExecutor;
import com.gardavan.hifun.db.HiFunDb;
import com.gardavan.hifun.db.SearchHistoryDao;
import com.gardavan.hifun.model.DefaultHotWordsData;
import com.gardavan.hifun.model.RelatedWordsData;
import com.gardavan.hifun.model.db.HistorySearchData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.search.data.SearchRepository;
import com.gardavan.hifun.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryViewModel extends RouteViewModel {

    private MutableLiveData<String> keyword = new MutableLiveData<>(); // current keyword
    private MutableLiveData<RelatedWordsData> relatedWords = new MutableLiveData<>();
    private MutableLiveData<List<String>> historyWords = new MutableLiveData<>();
    private MutableLiveData<DefaultHotWordsData> hotWords = new MutableLiveData<>();
    private SearchRepository historyRepository = new SearchRepository(this);

    public MutableLiveData<String> getKeyword() {
        return keyword;
    }

    public MutableLiveData<List<String>> getHistory() {

        // Each call replaces the current value with a new empty list, so observers see no history
        // until the next onHistoryLoaded sets the loaded names.
        List<String> resultList = new ArrayList<>();
        historyWords.setValue(resultList);
        return historyWords;
    }

    public MutableLiveData<DefaultHotWordsData> getHotWords() {
        return hotWords;
    }

    public void observeRepository() {
        historyRepository.loadHistory(this::onHistoryLoaded);
        historyRepository.loadHotWords(this::onHotWordsLoaded);
    }

    private void onHistoryLoaded(List<HistorySearchData> historySearchData) {
            List<String> result = new ArrayList<>();
            // Keeps only each record's name, in the order the repository delivered them.
            for (int i = 0; i < historySearchData.size(); i++) {
                result.add(historySearchData.get(i).name);
            }
            historyWords.setValue(result);
    }

    private void onHotWordsLoaded(DefaultHotWordsData defaultHotWordsData) {
            hotWords.setValue(defaultHotWordsData);
    }

    private void onRelatedWordsLoaded(RelatedWordsData relatedWordsData) {
            relatedWords.setValue(relatedWordsData);
    }

    public void loadRelatedWords(String keyword) {
        historyRepository.loadRelatedWords(keyword, 0, this::onRelatedWordsLoaded);
    }

    public MutableLiveData<RelatedWordsData> getRelatedWords() {
        return relatedWords;
    }

    public void setKeyword(String keyword) {
        this.keyword.setValue(keyword);
    }

    public void saveHistory(String keyword) {
        // The database work runs on the background executor; nothing here refreshes historyWords
        // afterwards.
        BackgroundExecutor.getInstance().post(() -> insertHistory(keyword));
    }

    private static void insertHistory(String keyword) {
        HistorySearchData historySearchData = new HistorySearchData();
        historySearchData.name = keyword;
        historySearchData.createTime = System.currentTimeMillis();
        SearchHistoryDao historyDao = HiFunDb.getInstance().searchHistoryDao();
        // Records come newest first, so the last element is the oldest entry.
        List<HistorySearchData> allOrderedByTimeDesc = historyDao.getAllOrderedByTimeDesc();
        if (allOrderedByTimeDesc == null) {
            historyDao.insert(historySearchData);
        } else if (historyDao.findByName(keyword) == null || historyDao.findByName(keyword).size() == 0) {
            // For a new keyword, fewer than six records means a plain insert. At six or more, the
            // oldest record is renamed and restamped, so the count stays the same; with six
            // records, saving a new word overwrites the sixth one.
            if (allOrderedByTimeDesc.size() < 6) {
                historyDao.insert(historySearchData);
            } else {
                HistorySearchData lastHistorySearchData = allOrderedByTimeDesc.get(allOrderedByTimeDesc.size() - 1);
                lastHistorySearchData.name = keyword;
                lastHistorySearchData.createTime = System.currentTimeMillis();
                historyDao.update(lastHistorySearchData);
            }
        } else {
            // For an existing keyword, only its first match gets a new timestamp, which moves it
            // to the front of the time-ordered list.
            HistorySearchData having = historyDao.findByName(keyword).get(0);
            having.createTime = System.currentTimeMillis();
            historyDao.update(having);
        }
        // Logs the newly built record even when an existing row was updated instead.
        LogUtils.logDebug("保存搜索历史记录" + historySearchData.toString());
    }


    public void clearAllHistory() {
        // Deletes every row on the background executor; historyWords keeps its current value.
        BackgroundExecutor.getInstance().post(() -> deleteHistory());
    }

    private static void deleteHistory() {
        HiFunDb db = HiFunDb.getInstance();
        db.searchHistoryDao().deleteAll();
        LogUtils.logDebug("删除历史记录成功");
    }

    @Override
    protected void onCleared() {
        historyRepository.dispose();
        super.onCleared();
    }
}
