/*
 * Shows ongoing challenges in two linked banner pagers with a page indicator and a four-second
 * auto-scroll, above a two-column grid of past challenges. initView builds the pagers, adapters
 * and handler, initData2 installs listeners and LiveData observers, and initListener asks the
 * ChallengeDetailViewModel to refresh and load, after which the observers fill the adapters.
 * Auto-scroll is coordinated through the scrolling flag, the last scrollState and itemCount, which
 * AutoScrollTask, the bottom pager's listener and onPause/onResume share. initView must run before
 * initData2, since the latter uses the pagers, handler and adapters it creates.
 */
package com.gardavan.hifun.ui.challenge;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.databinding.ChallengeBinding;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.challenge.adapter.ClickableBannerAdapter;
import com.gardavan.hifun.ui.challenge.adapter.ImageBannerAdapter;
import com.gardavan.hifun.ui.challenge.adapter.PastChallengeAdapter;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;
import com.gardavan.hifun.ui.search.SearchActivity;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.ui.widget.linkedViewPager.CustomPager;
import com.gardavan.hifun.ui.widget.linkedViewPager.ViewPager;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.AppUtils;

import java.util.List;

public class ChallengeActivity extends BaseActivity {

    public static final int CHALLENGE_ARTICLE_TYPE = 17;

    private ToolBar toolBar;

    private CustomPager topPager;
    private CustomPager bottomPager;

    //顶部布局下东西
    private LinearLayout touchArea;

    //适配器
    private ImageBannerAdapter topAdapter;
    private ClickableBannerAdapter bottomAdapter;
    /**
     * Number of real challenges, 0 until the first non-empty list arrives; pager positions are
     * reduced modulo this value.
     */
    private int itemCount;

    private PastChallengeAdapter rankAdapter;

    private ActivityHandler handler;
    private AutoScrollTask autoScrollTask;
    /**
     * True while an auto-scroll chain is active. AutoScrollTask clears it when the pager is not at
     * state 0, and the page listener or the list observer sets it again.
     */
    private boolean scrolling;
    /**
     * Last state reported by the bottom pager's listener.
     */
    private int scrollState;

    public class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // Advances both pagers only while the bottom pager last reported state 0 and
            // auto-scroll is on, then reschedules itself in 4000 ms. Otherwise it stops and clears
            // scrolling, so the next state-0 report restarts the chain: a drag reports another
            // state, this run stops, and when the drag settles the listener posts a fresh task.
            if (scrollState == 0 && scrolling) {
                topPager.setCurrentItem(topPager.getCurrentItem() + 1, true);
                bottomPager.setCurrentItem(bottomPager.getCurrentItem() + 1, true);
                handler.postDelayed(autoScrollTask, 4000);
            } else {
                scrolling = false;
            }
        }
    }

    @Override
    protected RouteViewModel createViewModel() {
        return initPageData();
    }

    /**
     * Stores the instance in the inherited viewModel field as well as returning it; later code
     * casts that field back to ChallengeDetailViewModel.
     */
    protected ChallengeDetailViewModel initPageData() {
        viewModel = ViewModelProviders.of(this).get(ChallengeDetailViewModel.class);
        return (ChallengeDetailViewModel) viewModel;
    }

    @Override
    protected void initView() {
        handler = new ActivityHandler(this);
        autoScrollTask = new AutoScrollTask();

        toolBar = (ToolBar) ((ChallengeBinding) binding).bottomView;
        topPager = ((ChallengeBinding) binding).topPager;
        bottomPager = ((ChallengeBinding) binding).bottomPager;
        touchArea = ((ChallengeBinding) binding).linearLayout;

        topPager.setOffscreenPageLimit(3);
        bottomPager.setOffscreenPageLimit(3);

        // Touches on this area are forwarded to the bottom pager.
        touchArea.setOnTouchListener((v, event) -> dispatchTouch(v, event));

        topAdapter = new ImageBannerAdapter(this);
        topPager.setAdapter(topAdapter);
        bottomAdapter = new ClickableBannerAdapter(this);
        bottomPager.setAdapter(bottomAdapter);

        bottomPager.setFollowViewPager(topPager);
        topPager.setFollowViewPager(bottomPager);

        rankAdapter = new PastChallengeAdapter(this);
        // Past-challenge rows get this view model as their lifecycle owner.
        rankAdapter.setLifecycleOwner((ChallengeDetailViewModel) viewModel);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        ((ChallengeBinding) binding).recyclerView.setLayoutManager(manager);
        ((ChallengeBinding) binding).recyclerView.setAdapter(rankAdapter);
    }

    private boolean dispatchTouch(View view, MotionEvent event) {
        return bottomPager.dispatchTouchEvent(event);
    }

    @Override
    protected void initData2() {

        bottomPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Pager positions are virtual, and position % itemCount gives the real index: with 3
            // challenges, position 499 selects dot 1.
            @Override
            public void onPageSelected(int position) {
                ((ChallengeBinding) binding).pageIndicator.setSelection(position % itemCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("pager_debug", "onPageScrollStateChanged state = " + state);
                scrollState = state;
                // Restarts auto-scroll once the pager settles at state 0 after a chain stopped;
                // the scrolling check keeps a second chain from starting while one is pending.
                if (!scrolling && state == 0) {
                    scrolling = true;
                    handler.postDelayed(autoScrollTask, 4000);
                }
            }
        });

        toolBar.getSearchTextText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivityWithTransition(ChallengeActivity.this,
                        SearchActivity.class, toolBar.getSearchBar(), "searchWrapper");
            }
        });

        ((ChallengeDetailViewModel) viewModel).getChallengePages().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handlePagedList((PagedList) o);
            }

            // Empty pages are ignored, so the grid keeps its previous list.
            public void handlePagedList(PagedList<ChallengeData> o) {
                if (o.size() == 0) {
                    return;
                }
                rankAdapter.submitList(o);
            }
        });

        ((ChallengeDetailViewModel) viewModel).getOngoingChallenges().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleChallengeList((List<ChallengeData>) o);
            }

            public void handleChallengeList(List<ChallengeData> o) {
                // Empty or null lists leave the banners as they are.
                if (!AppUtils.isListEmpty(o)) {
                    bottomAdapter.setData(o);
                    topAdapter.setData(o);
                    // Set before the pagers move so the modulo in onPageSelected uses the new
                    // count.
                    itemCount = o.size();
                    //从中间且对齐到第一项的位置开始
                    topPager.setCurrentItem(topAdapter.getCount() / 2 / itemCount * itemCount, false);
                    bottomPager.setCurrentItem(topAdapter.getCount() / 2 / itemCount * itemCount, false);
                    ((ChallengeBinding) binding).pageIndicator.setVisibility(View.VISIBLE);
                    ((ChallengeBinding) binding).pageIndicator.setCount(itemCount);
                    ((ChallengeBinding) binding).pageIndicator.setSelection(0);
                    // Cancelling any pending task first keeps a repeated emission from starting a
                    // second chain.
                    handler.removeCallbacks(autoScrollTask);
                    scrolling = true;
                    handler.postDelayed(autoScrollTask, 4000);
                }
            }
        });

        bottomAdapter.setOnItemClickListener(this::onChallengeClick);
    }

    private void onChallengeClick(ChallengeData data) {
        ((ChallengeDetailViewModel) viewModel).openChallengeDetail(data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-scroll while the screen is paused; scrolling keeps its value for onResume.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onResume()
    {
        // Restarts only when the banners hold real items, again removing any pending task so only
        // one chain runs.
        if (bottomAdapter != null && bottomAdapter.getRealCount() > 0) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, 4000);
        }
        super.onResume();
    }

    @Override
    protected void initListener() {
        ((ChallengeDetailViewModel) viewModel).refreshChallenges();
        ((ChallengeDetailViewModel) viewModel).loadChallenges();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_challenge;
    }

    @Override
    protected void onComplete2() {
        ((ChallengeBinding) binding).loadingLayout.hideAll();
        // On success the search text replaces the title; onError2 does the reverse.
        toolBar.showSearchText();
    }

    @Override
    protected void showEmptyView() {
        ((ChallengeBinding) binding).loadingLayout.showEmpty();
    }

    @Override
    protected void onError2(Throwable e) {
        toolBar.showTitle();
        ((ChallengeBinding) binding).loadingLayout.showLoadFailed();
        ((ChallengeBinding) binding).loadingLayout
                .setOnClickReteryListener(new LoadingAndRetryLayout.RetryListener() {
                    @Override
                    public void OnClickRetry() {
                        // Retry re-runs the refresh and load requests from initListener.
                        initListener();
                    }
                });
    }

}
