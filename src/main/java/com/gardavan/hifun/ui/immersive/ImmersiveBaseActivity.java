/*
 * Shows a vertically paged feed of items handed in through Intent extras, with a comment bar, a
 * one-time gesture guide and shared-element enter and exit transitions. initView reads the extras
 * and wires the adapter, snap helper and comment bar. initData2 then observes the view model: a
 * new paged list goes to onArticlesLoaded, which submits it and scrolls to the opening item, while
 * the loading state toggles the comment bar and a reply hint opens the input. Each snap posts a
 * FeedBatch event, carrying any items loaded since the last report. Subclasses implement
 * initListener to start loading and set up the postponed enter transition. The EventBus
 * registration made in initView is dropped in onDestroy.
 */
package com.gardavan.hifun.ui.immersive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardavan.hifun.MainHandler2;
import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.ActivityImmersiveBinding;
import com.gardavan.hifun.event.EventPoster;
import com.gardavan.hifun.event.FeedBatch;
import com.gardavan.hifun.event.LikeSource;
import com.gardavan.hifun.imageload.progress.ProgressManager;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.util.KeyboardListener;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.util.ScreenUtils;
import com.gardavan.hifun.util.SoftKeyboardHelper;
import com.gardavan.hifun.util.StatusBarUtils;
import com.gardavan.hifun.util.ViewUtils;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.AutoPlayRecyclerView;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.immersive.adapter.ImmersiveFeedAdapter;
import com.gardavan.hifun.ui.immersive.view.BaseItemView;
import com.gardavan.hifun.ui.immersive.view.PictureItemView;
import com.gardavan.hifun.ui.immersive.view.VideoItemView;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.gardavan.hifun.ui.view.DetailBottomCommentBar;
import com.gardavan.hifun.ui.widget.CenterSnapHelper;
import com.gardavan.hifun.ui.widget.GuideLayout;
import com.gardavan.hifun.ui.widget.SnapScrollListener;
import com.gardavan.hifun.video.VideoPlayerManager;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ImmersiveBaseActivity extends BaseActivity {
    public final String TAG = "ImmersiveBaseActivity";

    /**
     * Search, tag, topic and challenge parameters are read from Intent extras in initView;
     * subclasses pass them to the view model loader chosen by immersiveType.
     */
    protected int immersiveType;
    protected String searchKey;
    protected int searchType;
    protected String tagName;
    protected int tagType;
    protected String pageKey;
    protected long challengeId;
    protected int challengeType;

    protected int tagPage;
    protected TagData tagData;
    /**
     * Index of the picture inside the opening item; it is copied into that item's childPosition
     * before the enter transition and can be returned as the exit result.
     */
    protected int picturePosition;
    /**
     * Adapter index of the item the screen opened on; it is reset to 0 when it lies past the
     * loaded list, and it is compared with the current position to choose how to exit.
     */
    protected int position;
    /**
     * Initial items from the Intent; a login state event replaces them with the current item only.
     */
    protected List<FeedItem> feedList;
    protected AutoPlayRecyclerView recyclerView;
    protected ImmersiveFeedAdapter adapter;
    protected DetailBottomCommentBar commentBar;
    /**
     * Number of adapter items already reported through FeedBatch; the snap listener sends only the
     * slice beyond this count.
     */
    protected int loadedCount;
    /**
     * Holds the code stored by onActivityResult until onResume reads it and resets it to 0.
     */
    protected int resultCode;
    /**
     * Set only by supportStartPostponedEnterTransition; after that, reloads no longer restore
     * childPosition, and snapping to item 0 also confirms the collect state of a picture view.
     */
    protected boolean transitionStarted;

    @Override
    protected RouteViewModel createViewModel() {
        return initPageData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_immersive;
    }

    /**
     * Gets the activity-scoped ImmersiveViewModel and stores it in the inherited viewModel field,
     * which later code casts back to ImmersiveViewModel.
     */
    protected ImmersiveViewModel initPageData() {
        viewModel = ViewModelProviders.of(this).get(ImmersiveViewModel.class);
        return (ImmersiveViewModel) viewModel;
    }

    @Override
    protected void initView() {
        // Registering here lets the subscriber methods below receive events for the whole life of
        // the screen; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Missing extras fall back to type 1, challenge type 2, 0 for the other numbers and null
        // for strings and objects.
        if (getIntent() != null) {
            feedList = getIntent().getParcelableArrayListExtra("article");
            picturePosition = getIntent().getIntExtra("picture_position", 0);
            position = getIntent().getIntExtra("position", 0);
            immersiveType = getIntent().getIntExtra("immsersive_type", 1);
            searchKey = getIntent().getStringExtra("immsersive_search_key");
            searchType = getIntent().getIntExtra("immsersive_search_type", 0);
            tagData = getIntent().getParcelableExtra("immsersive_tag");
            tagName = getIntent().getStringExtra("immsersive_tag_name");
            tagType = getIntent().getIntExtra("immsersive_tag_type", 0);
            tagPage = getIntent().getIntExtra("immsersive_tag_page", 0);
            challengeId = getIntent().getLongExtra("immsersive_challenge_id", 0);
            challengeType = getIntent().getIntExtra("immsersive_challenge_type", 2);
            pageKey = getIntent().getStringExtra("immsersive_page_key");
        }
        adapter = new ImmersiveFeedAdapter(this);
        adapter.setLifecycleOwner(viewModel);
        adapter.setPageData(pageData);
        recyclerView = ((ActivityImmersiveBinding) binding).recycler;
        commentBar = ((ActivityImmersiveBinding) binding).toolbar.bottomCommentBar;
        commentBar.setVisibility(View.GONE);
        // A vertical linear layout with CenterSnapHelper settles every fling on one item; the null
        // item animator stops submitted list changes from animating.
        recyclerView.setLayoutManager(new LinearLayoutManager(getSelf(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        CenterSnapHelper snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
        StatusBarUtils.setTransparentStatusBar(this);
        ((ImmersiveViewModel) viewModel).setVisible(true);
        SoftKeyboardHelper.assistActivityWithView(this, commentBar);

        // The flag key includes the concrete class name, so each subclass keeps its own guide
        // flag; a missing flag reads as false and shows the guide.
        if (!PrefsStore.getBooleanOrDefault("param_guide" + this.getClass().getName(), false)) {
            showGuide();
        }
    }

    /**
     * Builds three guide pages, each with a looping fingertip hint, adds them to a GuideLayout as
     * targets in that order, and then calls showNext once.
     */
    private void showGuide() {

        View guide1 = LayoutInflater.from(getSelf()).inflate(R.layout.layout_guide_immersive_1, null);
        ImageView fingertip1 = guide1.findViewById(R.id.iv_finger);
        // With REVERSE and INFINITE, the finger swings from -15dp to +15dp in 800 ms and back,
        // endlessly; guide2 does the same on the vertical axis.
        Animation animation = new TranslateAnimation(-ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15), 0, 0);
        animation.setDuration(800);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        fingertip1.startAnimation(animation);

        View guide2 = LayoutInflater.from(getSelf()).inflate(R.layout.layout_guide_immersive_2, null);
        ImageView fingertip2 = guide2.findViewById(R.id.iv_finger);
        Animation animation2 = new TranslateAnimation(0, 0, -ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(15));
        animation2.setDuration(800);
        animation2.setRepeatMode(Animation.REVERSE);
        animation2.setRepeatCount(Animation.INFINITE);
        fingertip2.startAnimation(animation2);

        View guide3 = LayoutInflater.from(getSelf()).inflate(R.layout.layout_guide_immersive_3, null);
        ImageView fingertip3 = guide3.findViewById(R.id.iv_finger);
        // Pulses from 1x to 1.2x around the view's centre, every 500 ms each way.
        Animation animation3 = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation3.setDuration(500);
        animation3.setRepeatMode(Animation.REVERSE);
        animation3.setRepeatCount(Animation.INFINITE);
        fingertip3.startAnimation(animation3);

        GuideLayout guideLayout = new GuideLayout(this);
        guideLayout.addTarget(guide1);
        guideLayout.addTarget(guide2);
        guideLayout.addTarget(guide3);
        guideLayout.showNext();
    }

    /**
     * This depends on initView having already created the adapter, recyclerView and commentBar.
     */
    @Override
    protected void initData2() {
        ((ImmersiveViewModel) viewModel).getFeedList().observe(this, items -> onArticlesLoaded(items));
        ((ImmersiveViewModel) viewModel).getLoadingState().observe(this, this::setCommentBarVisible);
        ((ImmersiveViewModel) viewModel).getReplyHint().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showInput(s);
            }

            public void showInput(String replyHint) {
                commentBar.showInput(replyHint);
            }
        });

        commentBar.setReplyBarClickListener(() -> onReplyClick());
        commentBar.setSendBarClickListener((text, imgList) -> onSendComment(text, imgList));

        recyclerView.setOnScrollListener(new SnapScrollListener() {

            @Override
            public void onSnapPositionChanged(int newPosition) {
                // The item view at the first visible position, or null when that row is not laid
                // out.
                BaseItemView itemView = observeViewModel();
                if (newPosition == 0) {
                    if (itemView != null) itemView.startPlayReport();
                    // Snapping back to the first item after the enter transition has started
                    // re-confirms the collect state of a picture item.
                    if (itemView != null && itemView instanceof PictureItemView && transitionStarted) {
                        ((PictureItemView) itemView).onCollectConfirmed();
                    }
                }

                // If the list has grown since the last report, only the new tail is sent: with
                // loadedCount 10 and 20 items, subList(10, 20) posts 10 items and loadedCount
                // becomes 20. Otherwise only the position is posted.
                if (adapter.getCurrentList().size() != loadedCount) {
                    Log.d(TAG, "load next page " + adapter.getFeedItems().size());
                    // The indices come from getCurrentList but the items come from getFeedItems,
                    // so both lists must be the same size.
                    List newList = adapter.getFeedItems().subList(loadedCount, adapter.getCurrentList().size());
                    Log.d(TAG, "newList.size()= " + newList.size());
                    EventBus.getDefault().post(new FeedBatch(newPosition, pageKey, newList));
                    loadedCount = adapter.getCurrentList().size();
                } else {
                    EventBus.getDefault().post(new FeedBatch(newPosition, pageKey));
                }
                super.onSnapPositionChanged(newPosition);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Dragging clears the added views on the current item. Going idle starts the play
                // report only when more than 50% of the item is visible.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (observeViewModel() != null) observeViewModel().clearAddedViews();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    BaseItemView itemView = observeViewModel();
                    if (itemView != null && ViewUtils.getVisiblePercent(itemView) > 50) {
                        itemView.startPlayReport();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

        });

        KeyboardListener.attach(this).setCallback(new KeyboardListener.KeyboardCallback() {
            @Override
            public void onKeyboardShown() {
            }

            @Override
            public void onKeyboardHidden() {
                // Closes the comment input 200 ms after the keyboard hides, on the main handler.
                MainHandler2.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commentBar.closeInput();
                    }
                }, 200);
            }
        });

    }

    private void onArticlesLoaded(PagedList<FeedItem> feedItems) {
        // An out-of-range opening index is clamped: position 5 with 3 loaded items becomes 0. With
        // an empty list it also becomes 0, and the isEmpty check below skips the item lookup.
        if (position >= feedItems.size()) {
            LogUtils.logError("load Article failed,ParentPosition > = baseFeedData.size()");
            position = 0;
        }

        //进入过渡开始前，恢复打开时的图片位置
        if (!feedItems.isEmpty() && (feedItems.get(position).articleType == 1 || feedItems.get(position).articleType == 4) && !transitionStarted) {
            // Only items of type 1 or 4 get this, and only before the transition starts, so later
            // reloads leave the user's picture choice alone.
            feedItems.get(position).childPosition = picturePosition;
        }

        adapter.submitList(feedItems);
        // The whole submitted list counts as reported, so the next snap posts no items until the
        // list grows again.
        loadedCount = feedItems.size();
        ((ActivityImmersiveBinding) binding).recycler.postDelayed(() -> autoPlayCurrent(), 300);

        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(position);

        // ready lets onResume resume playback; it stays false until the first list arrives.
        ready = true;
    }

    private void autoPlayCurrent() {
        ((ActivityImmersiveBinding) binding).recycler.setAutoPlay(true);
    }


    private void setCommentBarVisible(Boolean visible) {
        if (visible) {
            commentBar.setVisibility(View.VISIBLE);
        } else {
            commentBar.setVisibility(View.GONE);
        }
    }

    /**
     * The reply targets the item at the first visible position.
     */
    private void onReplyClick() {
        ((ImmersiveViewModel) viewModel).prepareReplyToFeed((FeedItem) adapter.getCurrentList().get(getCurrentPosition()));
    }

    private void onSendComment(String text, List cmImage) {
        ((ImmersiveViewModel) viewModel).sendReply(text, cmImage);
    }

    /**
     * 获取当前正在播放的view
     */
    public BaseItemView observeViewModel() {
        // The current item is the first visible one, which the snap helper keeps on screen.
        return getItemViewAt(getCurrentPosition());
    }

    public BaseItemView getItemViewAt(int position) {
        // When the list is empty, getCurrentPosition returns -1 and this returns null; the cast
        // assumes every row is a BaseItemView.
        return getCurrentPosition() >= 0 ? (BaseItemView) recyclerView.getLayoutManager().findViewByPosition(position) : null;
    }

    public int getCurrentPosition() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Override
    public void onBackPressed() {
        // A fullscreen item absorbs back: a video whose player controller is fullscreen ignores
        // it, and any other item dismisses its fullscreen view.
        if (observeViewModel() != null && observeViewModel().isFullscreen()) {
            if (observeViewModel() instanceof VideoItemView && ((VideoItemView) observeViewModel()).getVideoPlayerView().getControll().isFullScreen()) {
                return;
            }
            observeViewModel().dismissView();
            return;
        }

        // The shared-element exit is used only when the user is still on the opening item, because
        // the transition maps back to that item's view.
        if (getCurrentPosition() == position) {
            supportFinishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Progress listeners are cleared after every finish, including the plain one used when the
        // current item is not a picture.
        ProgressManager.clearListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ready) {
            // Code 17 resumes the player and turns autoplay back on. Otherwise the player is
            // resumed only if it reports that it is playing. The field is then reset, so each
            // result acts once.
            if (resultCode == 17) {
                VideoPlayerManager.getInstance().play();
                ((ActivityImmersiveBinding) binding).recycler.setAutoPlay(true);
            } else if (VideoPlayerManager.getInstance().isPlaying()) {
                VideoPlayerManager.getInstance().play();
            }
        }
        resultCode = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, not the result code, is stored in the field that onResume compares
        // with 17.
        this.resultCode = requestCode;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public void supportFinishAfterTransition() {
        // The picture screen returns picture_position: -1 after scrolling away from the opening
        // item, otherwise the shown picture index. If neither case applies, the result carries no
        // extra.
        if (this instanceof ImmersivePictureActivity) {
            Intent intent = new Intent();
            if (getCurrentPosition() != position) {
                intent.putExtra("picture_position", -1);
            } else if (observeViewModel() instanceof PictureItemView) {
                intent.putExtra("picture_position", ((PictureItemView) observeViewModel()).getCurrentPicPosition());
            }
            setResult(Activity.RESULT_OK, intent);
        }

        if (observeViewModel() instanceof PictureItemView) {
            PictureItemView itemView = (PictureItemView) observeViewModel();
            if (itemView != null) {
                // When the list height changes, the picture is zoomed to fit first and the exit
                // transition starts 100 ms later so the zoom can show; otherwise the transition
                // starts at once.
                if (itemView.getCurrentImageView() != null && itemView.adjustListHeight()) {
                    itemView.zoomToFit();
                    MainHandler2.getInstance().postDelayed(() -> finishTransitionNow(), 100);
                } else {
                    super.supportFinishAfterTransition();
                    ProgressManager.clearListeners();
                }
            }
        } else {
            // Items that are not pictures finish without a shared-element exit.
            finish();
        }
    }

    private void finishTransitionNow() {
        // Calls the superclass directly so that the picture result and zoom logic of the override
        // above do not run a second time.
        super.supportFinishAfterTransition();
        ProgressManager.clearListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeSource.LikeRequest like) {
        if (like == null) return;
        // Like requests go only to the current item view.
        BaseItemView itemView = observeViewModel();
        if (itemView != null) itemView.onLikeChanged(like);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPoster.StateEvent stateEvent) {
        LogUtils.logDebug(TAG, "login event" + stateEvent.getState());
        if (stateEvent == null) return;
        // A login state change cuts the list down to the current item and calls initListener, so
        // the subclass can reload from it.
        feedList.clear();
        feedList.add((FeedItem) adapter.getCurrentList().get(getCurrentPosition()));
        initListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeSource.LikeResult result) {
        // Results without a message are dropped; the rest go to the current item view as a collect
        // change.
        if (result == null || result.getMessage() == null) {
            return;
        }
        BaseItemView itemView = observeViewModel();
        if (itemView != null) itemView.onCollectChanged(result);
        return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikeSource.LikeStat stat) {
        if (stat == null) return;
        // Every loaded FeedItem by the followed author (the event's timestamp is the author's
        // uuid) gets the new follow status, not only the visible one.
        for (int i = 0; i < adapter.getFeedItems().size(); i++) {
            BaseFeedData data = adapter.getFeedItems().get(i);
            if (data instanceof FeedItem && ((FeedItem) data).userInfo.uuid == stat.getTimestamp()) {
                ((FeedItem) data).followStatus.set(stat.getCount());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check allows unregistering only when a registration exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        BaseItemView itemView = observeViewModel();
        if (itemView instanceof VideoItemView) {
            ((VideoItemView) itemView).playing = false;
        }

        try {
            // If clearing Glide's memory throws, super.onDestroy is skipped and the exception is
            // only logged.
            Glide.get(this).clearMemory();
            super.onDestroy();
        } catch (Exception e) {
            LogUtils.logError(TAG + " exception :" + e.toString());
        }
    }

    /**
     * 延迟的进入过渡只启动一次
     */
    @Override
    public void supportStartPostponedEnterTransition() {
        // Both subclasses start the transition on a delay, so this flag turns repeated calls into
        // no-ops and also marks the point from which the snap listener and onArticlesLoaded change
        // behaviour.
        if (transitionStarted) return;
        transitionStarted = true;
        super.supportStartPostponedEnterTransition();
    }

    @Override
    protected PageBean createPageBean() {
        // Recomputes the opening item from the Intent with its own bounds check; the content id
        // stays empty when the list is missing or the index is out of range.
        String content_id = "";
        if (getIntent() != null) {
            List<FeedItem> articles = getIntent().getParcelableArrayListExtra("article");
            int index = getIntent().getIntExtra("position", 0);
            FeedItem feedItem = articles != null && index >= 0 && index < articles.size() ? articles.get(index) : null;
            if (feedItem != null) {
                content_id = feedItem.articleId;
            }
        }
        return new PageBean("ImmersivePage", content_id);
    }
}
