/*
 * Pages user search results for one keyword, 20 per request, with the page index as key so page n
 * starts at offset n*20, and also sends follow requests for a user. setKeyword must be called
 * before loading, as both requests read it. The first page steers the view model's navigation
 * (clear-top when empty, replace when filled, reportError on failure) and posts any suggested
 * words to the LiveData returned by getTransformer; later pages only append, and a failed or empty
 * later page ends paging.
 */
package com.gardavan.hifun.ui.search.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.model.UserListData;
import com.gardavan.hifun.model.followData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.paging.NetworkDataSource;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataSource extends NetworkDataSource<Integer, UserItemData> {
    private MutableLiveData<List<String>> pwordsData = new MutableLiveData<>();
    private String keyword;

    public UserDataSource(RouteViewModel presenter) {
        super(presenter);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public MutableLiveData<List<String>> getTransformer() {
        return pwordsData;
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, UserItemData> callback) {
        ApiService apiService = getService(ApiService.class);

        requestSingle(apiService.searchUser(keyword,0,20), new RequestMultiplyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((UserListData)result);
            }

            public void handleResult(UserListData result) {
                // An empty first page returns without calling the callback or navigateReplace.
                if (result.userList == null || result.userList.size() <= 0) {
                    presenter.navigateClearTop();
                    return;
                }
                // Only page 0 has been loaded, so 1 is the next key; null marks the end.
                final Integer next = result.hasMore ? 1 : null;
                if (result.pwords != null) {
                    // postValue can be called from any thread and delivers the words to observers
                    // on the main thread.
                    pwordsData.postValue(result.pwords);
                }
                callback.onResult(result.userList, 0, result.userList.size(), null, next);
                presenter.navigateReplace();
            }

            @Override
            public void onFail(BaseException exception) {
                presenter.reportError(exception);
            }
        });

    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, UserItemData> callback) {

    }

    @Override
    public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, UserItemData> callback) {
        ApiService apiService = getService(ApiService.class);

        requestSingle(apiService.searchUser(keyword, params.key * 20, 20), new RequestMultiplyCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResult((UserListData) result);
            }

            public void handleResult(UserListData result) {
                if (result.userList != null && result.userList.size() > 0) {
                    // Key 2 fetches offset 40, and with hasMore the next key is 3; unlike the feed
                    // source, pageNum is not updated here.
                    final Integer next = result.hasMore ? params.key + 1 : null;
                    callback.onResult(result.userList, next);
                } else {
                    callback.onResult(new ArrayList<>(), null);
                }
            }

            @Override
            public void onFail(BaseException exception) {
                // Failures on later pages are logged and end paging, and no error state is shown.
                LogUtils.logError(exception.getMessage());
                callback.onResult(new ArrayList<>(), null);
            }
        });
    }

    public void followUser(final UserItemData item, final RequestCallback<followData> callback){
        ApiService apiService = getService(ApiService.class);
        // The request body is a JSON object holding only targetUuid; if put throws, the trace is
        // printed and the body is sent without it.
        JSONObject params = new JSONObject();
        try {
            params.put("targetUuid", item.uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The follow result goes straight to the caller's callback; nothing here changes item.
        requestDelayed(apiService.follow(params.toString()), callback);
    }
}
