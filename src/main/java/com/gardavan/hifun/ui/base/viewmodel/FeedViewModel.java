/*
 * Backs feed screens: serves the paged feed from a repository that subclasses assign, hides
 * articleTypes 14 to 17 in a filtered view with a matching position mapping, and turns user
 * actions into requests and navigation. Each toggle sends the current state through ArticleActions
 * with the shared disposables, and its result handler inverts the local observable state only when
 * the response code is 0, so bound views update without a reload. The open methods pack ids into a
 * Bundle and start the target activity through navigateToActivityWithExtras; the article openers
 * pause and detach the video player first.
 */
package com.gardavan.hifun.ui.base.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.CommonResponse;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.event.LikeSource;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.ui.challenge.ChallengeDetailActivity;
import com.gardavan.hifun.ui.comment.CommentActivity;
import com.gardavan.hifun.ui.detail.DetailActivity;
import com.gardavan.hifun.ui.home.ArticleActions;
import com.gardavan.hifun.ui.mine.UserInfoWebViewActivity;
import com.gardavan.hifun.ui.tagdetail.TagDetailActivity;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.video.VideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedViewModel extends RouteViewModel {

    /**
     * Left null here; getFeedPagingData, the filter methods and setFeedList all dereference it, so
     * a subclass must assign it before they are used.
     */
    protected PagedViewModel repository;

    public void openTagDetail(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("param_tag", tag);
        navigateToActivityWithExtras(TagDetailActivity.class, bundle);
    }

    public LiveData<PagedList<BaseFeedData>> getFeedPagingData() {
        return repository.getPagedList();
    }

    //获取过滤之后的集合
    public List<BaseFeedData> getFilteredFeeds() {
        // Returns null rather than an empty list when there is no list or it is empty, so callers
        // must check for null.
        if (AppUtils.isListEmpty(getFeedPagingData().getValue())) {
            return null;
        }
        List<BaseFeedData> list = new ArrayList<>();
        // With articleTypes [1, 14, 2, 17] the result holds entries 0 and 2.
        for (int position = 0; position < getFeedPagingData().getValue().size(); position++) {
            int type = getFeedPagingData().getValue().get(position).articleType;
            if (type != 14
                    && type != 15
                    && type != 16
                    && type != 17) {
                list.add(getFeedPagingData().getValue().get(position));
            }
        }
        return list;
    }

    //获取过滤之后的position
    public int getAdjustedPosition(int currentPosition) {
        // Returns 0 for a missing or empty list.
        if (AppUtils.isListEmpty(getFeedPagingData().getValue())) {
            return 0;
        }
        int num = 0;
        // Counts hidden entries before currentPosition and subtracts them: with types [1, 14, 2,
        // 17, 1] and currentPosition 4, two are hidden and the result 2 is that entry's index in
        // getFilteredFeeds. currentPosition must not exceed the list size.
        for (int position = 0; position < currentPosition; position++) {
            int type = getFeedPagingData().getValue().get(position).articleType;
            if (type == 14
                    || type == 15
                    || type == 16
                    || type == 17) {
                num++;
            }
        }
        return currentPosition - num;
    }

    // 点击关注按钮
    public void toggleFollow(final FeedItem data) {
        // Any non-zero followStatus counts as following; the same ObservableInt is handed to the
        // callback, so the result updates the object the views observe.
        ObservableInt followStatus = data.followStatus;
        boolean isFollowing = followStatus.get() != 0;
        ArticleActions.followUser(this, disposables, data.userInfo.uuid, isFollowing,
                result -> applyFollowResult(followStatus, data, result));
    }

    private static void applyFollowResult(ObservableInt followStatus, FeedItem data, CommonResponse result) {
        // Non-zero codes leave the state untouched and post nothing. On success the status flips
        // between 0 and 1 (any non-zero becomes 0), and the new value is posted with the user's
        // uuid on the default EventBus.
        if (result.code == 0) {
            if (followStatus.get() != 0) {
                followStatus.set(0);
            } else {
                followStatus.set(1);
            }
            EventBus.getDefault().post(new LikeSource.LikeStat(followStatus.get(), data.userInfo.uuid));
        }
    }

    public void onAltActionClick(FeedItem data) {
        // The data argument is not read; navigation goes by code 1 alone.
        navigateWithCode(1);
    }

    // 收藏文章
    public void toggleCollect(final FeedItem data) {
        // The current collected flag is sent so the request can choose the direction.
        ArticleActions.collectArticle(this, disposables, data.articleId, data.statusInfo.isCollected.get(),
                result -> applyCollectResult(data, result));
    }

    private static void applyCollectResult(FeedItem data, CommonResponse result) {
        if (result.code == 0) {
            ObservableInt collectionCount = data.count.collectionCount;
            // The count moves with the flag: collected with a count of 5 becomes uncollected with
            // 4, and the reverse brings it back to 5.
            if (data.statusInfo.isCollected.get()) {
                data.statusInfo.isCollected.set(false);
                collectionCount.set(collectionCount.get() - 1);
            } else {
                data.statusInfo.isCollected.set(true);
                collectionCount.set(collectionCount.get() + 1);
            }
        }
    }

    // 赞动态资讯
    public void toggleLike(final FeedItem data) {
        ArticleActions.likeArticle(this, disposables, data.articleId, data.statusInfo.isLiked.get(),
                (result) -> applyLikeResult(data, result));

    }

    /**
     * Same pattern as collecting, applied to isLiked and likeCount.
     */
    private static void applyLikeResult(FeedItem data, CommonResponse result) {
        if (result.code == 0) {
            int currentLikes = data.count.likeCount.get();
            if (data.statusInfo.isLiked.get()) {
                data.statusInfo.isLiked.set(false);
                data.count.likeCount.set(currentLikes - 1);
            } else {
                data.statusInfo.isLiked.set(true);
                data.count.likeCount.set(currentLikes + 1);
            }
        }
    }

    // 赞回复
    public void toggleReplyLike(ReplyData data) {
        // Replies go through the same likeArticle call as articles, with replyId in place of
        // articleId.
        ArticleActions.likeArticle(this, disposables, data.replyId, data.isLike.get(),
                result -> applyReplyLikeResult(data, result));
    }

    private static void applyReplyLikeResult(ReplyData data, CommonResponse result) {
        if (result.code == 0) {
            ObservableInt likeCnt = data.likeCnt;
            if (data.isLike.get()) {
                data.isLike.set(false);
                likeCnt.set(likeCnt.get() - 1);
            } else {
                data.isLike.set(true);
                likeCnt.set(likeCnt.get() + 1);
            }
        }
    }

    public void openArticleDetail(FeedItem data) {
        if (data == null) {
            return;
        }
        // Playback stops before leaving the feed; null data returns earlier, so nothing is paused
        // in that case.
        VideoPlayerManager.getInstance().pauseAndDetach();
        Bundle bundle = new Bundle();
        bundle.putString("articleId", data.articleId);
        bundle.putInt("articleType", data.articleType);
        navigateToActivityWithExtras(DetailActivity.class, bundle);
    }

    /**
     * articleType comes from the caller rather than from replyData.
     */
    public void openReplyArticle(ReplyData replyData, int articleType) {
        if (replyData == null) {
            return;
        }
        VideoPlayerManager.getInstance().pauseAndDetach();
        Bundle bundle = new Bundle();
        bundle.putString("articleId", replyData.articleId);
        bundle.putInt("articleType", articleType);
        navigateToActivityWithExtras(DetailActivity.class, bundle);
    }

    public void openReplyComments(ReplyData replyData, int articleType) {
        if (replyData == null) {
            return;
        }
        // Unlike the article openers, this does not pause the video player.
        Bundle bundle = new Bundle();
        bundle.putString("replyId", replyData.replyId);
        bundle.putString("articleId", replyData.articleId);
        bundle.putInt("articleType", articleType);
        navigateToActivityWithExtras(CommentActivity.class, bundle);
    }

    /**
     * 打开话题页
     */
    public void openChallengeDetail(ChallengeData challengeData) {
        if (challengeData == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("challenge_detail_id", challengeData.topicId);
        navigateToActivityWithExtras(ChallengeDetailActivity.class, bundle);
    }

    /**
     * data must be non-null because its fields are read directly; to_reply is only added for a
     * logged-in user.
     */
    public void openArticleWithReply(FeedItem data) {
        Bundle bundle = new Bundle();
        bundle.putString("articleId", data.articleId);
        bundle.putInt("articleType", data.articleType);
        if (AccountManager2.getInstance().isLoggedIn()) {
            bundle.putBoolean("to_reply", true);
        }
        navigateToActivityWithExtras(DetailActivity.class, bundle);
    }

    public void openUserInfo(Long userId) {
        Bundle bundle = new Bundle();
        // userId is unboxed for putLong, so a null Long throws NullPointerException.
        bundle.putLong("look_user_id", userId);
        navigateToActivityWithExtras(UserInfoWebViewActivity.class, bundle);
    }

    //设置list数据
    public void setFeedList(List<BaseFeedData> data) {
        // Replaces the repository's list, which requires repository to be assigned.
        repository.setList(data);
    }

    @Override
    protected void onCleared() {
        // Refreshes when cleared; skipped when no subclass assigned a repository.
        if (repository != null) {
            repository.refresh();
        }
        super.onCleared();
    }
}
