/*
 * Serves the fans screen. It wraps a paging helper built on a FansDataSource that reports back to
 * this view model, and it exposes the user list, follow toggling and opening a user's profile.
 */
package com.gardavan.hifun.ui.mine.fans.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.model.followData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.mine.UserInfoWebViewActivity;
import com.gardavan.hifun.ui.mine.fans.datasource.FansDataSource;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.ToastUtils;

public class FansViewModel extends RouteViewModel {

    /**
     * This field's type is the separate class com.gardavan.hifun.viewmodel.FansViewModel, not this
     * one.
     */
    private com.gardavan.hifun.viewmodel.FansViewModel dataSource;


    public FansViewModel() {
        dataSource = new com.gardavan.hifun.viewmodel.FansViewModel(new FansDataSource(this));
    }

    public LiveData<PagedList<UserItemData>> getFansList(long targetUuid, int type) {
        // A targetUuid of 0 stands for the logged-in user; when nobody is logged in, 0 is passed
        // on unchanged.
        long fixUuid = targetUuid;
        if (targetUuid == 0 && AccountManager2.getInstance().isLoggedIn()) {
            fixUuid = AccountManager2.getInstance().getCurrentUser().uuid;
        }
        dataSource.loadFans(fixUuid, type);
        return dataSource.getPagedList();
    }

    public void toggleFollow(UserItemData item) {
        // user not login
        if (!AccountManager2.getInstance().isLoggedIn()) {
            navigateWithCode(3);
            return;
        }

        dataSource.follow(item, new RequestMultiplyCallback<followData>() {
            @Override
            public void onSuccess(followData data) {
                onFollowed(data);
            }

            @Override
            public void onFail(BaseException exception) {
                LogUtils.logError("follow failed exception is :" + exception.toString());
                ToastUtils.showToast(R.string.net_err);
            }

            private void onFollowed(followData data) {
                // On success the item takes the relation flag returned by the server. On failure
                // the item keeps its old value, and only a log line and a network-error toast
                // appear.
                item.relationFlag.set(data.relationFlag);
            }
        });
    }

    public void openUserInfo(long userUuid) {
        Bundle bundle = new Bundle();
        // The profile screen receives the user id under the key "look_user_id".
        bundle.putLong("look_user_id", userUuid);
        navigateToActivityWithExtras(UserInfoWebViewActivity.class, bundle);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (dataSource != null) {
            dataSource.refresh();
        }
    }
}
