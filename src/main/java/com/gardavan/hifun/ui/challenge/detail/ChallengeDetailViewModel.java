/*
 * Screen view model that forwards challenge work to two helper objects. One helper is built on a
 * FeedPagingSource and handles a challenge's detail and feed pages. The other is built on a
 * ChallengePagingSource and handles challenge lists. Each load method delegates to one helper, and
 * the getters hand out that helper's LiveData so screens observe the results instead of receiving
 * return values. loadDetail publishes into this class's own LiveData and picks the navigation from
 * the result. Both helpers get refresh() when the view model is cleared.
 */
package com.gardavan.hifun.ui.challenge.detail;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.ChallengeDetailData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.ui.challenge.ChallengeDetailActivity;
import com.gardavan.hifun.ui.challenge.paging.ChallengePagingSource;
import com.gardavan.hifun.ui.challenge.paging.FeedPagingSource;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.viewmodel.ChallengeListViewModel;

import java.util.ArrayList;
import java.util.List;

public class ChallengeDetailViewModel extends RouteViewModel {

    private com.gardavan.hifun.viewmodel.ChallengeDetailViewModel detailRepo;
    private ChallengeListViewModel listRepo;
    private MutableLiveData<ChallengeDetailData> detailLiveData = new MutableLiveData<>();

    public ChallengeDetailViewModel() {
        // Each paging source is constructed with this view model, so the helpers hold a reference
        // back to it.
        detailRepo = new com.gardavan.hifun.viewmodel.ChallengeDetailViewModel(new FeedPagingSource(this));
        listRepo = new ChallengeListViewModel(new ChallengePagingSource(this));
    }

    public void loadDetail(long topicId) {
        detailRepo.loadDetail(topicId, new RequestMultiplyCallback() {
            @Override
            public void onSuccess(Object o) {
                // The callback delivers an untyped Object, so a result that is not a
                // ChallengeDetailData would fail here with a ClassCastException.
                handleDetail((ChallengeDetailData) o);
            }

            @Override
            public void onFail(BaseException e) {
                // Failures are logged and then handed to reportError, and neither navigation call
                // runs.
                LogUtils.logError("load Challenge Detail Failed, exception is " + e.toString());
                reportError(e);
            }

            // LiveData.setValue must run on the main thread, so this relies on the callback
            // arriving there. A non-null result is published before navigateReplace so observers
            // already hold it; a null result publishes nothing and calls navigateClearTop.
            public void handleDetail(ChallengeDetailData data) {
                if (data != null) {
                    detailLiveData.setValue(data);
                    navigateReplace();
                } else {
                    navigateClearTop();
                }

            }
        });
    }

    public void loadChallenges() {
        listRepo.postResult(0);
    }

    public void refreshChallenges() {
        listRepo.loadHotTopics();
    }


    public void loadMoreChallenges() {
        listRepo.loadRecTopics();
    }

    public void loadFeedPage(long topicId, int page) {
        detailRepo.loadChallenge(topicId, page);
    }


    public LiveData<PagedList<FeedItem>> getFeedData() {
        return detailRepo.getPagedList();
    }

    public LiveData<PagedList<ChallengeData>> getChallengePages() {
        return listRepo.getPagedList();
    }


    /**
     * Ongoing challenges are backed by the list helper's hot-topic data and finished ones by its
     * rec-topic data.
     */
    public MutableLiveData<List<ChallengeData>> getOngoingChallenges() {
        return listRepo.getHotTopics();
    }

    public MutableLiveData<List<ChallengeData>> getFinishedChallenges() {
        return listRepo.getRecTopics();
    }

    public MutableLiveData<ChallengeDetailData> getDetailData() {
        return detailLiveData;
    }


    public void openChallengeDetail(ChallengeData item) {
        Bundle bundle = new Bundle();
        // The id travels under the key challenge_detail_id, so anything reading the extra must use
        // exactly that key.
        bundle.putLong("challenge_detail_id", item.id);
        navigateToActivityWithExtras(ChallengeDetailActivity.class, bundle);
    }

    /**
     * Returns null rather than an empty list when the paged list is null or empty. Otherwise it
     * copies the currently held PagedList into a plain ArrayList. With placeholders enabled,
     * PagedList.get returns null for positions not yet loaded, so the copy can contain nulls.
     */
    public List<FeedItem> getFeedItems() {
        if (AppUtils.isListEmpty(getFeedData().getValue())) {
            return null;
        }
        List<FeedItem> items = new ArrayList<>();
        for (int i = 0 ; i< getFeedData().getValue().size() ; i++) {
            FeedItem item = getFeedData().getValue().get(i);
            items.add(item);
        }

        return items;
    }

    public int getChallengeCount() {
        return listRepo.getPageNum();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (detailRepo != null) {
            detailRepo.refresh();
        }

        if (listRepo != null) {
            listRepo.refresh();
        }
    }
}
