/*
 * Shows a feed in a vertical, pull-to-refresh list, opens the immersive picture viewer when an
 * item is tapped, and keeps loaded items in step with event bus messages. Each new paged list from
 * the view model is handed to the adapter; the saved scroll position is then restored, and video
 * autoplay is re-armed if the preference allows. Opening an item records a page key, the clicked
 * position and the picture index. A FeedBatch event with that same key later sets the position to
 * return to, and restorePicturePosition plus mapSharedElements choose the view for the return
 * transition. Like, collect, follow and reply events change observable fields of the matching
 * items in place instead of reloading the list.
 */
package com.gardavan.hifun.ui.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.BaseVideoPictureListBinding;
import com.gardavan.hifun.event.FeedBatch;
import com.gardavan.hifun.event.LikeSource;
import com.gardavan.hifun.event.ReplyEvent;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.ui.base.feed.FeedAdapter;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.ui.follow.viewmodel.FollowViewModel;
import com.gardavan.hifun.ui.home.tag.TagPagePresenter;
import com.gardavan.hifun.ui.immersive.ImmersivePictureActivity;
import com.gardavan.hifun.ui.search.SearchResultFragment;
import com.gardavan.hifun.ui.search.viewmodel.SearchResultViewModel;
import com.gardavan.hifun.ui.tagdetail.viewmodel.TagDetailViewModel;
import com.gardavan.hifun.ui.view.RefreshHeaderView;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.util.DialogUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.video.VideoPlayerManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseVideoPictureListFragment<V extends FeedViewModel, A extends FeedAdapter>
        extends BaseViewModelFragment<BaseVideoPictureListBinding, V> {

    /**
     * Delay in milliseconds before showContent scrolls the list to the top.
     */
    private static final int DELAY_TIME = 200;

    /**
     * Adapter position to bring back into view; 0 means nothing is saved, so showContent scrolls
     * to the top. Reset to 0 when a pull-to-refresh is released, and set by the FeedBatch handler.
     */
    protected int scrollPosition = 0;

    protected A adapter;

    /**
     * Used only to post the delayed scrollToTop from showContent.
     */
    private FragmentHandler handler;

    /**
     * Adapter position of the last opened item. Restoring is skipped when scrollPosition equals
     * it, and the like, collect and reply handlers ignore events while it is -1.
     */
    protected int clickedPosition;

    /**
     * Timestamp string sent to the viewer as immsersive_page_key; FeedBatch events are acted on
     * only when their cursor equals it, so batches belonging to another launch are ignored.
     */
    private String pageKey;

    /**
     * Index of the picture opened inside the clicked item; set on long click, replaced by
     * restorePicturePosition, read by mapSharedElements.
     */
    private int pictureIndex;

    /**
     * Number of pictures in the long-clicked item; an index at or above it makes mapSharedElements
     * fall back to the image-count text view.
     */
    private int pictureCount;

    /**
     * Transition name and item view saved only on the API 21+ long-click path, for
     * mapSharedElements to use on return.
     */
    private String transitionName;

    private View clickedView;

    @Override
    protected int getContentView() {
        return R.layout.fragment_base_video_picture_list;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * The adapter is created and given the view model as lifecycle owner before it is attached to
     * the list, so it is ready when setListener starts submitting data.
     */
    @Override
    protected void initView(View contentView) {
        handler = new FragmentHandler(this);
        adapter = createAdapter();
        adapter.setLifecycleOwner(mViewModel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mBinding.contentList.setLayoutManager(linearLayoutManager);
        mBinding.contentList.setAdapter(adapter);
        //关闭hifunVideo更新数据时的 闪缩效果
        mBinding.contentList.setItemAnimator(null);

        //设置下拉刷新头部
        mBinding.contentRefresh.setEnableRefresh(isAutoPlayEnabled());
        RefreshHeaderView refreshHeaderView = new RefreshHeaderView(getActivity());
        mBinding.contentRefresh.setRefreshHeader(refreshHeaderView);
        mBinding.contentRefresh.setReboundInterpolator(new AccelerateDecelerateInterpolator());
        mBinding.contentRefresh.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Ignores repeated callbacks for the same state so a release triggers one reload
                // only.
                if (oldState == newState) return;
                if (newState == RefreshState.RefreshReleased) {
                    scrollPosition = 0; //重置滑动记录
                    // lazyLoad is empty in this class, so the actual reload comes from a subclass
                    // override.
                    lazyLoad();
                }
            }
        });

        // Both handlers launch ImmersivePictureActivity with the whole filtered feed list, a
        // position run through getAdjustedPosition, and report extras chosen by view model type: 4
        // for search, 1 for tag page, 2 for tag detail, 3 for follow, and no type extra for any
        // other view model.
        FeedAdapter.OnFeedItemActionListener onItemListener = new FeedAdapter.OnFeedItemActionListener() {
            @Override
            public void onItemLongClick(FeedItem item, String photoTransitionName,
                                        View view,
                                        View transView, int position, int picPosition, int picCount) {
                Intent intent = new Intent(getContext(), ImmersivePictureActivity.class);
                // The list is cast to ArrayList, so getFilteredFeeds must return one or the launch
                // fails with a ClassCastException.
                intent.putParcelableArrayListExtra("article",
                        (ArrayList<? extends Parcelable>) ((FeedViewModel) mViewModel).getFilteredFeeds());
                intent.putExtra("position", ((FeedViewModel) mViewModel).getAdjustedPosition(position));
                intent.putExtra("picture_position", picPosition);
                if (mViewModel instanceof SearchResultViewModel) {
                    intent.putExtra("immsersive_type", 4); //上报 类型
                    intent.putExtra("immsersive_search_key",
                            key); //key
                    intent.putExtra("immsersive_search_type",
                            ((SearchResultViewModel) mViewModel).getSearchType()); //searchType
                    intent.putExtra("immsersive_tag_page",
                            ((SearchResultViewModel) mViewModel).getTotalCount()); //页面int值
                } else if (mViewModel instanceof TagPagePresenter) {
                    intent.putExtra("immsersive_type", 1); //上报 类型
                    intent.putExtra("immsersive_tag",
                            ((TagPagePresenter) mViewModel).getTagData()); //tag
                    intent.putExtra("immsersive_tag_type",
                            1); //tag type
                    intent.putExtra("immsersive_tag_page",
                            ((TagPagePresenter) mViewModel).getItemCount()); //页面int值
                } else if (mViewModel instanceof TagDetailViewModel) {
                    intent.putExtra("immsersive_type", 2); //上报 类型
                    intent.putExtra("immsersive_tag_name",
                            ((TagDetailViewModel) mViewModel).getTag()); //tag
                    intent.putExtra("immsersive_tag_type",
                            ((TagDetailViewModel) mViewModel).getTagType()); //tag type
                    intent.putExtra("immsersive_tag_page",
                            ((TagDetailViewModel) mViewModel).getItemCount()); //页面int值
                } else if (mViewModel instanceof FollowViewModel) {
                    intent.putExtra("immsersive_type", 3); //上报 类型
                    intent.putExtra("immsersive_tag_page",
                            ((FollowViewModel) mViewModel).getCurrentPage()); //页面int值
                }
                // A fresh key for each launch, stored together with the click position and picture
                // data, so that the later FeedBatch event and the return transition can be matched
                // to this launch.
                pageKey = String.valueOf(System.currentTimeMillis());
                clickedPosition = position;
                pictureIndex = picPosition;
                pictureCount = picCount;
                intent.putExtra("immsersive_page_key", pageKey);
                // On API 21+ the viewer opens with a scene transition from transView. Below that
                // version, transitionName and clickedView keep whatever values they had before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    transitionName = photoTransitionName; //保存下来
                    clickedView = view;
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), transView, photoTransitionName);
                    // Report path: the pages this page was reached from, with this page's own bean
                    // appended last.
                    ArrayList fromPage = new ArrayList<>();
                    fromPage.addAll(mPageData.getFromPage());
                    fromPage.add(mPageData.getPageBean());
                    intent.putParcelableArrayListExtra("report_from_page",
                            fromPage);
                    startActivity(intent, options.toBundle());
                } else {
                    ArrayList fromPage = new ArrayList<>();
                    fromPage.addAll(mPageData.getFromPage());
                    fromPage.add(mPageData.getPageBean());
                    intent.putParcelableArrayListExtra("report_from_page",
                            fromPage);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemClick(FeedItem item, String photoTransitionName, View view, int position) {
                Intent intent = new Intent(getContext(), ImmersivePictureActivity.class);
                intent.putExtra("position", ((FeedViewModel) mViewModel).getAdjustedPosition(position));
                intent.putParcelableArrayListExtra("article",
                        (ArrayList<? extends Parcelable>) ((FeedViewModel) mViewModel).getFilteredFeeds());
                if (mViewModel instanceof SearchResultViewModel) {
                    intent.putExtra("immsersive_type", 4); //上报 类型
                    intent.putExtra("immsersive_search_key",
                            key); //key
                    intent.putExtra("immsersive_search_type",
                            ((SearchResultViewModel) mViewModel).getSearchType()); //searchType
                    intent.putExtra("immsersive_tag_page",
                            ((SearchResultViewModel) mViewModel).getTotalCount()); //页面int值
                } else if (mViewModel instanceof TagPagePresenter) {
                    intent.putExtra("immsersive_type", 1); //上报 类型
                    intent.putExtra("immsersive_tag",
                            ((TagPagePresenter) mViewModel).getTagData()); //tag
                    intent.putExtra("immsersive_tag_type",
                            1); //tag type
                    intent.putExtra("immsersive_tag_page",
                            ((TagPagePresenter) mViewModel).getItemCount()); //页面int值
                } else if (mViewModel instanceof TagDetailViewModel) {
                    intent.putExtra("immsersive_type", 2); //上报 类型
                    intent.putExtra("immsersive_tag_name",
                            ((TagDetailViewModel) mViewModel).getTag()); //tag
                    intent.putExtra("immsersive_tag_type",
                            ((TagDetailViewModel) mViewModel).getTagType()); //tag type
                    intent.putExtra("immsersive_tag_page",
                            ((TagDetailViewModel) mViewModel).getItemCount()); //页面int值
                } else if (mViewModel instanceof FollowViewModel) {
                    intent.putExtra("immsersive_type", 3); //上报 类型
                    intent.putExtra("immsersive_tag_page",
                            ((FollowViewModel) mViewModel).getCurrentPage()); //页面int值
                }
                pageKey = String.valueOf(System.currentTimeMillis());
                clickedPosition = position;
                intent.putExtra("immsersive_page_key", pageKey);
                //暂停视频播放
                VideoPlayerManager.getInstance().pauseAndDetach();
                // Same report path as the long-click launch: inherited pages followed by this
                // page.
                ArrayList fromPage = new ArrayList<>();
                fromPage.addAll(mPageData.getFromPage());
                fromPage.add(mPageData.getPageBean());
                intent.putParcelableArrayListExtra("report_from_page",
                        fromPage);
                startActivity(intent);

            }
        };
        adapter.setItemListener(onItemListener);
    }

    @Override
    protected void setListener() {
        ((FeedViewModel) mViewModel).getFeedPagingData().observe(this, feedPagingData -> {
            adapter.submitList(feedPagingData);
            //定位之前退出时的位置
            mBinding.contentList.postDelayed(this::restoreScrollPosition, 100);
            if (PrefsStore.canAutoPlayVideo()) {
                mBinding.contentList.postDelayed(this::enableAutoPlay, 300);
            }
        });
    }

    private void restoreScrollPosition() {
        // If the saved position equals the clicked one, the item is still where the user left it,
        // so the list is not moved. For example, clicked 5 and restored 5 means no scroll.
        if (scrollPosition != clickedPosition) {
            ((LinearLayoutManager) mBinding.contentList.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
        }
    }

    private void enableAutoPlay() {
        mBinding.contentList.setAutoPlay(true);
    }

    @Override
    protected void showLoading() {
        mBinding.loadingRetry.showLoading();
    }

    /**
     * 展示内容
     */
    @Override
    protected void showContent() {
        // finishRefresh(500) closes the refresh header after a 500 ms delay; the empty and retry
        // views use the same delay.
        mBinding.contentRefresh.finishRefresh(500);
        mBinding.loadingRetry.showContent();
        // When no position is saved, the list scrolls to the top DELAY_TIME (200 ms) after
        // content is shown, through the fragment's handler.
        if (scrollPosition == 0) {
            handler.postDelayed(this::scrollToTop, DELAY_TIME);
        }
    }

    private void scrollToTop() {
        mBinding.contentList.smoothScrollToPosition(0);
    }

    /**
     * 展示空的界面
     */
    @Override
    protected void showEmptyView() {
        mBinding.contentRefresh.finishRefresh(500);
        // Search results get their own empty message; every other list uses the default empty
        // view.
        if (this instanceof SearchResultFragment) {
            mBinding.loadingRetry.showEmptyRes(R.string.empty_search);
        } else {
            mBinding.loadingRetry.showEmpty();
        }
    }

    /**
     * 展示重试页面
     */
    @Override
    protected void showRetryView(Throwable throwable) {
        mBinding.contentRefresh.finishRefresh(500);
        mBinding.loadingRetry.showLoadFailed();
        // Retry reruns lazyLoad, the same entry point used by pull-to-refresh.
        mBinding.loadingRetry.setOnClickReteryListener(new LoadingAndRetryLayout.RetryListener() {
            @Override
            public void OnClickRetry() {
                lazyLoad();
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable LikeSource.LikeStat event) {
        if (event == null) return;
        PagedList<BaseFeedData> list = adapter.getCurrentList();
        if (list == null) return;
        int userFollowCount = event.getCount();
        long uuid = event.getTimestamp();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof FeedItem) {
                if (((FeedItem) list.get(i)).userInfo.uuid == uuid) {
                    ((FeedItem) list.get(i)).followStatus.set(userFollowCount);
                }
            }
        }
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable LikeSource.LikeResult likeResult) {
        // Matches items by articleId against getMessage and sets isCollected to isSuccess. The
        // count changes only when the state actually flips, so a repeated event does not count
        // twice. For example, false with 7 becomes true with 8, and the same event arriving again
        // changes nothing.
        if (likeResult == null || clickedPosition == -1 || adapter.getCurrentList() == null) {
            return;
        }
        PagedList<BaseFeedData> tempList = adapter.getCurrentList();
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i) instanceof FeedItem &&
                    ((FeedItem) tempList.get(i)).articleId.equals(likeResult.getMessage())) {
                FeedItem item = (FeedItem) tempList.get(i);
                ObservableBoolean isCollected = item.statusInfo.isCollected;
                boolean isNowCollected = likeResult.isSuccess();
                if (isCollected.get() != isNowCollected) { //状态不一致 如果是false true 相反
                    isCollected.set(isNowCollected);
                    ObservableInt collectionCount = item.count.collectionCount;
                    collectionCount.set(isNowCollected ? collectionCount.get() + 1
                                    : collectionCount.get() - 1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable LikeSource.LikeRequest likeRequest) {
        if (likeRequest == null || clickedPosition == -1 || likeRequest.getTargetId() == null
                || adapter.getCurrentList() == null) {
            return;
        }
        PagedList<BaseFeedData> tempList = adapter.getCurrentList();
        for (int i = 0; i < tempList.size(); i++) {
            BaseFeedData itemData = tempList.get(i);
            boolean currentIsLiked = likeRequest.isLiked();
            if (itemData instanceof FeedItem &&
                    ((FeedItem) itemData).articleId.equals(likeRequest.getTargetId())) {
                FeedItem item = (FeedItem) itemData;
                // Types other than 1 and 2. Only types 4 and 5 are touched here; any other type is
                // left unchanged.
                if (item.articleType != 1 && item.articleType != 2) {
                    if ((item.articleType == 4 || item.articleType == 5) &&
                            ("like_from_god".equals(likeRequest.getSourceType()) || "like_from_reply".equals(likeRequest.getSourceType()))) {
                        List<ReplyData> replyList = item.replyInfos;
                        //回复最多记录前3条
                        for (int j = 0; j < replyList.size() && j != 3; j++) {
                            ReplyData replyData = replyList.get(j);
                            if (!TextUtils.equals(replyData.replyId, likeRequest.getExtra())) {//一致赋值
                                continue;
                            }
                            ObservableBoolean isReplyLiked = replyData.isLike;
                            if (isReplyLiked.get() != currentIsLiked) { //状态不一致 如果是false true 相反
                                isReplyLiked.set(currentIsLiked);
                                ObservableInt likeCount = replyData.likeCnt;
                                likeCount.set(currentIsLiked ? likeCount.get() + 1
                                        : likeCount.get() - 1);
                            }
                            break;
                        }
                    } else if (item.articleType == 4 || item.articleType == 5) {
                        //不是观点
                        ObservableBoolean isLiked = item.statusInfo.isLiked;
                        if (isLiked.get() != currentIsLiked) { //状态不一致 如果是false true 相反
                            isLiked.set(currentIsLiked);
                            ObservableInt likeCount = item.count.likeCount;
                            likeCount.set(currentIsLiked ? likeCount.get() + 1
                                    : likeCount.get() - 1);
                        }
                    }
                } else {
                    //如果是观点从观点列表点赞
                    boolean isGodSource = ("like_from_god".equals(likeRequest.getSourceType()) || "like_from_reply".equals(likeRequest.getSourceType()));
                    if (isGodSource) {
                        ReplyData reply = item.godReply.reply;
                        ObservableBoolean isReplyLiked = reply.isLike;
                        if (isReplyLiked.get() != currentIsLiked) { //状态不一致 如果是false true 相反
                            isReplyLiked.set(currentIsLiked);
                            ObservableInt likeCount = reply.likeCnt;
                            likeCount.set(currentIsLiked ? likeCount.get() + 1
                                    : likeCount.get() - 1);
                        }
                    } else {
                        //不是观点
                        ObservableBoolean isLiked = item.statusInfo.isLiked;
                        if (isLiked.get() != currentIsLiked) { //状态不一致 如果是false true 相反
                            isLiked.set(currentIsLiked);
                            ObservableInt likeCount = item.count.likeCount;
                            likeCount.set(currentIsLiked ? likeCount.get() + 1
                                    : likeCount.get() - 1);
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable ReplyEvent event) {
        if (event == null || clickedPosition == -1 || adapter.getCurrentList() == null) {
            return;
        }
        PagedList<BaseFeedData> tempList = adapter.getCurrentList();
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i) instanceof FeedItem &&
                   ( (FeedItem) tempList.get(i)).articleId.equals(event.getSourceId())) {
                FeedItem item = ((FeedItem) tempList.get(i));
                ObservableInt replyCount = item.count.replyCount;
                replyCount.set(event.isFlagged() ? replyCount.get() - 1 //回复标记 删除标记
                        : replyCount.get() + 1); //回复标记 回复标记
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable FeedBatch batch) {

        if (batch == null || batch.getCursor() == null) {
            return;
        }

        if (!batch.getCursor().equals(pageKey)) {
            return;
        }
        // Finds the list index of the (pageIndex+1)-th item not of type 14 to 17, skipping those
        // types. For example, with pageIndex 2 and types [1,14,4,15,2]: the loop counts indexes 0,
        // 2 and 4, skips 2 specials, and ends with scrollPosition 2+2 = 4.
        int page = batch.getPageIndex() + 1;
        int count = 0;
        int special = 0;
        for (int i = 0; count < page && i < adapter.getCurrentList().size(); i++) {
            if (((BaseFeedData) adapter.getCurrentList().get(i)).articleType == 14 || ((BaseFeedData) adapter.getCurrentList().get(i)).articleType == 15
                    || ((BaseFeedData) adapter.getCurrentList().get(i)).articleType == 16 || ((BaseFeedData) adapter.getCurrentList().get(i)).articleType == 17) {
                //不记录
                special++;
                continue;
            }
            count++;
        }
        scrollPosition = batch.getPageIndex() + special;
        scrollToSavedPosition(batch.getItems());

    }

    public void restorePicturePosition(Intent data) {
        // Reads the picture index the viewer returned; when the extra is missing the index becomes
        // 0.
        Bundle myBundle = new Bundle(data.getExtras());
        pictureIndex = myBundle.getInt("picture_position", 0);
    }

    public void mapSharedElements(List<String> names, Map<String, View> sharedElements) {
        // Clear shared element list
        sharedElements.clear();
        names.clear();
        if (pictureIndex < 0 || clickedView == null) {
            return;
        }
        int viewId;
        // Indexes 0 to 8 map to the nine image views; anything higher maps to the image-count text
        // view.
        switch (pictureIndex) {
            case 0:
                viewId = R.id.iv_image_one;
                break;
            case 1:
                viewId = R.id.iv_image_two;
                break;
            case 2:
                viewId = R.id.iv_image_three;
                break;
            case 3:
                viewId = R.id.iv_image_four;
                break;
            case 4:
                viewId = R.id.iv_image_five;
                break;
            case 5:
                viewId = R.id.iv_image_six;
                break;
            case 6:
                viewId = R.id.iv_image_seven;
                break;
            case 7:
                viewId = R.id.iv_image_eight;
                break;
            case 8:
                viewId = R.id.iv_image_nine;
                break;
            default:
                viewId = R.id.tv_image_count;
        }
        // An index beyond the item's own pictures also falls back to the count view. For example,
        // with pictureCount 4, a returned index of 5 maps to tv_image_count.
        if (viewId == R.id.tv_image_count || pictureIndex >= pictureCount) {
            //否则是查看全部图片 取 第9个
            viewId = R.id.tv_image_count;
        }
        //2种view image 和textview
        if (viewId == R.id.tv_image_count) {
            TextView view = clickedView.findViewById(viewId);
            sharedElements.put(transitionName, view);
        } else {
            ImageView view = clickedView.findViewById(viewId);
            sharedElements.put(transitionName, view);
        }
    }


    @Override
    protected void showDialog(int whichDialog) {
        super.showDialog(whichDialog);
        // Dialog id 1 opens the share dialog with empty text arguments; other ids only get the
        // base behaviour.
        switch (whichDialog) {
            case 1:
                DialogUtils.showShareDialog(getContext(), "", "", "", "", 1);
                break;
            default:
                break;
        }
    }

    public void scrollToTopAndStopRefresh() {
        ((LinearLayoutManager)mBinding.contentList.getLayoutManager()).scrollToPosition(0); //滑动到顶部
        mBinding.contentRefresh.finishRefresh();
    }

    /**
     * 自动滚动加载数据
     */
    protected void scrollToSavedPosition(List<BaseFeedData> items) {
        LogUtils.logDebug("AutoScrollToPosition 自由滚动加载数据");
        // Autoplay is switched off before moving. The smooth scroll is followed by
        // scrollToPositionWithOffset(…, 0), which puts the target item at the top of the list.
        // Autoplay is switched back on in onResume, setListener or setVideoAutoPlay.
        if (scrollPosition != clickedPosition) {
            mBinding.contentList.setAutoPlay(false);
            mBinding.contentList.smoothScrollToPosition(scrollPosition);
            ((LinearLayoutManager)mBinding.contentList.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
        }
    }

    /**
     * Supplies the list adapter; called once, from initView.
     */
    protected abstract A createAdapter();

    /**
     * Decides whether pull-to-refresh is enabled.
     */
    protected abstract boolean isAutoPlayEnabled();

    /**
     * Decides whether onResume switches autoplay back on and calls onResumePlay.
     */
    protected abstract boolean canResumePlay();

    /**
     * Hook run after autoplay is re-armed in onResume; empty by default.
     */
    protected void onResumePlay() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible pages follow the autoplay preference, and hidden pages stop playback.
        setVideoAutoPlay(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVideoAutoPlay(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canResumePlay()) {
            // Autoplay is switched on right away and again after 200 ms, then the subclass hook
            // runs.
            mBinding.contentList.setAutoPlay(true);
            //重新播放
            mBinding.contentList.postDelayed(this::startAutoPlay, 200);
            onResumePlay();
        }
    }

    private void startAutoPlay() {
        mBinding.contentList.setAutoPlay(true);
    }

    protected void setVideoAutoPlay(boolean autoPlay) {
        // Visibility callbacks can arrive before the view exists, so nothing is done until
        // mViewCreated is set.
        if (!mViewCreated) {
            return;
        }
        if (autoPlay) {
            // Becoming visible does not force autoplay on; the stored preference still decides.
            boolean auto = PrefsStore.canAutoPlayVideo();
            mBinding.contentList.setAutoPlay(auto);
        } else {
            mBinding.contentList.stopPlay();
        }
    }
}
