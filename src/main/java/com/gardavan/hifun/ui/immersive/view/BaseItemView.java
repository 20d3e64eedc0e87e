/*
 * An abstract RelativeLayout for one page of an immersive feed that shows either a video-style
 * layout or a picture-style layout, plus a paged list of replies. The constructor inflates the
 * layout chosen by getContentView, maps the shared widgets from whichever binding was inflated,
 * and then attaches click and drag listeners, in that order. bindData attaches the view to a view
 * model: it moves the reply-list and route-event observers over, and route events then switch the
 * loading layout between its states or open menus. Like and collect results update the item's
 * observable counts in place. A play period runs from startPlayReport until the view is detached,
 * and a play view is reported at that point.
 */
package com.gardavan.hifun.ui.immersive.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.ImmersiveFeedItemBinding;
import com.gardavan.hifun.databinding.PictureViewBinding;
import com.gardavan.hifun.dialog.BottomThreeDialogView;
import com.gardavan.hifun.event.LikeSource;
import com.gardavan.hifun.util.AppStringUtils;
import com.gardavan.hifun.util.DialogUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.ToastUtils;
import com.gardavan.hifun.model.BaseDetailData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.ReplyDetailData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.report.ViewEventReporter;
import com.gardavan.hifun.route.RouteEvent;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.comment.CommentActivity;
import com.gardavan.hifun.ui.detail.DetailActivity;
import com.gardavan.hifun.ui.immersive.ImmersivePictureActivity;
import com.gardavan.hifun.ui.immersive.adapter.ImmersiveDetailAdapter;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.ui.widget.CommentLayoutView;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.ui.widget.NestRecyclerView;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PlayBean;

/**
 * Base for an immersive item page whose binding is either ImmersiveFeedItemBinding or
 * PictureViewBinding. initViews maps the shared fields from whichever one is inflated. Any other
 * binding leaves recyclerView and toolBar null, and initViews then throws.
 */
public abstract class BaseItemView<V extends ViewDataBinding> extends RelativeLayout {
    /**
     * Replaced on every bindData call; observers are removed from the previous view model before
     * this field is reassigned.
     */
    protected ImmersiveViewModel viewModel;
    /**
     * Only read in this class, by onBackClicked, where it decides between dismissing the view and
     * finishing the activity.
     */
    protected boolean fullscreen = false;
    /**
     * Holds the target state of the last tool animation; it changes as soon as an animation
     * starts, not when it ends.
     */
    protected boolean toolsVisible = true;

    protected ToolBar toolBar;
    protected RelativeLayout bottomBar;
    protected TextView replyView;

    protected RelativeLayout extraContainer;
    protected ImageView moreButton;

    protected FeedItem feedItem;
    protected int position;
    protected PageData pageData;

    private TextView detailButton;
    /**
     * Set by initViews to a different value for each binding and passed to DetailActivity along
     * with the article id.
     */
    private int layoutType;
    private TextView titleView;
    private NestedScrollView scrollView;


    protected V binding;
    protected CommentLayoutView commentLayout;
    protected NestRecyclerView recyclerView;
    protected ImmersiveDetailAdapter adapter;
    protected LoadingAndRetryLayout loadingLayout;
    protected boolean showing;
    /**
     * True from startPlayReport until onDetachedFromWindow reports the play and clears it.
     */
    public boolean playing;
    protected long playStartTime;

    /**
     * Kept as fields so bindData can pass the same instances to removeObserver; a fresh method
     * reference is a new object and would not match the registered observer.
     */
    private final Observer<PagedList<BaseDetailData>> replyListObserver = this::submitList;
    private final Observer<RouteEvent> eventObserver = this::handleRouteEvent;

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isToolsVisible() {
        return toolsVisible;
    }

    /**
     * Count of views appended to the end of extraContainer; clearAddedViews removes exactly this
     * many children from the end.
     */
    protected int addedViewCount = 0;

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs while a subclass constructor is still in its super call, so getContentView and the
        // initViews and initListeners overrides must not rely on subclass fields, which are not
        // yet initialized.
        binding = DataBindingUtil.inflate(
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                getContentView(), this, true);

        // initViews must come first because initListeners dereferences the widgets and the adapter
        // it assigns.
        initViews();
        initListeners();
    }

    protected abstract int getContentView();

    protected abstract PlayBean getReportPlayBean();

    /**
     * Slides the toolbar up and the bottom bar down by their own measured heights, or back to
     * zero, over 200 ms. For example, a 120 px toolbar hides by animating translationY from 0 to
     * -120. A height of 0 before the first measure means the bars do not move. Repeated calls with
     * the current state return early.
     */
    protected void animateToolsVisibility(boolean shouldVisible) {
        if (shouldVisible == toolsVisible) return;
        ObjectAnimator topAnimator;
        ObjectAnimator bottomAnimator;
        if (!shouldVisible) {
            topAnimator = ObjectAnimator.ofFloat(toolBar, "translationY", 0, -toolBar.getMeasuredHeight());
            bottomAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0, bottomBar.getMeasuredHeight());
        } else {
            topAnimator = ObjectAnimator.ofFloat(toolBar, "translationY", -toolBar.getMeasuredHeight(), 0);
            bottomAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getMeasuredHeight(), 0);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(topAnimator, bottomAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();
        toolsVisible = shouldVisible;
    }

    /**
     * Each branch also gives commentLayout and layoutType values specific to the inflated layout.
     */
    protected void initViews() {
        if (binding instanceof ImmersiveFeedItemBinding) {
            ImmersiveFeedItemBinding videoBinding = (ImmersiveFeedItemBinding) binding;

            toolBar = (ToolBar) videoBinding.topMask;
            bottomBar = videoBinding.bottomLayout;
            replyView = videoBinding.title;
            commentLayout = videoBinding.commentLayout;
            commentLayout.setType(2);
            recyclerView = videoBinding.commentList;
            loadingLayout = videoBinding.loadingLayout;
            extraContainer = videoBinding.infoLayout;

            moreButton = videoBinding.cover;

            titleView = videoBinding.likeCount;
            scrollView = videoBinding.scrollView;

            detailButton = videoBinding.commentCount;

            layoutType = 2;
        } else if (binding instanceof PictureViewBinding) {
            PictureViewBinding pictureBinding = (PictureViewBinding) binding;

            toolBar = (ToolBar) pictureBinding.toolbar;
            bottomBar = pictureBinding.descLayout;
            replyView = pictureBinding.replyCountView;
            commentLayout = pictureBinding.commentLayout;
            commentLayout.setType(1);
            recyclerView = pictureBinding.replyRecycler;
            loadingLayout = pictureBinding.lrLayout;
            extraContainer = pictureBinding.rootLayout;

            moreButton = pictureBinding.closeIcon;

            titleView = pictureBinding.titleText;
            scrollView = pictureBinding.contentScroll;

            detailButton = pictureBinding.detailText;

            layoutType = 1;
        }

        adapter = new ImmersiveDetailAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Without an item animator, in-place row changes such as like-count updates redraw without
        // change animations.
        recyclerView.setItemAnimator(null);

        // The right-hand image is the "more" icon; its click reaches onShareClicked, which runs
        // menu action 1.
        toolBar.setRightImageView(R.drawable.icon_more_light);
        toolBar.applyWhiteStyle();
    }

    public abstract void handleBack();

    private void onTextClicked(View v) {
        handleBack();
    }

    protected void initListeners() {
        replyView.setOnClickListener(this::onTextClicked);
        toolBar.getBackBtn().setOnClickListener(this::onBackClicked);
        moreButton.setOnClickListener(this::onCloseClicked);
        toolBar.setOnClickRightImageViewListener(this::onShareClicked);

        titleView.setOnClickListener(this::onCommentClicked);
        detailButton.setOnClickListener(this::onDetailClicked);

        adapter.setItemLongClickListener(this::onItemLongClick);

        // Opens CommentActivity for the clicked reply, taking replyId and articleId from the
        // adapter's current list at the clicked position. For any other data type, the activity
        // starts without these extras.
        adapter.setItemClickListener(new BasePagedAdapter.PagedItemClickListener() {

            @Override
            public <T> void onItemClick(T data, View itemView, int position) {
                Intent intent = new Intent(getContext(), CommentActivity.class);

                if (data instanceof ReplyData) {
                    ReplyData replyData = (ReplyData) adapter.getCurrentList().get(position);
                    intent.putExtra("replyId", replyData.replyId);
                    intent.putExtra("articleId", replyData.articleId);
                } else if (data instanceof ReplyDetailData) {
                    ReplyDetailData replyDetailData = (ReplyDetailData) adapter.getCurrentList().get(position);
                    intent.putExtra("replyId", replyDetailData.replyId);
                    intent.putExtra("articleId", replyDetailData.articleId);
                }

                getContext().startActivity(intent);
            }
        });

        // Every drag distance goes to the subclass's onDragProgress, and every release dismisses
        // the view.
        commentLayout.setDragListener(new CommentLayoutView.DragListener() {
            @Override
            public void onRelease() {
                dismissView();
            }

            @Override
            public void onDrag(int dragDistance) {
                BaseItemView.this.onDragProgress(dragDistance);
            }
        });
    }

    /**
     * When the view is not fullscreen, the activity finishes. On API 22 and above, the context is
     * cast to ImmersivePictureActivity so the exit can play the shared-element return transition
     * first.
     */
    private void onBackClicked(View v) {
        if (fullscreen) {
            dismissView();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                ((ImmersivePictureActivity) getContext()).supportFinishAfterTransition();
            } else {
                ((Activity) getContext()).finish();
            }
        }
    }

    public abstract void dismissView();

    private void onCloseClicked(View v) {
        dismissView();
    }

    private void onShareClicked(View v) {
        onMenuAction(1);
    }

    /**
     * The title and the detail button both open the same detail screen for a result, with the
     * article id, layoutType and request code 17.
     */
    private void onCommentClicked(View v) {
        DetailActivity.startDetailForResult((Activity) getContext(), feedItem.articleId, layoutType, 17);
    }

    private void onDetailClicked(View v) {
        DetailActivity.startDetailForResult((Activity) getContext(), feedItem.articleId, layoutType, 17);
    }

    /**
     * Items whose articleType is 8 get no menu. Returning false leaves the long click unconsumed.
     */
    private boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position) {
        if (adapter.getCurrentList().get(position).articleType != 8) {
            showItemMenu(position);
        }
        return false;
    }

    /**
     * Only ReplyDetailData items get the reply/copy/delete sheet; ReplyData items return here
     * without one.
     */
    private void showItemMenu(int position) {
        if (adapter.getCurrentList().get(position) instanceof ReplyData) {
            return;
        }
        ReplyDetailData replyDetail = (ReplyDetailData) adapter.getCurrentList().get(position);
        // "Reply" hands the reply to viewModel.prepareReplyToReply, "copy" puts the content on the
        // clipboard, and "delete" only shows a toast message.
        DialogUtils.showBottomThreeDialog(getContext(), R.string.reply, R.string.copy, R.string.delete, new BottomThreeDialogView.OnThreeSelectClickListener() {
            @Override
            public void onTopClick() {
                viewModel.prepareReplyToReply(replyDetail);
            }

            @Override
            public void onMiddleClick() {
                // Empty or null content shows the copy-failed toast instead of writing an empty
                // clip.
                if (!TextUtils.isEmpty(replyDetail.content)) {
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", replyDetail.content));
                    ToastUtils.show(R.string.copy_success);
                } else {
                    ToastUtils.show(R.string.copy_failed);
                }
            }

            @Override
            public void onBottomClick() {
                ToastUtils.showText("暂未开放");
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * Called each time the view is bound to an item. The lifecycle owner for both observers is the
     * context, so the host must be a LifecycleOwner activity. The observers stay registered until
     * the next bindData call or until that owner is destroyed.
     */
    public void bindData(FeedItem feedItem, ImmersiveViewModel viewModel, int position, PageData pageData) {
        if (this.viewModel != null) {
            this.viewModel.getReplyList().removeObserver(replyListObserver);
            this.viewModel.getEvents().removeObserver(eventObserver);
        }
        this.viewModel = viewModel;
        // observeState registers the event observer on the new view model. Because the old
        // registration was removed above, binding the same view model twice does not add a second
        // observer.
        observeState();
        this.feedItem = feedItem;
        this.position = position;
        this.pageData = pageData;

        // 这里需要根据不同的binding设置不同的feedItem
        if (binding instanceof ImmersiveFeedItemBinding) {
            ImmersiveFeedItemBinding videoVideoBinding = (ImmersiveFeedItemBinding) binding;
            videoVideoBinding.setFeedItem(feedItem);
            videoVideoBinding.setListener(viewModel);
        } else if (binding instanceof PictureViewBinding) {
            PictureViewBinding pictureBinding = (PictureViewBinding) binding;
            pictureBinding.setFeedItem(feedItem);
            pictureBinding.setPresenter(viewModel);
        }

        // The view model itself serves as the adapter's lifecycle owner.
        adapter.setLifecycleOwner(this.viewModel);

        viewModel.getReplyList().observe((LifecycleOwner) getContext(), replyListObserver);

        // The extra top padding is only added here and is never reset in this class.
        if (!this.viewModel.isVisible()) {
            toolBar.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.view_dimen_58), 0, 0);
        }
        // Must run after feedItem is assigned, because the height is derived from its title.
        adjustListHeight();
    }

    private void submitList(PagedList<BaseDetailData> pagedList) {
        adapter.submitList(pagedList);
    }

    /**
     * Sizes the title scroll view in raw pixels from the title's rendered line count. Each line is
     * 70 px, capped at 304 once the title reaches five lines. For example, 3 lines give 210 and 6
     * lines give 304; a line count of 0 gives height 0.
     */
    private void adjustListHeight() {
        String htmlTitle = AppStringUtils.formatDisplayText(getContext(), feedItem.title).toString();
        if (AppStringUtils.getLineCount(titleView, htmlTitle) >= 5) {
            ((LayoutParams) scrollView.getLayoutParams()).height = 304;
            scrollView.requestLayout();
        } else {
            ((LayoutParams) scrollView.getLayoutParams()).height = AppStringUtils.getLineCount(titleView, htmlTitle) * 70;
            scrollView.requestLayout();
        }
    }

    /**
     * A null source type targets the article, matched by target id; otherwise the reply whose
     * replyId equals the request's extra is updated. Counts move only when the liked state
     * actually flips. For example, a not-liked item with 10 likes becomes liked with 11, and a
     * repeated identical request leaves 11.
     */
    public void onLikeChanged(LikeSource.LikeRequest request) {
        PagedList<BaseDetailData> list = adapter.getCurrentList();
        if (request.getSourceType() == null) {
            //改的是文章
            if (request.getTargetId().equals(feedItem.articleId)) {
                if (request.isLiked() != feedItem.statusInfo.isLiked.get()) {
                    feedItem.statusInfo.isLiked.set(request.isLiked());
                    feedItem.count.likeCount.set(request.isLiked() ? feedItem.count.likeCount.get() + 1
                            : feedItem.count.likeCount.get() - 1);
                }
            }

        } else {
            // 改的是评论
            for (int i = 0; i < list.size(); i++) {
                BaseDetailData data = list.get(i);
                if (data instanceof ReplyDetailData) {
                    ReplyDetailData item = (ReplyDetailData) data;
                    boolean isLiked = request.isLiked();
                    if (TextUtils.equals(item.replyId, request.getExtra())) {
                        ObservableBoolean isLike = item.isLike;
                        if (isLike.get() != isLiked) {
                            isLike.set(isLiked);
                            // ReplyDetailData keeps its like count as a long, while ReplyData
                            // below uses an int.
                            ObservableLong likeCnt = item.likeCnt;
                            likeCnt.set(isLiked ? likeCnt.get() + 1 : likeCnt.get() - 1);
                        }
                    }

                } else if (data instanceof ReplyData) {
                    ReplyData item = (ReplyData) data;
                    boolean isLiked = request.isLiked();
                    if (TextUtils.equals(item.replyId, request.getExtra())) {
                        ObservableBoolean isLike = item.isLike;
                        if (isLike.get() != isLiked) {
                            isLike.set(isLiked);
                            ObservableInt likeCnt = item.likeCnt;
                            likeCnt.set(isLiked ? likeCnt.get() + 1 : likeCnt.get() - 1);
                        }
                    }
                }


            }
        }
    }

    /**
     * The result's message carries the article id and isSuccess carries the new collected state.
     * The collection count is adjusted by one only when that state differs from the current one.
     */
    public void onCollectChanged(LikeSource.LikeResult result) {
        if (feedItem.articleId.equals(result.getMessage())) {
            // 改的是article
            ObservableBoolean isCollected = feedItem.statusInfo.isCollected;
            boolean collected = result.isSuccess();
            if (isCollected.get() != collected) {
                isCollected.set(collected);
                ObservableInt collectionCount = feedItem.count.collectionCount;
                collectionCount.set(collected ? collectionCount.get() + 1 : collectionCount.get() - 1);
            }
        }
    }

    protected void showNetError(BaseException exception) {
        // The exception only selects this branch; its contents are not shown, only the generic
        // network-error text.
        loadingLayout.showError(getContext().getString(R.string.net_err));
    }

    protected void showError() {
        // Errors and retries both put the loading layout into the same load-failed state.
        loadingLayout.showLoadFailed();
    }

    protected void showRetry() {
        loadingLayout.showLoadFailed();
    }

    protected void showEmptyView() {
        loadingLayout.showEmptyRes(R.string.empty_reply);
    }

    protected void showLoading() {
        loadingLayout.showLoading();
    }

    protected void observeState() {
        if (viewModel != null) {
            viewModel.getEvents().observe((LifecycleOwner) getContext(), eventObserver);
        }
    }

    /**
     * Types 1 to 6 map to loading-layout states or the onDataLoaded and onNoMoreData hooks. Type
     * 10 forwards the event's code to onMenuAction. Null events and any other type are ignored.
     */
    private void handleRouteEvent(RouteEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case 1:
                    showLoading();
                    break;
                case 2:
                    onDataLoaded();
                    break;
                case 3:
                    onNoMoreData();
                    break;
                case 4:
                    showRetry();
                    break;
                case 5:
                    Throwable error = event.getError();
                    // A null error or any throwable that is not a BaseException falls back to the
                    // generic failed state.
                    if (error != null && error instanceof BaseException) {
                        showNetError((BaseException) error);
                    } else {
                        showError();
                    }
                    break;
                case 6:
                    showEmptyView();
                    break;
                case 10:
                    onMenuAction(event.getCode());
                    break;
            }
        }
    }


    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void onDataLoaded() {
    }

    protected void onNoMoreData() {
    }

    /**
     * Only command 1 is handled. It opens the collect/share dialog with the item's current
     * collected state and toggles the collection through the view model when confirmed. Any other
     * command is ignored.
     */
    protected void onMenuAction(int cmd) {
        switch (cmd) {
            case 1:
                if (feedItem != null && feedItem.statusInfo != null) {
                    DialogUtils.showCollectShareDialog(getContext(),
                            "", "", "", "", 1,
                            feedItem.statusInfo.isCollected.get(), this::onCollectConfirmed);
                } else {
                    LogUtils.logDebug(getClass().getName() + "mData == null || mData.statusInfo == null");
                }
                break;
        }
    }

    private void onCollectConfirmed() {
        viewModel.toggleCollect(feedItem);
    }

    public abstract void onDragProgress(int dragDistance);

    /**
     * Assumes the added views are still the last children of extraContainer. For example, with 5
     * children and a count of 2, the loop removes index 4 and then index 3.
     */
    public void clearAddedViews() {
        for (int i = 0; i < addedViewCount; i += 1) {
            extraContainer.removeViewAt(extraContainer.getChildCount() - 1);
        }
        addedViewCount = 0;
    }

    /**
     * Idempotent while a play period is open: later calls keep the start time from the first call.
     */
    public void startPlayReport() {
        if (!playing) {
            playStartTime = System.currentTimeMillis();
        } else {
            return;
        }
        playing = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //用于视频打点
        if (playing) {
            reportPlayback();
            playing = false;
        }
    }

    protected void reportPlayback() {
        //释放以后,判断是否满足视频打点条件
        LogUtils.logDebug("打点测试", "满足视频打点条件:" + feedItem.title);

        // Without an item or page data there is nothing to attribute the play to, so no report is
        // sent.
        if (feedItem == null || pageData == null) {
            return;
        }

        // The subclass supplies the play details; the from-page and page bean come from the page
        // data given in bindData.
        PlayBean reportPlayBean = getReportPlayBean();

        LogUtils.logDebug("打点测试", feedItem.title
                + "打点成功,PlayData = " + reportPlayBean.toString()
                + ",pageBean =" + pageData.getPageBean().toString()
                + "fromPage = " + pageData.getFromPage().toString()
        );
        ViewEventReporter.getInstance().reportPlayView(
                pageData.getFromPage(),
                null,
                pageData.getPageBean(),
                reportPlayBean);
    }
}
