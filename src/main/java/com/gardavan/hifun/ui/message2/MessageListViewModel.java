package com.gardavan.hifun.ui.message2;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.model.MessageItemData;
import com.gardavan.hifun.model.followData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.message.data.MessageListDataSource;
import com.gardavan.hifun.ui.mine.UserInfoWebViewActivity;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.ToastUtils;
import com.gardavan.hifun.viewmodel.MessageViewModel;

/**
 * Backs one message list: the paged messages of one type and the actions of their rows.
 */
public class MessageListViewModel extends RouteViewModel {

    private final MessageViewModel messageViewModel;

    public MessageListViewModel() {
        messageViewModel = new MessageViewModel(new MessageListDataSource(this));
    }

    public LiveData<PagedList<MessageItemData>> getMessages(int msgType) {
        messageViewModel.postResult(msgType);
        return messageViewModel.getPagedList();
    }

    public void openUserProfile(long uuid) {
        Bundle bundle = new Bundle();
        bundle.putLong("look_user_id", uuid);
        navigateToActivityWithExtras(UserInfoWebViewActivity.class, bundle);
    }

    public void follow(MessageItemData data) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            navigateWithCode(3);
            return;
        }
        messageViewModel.loadMessage(data, new RequestMultiplyCallback<followData>() {
            @Override
            public void onSuccess(followData result) {
                data.fromUser.relationFlag.set(result.relationFlag);
            }

            @Override
            public void onFail(BaseException e) {
                LogUtils.logError("follow failed exception is :" + e.toString());
                ToastUtils.showToast(R.string.net_err);
            }
        });
    }

    /**
     * A like is shown on the article it was given in.
     */
    public void openLike(MessageItemData data) {
        openArticle(data);
    }

    public void openArticle(MessageItemData data) {
        if (data.msgInfo == null || data.msgInfo.articleInfo == null) {
            return;
        }
        // The detail screen's link, so the list does not hold the detail screen's class.
        navigateWithRoute("hifun://detail?articleId=" + data.msgInfo.articleInfo.articleId
                + "&articleType=" + data.msgInfo.articleInfo.articleType);
    }

    /**
     * A system message opens its action link.
     */
    public void openAction(String actionUrl) {
        navigateWithRoute(actionUrl);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        messageViewModel.refresh();
    }
}
