/*
 * Loads pages of followed users or followers from ApiService for the paging library, choosing the
 * endpoint by the type given to setParams. setParams must be called before the first load; it
 * resets the shared FansListInfo request to page 0 with 20 users per page. loadInitial fetches
 * page 0 and reports key 1 as the next page when the server sets hasMore. loadAfter sends the
 * requested key as the page number and adds one to get the next key. Outcomes are reported to the
 * RouteViewModel presenter through its navigate methods, and followUser sends a follow or unfollow
 * request for one user.
 */
package com.gardavan.hifun.ui.mine.fans.datasource;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.model.UserListData;
import com.gardavan.hifun.model.base.BaseResponseBody;
import com.gardavan.hifun.model.followData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.FansListInfo;
import com.gardavan.hifun.paging.NetworkDataSource;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.mine.fans.FansActivity;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FansDataSource extends NetworkDataSource<Integer, UserItemData> {

    private FansListInfo info;
    private int type;

    public FansDataSource(RouteViewModel presenter) {
        super(presenter);
        info = new FansListInfo();
    }

    public void setParams(long targetUuid, int type) {
        this.info.targetUuid = targetUuid;
        this.info.page = 0;
        this.info.count = 20;
        this.type = type;
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<Integer> params, @NonNull PageKeyedDataSource.LoadInitialCallback<Integer, UserItemData> callback) {
        ApiService api = getService(ApiService.class);
        // The request body is the JSON form of info, so it sends whatever page and targetUuid info
        // holds at this moment.
        requestSingle(type == FansActivity.TYPE_FOLLOWING ?
                api.getFollowingList(RequestBodies.toJson(info)) : api.getFollowerList(RequestBodies.toJson(info)), new RequestCallback<UserListData>() {
            @Override
            public void onSuccess(UserListData data) {
                handleUserList(data);
            }

            private void handleUserList(UserListData data) {
                if (data.userList != null && data.userList.size() > 0) {
                    Integer first = null;
                    // No previous key is given, so the paging library never calls loadBefore. A
                    // next key of 1 is given only when hasMore is set. Example: 20 users with
                    // hasMore true are delivered as positions 0 to 19 of a list of size 20, and
                    // the next load requests page 1.
                    Integer last = data.hasMore ? 1 : null;
                    callback.onResult(data.userList, 0, data.userList.size(), first, last);
                    presenter.navigateReplace();
                } else {
                    presenter.navigateClearTop();
                }

            }
        });
    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull PageKeyedDataSource.LoadCallback<Integer, UserItemData> callback) {
        // The local variable refers to the same object as the field, so the page number set here
        // stays in info for later requests until setParams resets it.
        final FansListInfo info = this.info;
        info.page = params.key;

        ApiService api = getService(ApiService.class);
        requestSingle(type == FansActivity.TYPE_FOLLOWING ?
                api.getFollowingList(RequestBodies.toJson(info)) :
                api.getFollowerList(RequestBodies.toJson(info)), new RequestMultiplyCallback<UserListData>() {
            @Override
            public void onSuccess(UserListData data) {
                handleUserList(data);
            }

            private void handleUserList(UserListData data) {
                if (data.userList != null && data.userList.size() > 0) {
                    // For example, key 1 with hasMore gives next key 2. An empty page ends paging.
                    Integer next = data.hasMore ? params.key + 1 : null;
                    callback.onResult(data.userList, next);
                } else {
                    callback.onResult(new ArrayList<>(), null);
                }
            }

            @Override
            public void onFail(BaseException e) {
                // On failure a message is shown and paging ends.
                presenter.navigateToTab("加载下一页失败，请稍后重试");
                callback.onResult(new ArrayList<>(), null);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull PageKeyedDataSource.LoadCallback<Integer, UserItemData> callback) {

    }

    public void followUser(UserItemData user, RequestCallback<followData> callback) {

        // A JSONException is only printed, and the request is then sent with whatever the object
        // holds.
        JSONObject json = new JSONObject();
        try {
            json.put("targetUuid", user.uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Observable<BaseResponseBody<followData>> follow = getService(ApiService.class).follow(json.toString());
        Observable<BaseResponseBody<followData>> unfollow = getService(ApiService.class).cancelFollow(json.toString());

        // Both requests are built, but only one is sent: follow when relationFlag.get() is 0,
        // cancel-follow otherwise.
        requestDelayed(user.relationFlag.get() == 0 ? follow : unfollow, callback);
    }
}
