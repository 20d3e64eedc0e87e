/*
 * Pages challenges by integer page and also loads two plain lists, hot topics and recommended
 * topics, into their own LiveData. Each load asks the shared source and, on success, publishes the
 * returned list only when it is non-empty, so observers keep the last non-empty list they saw.
 */
package com.gardavan.hifun.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.ChallengeRecData;
import com.gardavan.hifun.model.ChallengeWrapperData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.ui.challenge.paging.ChallengePagingSource;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.LogUtils;

import java.util.List;

public class ChallengeListViewModel extends PagedViewModel<ChallengeData, ChallengePagingSource, Integer> {
    private MutableLiveData<List<ChallengeData>> hotTopics = new MutableLiveData<>();

    private MutableLiveData<List<ChallengeData>> recTopics = new MutableLiveData<>();

    public ChallengeListViewModel(ChallengePagingSource pagingSource) {
        super(pagingSource);
    }

    /**
     * Gives the source the current Integer from resultLiveData as its page.
     */
    @Override
    protected void bindSource(ChallengePagingSource thisSource) {
        thisSource.setPage(resultLiveData.getValue());
    }

    public MutableLiveData<List<ChallengeData>> getHotTopics() {
        return hotTopics;
    }

    public MutableLiveData<List<ChallengeData>> getRecTopics() {
        return recTopics;
    }

    /**
     * Failures are only logged; hotTopics keeps whatever value it already had.
     */
    public void loadHotTopics() {
        source.fetchChallenges(new RequestMultiplyCallback<ChallengeWrapperData>() {
            @Override
            public void onSuccess(final ChallengeWrapperData data) {
                showHotTopics(data);
            }

            @Override
            public void onFail(final BaseException e) {
                LogUtils.logError("load hot topic error,exception is " + e.toString());
            }
        });
    }

    /**
     * Only onSuccess is overridden here, so this class defines no failure handling for recommended
     * topics.
     */
    public void loadRecTopics() {
        source.fetchRecommended(new RequestCallback<ChallengeRecData>() {
            @Override
            public void onSuccess(final ChallengeRecData data) {
                showRecTopics(data);
            }
        });
    }

    private void showRecTopics(final ChallengeRecData data) {
        // A null response or an empty recTopic list returns early instead of posting an empty
        // list.
        if (data == null || AppUtils.isListEmpty(data.recTopic)) {
            return;
        }

        // setValue must run on the main thread, so the success callback has to arrive there.
        recTopics.setValue(data.recTopic);
    }

    private void showHotTopics(ChallengeWrapperData data) {
        // Same guard as for recommended topics: null data or an empty topicList leaves hotTopics
        // unchanged.
        if (data == null || AppUtils.isListEmpty(data.topicList)) {
            return;
        }
        hotTopics.setValue(data.topicList);
    }
}
