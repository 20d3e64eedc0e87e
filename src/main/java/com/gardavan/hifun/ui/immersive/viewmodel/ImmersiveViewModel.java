/*
 * Backs the immersive feed screen with two paged lists built in the constructor. Feeds come
 * through FeedListPresenter and ImmersiveDataSource, and an article's replies come through
 * GodReplyPresenter and ReplyDataSource. bindFeed records the current feed and points the reply
 * list at its article. Like, follow and collect actions go through ArticleActions; only a response
 * code of 0 flips the observable state on the model object, after which an EventBus event
 * announces the change. A reply is built in two steps: a prepareReplyTo method fills the shared
 * replyInfo, then sendReply adds content and mentions, sends it, and reloads the reply list on
 * success.
 */
package com.gardavan.hifun.ui.immersive.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.CommonResponse;
import com.gardavan.hifun.event.LikeSource;
import com.gardavan.hifun.event.ReplyEvent;
import com.gardavan.hifun.model.BaseDetailData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.ReplyDetailData;
import com.gardavan.hifun.model.SendReplyData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.SendReplyInfo;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.home.ArticleActions;
import com.gardavan.hifun.ui.immersive.datasource.ImmersiveDataSource;
import com.gardavan.hifun.ui.immersive.datasource.ReplyDataSource;
import com.gardavan.hifun.ui.immersive.presenter.FeedListPresenter;
import com.gardavan.hifun.ui.immersive.presenter.GodReplyPresenter;
import com.gardavan.hifun.ui.mine.UserInfoWebViewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImmersiveViewModel extends RouteViewModel {
    private ImmersiveDataSource feedDataSource;
    private FeedListPresenter feedPresenter;
    private ReplyDataSource replyDataSource;
    private GodReplyPresenter replyPresenter;

    private MutableLiveData<String> toastMessage = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private MutableLiveData<String> replyHint = new MutableLiveData<>();
    /**
     * Set only by bindFeed. The reply-like handlers and sendReply dereference it, so bindFeed must
     * have run before them.
     */
    private FeedItem currentFeed;
    /**
     * One reply request reused for every reply. The prepare methods overwrite its target fields
     * and sendReply overwrites content and atUuid, so any field not set again keeps its earlier
     * value.
     */
    private SendReplyInfo replyInfo = new SendReplyInfo();
    private boolean visible;

    public MutableLiveData<String> getReplyHint() {
        return replyHint;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public void setLoadingState(Boolean loadingState) {
        this.loadingState.setValue(loadingState);
    }

    public MutableLiveData<String> getToastMessage() {
        return toastMessage;
    }



    /**
     * Each data source receives this view model and is then wrapped by its presenter, so both
     * lists exist before any getter or load call.
     */
    public ImmersiveViewModel() {
        feedDataSource = new ImmersiveDataSource(this);
        feedPresenter = new FeedListPresenter(feedDataSource);
        replyDataSource = new ReplyDataSource(this);
        replyPresenter = new GodReplyPresenter(replyDataSource);
    }

    public LiveData<PagedList<FeedItem>> getFeedList() {
        return feedPresenter.getPagedList();
    }

    public LiveData<PagedList<BaseDetailData>> getReplyList() {
        return replyPresenter.getPagedList();
    }

    /**
     * GodReplyPresenter stores the god reply before posting the article id, so its bindSource
     * passes both to ReplyDataSource.setArticle, which resets paging to page 0.
     */
    public void bindFeed(FeedItem feed) {
        currentFeed = feed;
        replyPresenter.loadArticle(currentFeed.articleId, currentFeed.godReply);
    }

    /**
     * The presenter stores start and end before posting the ids, so the data source is configured
     * with this range.
     */
    public void loadFeedPage(List<FeedItem> ids, int start, int end) {
        feedPresenter.loadPage(ids, start, end);
    }

    public void loadFeedPageByKeyword(List<FeedItem> ids, int start, int end, String keyword, int type) {
        feedPresenter.loadByTopic(ids, start, end, keyword, type);
    }

    public void loadFeedPageByTag(List<FeedItem> ids, int start, int end, TagData tag) {
        feedPresenter.loadByTag(ids, start, end, tag);
    }

    public void loadFeedPageByUser(List<FeedItem> ids, int start, int end, long uuid, int sortOrder) {
        feedPresenter.loadByUser(ids, start, end, uuid, sortOrder);
    }

    public void loadFeedPageByTopic(List<FeedItem> ids, int start, int end, String topic, int type) {
        feedPresenter.loadByKeyword(ids, start, end, topic, type);
    }


    public void likeReplyDetail(ReplyDetailData reply) {
        if (reply == null)
            return;
        final ObservableBoolean likeState = reply.isLike;
        final ImmersiveViewModel vm = ImmersiveViewModel.this;
        // The current like state goes with the request so the server call can like or unlike. The
        // local state is flipped only when the response arrives.
        ArticleActions.likeArticle(vm, disposables, reply.replyId, likeState.get(), response -> vm.onReplyDetailLiked(reply, likeState, response));
    }

    /**
     * On code 0 the state flips from its value at response time. For example, liked with likeCnt 5
     * becomes unliked with 4. The event then carries currentFeed's article id and the source tag.
     */
    private void onReplyDetailLiked(ReplyDetailData reply, ObservableBoolean likeState, CommonResponse response) {
        if (response.code == 0) {
            long count = reply.likeCnt.get();
            if (likeState.get()) {
                likeState.set(false);
                reply.likeCnt.set(count - 1);
            } else {
                likeState.set(true);
                reply.likeCnt.set(count + 1);
            }
            // notify like changed
            EventBus.getDefault().post(new LikeSource.LikeRequest(
                    currentFeed.articleId, likeState.get(), "like_from_reply", reply.replyId));
        }
    }

    public void likeReply(ReplyData reply) {
        if (reply == null)
            return;
        final ObservableBoolean likeState = reply.isLike;
        final ImmersiveViewModel vm = ImmersiveViewModel.this;
        ArticleActions.likeArticle(vm, disposables, reply.replyId, likeState.get(), response -> vm.onReplyLiked(reply, likeState, response));
    }

    /**
     * Same toggle as for reply details, using an int counter and tagging the event as coming from
     * the god reply. For example, unliked with 7 becomes liked with 8.
     */
    private void onReplyLiked(ReplyData reply, ObservableBoolean likeState, CommonResponse response) {
        if (response.code == 0) {
            ObservableInt like = reply.likeCnt;
            if (likeState.get()) {
                likeState.set(false);
                int count = like.get();
                like.set(count - 1);
            } else {
                likeState.set(true);
                int count = like.get();
                like.set(count + 1);
            }
            // notify like changed
            EventBus.getDefault().post(new LikeSource.LikeRequest(
                    currentFeed.articleId, likeState.get(), "like_from_god", reply.replyId));
        }
    }

    public void followUser(FeedItem item) {
        final ObservableInt status = item.followStatus;
        // Any nonzero follow status counts as followed.
        boolean isFollowed = status.get() != 0;
        ArticleActions.followUser(ImmersiveViewModel.this, disposables, item.userInfo.uuid, isFollowed,
                response -> onUserFollowed(status, item, response));
    }

    /**
     * On code 0 the status toggles between 0 and 1. Any nonzero value, for example 2, becomes 0,
     * and 0 becomes 1. The new status and the user's uuid are then posted.
     */
    private static void onUserFollowed(ObservableInt status, FeedItem item, CommonResponse response) {
        if (response.code == 0) {
            if (status.get() != 0) {
                status.set(0);
            } else {
                status.set(1);
            }
            // notify follow changed
            EventBus.getDefault().post(new LikeSource.LikeStat(status.get(), item.userInfo.uuid));
        }
    }

    /**
     * The profile activity receives the uuid under the key "look_user_id".
     */
    public void openUserProfile(long uuid) {
        Bundle extra = new Bundle();
        extra.putLong("look_user_id", uuid);
        navigateToActivityWithExtras(UserInfoWebViewActivity.class, extra);
    }


    public void likeFeed(FeedItem feed) {
        // An already liked feed returns before any request, so this path can only like and never
        // unlike.
        if (feed.statusInfo.isLiked.get()) {
            return;
        }
        ArticleActions.likeArticle(ImmersiveViewModel.this, disposables, feed.articleId, feed.statusInfo.isLiked.get(),
                response -> onFeedLiked(feed, response));
    }

    /**
     * On code 0 the like toggles. For example, unliked with 10 likes becomes liked with 11 and
     * posts an event with true.
     */
    private static void onFeedLiked(FeedItem feed, CommonResponse response) {
        if (response.code == 0) {
            int likeCount = feed.count.likeCount.get();
            if (feed.statusInfo.isLiked.get()) {
                feed.statusInfo.isLiked.set(false);
                feed.count.likeCount.set(likeCount - 1);
                // notify like changed
                EventBus.getDefault().post(new LikeSource.LikeRequest(feed.articleId, false));
            } else {
                feed.statusInfo.isLiked.set(true);
                feed.count.likeCount.set(likeCount + 1);
                // notify like changed
                EventBus.getDefault().post(new LikeSource.LikeRequest(feed.articleId, true));
            }
        }
    }

    /**
     * Unlike likeFeed there is no early return, so this toggles in both directions.
     */
    public void likeFeedCard(FeedItem item) {
        ArticleActions.likeArticle(ImmersiveViewModel.this, disposables, item.articleId, item.statusInfo.isLiked.get(),
                response -> onFeedCardLiked(item, response));
    }

    private static void onFeedCardLiked(FeedItem feed, CommonResponse response) {
        if (response.code == 0) {
            int likeCount = feed.count.likeCount.get();
            if (feed.statusInfo.isLiked.get()) {
                feed.statusInfo.isLiked.set(false);
                feed.count.likeCount.set(likeCount - 1);
                // notify like changed
                EventBus.getDefault().post(new LikeSource.LikeRequest(feed.articleId, false));
            } else {
                feed.statusInfo.isLiked.set(true);
                feed.count.likeCount.set(likeCount + 1);
                // notify like changed
                EventBus.getDefault().post(new LikeSource.LikeRequest(feed.articleId, true));
            }
        }
    }

    /**
     * Both the recipient and the floor host are the feed's author. The data type is 1 with the
     * article id, replyTo is cleared, and the hint becomes a fixed prompt. No login check is made
     * here.
     */
    public void prepareReplyToFeed(FeedItem feed) {
        // setup reply info
        replyInfo.fromUuid = AccountManager2.getInstance().getCurrentUser().uuid;
        replyInfo.toUuid = feed.userInfo.uuid;
        replyInfo.floorHostUuid = feed.userInfo.uuid;
        replyInfo.dataId = feed.articleId;
        replyInfo.dataType = 1;
        replyInfo.replyTo = null;
        replyHint.setValue("发布评论");
    }

    /**
     * A logged-out user is routed with code 3 and replyInfo is left unchanged. Otherwise the
     * target becomes the reply itself (data type 2), and the hint shows the replied user's
     * nickname.
     */
    public void prepareReplyToReply(ReplyDetailData reply) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            navigateWithCode(3);
            return;
        }
        // setup reply info
        replyInfo.fromUuid = AccountManager2.getInstance().getCurrentUser().uuid;
        replyInfo.toUuid = reply.fromUser.uuid;
        replyInfo.floorHostUuid = reply.floorHostUuid;
        replyInfo.dataId = reply.replyId;
        replyInfo.dataType = 2;
        replyInfo.replyTo = reply.fromUser.nickname;
        replyHint.setValue(reply.fromUser.nickname);
    }

    /**
     * Relies on a prepare call having filled the target fields. The request is sent through the
     * feed presenter while an uploading message is shown.
     */
    public void sendReply(String content, List<Long> selectedFriend) {
        replyInfo.atUuid = selectedFriend;
        replyInfo.content = content;
        navigateToPath(HiFunApp.getAppContext().getString(R.string.uploading));
        feedPresenter.sendReply(replyInfo, new RequestMultiplyCallback<SendReplyData>() {

                    @Override
                    public void onSuccess(SendReplyData data) {
                        // Both outcomes first call navigateBack after the navigateToPath made
                        // before the request, then show the result message.
                        navigateBack();
                        navigateToTab(HiFunApp.getAppContext().getString(R.string.reply_success));
                        // Rebinding reloads the reply list for the same feed from page 0 so the
                        // new reply can appear. The reply count rises locally by one.
                        bindFeed(currentFeed);
                        currentFeed.count.replyCount.set(currentFeed.count.replyCount.get() + 1);
                        EventBus.getDefault().post(new ReplyEvent(
                                currentFeed.articleId,
                                data.replyId,
                                content,
                                false));
                    }

                    @Override
                    public void onFail(BaseException e) {
                        navigateBack();
                        navigateToTab(HiFunApp.getAppContext().getString(R.string.reply_failed));
                    }
                }
        );
    }


    /**
     * Publishes the feed's data id through toastMessage for the view to show.
     */
    public void setFeedDataId(FeedItem feed) {
        toastMessage.setValue(feed.getDataId());
    }


    public void toggleCollect(FeedItem feed) {
        ArticleActions.collectArticle(ImmersiveViewModel.this, disposables, feed.articleId, feed.statusInfo.isCollected.get(),
                response -> onFeedCollected(feed, response));
    }

    /**
     * On code 0 the collected flag toggles and the collection count moves by one. For example,
     * uncollected with 3 becomes collected with 4, and a LikeResult with the new state is posted.
     */
    private static void onFeedCollected(FeedItem feed, CommonResponse response) {
        if (response.code == 0) {
            ObservableInt collection = feed.count.collectionCount;
            if (feed.statusInfo.isCollected.get()) {
                feed.statusInfo.isCollected.set(false);
                collection.set(collection.get() - 1);
                // notify collection changed
                EventBus.getDefault().post(new LikeSource.LikeResult(feed.articleId, false));
            } else {
                feed.statusInfo.isCollected.set(true);
                collection.set(collection.get() + 1);
                // notify collection changed
                EventBus.getDefault().post(new LikeSource.LikeResult(feed.articleId, true));
            }
        }
    }

    @Override
    protected void onCleared() {
        // After the base cleanup, refresh is called on both presenters.
        super.onCleared();
        if (replyPresenter != null) {
            replyPresenter.refresh();
        }
        if (feedPresenter != null) {
            feedPresenter.refresh();
        }
    }

    public void onDetailLoaded(BaseDetailData replyData) {
    }

    public void onFeedUpdated(FeedItem feed) {
    }

}
