/*
 * Shows one article's detail list above a bottom comment bar, with both driven by a
 * DetailViewModel. onCreate reads the article id from the host activity's intent.
 * initDetailViewModel then builds the model and registers its observers, and initView hands that
 * model to the list container and wires up the comment bar, toolbar and notch offset. loadData
 * asks the model for the article. After that, model LiveData drives navigation, like state and the
 * input box, while EventBus events for login, new replies and like or follow changes refresh the
 * list or the article's follow status.
 */
package com.gardavan.hifun.ui.detail;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.databinding.FragmentDetailVideoBinding;
import com.gardavan.hifun.event.EventPoster;
import com.gardavan.hifun.event.LikeSource;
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
import com.gardavan.hifun.util.StatusBarUtils;
import com.gardavan.hifun.video.VideoPlayerManager;
import com.gardavan.hifun.view.OnSizeChangedLinearLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文章详情页
 */
public class ArticleDetailFragment extends BaseViewModelFragment
        implements DetailBottomCommentBar.OnSendClickListener {

    /**
     * Prefix for this class's debug log lines, including the notch checks below.
     */
    public static final String TAG = "b";

    private OnSizeChangedLinearLayout sizeChangedLayout;
    private DetailBottomCommentBar commentBar;

    private ToolBar toolBar;

    @Override
    protected int getContentView() {
        return R.layout.frament_detail_video;
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    protected boolean needHandler() {
        return true;
    }

    /**
     * View Model
     */
    private DetailViewModel detailViewModel;

    /**
     * 列表容器
     */
    private DetailListContainer listContainer;

    /**
     * 文章Id
     */
    private String articleId;

    /**
     * 是否显示评论
     */
    private boolean showReply;

    @Override
    protected RouteViewModel initViewModel() {
        return initDetailViewModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a data URI the id comes from its articleId query parameter and showReply stays
        // false; otherwise both come from extras, with to_reply defaulting to false. With no
        // intent, or no id in it, articleId stays null and loadData still passes it to setArticle.
        Intent intent = getActivity().getIntent();
        if (null != intent) {
            if (null != intent.getData()) {
                articleId = intent.getData().getQueryParameter("articleId");
            } else {
                articleId = intent.getStringExtra("articleId");
                showReply = intent.getBooleanExtra("to_reply", false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // play is called on the shared player only when it already reports playing; a player that
        // is not playing is left as it is.
        if (VideoPlayerManager.getInstance().isPlaying()) {
            VideoPlayerManager.getInstance().play();
        }
    }

    @Override
    protected void initView(View rootView) {
        // detailViewModel must already be built by initDetailViewModel, because the container
        // starts observing it here. Every view comes from casting mBinding to the detail binding,
        // and the blank view is further cast to ToolBar.
        listContainer = ((FragmentDetailVideoBinding) mBinding).listContainer;
        listContainer.observeData(this, detailViewModel);
        sizeChangedLayout = ((FragmentDetailVideoBinding) mBinding).toolbar;
        commentBar = ((FragmentDetailVideoBinding) mBinding).commentInputBar.bottomCommentBar;
        commentBar.setSendBarClickListener(this);
        toolBar = (ToolBar) ((FragmentDetailVideoBinding) mBinding).blankView;
        listContainer.setToolBar(toolBar);
        listContainer.setBottomCommentBar(commentBar);
        listContainer.setShowReply(showReply);
        // The reply bar opens a new top-level comment and the like button likes the article; both
        // act through the model.
        commentBar.setReplyBarClickListener(() -> sendReply());
        commentBar.setOnAddLikeListener(() -> addLike());
        // The cutout offset is read later, in a post on the decor view, not during this call.
        adjustForNotch();
    }

    //发布评论
    private void sendReply() {
        // Does nothing until the article detail has loaded. Both toUuid and floorHostUuid are set
        // to the article author's uuid, so the reply targets the article itself, with dataType 1.
        // replyTo is the text that onReplySent shows as the input prompt whenever the reply-info
        // LiveData changes.
        if (detailViewModel.getArticleDetail() != null) {
            SendReplyInfo replyInfo = new SendReplyInfo();
            replyInfo.toUuid = detailViewModel.getArticleDetail().userInfo.uuid;
            replyInfo.floorHostUuid = detailViewModel.getArticleDetail().userInfo.uuid;
            replyInfo.dataId = detailViewModel.getArticleDetail().articleId;
            replyInfo.dataType = 1;
            replyInfo.replyTo = "发布评论";
            detailViewModel.postReply(replyInfo);
        }
    }

    //点赞
    private void addLike() {
        // Only the model is told here; the comment bar's like state is set separately, by the
        // like-status observer calling setLiked.
        detailViewModel.onLike(detailViewModel.getHeaderDetail());
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        // Height changes of this layout stand in for the soft keyboard opening or closing.
        sizeChangedLayout.setOnSizeChangedListener(
                (w, h, oldw, oldh) -> onSizeChanged(w, h, oldw, oldh)
        );

        listContainer.setOnItemClickListener((view, detailItem, position) -> onItemClick(view, detailItem, position));

        toolBar.setOnClickRightImageViewListener(new ToolBar.RightImageClickListener() {
            // The dialog opens only once the article and its statusInfo exist; otherwise the click
            // is logged and dropped. The dialog gets empty strings, type 1 and the current
            // collected flag, and its callback runs onCollect on the article.
            @Override
            public void OnClickRightImage(View v) {
                //判断详情
                if (null == ((DetailViewModel) mViewModel).getArticleDetail() || null == ((DetailViewModel) mViewModel).getArticleDetail().statusInfo) {
                    LogUtils.logError(getClass().getName() + "mViewModel.getArticleDetailData() == null || mViewModel.getArticleDetailData().statusInfo == null");
                    return;
                }
                DialogUtils.showCollectShareDialog(getContext(), "", "", "", "", 1,
                        ((DetailViewModel) mViewModel).getArticleDetail().statusInfo.isCollected.get(),
                        () -> collectArticle());
            }

            private void collectArticle() {
                ((DetailViewModel) mViewModel).onCollect(((DetailViewModel) mViewModel).getArticleDetail());
            }
        });
    }

    /**
     * view尺寸变化
     */
    private void onSizeChanged(int w, int h, int oldw, int oldh) {//虚拟键盘监听
        // A change counts as a keyboard event only if the height moved by at least 75dp and
        // neither height is zero. Growth means the keyboard went away, so the input is closed too.
        // For example, if 75dp is 225px, going from 1200 to 1800px closes the input, while a 100px
        // change is ignored.
        int minHeight = ScreenUtils.dpToPx(75.0F);
        if ((Math.abs(h - oldh) < minHeight) || h == 0 || oldh == 0) {
            return;
        }
        if (h > oldh) {
            commentBar.closeInput();
        }
    }

    /**
     * 点击item
     */
    private void onItemClick(View view, BaseDetailData detailData, int position) {
        // Only type 3 items react, and they are cast to ReplyDetailData. Such an item opens
        // CommentActivity, for a result, only when its replyCnt is above zero; every other type
        // does nothing.
        switch (detailData.articleType) {
            case 3:
                ReplyDetailData reply = (ReplyDetailData) detailData;
                if (reply.replyCnt.get() > 0) {
                    //评论
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("replyId", reply.replyId);
                    intent.putExtra("articleId", reply.articleId);
                    startActivityForResult(intent, 0);
                }
        }
    }

    /**
     * 查看回复
     */
    private void openReplyDetail(ReplyData reply) {
        // Passes the same replyId and articleId keys as onItemClick, but uses the base class's
        // bundle-taking startActivity instead of an intent.
        Bundle bundle = new Bundle();
        bundle.putString("replyId", reply.replyId);
        bundle.putString("articleId", reply.articleId);
        startActivity(CommentActivity.class, bundle);
    }


    /**
     * 构建View Model
     */
    protected DetailViewModel initDetailViewModel() {
        // The model is scoped to this fragment, and its four observers follow this fragment's
        // lifecycle. The model is returned to initViewModel before initView uses it.
        detailViewModel = ViewModelProviders.of(this).get(DetailViewModel.class);
        detailViewModel.getReplyIdLive().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String replyId) {
                handleReply(replyId);
            }

            // Each new reply id posts a ReplyEvent for this article with the reply that the model
            // builds, which also reaches this fragment's own onEvent(ReplyEvent) when it is
            // registered. Unless the current reply info has dataType 2, the list is re-sorted by
            // hot and a success toast is shown. getReplyInfoLive must hold a value by this point.
            public void handleReply(String replyId) {
                //发布评论成功后，发出有新评论的通知
                EventBus.getDefault().post(new ReplyEvent(articleId, ((DetailViewModel) mViewModel).buildUserReply()));
                if (((DetailViewModel) mViewModel).getReplyInfoLive().getValue().dataType != 2) {
                    //发布评论成功后，刷新评论列表
                    ((DetailViewModel) mViewModel).sortHot();
                    showToast(getString(R.string.reply_success));
                }

            }
        });
        detailViewModel.getUuidLive().observe(this, uuid -> openUserProfile(uuid));
        detailViewModel.getLikeStatusLive().observe(this, isAdd -> setLiked(isAdd));
        detailViewModel.getReplyInfoLive().observe(this, replyInfo -> onReplySent(replyInfo));
        return detailViewModel;
    }

    /**
     * 跳转到用户Profile
     */
    private void openUserProfile(Long uuid) {
        // The uuid travels in the look_user_id extra as a Long.
        Intent intent = new Intent(getContext(),
                UserInfoWebViewActivity.class);
        intent.putExtra("look_user_id", uuid);
        ActivityUtils.startActivitySafely(getContext(), intent);
    }

    private void setLiked(Boolean isAdd) {
        commentBar.setLiked(isAdd);
    }

    /**
     * 显示评论输入框
     */
    private void onReplySent(SendReplyInfo replyInfo) {
        commentBar.showInput(replyInfo.replyTo);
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
        // The like count is set only when the article, its statusInfo and isLiked are all present;
        // count.likeCount is read without its own check.
        commentBar.setVisibility(View.VISIBLE);
        listContainer.showContent();
        if (detailViewModel.getArticleDetail() != null && detailViewModel.getArticleDetail().statusInfo != null && detailViewModel.getArticleDetail().statusInfo.isLiked != null) {

            commentBar.setLikeCount(detailViewModel.getArticleDetail().statusInfo.isLiked.get(), detailViewModel.getArticleDetail().count.likeCount.get());
        }
    }

    @Override
    protected void showRetryView(Throwable t) {
        // A BaseException with error code 20001 shows a dedicated message in the list. Every other
        // error, including ones that are not BaseException, shows the generic load error.
        if (t instanceof BaseException) {
            int code = ((BaseException) t).getErrorCode();
            if (code == 20001) {// 作品已下架
                listContainer.showErrorMessage(getString(R.string.cartoon_has_removed));
                return;
            }
        }
        listContainer.showLoadError();
    }

    @Override
    protected void loadData() {//获取详情
        // Passes the logged-in user's uuid, or 0 when logged out, along with the model's current
        // sort type. The login event handler calls this again, so the detail reloads for the new
        // account state.
        detailViewModel.setArticle(articleId,
                AccountManager2.getInstance().isLoggedIn()
                        ? AccountManager2.getInstance().getCurrentUser().uuid
                        : 0L,
                detailViewModel.getSortType().get()
        );
    }

    /**
     * 评论发送
     */
    @Override
    public void sendClick(String replyText, List<Long> forbiddenList) {
        // The typed text and forbidden list go straight to the model, which does the sending.
        detailViewModel.sendComment(replyText, forbiddenList);
    }

    /**
     * 登陆事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPoster.StateEvent event) {
        // Any login state event reloads the detail.
        LogUtils.logDebug(TAG, "login event" + event.getState());
        if (event == null) {
            return;
        }
        loadData();
    }

    /**
     * 回复添加
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReplyEvent replyEvent) {
        // Events without a reply are ignored; every other reply, including those posted by
        // handleReply, is inserted into the list.
        if (replyEvent == null || replyEvent.getReply() == null) {
            return;
        }
        listContainer.onReplyAdded(replyEvent.getReply());
    }

    /**
     * 点赞状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeSource.LikeRequest likeRequest) {
        if (likeRequest == null) {
            return;
        }
        // Only like changes tagged like_from_comment_detail are applied to the list.
        if ("like_from_comment_detail".equals(likeRequest.getSourceType())) {
            listContainer.applyLikeChange(likeRequest);
        }
    }

    // 外部改变了关注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikeSource.LikeStat stat) {
        // The event is ignored unless the article is loaded and the stat's getTimestamp value
        // equals the author's uuid. getCount is then written as followStatus on the article, and
        // on any type 4 or 10 item among the first five paged entries, cast to ArticleDetailData.
        if (stat == null || ((DetailViewModel) mViewModel).getArticleDetail() == null || stat.getTimestamp() != ((DetailViewModel) mViewModel).getArticleDetail().userInfo.uuid) {
            return;
        }
        int likeStatus = stat.getCount();
        ((DetailViewModel) mViewModel).getArticleDetail().followStatus.set(likeStatus);
        for (int i = 0; i < 5 && detailViewModel.getPagedData().getValue() != null && i < detailViewModel.getPagedData().getValue().size(); i++) {//遍历前五个
            if (detailViewModel.getPagedData().getValue().get(i).articleType == 4 || detailViewModel.getPagedData().getValue().get(i).articleType == 10) {
                ((ArticleDetailData) detailViewModel.getPagedData().getValue().get(i)).followStatus.set(likeStatus);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for the input field so it does not stay open while the fragment is
        // paused.
        if (commentBar != null && commentBar.getCommentInputBar() != null) {
            KeyboardUtils.hideKeyboard(getContext(), commentBar.getCommentInputBar().getEditTextView());
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    public void adjustForNotch() {
        // Runs only on API 28 and up. The check is posted to the decor view so that root window
        // insets exist. When the cutout reports bounding rects, the list container's top margin
        // becomes the safe inset top and the activity goes full screen with a black status bar;
        // with no cutout or no rects, nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 获取 Activity 的 DecorView
            final View decorView = getActivity().getWindow().getDecorView();
            // 在 DecorView 完成布局后读取刘海信息
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();

                    if (displayCutout != null) {
                        List<Rect> rectList = displayCutout.getBoundingRects();
                        if (rectList == null || rectList.size() == 0) {
                            LogUtils.logDebug(TAG + "不是刘海屏");
                        } else {
                            LogUtils.logDebug(TAG + "刘海屏数量:" + rectList.size());
                            // 有刘海屏
                            //VIEW根据刘海高度向下偏移
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listContainer.getLayoutParams();
                            layoutParams.topMargin = displayCutout.getSafeInsetTop();
                            StatusBarUtils.setFullScreen(getActivity());
                            StatusBarUtils.setStatusBarColor(getActivity(), Color.BLACK);
                        }
                    }
                }
            });
        }
    }
}
