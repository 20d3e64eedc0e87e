/*
 * One tab of search results: pictures when searchType is 1 and videos otherwise, as setPageBean
 * shows. SearchActivity sets the key and type before the fragment is shown; lazyLoad then asks the
 * SearchResultViewModel to search with them, and the emitted keyword lists reach the FeedAdapter.
 * Autoplay is off, and resuming playback also requires the activity's result container to be
 * visible.
 */
package com.gardavan.hifun.ui.search;

import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.databinding.BaseVideoPictureListBinding;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseVideoPictureListFragment;
import com.gardavan.hifun.ui.search.adapter.FeedAdapter;
import com.gardavan.hifun.ui.search.viewmodel.SearchResultViewModel;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;

public class SearchResultFragment extends BaseVideoPictureListFragment {

    private int searchType;
    /**
     * Taken in initView; canResumePlay reads its result container.
     */
    private SearchActivity activity;

    @Override
    protected com.gardavan.hifun.ui.base.feed.FeedAdapter createAdapter() {
        return createFeedAdapter();
    }

    @Override
    protected RouteViewModel initViewModel() {
        return createSearchViewModel();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ((BaseVideoPictureListBinding)(mBinding)).rootLayout.setBackgroundColor(Color.WHITE);
        ((FeedAdapter) adapter).setPageData(getPageData());
        activity = (SearchActivity) getActivity();
    }

    /**
     * Called by SearchActivity when it builds the tabs, with 2 for the video tab and 1 for the
     * picture tab.
     */
    public void setKeywordAndType(String keyword, int type) {
        searchType = type;
        setKey(keyword);
    }

    @Override
    public void reloadData() {
        // A new search starts from the top: the saved scroll and clicked positions are reset
        // before the parent reload.
        scrollPosition = 0;
        clickedPosition = 0;
        super.reloadData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        ((SearchResultViewModel) mViewModel).getResults().observe(this, list -> showList(list));
    }

    private void showList(List list) {
        ((FeedAdapter) adapter).setKeywords(list);
    }

    @Override
    protected void showLoading() {
        ((FeedAdapter) adapter).submitList((PagedList) null);
        ((BaseVideoPictureListBinding)mBinding).loadingRetry.showLoading();
    }

    /**
     * 是否能自动播放
     *
     * @return 是否能自动播放
     */
    @Override
    protected boolean isAutoPlayEnabled() {
        return false;
    }

    @Override
    protected boolean canResumePlay() {
        // Playback resumes only when this tab is visible to the user and the activity is showing
        // results rather than the idle view.
        return mIsVisibleToUser && isResultVisible();
    }

    private boolean isResultVisible() {
        return activity.getResultContainer().getVisibility() == View.VISIBLE;
    }

    protected FeedAdapter createFeedAdapter() {
        return new FeedAdapter(getContext());
    }

    @Override
    public void lazyLoad() {
        ((SearchResultViewModel) mViewModel).search(key, searchType);
    }

    protected SearchResultViewModel createSearchViewModel() {
        mViewModel = ViewModelProviders.of(this).get(SearchResultViewModel.class);
        return (SearchResultViewModel) mViewModel;
    }

    @Override
    protected PageBean setPageBean() {
        // Type 1 reports the picture page; any other type, including 2, reports the video page.
        if (searchType == 1) {
            return new PageBean("SearchPicturePage", key);
        } else {
            return new PageBean("SearchVideoPage", key);
        }
    }

    @Override
    public RecyclerView getRecycleView() {
        return ((BaseVideoPictureListBinding)mBinding).contentList;
    }
}
