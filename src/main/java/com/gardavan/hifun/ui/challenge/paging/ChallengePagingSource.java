/*
 * Pages past challenges from the network in groups of 10, keyed by page number. loadInitial starts
 * at the page given to setPage, and each result's hasMore flag decides whether a next key exists
 * for loadAfter. After the initial load, whether empty or not, the presenter navigates by
 * replacement, and failures go to the presenter's error reporting. The same source also issues two
 * unpaged requests, for hot and recommended topics, whose results go straight to the caller's
 * callback.
 */
package com.gardavan.hifun.ui.challenge.paging;

import androidx.annotation.NonNull;

import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.paging.NetworkDataSource;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.ChallengeRecData;
import com.gardavan.hifun.model.ChallengeWrapperData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.route.RouteViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengePagingSource extends NetworkDataSource<Integer, ChallengeData> {
    /**
     * Holds the starting page for the initial load; it must be set before that load runs, and
     * loadAfter never reads it.
     */
    private int page;

    public ChallengePagingSource(RouteViewModel presenter) {
        super(presenter);
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params,
                            @NonNull LoadInitialCallback<Integer, ChallengeData> callback) {
        JSONObject object = new JSONObject();
        try {
            // Uses the page set by setPage, 0 by default, and the next key is that page plus one.
            object.put("page", this.page);
            object.put("count", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestSingle(getService(ApiService.class).getPastTopic(object.toString()), new RequestMultiplyCallback<ChallengeWrapperData>() {
            @Override
            public void onSuccess(ChallengeWrapperData data) {
                handleData(data);
            }

            public void handleData(ChallengeWrapperData data) {
                // An empty or missing list is delivered as an empty first page with no previous or
                // next key, so paging stops at once.
                if (data == null || data.topicList == null || data.topicList.size() == 0) {
                    List<ChallengeData> list = new ArrayList<>();
                    callback.onResult(list, null, null);
                    presenter.navigateReplace();
                    return;
                }
                Integer pageNum = data.hasMore ? ChallengePagingSource.this.page + 1 : null;
                // Position 0 and a total equal to the list size mean no placeholders before or
                // after the loaded items.
                callback.onResult(data.topicList, 0, data.topicList.size(), null, pageNum);
                presenter.navigateReplace();
            }

            @Override
            public void onFail(BaseException error) {
                presenter.reportError(error);
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params,
                          @NonNull LoadCallback<Integer, ChallengeData> callback) {
        // The key is the page chosen by the previous load, so setPage(2) leads to requests for
        // pages 2, 3, 4 and so on while hasMore stays true.
        int currentPage = params.key;
        JSONObject object = new JSONObject();
        try {
            object.put("page", currentPage);
            object.put("count", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestSingle(getService(ApiService.class).getPastTopic(object.toString()), new RequestMultiplyCallback<ChallengeWrapperData>() {
            @Override
            public void onSuccess(ChallengeWrapperData data) {
                handleData(data);
            }

            public void handleData(ChallengeWrapperData data) {
                // Unlike the initial load, a present but empty list is not special here; its next
                // key still follows hasMore.
                if (data == null || data.topicList == null) {
                    List<ChallengeData> list = new ArrayList<>();
                    callback.onResult(list, null);
                    return;
                }
                Integer pageNum = data.hasMore ? currentPage + 1 : null;
                callback.onResult(data.topicList, pageNum);
            }

            @Override
            public void onFail(BaseException error) {
                presenter.reportError(error);
                // Ending the load with an empty list and a null key stops further appends after a
                // failure.
                callback.onResult(new ArrayList<>(), null);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params,
                           @NonNull LoadCallback<Integer, ChallengeData> callback) {
        // Ignored, since we only ever append to our initial load
    }

    public void fetchChallenges(RequestMultiplyCallback<ChallengeWrapperData> callback) {
        // Not part of paging: the hot topic result goes straight to the given callback.
        requestMultiply(getService(ApiService.class).getHotTopic(), callback);
    }

    public void fetchRecommended(RequestCallback<ChallengeRecData> callback) {
        JSONObject json = new JSONObject();
        try {
            // Asks for 20 recommended topics through requestDelayed, independent of the page
            // counter.
            json.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestDelayed(getService(ApiService.class).getRecTopic(json.toString()), callback);
    }
}
