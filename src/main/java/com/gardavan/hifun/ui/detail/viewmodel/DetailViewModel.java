/*
 * Drives the article detail screen. setArticle and the sort methods point a DetailPresenter, built
 * over a DetailPagingSource, at an article, and getPagedData exposes its rows. Handlers for like,
 * collect, follow and reply likes send requests through ArticleActions. On response code 0 they
 * flip the item's observable state, adjust its count and post an EventBus event. Replies go
 * through a draft: onComment or onReply builds a SendReplyInfo, postReply stores it in
 * replyInfoLive, and sendComment fills in the text, sends it and reports the new reply id in
 * replyIdLive.
 */
package com.gardavan.hifun.ui.detail.viewmodel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.CommonResponse;
import com.gardavan.hifun.event.LikeSource;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.BaseDetailData;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.ReplyDetailData;
import com.gardavan.hifun.model.SendReplyData;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.SendReplyInfo;
import com.gardavan.hifun.viewmodel.DetailPresenter;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.challenge.ChallengeDetailActivity;
import com.gardavan.hifun.ui.detail.data.DetailPagingSource;
import com.gardavan.hifun.ui.home.ArticleActions;
import com.gardavan.hifun.ui.tagdetail.TagDetailActivity;
import com.gardavan.hifun.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 文章详情ViewModel，负责文章与评论的加载、评论排序、点赞、收藏与关注
 */
public class DetailViewModel extends RouteViewModel {

    /**
     * Receives the new reply's id after sendComment succeeds.
     */
    private MutableLiveData<String> replyIdLive = new MutableLiveData<>();

    private MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();

    /**
     * Set only through setTargetUuid.
     */
    private MutableLiveData<Long> uuidLive = new MutableLiveData<>();

    /**
     * Set to true or false after a successful article like or unlike, from both applyLike and
     * applyLikeWithAnim.
     */
    private MutableLiveData<Boolean> likeStatusLive = new MutableLiveData<>();

    /**
     * sortDefault sets 0 and sortHot sets 1; setArticle can store any value.
     */
    private ObservableInt sortTypeField = new ObservableInt(0);

    /**
     * The pending reply draft. buildUserReply and sendComment read it and expect postReply to have
     * stored one.
     */
    private MutableLiveData<SendReplyInfo> replyInfoLive = new MutableLiveData<>();

    public MutableLiveData<SendReplyInfo> getReplyInfoLive() {
        return replyInfoLive;
    }

    public void postReply(SendReplyInfo sendReplyInfo) {
        // The sender uuid is the one given to setArticle, not one read from the account; before
        // setArticle runs it is 0.
        sendReplyInfo.fromUuid = uuid;
        replyInfoLive.setValue(sendReplyInfo);
    }

    private DetailPresenter detailPager;

    /**
     * Constructor
     */
    public DetailViewModel() {
        navigateFallback();
        // The paging source receives this view model as its RouteViewModel.
        this.detailPager = new DetailPresenter(new DetailPagingSource(this));
    }

    /**
     * 文章信息
     */
    public ArticleDetailData getArticleDetail() {
        return this.detailPager.getArticleDetail();
    }

    public ArticleDetailData getHeaderDetail() {
        return this.detailPager.getArticleSummary();
    }

    public MutableLiveData<Boolean> getLikeStatusLive() {
        return likeStatusLive;
    }

    /**
     * 状态变化时才更新
     */
    public void setLoading(boolean loading) {
        // The first call always sets a value because loadingLive starts out null. After that,
        // calling with true and then true again sets only the first true.
        if (loadingLive.getValue() == null || loadingLive.getValue() != loading) {
            loadingLive.setValue(loading);
        }
    }

    /**
     * 用当前用户信息和待发送的内容构建评论，未登录时返回null
     */
    public ReplyData buildUserReply() {
        // Combines the signed-in user's nickname and uuid with the draft's text and target id;
        // dataType is fixed at 2.
        if (AccountManager2.getInstance().isLoggedIn()) {
            ReplyData replyData = new ReplyData();
            UserInfo userInfo = new UserInfo();
            userInfo.nickname = AccountManager2.getInstance().getCurrentUser().nickname;
            userInfo.uuid = AccountManager2.getInstance().getUuid();
            replyData.dataType = 2;
            replyData.fromUser = userInfo;
            replyData.content = replyInfoLive.getValue().content;
            replyData.dataId = replyInfoLive.getValue().dataId;
            return replyData;
        }
        return null;
    }

    public MutableLiveData<Boolean> getLoadingLive() {
        return loadingLive;
    }

    /**
     * 排序方式
     */
    public ObservableInt getSortType() {
        return sortTypeField;
    }

    private String articleId;
    private long uuid;

    /**
     * 设置文章ID与UUID，加载文章与回复
     */
    public void setArticle(String articleId, long uuid, int sortType) {
        // Kept so that sortDefault, sortHot and the like events can reuse them without the caller
        // passing them again.
        this.articleId = articleId;
        this.uuid = uuid;
        sortTypeField.set(sortType);
        detailPager.setSource(articleId, uuid, sortType);
    }

    @Override
    public LiveData<PagedList<BaseDetailData>> getPagedData() {
        return detailPager.getPagedData();
    }

    public MutableLiveData<String> getReplyIdLive() {
        return replyIdLive;
    }

    public MutableLiveData<Long> getUuidLive() {
        return uuidLive;
    }

    @Override
    protected void onCleared() {
        if (detailPager != null) {
            detailPager.refresh();
        }
        super.onCleared();
    }

    /**
     * 文章分享
     */
    public void onShare(ArticleDetailData item) {
        // Only shows a toast; no sharing request is made.
        ToastUtils.show("分享");
    }

    /**
     * 评论文章
     */
    public void onComment(ArticleDetailData item) {
        // Code 3 is passed to navigateWithCode whenever no user is signed in, here and in
        // onLikeClick and onReply.
        if (!AccountManager2.getInstance().isLoggedIn()) {
            navigateWithCode(3);
        } else {
            // The item argument is not read. The draft targets the pager's article and its author,
            // and nothing happens while that article is still null.
            if (getArticleDetail() != null) {
                SendReplyInfo info = new SendReplyInfo();
                info.toUuid = getArticleDetail().userInfo.uuid;
                info.floorHostUuid = getArticleDetail().userInfo.uuid;
                info.dataId = getArticleDetail().articleId;
                // dataType is 1 here, against 2 in onReply when answering a reply.
                info.dataType = 1;
                info.replyTo = "发布评论";
                postReply(info);
            }
        }
    }

    /**
     * 收藏
     */
    public void onCollect(ArticleDetailData item) {
        ObservableBoolean collectedField = item.statusInfo.isCollected;
        // The current collected state is sent with the request, and applyCollect flips it only on
        // response code 0.
        ArticleActions.collectArticle(this, disposables, item.articleId, collectedField.get(), response -> applyCollect(item, collectedField, response));
    }

    private static void applyCollect(ArticleDetailData item, ObservableBoolean collectedField, CommonResponse response) {
        if (response.code == 0) {
            ObservableInt collectionCountFiled = item.count.collectionCount;
            // Example: collected with count 5 becomes not collected with 4, and the LikeResult
            // event then carries false.
            if (collectedField.get()) {
                collectedField.set(false);
                collectionCountFiled.set(collectionCountFiled.get()
                        - 1);
            } else {
                collectedField.set(true);
                collectionCountFiled.set(collectionCountFiled.get()
                        + 1);
            }

            EventBus.getDefault().post(new LikeSource.LikeResult(item.articleId, collectedField.get()));
        }
    }

    /**
     * 点赞
     */
    public void onLike(ArticleDetailData item) {
        if (item == null) {
            return;
        }
        ObservableBoolean likedField = item.statusInfo.isLiked;
        ArticleActions.likeArticle(this, disposables, item.articleId, likedField.get(), response -> applyLike(item, likedField, response));
    }

    /**
     * Same toggle as applyCollect on the like fields, also publishing the new state to
     * likeStatusLive. The event carries the view model's articleId, not the item's.
     */
    private void applyLike(ArticleDetailData item, ObservableBoolean likedField, CommonResponse response) {
        if (response.code == 0) {
            ObservableInt likeCountField = item.count.likeCount;
            if (likedField.get()) {
                likedField.set(false);
                likeCountField.set(likeCountField.get()
                        - 1);
                likeStatusLive.setValue(false);
            } else {
                likedField.set(true);
                likeCountField.set(likeCountField.get()
                        + 1);
                likeStatusLive.setValue(true);
            }
            //notify count
            EventBus.getDefault().post(new LikeSource.LikeRequest(articleId, likedField.get()));
        }
    }

    /**
     * 点赞请求或动画进行中
     */
    private boolean likeInProgress;

    /**
     * 显示点赞动画并点赞
     */
    public void onLikeClick(View view, ArticleDetailData item) {
        // likeInProgress blocks repeated taps while a request or animation is pending.
        if (item == null || likeInProgress) {
            return;
        }
        if (!AccountManager2.getInstance().isLoggedIn()) {
            navigateWithCode(3);
        } else {
            // Any view other than a LottieAnimationView takes the plain like path, with no
            // animation and no in-progress flag.
            if (!(view instanceof LottieAnimationView)) {
                onLike(item);
                return;
            }
            likeInProgress = true;
            LottieAnimationView lottieAnimationView = null;
            if (view instanceof LottieAnimationView) {
                lottieAnimationView = (LottieAnimationView) view;
                // The like animation is loaded only when liking; when unliking, the view keeps
                // whatever animation it already had.
                if (!item.statusInfo.isLiked.get()) {
                    lottieAnimationView.setAnimation(R.raw.like);
                }
            }
            ObservableBoolean likedField = item.statusInfo.isLiked;
            // Listeners from earlier taps are removed so they do not fire again alongside the new
            // one.
            lottieAnimationView.removeAllAnimatorListeners();
            LottieAnimationView finalLottieAnimationView = lottieAnimationView;

            lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // applyLikeWithAnim clears the flag when the response arrives; starting the
                    // animation sets it again, so taps stay blocked until the animation ends or is
                    // cancelled.
                    likeInProgress = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // For a new like, the liked flag turns true only here at the end of the
                    // animation, not when the response arrives.
                    likedField.set(true);
                    likeInProgress = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    likeInProgress = false;
                }
            });
            ArticleActions.likeArticle(this, disposables, item.articleId, likedField.get(), response -> applyLikeWithAnim(item, likedField, finalLottieAnimationView, response));
        }
    }

    /**
     * 带动画的点赞结果处理
     */
    private void applyLikeWithAnim(ArticleDetailData item, ObservableBoolean likedField, LottieAnimationView lottieAnimationView, CommonResponse response) {
        // Cleared on every response, failures included, so a failed request does not leave taps
        // blocked.
        likeInProgress = false;
        if (response.code == 0) {
            ObservableInt likeCountField = item.count.likeCount;
            // Example: not liked with count 10. Success plays the animation and at once sets the
            // count to 11 and likeStatusLive to true, while likedField waits for the animation to
            // end. Unliking updates everything immediately, with no animation.
            if (likedField.get()) {
                likedField.set(false);
                likeCountField.set(likeCountField.get()
                        - 1);
                likeStatusLive.setValue(false);
                //notify
                EventBus.getDefault().post(new LikeSource.LikeRequest(articleId, false));
            } else {
                lottieAnimationView.playAnimation();
                likeCountField.set(likeCountField.get()
                        + 1);
                likeStatusLive.setValue(true);
                EventBus.getDefault().post(new LikeSource.LikeRequest(articleId, true));
            }
        }
    }

    /**
     * 点赞回复
     */
    public void onReplyLike(ReplyDetailData item) {
        if (item == null) {
            return;
        }
        ObservableBoolean likeField = item.isLike;
        // Reply likes reuse likeArticle, passing the reply's id instead of an article id.
        ArticleActions.likeArticle(this, disposables, item.replyId, likeField.get(), response -> applyReplyDetailLike(item, likeField, response));
    }

    private void applyReplyDetailLike(ReplyDetailData item, ObservableBoolean likeField, CommonResponse response) {
        if (response.code == 0) {
            // The count is read once before the toggle; for example, liked with 7 becomes not
            // liked with 6.
            long likeCnt = item.likeCnt.get();
            if (likeField.get()) {
                likeField.set(false);
                item.likeCnt.set(likeCnt - 1);
            } else {
                likeField.set(true);
                item.likeCnt.set(likeCnt + 1);
            }
            // Unlike article likes, this event adds a source tag and the reply id alongside the
            // article id.
            EventBus.getDefault().post(new LikeSource.LikeRequest(articleId, likeField.get(), "like_from_reply", item.replyId));
        }
    }

    /**
     * 点赞神评论
     */
    public void onGodReplyLike(ReplyData item) {
        if (item == null) {
            return;
        }
        ObservableBoolean likedField = item.isLike;
        ArticleActions.likeArticle(this, disposables, item.replyId, likedField.get(), response -> applyGodReplyLike(item, likedField, response));
    }

    /**
     * Same toggle as applyReplyDetailLike on the god reply's int counter, posting the tag
     * like_from_god instead.
     */
    private void applyGodReplyLike(ReplyData item, ObservableBoolean likedField, CommonResponse response) {
        if (response.code == 0) {
            ObservableInt likeCntField = item.likeCnt;
            if (likedField.get()) {
                likedField.set(false);
                likeCntField.set(likeCntField.get()
                        - 1);
            } else {
                likedField.set(true);
                likeCntField.set(likeCntField.get()
                        + 1);
            }

            EventBus.getDefault().post(new LikeSource.LikeRequest(articleId, likedField.get(), "like_from_god", item.replyId));
        }
    }

    /**
     * 关注，遍历列表，将关注了的设置为相应的状态
     */
    public void onFollow(ArticleDetailData item) {
        // The request carries whether the author is followed now, taken as a nonzero followStatus.
        ArticleActions.followUser(this, disposables, item.userInfo.uuid, item.followStatus.get() != 0, response -> applyFollow(item, response));
    }

    private void applyFollow(ArticleDetailData item, CommonResponse response) {
        if (response.code == 0) {
            // Nonzero followStatus means followed, so success switches the highlight (4) and
            // follow (10) rows to 0, and back to 1 otherwise. Only the first five positions (fewer
            // in a shorter list) are scanned because buildDetailList puts these rows at the head.
            if (item.followStatus.get() != 0) {
                for (int i = 0; i < 5 && i < getPagedData().getValue().size(); i++) {
                    int itemType = getPagedData().getValue().get(i).articleType;
                    if (itemType == 4 || itemType == 10) {
                        ((ArticleDetailData) getPagedData().getValue().get(i)).followStatus.set(0);
                    }
                }
                // The list rows are separate deep copies of the article, so each one and the
                // pager's article are set individually.
                this.detailPager.getArticleDetail().followStatus.set(0);
            } else {
                for (int i = 0; i < 5 && i < getPagedData().getValue().size(); i++) {
                    int itemType = getPagedData().getValue().get(i).articleType;
                    if (itemType == 4 || itemType == 10) {
                        ((ArticleDetailData) getPagedData().getValue().get(i)).followStatus.set(1);
                    }
                }
                this.detailPager.getArticleDetail().followStatus.set(1);
            }
            // The status is read back from item after the updates, so it holds the new value only
            // when item is one of the updated objects.
            EventBus.getDefault().post(new LikeSource.LikeStat(item.followStatus.get(), item.userInfo.uuid));
        }
    }

    /**
     * 回复评论
     */
    public void onReply(ReplyDetailData item) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            navigateWithCode(3);
        } else {
            SendReplyInfo info = new SendReplyInfo();
            // The draft is addressed to the reply's author, with dataType 2 and the reply id as
            // target, and keeps the reply's floor host. replyTo holds the author's nickname, where
            // onComment uses a fixed label.
            info.toUuid = item.fromUser.uuid;
            info.floorHostUuid = item.floorHostUuid;
            info.dataId = item.replyId;
            info.dataType = 2;
            info.replyTo = item.fromUser.nickname;
            postReply(info);
        }
    }

    public void sendComment(String inputText, List<Long> atUuid) {
        // Fills the stored draft in place with the text and the mentioned uuids; a draft must
        // already have been posted.
        SendReplyInfo info = replyInfoLive.getValue();
        info.atUuid = atUuid;
        info.content = inputText;
        // This navigateToPath with the uploading text is paired with a navigateBack in both the
        // success and the failure handler.
        navigateToPath(HiFunApp.getAppContext().getString(R.string.uploading));

        detailPager.sendReply(info, new RequestMultiplyCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSendResult((SendReplyData) result);
            }

            @Override
            public void onFail(BaseException exception) {
                DetailViewModel.this.navigateBack();
                DetailViewModel.this.navigateToTab(HiFunApp.getAppContext().getString(R.string.reply_failed));
            }

            public void handleSendResult(SendReplyData data) {
                DetailViewModel.this.navigateBack();
                //成功发表评论
                DetailViewModel.this.replyIdLive.setValue(data.replyId);
            }
        });
    }

    public void sortDefault() {
        sortTypeField.set(0);
        // Reloads with the stored article id and uuid. setArticle must run first, or these are
        // still null and 0.
        detailPager.setSource(articleId, uuid, 0);
    }

    public void sortHot() {
        sortTypeField.set(1);
        detailPager.setSource(articleId, uuid, 1);
    }

    public void setTargetUuid(long targetUuid) {
        uuidLive.setValue(targetUuid);
    }

    public void openChallenge(ChallengeData item) {
        // A null challenge is ignored; otherwise the challenge screen receives the topic id under
        // challenge_detail_id.
        if (item == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("challenge_detail_id", item.topicId);
        this.navigateToActivityWithExtras(ChallengeDetailActivity.class, bundle);
    }

    public void openTag(String item) {
        Bundle bundle = new Bundle();
        bundle.putString("param_tag", item);
        this.navigateToActivityWithExtras(TagDetailActivity.class, bundle);
    }
}
