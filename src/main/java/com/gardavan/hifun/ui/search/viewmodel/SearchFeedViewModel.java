/*
 * Backs the search screen's user list and feed actions. User searches and suggestions go through a
 * SearchUserViewModel wrapping a UserDataSource. Like and collect calls go through ArticleActions
 * with the inherited disposables, and on success they update the FeedItem's observable fields.
 * Follow needs a logged-in account and acts only on users whose relation flag is 0. Opening
 * details or profiles builds a Bundle and routes through the inherited navigation helper.
 */
package com.gardavan.hifun.ui.search.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.CommonResponse;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.model.followData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.detail.DetailActivity;
import com.gardavan.hifun.ui.home.ArticleActions;
import com.gardavan.hifun.ui.mine.UserInfoWebViewActivity;
import com.gardavan.hifun.ui.search.data.UserDataSource;
import com.gardavan.hifun.util.ToastUtils;
import com.gardavan.hifun.viewmodel.SearchUserViewModel;

import java.util.List;

public class SearchFeedViewModel extends RouteViewModel {
    /**
     * Single repository for this view model. The data source receives this instance, and the paged
     * list, suggestions, searches and follow requests all read or write through it.
     */
    private SearchUserViewModel feedRepository = new SearchUserViewModel(new UserDataSource(this));

    public LiveData<PagedList<UserItemData>> getUserPagedList() {
        return feedRepository.getPagedList();
    }

    public void searchUsers(String q) {
        // navigateFallback runs before the query here but after it in searchFeeds; both post the
        // same query to the repository.
        navigateFallback();

        feedRepository.postResult(q);
    }

    public void searchFeeds(String q) {
        feedRepository.postResult(q);

        navigateFallback();
    }

    public MutableLiveData<List<String>> getKeywords() {
        return feedRepository.getSuggestions();
    }

    public void follow(UserItemData user) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            // When not logged in, routes with code 3 instead of sending a request.
            navigateWithCode(3);
            return;
        }
        // Only a relation flag of 0 sends a follow request; any other value returns without a
        // call.
        if (user.relationFlag.get() != 0)
            return;

        feedRepository.follow(user, new RequestMultiplyCallback() {
            @Override
            public void onSuccess(Object result) {
                onFollowResult((followData) result);
            }

            @Override
            public void onFail(BaseException error) {
                ToastUtils.showToast(error.toString());
            }

            public void onFollowResult(followData result) {
                // relationFlag is observable, so copying the server's value updates bound views,
                // and a repeated follow is then stopped by the check above unless the server
                // returned 0.
                user.relationFlag.set(result.relationFlag);
            }
        });
    }

    public void share(FeedItem feed) {
        ToastUtils.showToast("分享");
    }

    public void toggleCollect(FeedItem feed) {
        // Passes the current collected state with the article id; local state and count change
        // only in applyCollectResult once a response arrives.
        ArticleActions.collectArticle(this, disposables, feed.articleId, feed.statusInfo.isCollected.get(),
                r -> applyCollectResult(feed, r));
    }

    private static void applyCollectResult(FeedItem feed, CommonResponse response) {
        // Only code 0 changes anything. The flag is read again at response time and flipped, and
        // the count moves to match: collected with 5 becomes uncollected with 4.
        if (response.code == 0) {
            ObservableInt count = feed.count.collectionCount;
            if (feed.statusInfo.isCollected.get()) {
                feed.statusInfo.isCollected.set(false);
                count.set(count.get() - 1);
            } else {
                feed.statusInfo.isCollected.set(true);
                count.set(count.get() + 1);
            }
        }
    }

    public void openDetail(FeedItem feed) {
        Bundle b = new Bundle();
        b.putString("articleId", feed.articleId);
        b.putInt("articleType", feed.articleType);
        navigateToActivityWithExtras(DetailActivity.class, b);
    }

    public void toggleLike(FeedItem feed) {
        ArticleActions.likeArticle(this, disposables, feed.articleId, feed.statusInfo.isLiked.get(),
                r -> applyLikeResult(feed, r));
    }

    private static void applyLikeResult(FeedItem feed, CommonResponse response) {
        if (response.code == 0) {
            int count = feed.count.likeCount.get();
            if (feed.statusInfo.isLiked.get()) {
                feed.statusInfo.isLiked.set(false);
                feed.count.likeCount.set(count - 1);
            } else {
                feed.statusInfo.isLiked.set(true);
                feed.count.likeCount.set(count + 1);
            }
        }
    }

    public void followFeedAuthor(FeedItem feed) {
        ToastUtils.showToast("关注");
    }

    public void openUserProfile(long userId) {
        Bundle b = new Bundle();
        b.putLong("look_user_id", userId);
        navigateToActivityWithExtras(UserInfoWebViewActivity.class, b);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if(feedRepository!=null){
            feedRepository.refresh();
        }
    }
}
