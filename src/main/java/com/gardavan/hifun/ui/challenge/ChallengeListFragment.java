/*
 * Shows one paged, two-column feed of a challenge's posts and keeps item counters in sync with
 * app-wide events. Loading is lazy: lazyLoad reads the challenge id and type from the fragment
 * arguments and asks a fragment-scoped ChallengeDetailViewModel for the feed, and its PagedList
 * emissions flow through setListener into the adapter. The showLoading, showContent, showEmptyView
 * and showRetryView hooks drive the loading overlay, and retry calls lazyLoad again. Three
 * main-thread EventBus handlers scan the current list and patch like, reply and collection counts
 * in place through the items' observable fields. The hosting activity reads the list through
 * getRecycleView for nested scrolling.
 */
package com.gardavan.hifun.ui.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.ChallengeBinding2;
import com.gardavan.hifun.event.LikeSource;
import com.gardavan.hifun.event.ReplyEvent;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.base.BaseViewModelFragment;
import com.gardavan.hifun.ui.challenge.adapter.ChallengeFeedAdapter;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;
import com.gardavan.hifun.ui.immersive.ImmersivePictureActivity;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChallengeListFragment extends BaseViewModelFragment {
    private ChallengeFeedAdapter adapter;
    private long challengeId;
    private int challengeType;
    @Override
    protected int getContentView() {
        return R.layout.fragment_challenge;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected RouteViewModel initViewModel() {
        return getViewModel();
    }

    protected ChallengeDetailViewModel getViewModel() {
        // ViewModelProviders.of(this) scopes this view model to the fragment, so each tab gets its
        // own instance, separate from the activity's one.
        return (ChallengeDetailViewModel) (mViewModel = ViewModelProviders.of(this).get(ChallengeDetailViewModel.class));
    }

    @Override
    protected void initView(View view) {
        adapter = new ChallengeFeedAdapter(getContext());
        // The view model is passed in as the adapter's lifecycle owner.
        adapter.setLifecycleOwner((ChallengeDetailViewModel) mViewModel);
        ((ChallengeBinding2) mBinding).recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ((ChallengeBinding2) mBinding).recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        ((ChallengeDetailViewModel) mViewModel).getFeedData().observe(this, this::submitList);
        adapter.setItemClickListener(new BasePagedAdapter.PagedItemClickListener() {
            @Override
            public <T> void onItemClick(T data, View view, int position) {
                Intent intent = new Intent(getContext(), ImmersivePictureActivity.class);
                intent.putExtra("immsersive_type", 5);
                // Passes the view model's full feed item list with the tapped index, so the
                // immersive viewer opens at the same item; picture_position -1 and the challenge
                // id, type and count go along with it.
                intent.putParcelableArrayListExtra("article", (ArrayList) ((ChallengeDetailViewModel) mViewModel).getFeedItems());
                intent.putExtra("position", position);
                intent.putExtra("picture_position", -1);
                intent.putExtra("immsersive_challenge_id", challengeId);
                intent.putExtra("immsersive_challenge_type", challengeType);
                intent.putExtra("immsersive_tag_page", ((ChallengeDetailViewModel) mViewModel).getChallengeCount());
                startActivity(intent);
            }
        });
    }

    private void submitList(PagedList<FeedItem> pagedList) {
        adapter.submitList(pagedList);
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until the view model exists. Arguments are read here rather than in
        // initView, so they are in place before the first load.
        if (mViewModel != null) {
            Bundle bundle = getArguments();
            if (bundle != null){
                challengeId = bundle.getLong("challenge_detail_id");
                // A missing type falls back to 1, the "hot" ordering; a missing id reads as 0.
                challengeType = bundle.getInt("challenge_type", 1);
            }
            ((ChallengeDetailViewModel) mViewModel).loadFeedPage(challengeId, challengeType);
        }
    }

    @Override
    protected void showContent() {
        ((ChallengeBinding2) mBinding).loadingRetry.hideAll();
    }

    @Override
    protected void showEmptyView() {
        ((ChallengeBinding2) mBinding).loadingRetry.showEmpty();
    }

    @Override
    protected void showRetryView(Throwable error) {
        ((ChallengeBinding2) mBinding).loadingRetry.showLoadFailed();
        ((ChallengeBinding2) mBinding).loadingRetry.setOnClickReteryListener(new LoadingAndRetryLayout.RetryListener() {
            @Override
            public void OnClickRetry() {
                // Retry repeats the whole argument read and the feed load.
                lazyLoad();
            }
        });
    }

    @Override
    protected void showLoading() {
        if (adapter != null) {
            // Clears the old page before the loading overlay appears, so stale items don't show
            // through when a reload starts.
            adapter.submitList(null);
        }
        ((ChallengeBinding2) mBinding).loadingRetry.showLoading();
    }

    @Override
    public RecyclerView getRecycleView() {
        return ((ChallengeBinding2) mBinding).recyclerView;
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikeSource.LikeRequest result){
        // Like changes that come from the like_from_god or like_from_reply sources are skipped, so
        // only other sources update this feed.
        if (result == null || result.getTargetId() == null || "like_from_god".equals(result.getSourceType()) || "like_from_reply".equals(result.getSourceType())) {
            return;
        }else {
            PagedList<FeedItem> list = adapter.getCurrentList();
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                boolean isLike = result.isLiked();
                FeedItem item = list.get(i);
                // Every item whose articleId matches is updated, not only the first, and items are
                // compared by calling equals on their articleId.
                if (item.articleId.equals(result.getTargetId())) {
                    ObservableBoolean isLiked = item.statusInfo.isLiked;
                    // Counts change only when the state actually flips, so a repeated event does
                    // not count twice. For example, unliked with 7 likes plus a liked event gives
                    // liked with 8; a second liked event leaves 8.
                    if (isLiked.get() != isLike) {
                        isLiked.set(isLike);
                        item.count.likeCount.set(isLike ? item.count.likeCount.get() + 1 : item.count.likeCount.get() - 1);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReplyEvent result){
        if(result == null || TextUtils.isEmpty(result.getSourceId())){
            return;
        }else{
            PagedList<FeedItem> list = adapter.getCurrentList();
            if (list == null) {
                return;
            }
            for(int i=0;i<list.size();i++){
                FeedItem item =list.get(i);
                if(item.articleId.equals(result.getSourceId())){
                    ObservableInt replyCount = item.count.replyCount;
                    // There is no state guard here: each event moves the count by one. A flagged
                    // event subtracts one and any other adds one, so 3 becomes 4 for a new reply.
                    replyCount.set(result.isFlagged()? replyCount.get()-1: replyCount.get()+1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikeSource.LikeResult result) {
        if (result == null || TextUtils.isEmpty(result.getMessage())) {
            return;
        } else {
            PagedList<FeedItem> list = adapter.getCurrentList();
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                FeedItem item = list.get(i);
                // In this event, getMessage carries the target article id and isSuccess carries
                // the new collected state.
                if (item.articleId.equals(result.getMessage())) {
                    ObservableBoolean isCollected = item.statusInfo.isCollected;
                    boolean collected = result.isSuccess();
                    // Same flip guard as for likes: the collection count moves by one only when
                    // the collected flag changes.
                    if (isCollected.get() != collected) {
                        isCollected.set(collected);
                        ObservableInt collectionCount = item.count.collectionCount;
                        collectionCount.set(collected ? collectionCount.get() + 1 : collectionCount.get() - 1);
                    }
                }
            }
        }
    }
}
