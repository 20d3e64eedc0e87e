/*
 * Shows the picture-type detail screen. It reads the article id from its activity's Intent, lets
 * DetailViewModel load the article and its replies into a DetailListContainer, and sends input
 * from the bottom comment bar back into that view model. bindViewModel runs through initViewModel
 * and registers observers for posted replies, user taps, like status and reply targets. EventBus
 * handlers reload on login-state changes, push new replies and comment-detail likes into the list,
 * and copy a new follow status into the header rows.
 */
package com.gardavan.hifun.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.databinding.DetailPictureFragmentBinding;
import com.gardavan.hifun.event.LikeSource;
import com.gardavan.hifun.event.EventPoster;
import com.gardavan.hifun.event.ReplyEvent;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.BaseDetailData;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.ReplyDetailData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.info.SendReplyInfo;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseViewModelFragment;
import com.gardavan.hifun.ui.comment.CommentActivity;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.ui.mine.UserInfoWebViewActivity;
import com.gardavan.hifun.ui.view.DetailBottomCommentBar;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.DialogUtils;
import com.gardavan.hifun.util.KeyboardUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.ScreenUtils;
import com.gardavan.hifun.view.OnSizeChangedLinearLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailPictureFragment extends BaseViewModelFragment
        implements DetailBottomCommentBar.OnSendClickListener {

    public static final String TAG = "DetailPictureFragment";
    private String articleId;
    private DetailViewModel viewModel;
    // 键盘弹起布局
    private OnSizeChangedLinearLayout sizeChangedLayout;
    // 底部评论栏
    private DetailBottomCommentBar bottomCommentBar;
    /**
     * Read only from Intent extras, so a deep link leaves it false. It is handed to the list
     * container in initView.
     */
    private boolean toReply;
    private DetailListContainer listContainer;
    private ToolBar toolBar;

    @Override
    protected RouteViewModel initViewModel() {
        return bindViewModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // articleId comes from the deep-link query when the Intent has data, and otherwise from
        // the extras written by DetailActivity's launchers.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.getData() != null) {
                articleId = intent.getData().getQueryParameter("articleId");
            } else {
                articleId = intent.getStringExtra("articleId");
                toReply = intent.getBooleanExtra("to_reply", false);
            }
        }
    }

    @Override
    protected void showLoading() {
        listContainer.showLoading();
    }

    @Override
    protected void dissMissLoading() {
        listContainer.hideLoading();
        super.dissMissLoading();
    }

    @Override
    protected void showContent() {
        bottomCommentBar.setVisibility(View.VISIBLE);
        listContainer.showContent();
        // The like state reaches the bottom bar only when the article, its statusInfo and isLiked
        // are all present, and otherwise the bar keeps what it showed.
        if (viewModel.getArticleDetail() != null &&
                viewModel.getArticleDetail().statusInfo != null &&
                viewModel.getArticleDetail().statusInfo.isLiked != null) {
            bottomCommentBar.setLikeCount(viewModel.getArticleDetail().statusInfo.isLiked.get(),
                    viewModel.getArticleDetail().count.likeCount.get());
        }
    }

    @Override
    protected void showRetryView(Throwable throwable) {
        // Error code 20001 gets the message from R.string.cartoon_has_removed and hides the
        // toolbar's right icon, and any other failure shows the generic load error.
        if (throwable instanceof BaseException && ((BaseException) throwable).getErrorCode() == 20001) {
            listContainer.showErrorMessage(getString(R.string.cartoon_has_removed));
            toolBar.getRightImageView().setVisibility(View.GONE);
        } else {
            listContainer.showLoadError();
        }
    }

    @Override
    protected void initView(View contentView) {
        listContainer = ((DetailPictureFragmentBinding) mBinding).listContainer;
        // Expects viewModel to be set by bindViewModel already. With a null view model,
        // observeData returns early and the container's scroll listener stays idle.
        listContainer.observeData(this, viewModel);
        sizeChangedLayout = ((DetailPictureFragmentBinding) mBinding).sizeLayout;
        bottomCommentBar = ((DetailPictureFragmentBinding) mBinding).toolbarBinding.bottomCommentBar;
        listContainer.setBottomCommentBar(bottomCommentBar);
        listContainer.setShowReply(toReply);
        bottomCommentBar.setSendBarClickListener(this);
        // The binding's divider view serves as the toolbar and is also handed to the list
        // container for its scroll-driven title switch.
        toolBar = (ToolBar) ((DetailPictureFragmentBinding) mBinding).divider;
        toolBar.setTitleText(getString(R.string.mix_title));
        toolBar.setRightImageView(R.drawable.icon_more_dark);
        listContainer.setToolBar(toolBar);
        bottomCommentBar.setReplyBarClickListener(() -> sendReply());
        bottomCommentBar.setOnAddLikeListener(() -> reloadDetail());
    }

    private void sendReply() {
        // Nothing is sent until the article detail has loaded. The article's author is both target
        // and floor host, and dataType is 1, which onReplyResult treats differently from 2.
        if (viewModel.getArticleDetail() != null) {
            SendReplyInfo info = new SendReplyInfo();
            info.toUuid = viewModel.getArticleDetail().userInfo.uuid;
            info.floorHostUuid = viewModel.getArticleDetail().userInfo.uuid;
            info.dataId = viewModel.getArticleDetail().articleId;
            info.dataType = 1;
            info.replyTo = "发布评论";
            viewModel.postReply(info);
        }
    }

    private void reloadDetail() {
        // The bottom bar's like button lands here, and the view model's header detail is passed to
        // onLike.
        viewModel.onLike(viewModel.getHeaderDetail());
    }

    @Override
    protected void setListener() {
        listContainer.setOnItemClickListener((view, data, position) -> onReplyItemClick(view, data, position));
        sizeChangedLayout.setOnSizeChangedListener((left, top, right, bottom) -> onSizeChanged(left, top, right, bottom));
        toolBar.setOnClickRightImageViewListener(new ToolBar.RightImageClickListener() {
            @Override
            public void OnClickRightImage(View view) {
                // The dialog opens only once the article and its statusInfo have loaded, seeded
                // with the current collected flag, and its callback collects that same article.
                if (((DetailViewModel) mViewModel).getArticleDetail() != null
                        && ((DetailViewModel) mViewModel).getArticleDetail().statusInfo != null) {
                    DialogUtils.showCollectShareDialog(getContext(),
                            "",
                            "", "", "",
                            1,
                            ((DetailViewModel) mViewModel).getArticleDetail().statusInfo.isCollected.get(), () -> collect());
                } else {
                    LogUtils.logError(getClass().getName() + "mViewModel.getArticleDetail() == null " +
                            "|| mViewModel.getArticleDetail().statusInfo == null");
                }
            }

            private void collect() {
                ((DetailViewModel) mViewModel).onCollect(((DetailViewModel) mViewModel).getArticleDetail());
            }
        });
    }

    private void onReplyItemClick(View view, BaseDetailData data, int position) {
        if (data.articleType == 3) {
            ReplyDetailData replyDetailData = (ReplyDetailData) data;
            // Only comment rows with at least one child reply open CommentActivity, with request
            // code 0, and a count of 0 does nothing.
            if (replyDetailData.replyCnt.get() > 0) {
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("replyId", replyDetailData.replyId);
                intent.putExtra("articleId", replyDetailData.articleId);
                startActivityForResult(intent, 0);
            }

        }
    }


    private void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Returns unless the second and fourth arguments differ by at least 75dp and neither is
        // zero. When the second is larger, the comment input closes. Example: at 3x density the
        // threshold is 225px, so 1800 against 1000 closes the input, while 1100 against 1000 is
        // ignored.
        int size = ScreenUtils.dpToPx(75.0F);
        if (Math.abs(h - oldh) < size || h == 0 || oldh == 0) {
            return;
        }
        //软键盘被收起
        if (h > oldh) {
            bottomCommentBar.closeInput();
        }
    }

    private void openReplyDetail(ReplyData replyData) {
        Bundle bundle = new Bundle();
        bundle.putString("replyId", replyData.replyId);
        startActivity(CommentActivity.class, bundle);
    }

    protected DetailViewModel bindViewModel() {
        // The view model is scoped to this fragment, and every observer below uses the fragment as
        // owner, so they stop with its lifecycle.
        viewModel = ViewModelProviders.of(this)
                .get(DetailViewModel.class);
        viewModel.getReplyIdLive().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                onReplyResult(s);
            }

            public void onReplyResult(String replyId) {
                // Each posted reply is broadcast as a ReplyEvent for this articleId. This fragment
                // also subscribes to ReplyEvent, so its own list counts are updated the same way
                // as other screens'.
                EventBus.getDefault().post(new ReplyEvent(articleId, ((DetailViewModel) mViewModel).buildUserReply()));

                // Only a reply info whose dataType is not 2 re-sorts by hot and shows the success
                // toast, so article-level replies sent with dataType 1 take this branch.
                if (((DetailViewModel) mViewModel).getReplyInfoLive().getValue().dataType != 2) {
                    ((DetailViewModel) mViewModel).sortHot();
                    showToast(getString(R.string.reply_success));
                }
            }
        });

        viewModel.getUuidLive().observe(this, uuid -> openUserPage(uuid));

        viewModel.getLikeStatusLive().observe(this, isLiked -> setLiked(isLiked));

        // Each new reply target opens the comment input with its replyTo text.
        viewModel.getReplyInfoLive().observe(this, info -> showReplyText(info));


        return viewModel;
    }

    private void openUserPage(Long uuid) {
        Intent intent = new Intent(getContext(), UserInfoWebViewActivity.class);
        intent.putExtra("look_user_id", uuid);
        ActivityUtils.startActivitySafely(getContext(), intent);
    }

    private void setLiked(Boolean isLiked) {
        bottomCommentBar.setLiked(isLiked);
    }

    private void showReplyText(SendReplyInfo info) {
        bottomCommentBar.showInput(info.replyTo);
    }

    @Override
    protected void loadData() {
        // A signed-out user is sent as uuid 0, together with the current sort type, so re-running
        // this after a login change loads for the new account.
        viewModel.setArticle(articleId,
                AccountManager2.getInstance().isLoggedIn() ? AccountManager2.getInstance().getCurrentUser().uuid : 0L,
                viewModel.getSortType().get());
    }

    @Override
    protected int getContentView() {
        return R.layout.frament_detail_picture;
    }

    @Override
    public void sendClick(String s, List<Long> atUserList) {
        viewModel.sendComment(s, atUserList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    protected boolean needHandler() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPoster.StateEvent event) {
        LogUtils.logDebug(TAG, "login event" + event.getState());
        if (event == null) {
            return;
        }
        // Any login-state event reloads the article with whichever uuid is current.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReplyEvent replyEvent) {
        if (replyEvent == null || replyEvent.getReply() == null) {
            return;
        }
        listContainer.onReplyAdded(replyEvent.getReply());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeSource.LikeRequest likeRequest) {
        if (likeRequest == null) {
            return;
        }
        // Only likes from the comment-detail source are applied here, and like_from_god and
        // like_from_reply are handled by the list container's own subscriber.
        if ("like_from_comment_detail".equals(likeRequest.getSourceType())) {
            listContainer.applyLikeChange(likeRequest);
        }
    }

    /**
     * 作者关注状态变化后，刷新列表头部的关注状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikeSource.LikeStat stat) {
        // Returns unless the event's timestamp value equals the author's uuid. The event's count
        // is then used as the new follow status.
        if (stat == null || ((DetailViewModel) mViewModel).getArticleDetail() == null
                || stat.getTimestamp() != ((DetailViewModel) mViewModel).getArticleDetail().userInfo.uuid) {
            return;
        }
        int status = stat.getCount();
        ((DetailViewModel) mViewModel).getArticleDetail().followStatus.set(status);
        PagedList pagedList = (PagedList) viewModel.getPagedData().getValue();
        // Only the first five loaded rows are checked, and only types 4 and 10 are cast to
        // ArticleDetailData and given the new status.
        for (int i = 0; i < 5 && i < pagedList.size(); i++) {
            int dataArticleType = ((BaseDetailData) pagedList.get(i)).articleType;
            if (dataArticleType == 4 ||
                    dataArticleType == 10) {
                ArticleDetailData articleData = (ArticleDetailData) pagedList.get(i);
                articleData.followStatus.set(status);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before initView has run the comment bar is null, so nothing happens on pause, and
        // otherwise the keyboard is hidden from its edit field.
        if (bottomCommentBar != null) {
            if (bottomCommentBar != null && bottomCommentBar.getCommentInputBar() != null) {
                KeyboardUtils.hideKeyboard(getContext(), bottomCommentBar.getCommentInputBar().getEditTextView());
            }
        }
    }
}
