/*
 * Backs the comment-detail screen. It owns a ReplyPresenter whose paging source reports back to
 * this view model. The tab index and the sort type share the values 0 and 1. Before sendReply
 * runs, replyToReply or setPendingReply must have prepared pendingReply. A successful send posts a
 * locally built ReplyEvent and switches to the hot tab. Like requests change like state and counts
 * only after a response with code 0.
 */
package com.gardavan.hifun.ui.comment.viewmodel;

import android.os.Bundle;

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
import com.gardavan.hifun.model.CommentData;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.SendReplyData;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.SendReplyInfo;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.comment.paging.ReplyPagingSource;
import com.gardavan.hifun.ui.comment.presenter.ReplyPresenter;
import com.gardavan.hifun.ui.home.ArticleActions;
import com.gardavan.hifun.ui.mine.UserInfoWebViewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentDetailViewModel extends RouteViewModel {
    // UI logic data
    // --------------------------------------------
    // hint in reply input bar
    private MutableLiveData<String> replyHint;

    // current tab index
    public ObservableInt tabIndex = new ObservableInt(0);

    /**
     * Prepared by replyToReply or setPendingReply; sendReply writes content and mentions into this
     * same object.
     */
    private SendReplyInfo pendingReply;
    private String dataId;
    private ReplyPresenter presenter;

    // construction
    public CommentDetailViewModel() {
        replyHint = new MutableLiveData<>();
        // The source gets this view model as its RouteViewModel, so the navigation calls made by
        // the source land here.
        presenter = new ReplyPresenter(new ReplyPagingSource(this));
    }

    // public methods
    // ----------------------------------------------

    public MutableLiveData<String> getReplyHint() {
        return replyHint;
    }

    public LiveData<PagedList<ReplyData>> getPagedReplies() {
        return presenter.getPagedList();
    }

    public void loadReplies(String dataId) {
        this.dataId = dataId;
        // Starts with sort type 0 but leaves tabIndex unchanged.
        presenter.start(this.dataId, 0);
    }

    public void showLatest() {
        tabIndex.set(0);
        presenter.postResult(0);
    }

    public void showHot() {
        tabIndex.set(1);
        presenter.postResult(1);
    }

    private ReplyData buildLocalReply(SendReplyInfo info) {
        // Returns null when logged out; the ReplyEvent in sendReply is posted even then.
        if (AccountManager2.getInstance().isLoggedIn()) {
            ReplyData reply = new ReplyData();
            UserInfo userInfo = new UserInfo();
            userInfo.nickname = AccountManager2.getInstance().getCurrentUser().nickname;
            userInfo.uuid = AccountManager2.getInstance().getUuid();
            reply.dataType = 2;
            reply.fromUser = userInfo;
            reply.content = info.content;
            reply.dataId = info.dataId;
            return reply;
        }
        return null;
    }

    public void openUserProfile(long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("look_user_id", userId);
        navigateToActivityWithExtras(UserInfoWebViewActivity.class, bundle);
    }

    public void likeComment(CommentData comment) {
        // Passes the current isLike state; the local like state and count change only in
        // onLikeCommentResult.
        ArticleActions.likeArticle(this, disposables, comment.replyId, comment.isLike.get(), response -> onLikeCommentResult(comment, response));
    }

    private static void onLikeCommentResult(CommentData comment, CommonResponse response) {
        // Toggles only on code 0, e.g. a liked comment with 8 likes becomes unliked with 7.
        if (response.code == 0) {
            int likeCount = comment.likeCnt.get();

            if (comment.isLike.get()) {
                comment.isLike.set(false);
                comment.likeCnt.set(likeCount - 1);
            } else {
                comment.isLike.set(true);
                comment.likeCnt.set(likeCount + 1);
            }

            // Unlike onLikeReplyResult, this posts the new like state for the comment's replyId on
            // the EventBus.
            EventBus.getDefault().post(new LikeSource.LikeRequest("", comment.isLike.get(), "like_from_comment_detail", comment.replyId));
        }
    }

    public void likeReply(ReplyData reply) {
        ArticleActions.likeArticle(this, disposables, reply.replyId, reply.isLike.get(), response -> onLikeReplyResult(reply, response));
    }

    private static void onLikeReplyResult(ReplyData reply, CommonResponse response) {
        if (response.code == 0) {
            int likeCount = reply.likeCnt.get();

            if (reply.isLike.get()) {
                reply.isLike.set(false);
                reply.likeCnt.set(likeCount - 1);
            } else {
                reply.isLike.set(true);
                reply.likeCnt.set(likeCount + 1);
            }
        }
    }

    public void replyToReply(ReplyData reply) {
        if (AccountManager2.getInstance().isLoggedIn()) {
            SendReplyInfo info = new SendReplyInfo();
            info.fromUuid = AccountManager2.getInstance().getCurrentUser().uuid;
            info.toUuid = reply.fromUser.uuid;
            info.floorHostUuid = reply.floorHostUuid;
            info.dataId = reply.dataId;
            info.dataType = 2;
            info.isFollowReply = 1;

            setPendingReply(info, reply.fromUser.nickname);
        } else {
            // When logged out no pending reply is set and navigateWithCode is called instead.
            navigateWithCode(3);
        }
    }

    // Post a reply
    public void sendReply(String content, List<Long> atUuid, String sourceId) {

        // Mutates the prepared object in place, so pendingReply must already be set and a resend
        // reuses it.
        SendReplyInfo info = pendingReply;
        info.atUuid = atUuid;
        info.content = content;

        // Both callbacks call navigateBack before showing their result string.
        navigateToPath(HiFunApp.getAppContext().getString(R.string.uploading));
        presenter.sendReply(info, new RequestMultiplyCallback<SendReplyData>() {
            @Override
            public void onSuccess(SendReplyData data) {
                handleSendSuccess(data);
            }

            // callback with fail
            @Override
            public void onFail(BaseException e) {
                navigateBack();
                navigateToTab(HiFunApp.getAppContext().getString(R.string.reply_failed));
            }

            // handle send success
            public void handleSendSuccess(SendReplyData data) {
                navigateBack();

                // The local reply is built from the sent info, because the success data is not
                // read.
                ReplyData reply = buildLocalReply(info);
                EventBus.getDefault().post(new ReplyEvent(sourceId, reply));

                navigateToTab(HiFunApp.getAppContext().getString(R.string.reply_success));
                // Switches to tab 1 and posts sort type 1, so the list reloads in hot order after
                // a send.
                showHot();
            }
        });
    }

    public void setPendingReply(SendReplyInfo info, String hint) {
        this.pendingReply = info;
        this.replyHint.setValue(hint);
    }

    // override methods
    // ---------------------------------------------
    @Override
    protected void onCleared() {
        super.onCleared();
        if (presenter != null) {
            presenter.refresh();
        }
    }
}
