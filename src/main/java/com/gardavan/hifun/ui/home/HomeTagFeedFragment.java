/*
 * One page in the home tag pager: a feed for a single tag, or the recommended feed. Its
 * TagPagePresenter is created by a ViewModelProvider factory that reads the "param_tag" parcelable
 * from the arguments and records the tag name, and lazyLoad then calls the presenter's load.
 * Playback may resume only while the page is visible to the user and not hidden, and the parent
 * sets the hidden flag through setHiddenState. scrollToSavedPosition appends new feeds to a local
 * list and hands that list back to the presenter.
 */
package com.gardavan.hifun.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.BaseVideoPictureListBinding;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseVideoPictureListFragment;
import com.gardavan.hifun.ui.base.feed.FeedAdapter;
import com.gardavan.hifun.ui.home.recommend.RecommendMultiAdapter;
import com.gardavan.hifun.ui.home.tag.TagPagePresenter;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.LogUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签中的一个fragment
 */
public class HomeTagFeedFragment extends BaseVideoPictureListFragment {

    /**
     * 标签
     */
    private TagData tagData;

    /**
     * Stays "推荐" when no tag argument is found; setPageBean compares against it to choose the
     * recommend page name.
     */
    private String tagName = "推荐";
    /**
     * Accumulates every page passed to scrollToSavedPosition; it is seeded from the presenter's
     * data only while still empty.
     */
    private List<BaseFeedData> feedItems = new ArrayList<>();
    protected boolean hidden;

    @Override
    protected FeedAdapter createAdapter() {
        return createRecommendAdapter();
    }

    @Override
    protected RouteViewModel initViewModel() {
        return createViewModel();
    }

    @Override
    protected void lazyLoad() {
        ((TagPagePresenter) mViewModel).load();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ((BaseVideoPictureListBinding) mBinding).rootLayout.setBackgroundColor(
                ContextCompat.getColor(getContext(), R.color.color_f0f2f8));
        ((BaseVideoPictureListBinding) mBinding).loadingRetry.setBackgroundColor(
                ContextCompat.getColor(getContext(), R.color.color_f0f2f8));
        ((RecommendMultiAdapter) adapter).setPageData(getPageData());
    }

    protected RecommendMultiAdapter createRecommendAdapter() {
        return new RecommendMultiAdapter(getContext());
    }

    protected TagPagePresenter createViewModel() {
        // The factory runs only when the provider holds no TagPagePresenter for this fragment yet,
        // so on reuse tagData and tagName are not read from the arguments again.
        return (TagPagePresenter) (mViewModel = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                Bundle bundle = getArguments();
                if (bundle != null && bundle.getParcelable("param_tag") != null) {
                    tagData = (TagData) bundle.getParcelable("param_tag");
                    tagName = tagData.tagName;
                }
                // tagData may still be null when the arguments carry no tag; the presenter
                // receives it as is.
                return (T) new TagPagePresenter(tagData);
            }
        }).get(TagPagePresenter.class));
    }

    @Override
    protected PageBean setPageBean() {
        // The recommend tab reports "CommendPage" with an empty tag, and every other tab reports
        // "HomeTagPage" with its tag name.
        if (tagName.equals("推荐")) {
            return new PageBean("CommendPage", "");
        } else {
            return new PageBean("HomeTagPage", tagName);
        }
    }

    @Override
    protected boolean canResumePlay() {
        // Both conditions must hold, so a page hidden by its parent stays paused even while it is
        // visible to the user.
        return mIsVisibleToUser && !hidden;
    }

    /**
     * Scrolls back to scrollPosition with zero offset only when it differs from clickedPosition.
     */
    @Override
    protected void onResumePlay() {
        //滚动回保存的位置
        if (scrollPosition != clickedPosition) {
            ((LinearLayoutManager) ((BaseVideoPictureListBinding) mBinding).contentList.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
        }
    }

    /**
     * 设置fragment隐藏状态并控制视频播放
     */
    public void setHiddenState(boolean hidden) {
        this.hidden = hidden;
        // Hiding turns autoplay off and showing turns it back on.
        setVideoAutoPlay(!hidden);
    }

    @Override
    public void scrollToSavedPosition(List newFeeds) {
        LogUtils.logDebug("AutoScrollToPosition 不滚动，重新init加载数据");
        // An empty page of feeds leaves both the local list and the presenter untouched.
        if (AppUtils.isListEmpty(newFeeds)) {
            return;
        }
        // Example: presenter holds 10 items, feedItems is empty and newFeeds has 5, so setFeedList
        // gets 15; a later call with 5 more gives 20, because seeding happens only while feedItems
        // is empty.
        if (!AppUtils.isListEmpty(((TagPagePresenter) mViewModel).getFeedPagingData().getValue()) && feedItems.size() == 0) {
            feedItems.addAll(((TagPagePresenter) mViewModel).getFeedPagingData().getValue());
        }
        if (!AppUtils.isListEmpty(newFeeds)) {
            feedItems.addAll(newFeeds);
        }
        ((TagPagePresenter) mViewModel).setFeedList(feedItems);
    }

    @Override
    protected boolean isAutoPlayEnabled() {
        // Autoplay is always enabled for these pages; setHiddenState controls whether it currently
        // runs.
        return true;
    }
}
