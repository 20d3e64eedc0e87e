/*
 * Home-screen tag area: a toolbar with add and search buttons above a ViewPager of
 * HomeTagFeedFragment pages, one per tag. Its SmartTabLayout shows the selected title bold and
 * scaled 1.3x. setupTabs always puts a "推荐" recommend tag first and appends the tags from the
 * bundle's "param_tag_list_0716" list, building one child fragment per tag. reloadTabs removes the
 * old children in a synchronous transaction before rebuilding. Every handler indexes the shared
 * fragments list by pager position and forwards hidden state, intents and event-bus refresh events
 * to each page.
 */
package com.gardavan.hifun.ui.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.HomeTagBinding;
import com.gardavan.hifun.event.EventPoster;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseViewModelFragment;
import com.gardavan.hifun.ui.base.TabFragmentPagerAdapter;
import com.gardavan.hifun.ui.home.tag.TagPageFragment;
import com.gardavan.hifun.ui.search.SearchActivity;
import com.gardavan.hifun.ui.tag.TagActivity;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.ui.widget.smarttablayout.SmartTabLayout;
import com.gardavan.hifun.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标签界面，显示tab
 */
public class HomeTagFragment extends BaseViewModelFragment {

    private ToolBar toolbar;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    private TabFragmentPagerAdapter pagerAdapter;
    /**
     * Holds the pages in tab order, so index i is both pager position i and tab i; reloadTabs
     * empties it and setupTabs refills it.
     */
    private List<BaseViewModelFragment> fragments;

    /**
     * The last selected position, compared in onPageSelected to detect jumps of more than one
     * page.
     */
    private int currentPosition;
    /**
     * Gates the scroll-driven scaling in onPageScrolled; onPageSelected switches it off after a
     * jump of more than one page.
     */
    private boolean animateTabs = false; //是否开启tab的放大缩小效果

    @Override
    protected RouteViewModel initViewModel() {
        return obtainViewModel();
    }

    protected TagPageFragment obtainViewModel() {
        // Taken from the default provider scoped to this fragment, so repeated calls return the
        // same instance.
        mViewModel = ViewModelProviders.of(this).get(TagPageFragment.class);
        return (TagPageFragment) mViewModel;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hometag;
    }

    @Override
    protected void initView(View view) {
        toolbar = (ToolBar) ((HomeTagBinding) mBinding).toolbar;
        toolbar.hideContent();
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f0f2f8));
        tabLayout = ((HomeTagBinding) mBinding).tabLayout;
        viewPager = ((HomeTagBinding) mBinding).viewPager;

        fragments = new ArrayList<>();

        // The initial tags come from the fragment's arguments; the parameter name in setupTabs
        // does not mean saved state here.
        setupTabs(getArguments());
    }

    public void reloadTabs(Bundle bundle) {
        //用事务方式删除fragments
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment tmpfragment : fragments) {
            transaction.remove(tmpfragment);
        }
        transaction.commitNow();
        // Cleared only after the transaction, because the loop above needs the old entries.
        fragments.clear();
        setupTabs(bundle);
    }

    /**
     * Example: a bundle with tags A and B gives three tabs, 推荐, A and B, at positions 0, 1 and 2.
     */
    private void setupTabs(Bundle savedInstanceState) {
        List<String> titles = new ArrayList<>();
        List<TagData> tagDatas = new ArrayList<>();
        //第一个tab是推荐tab
        TagData recommend = new TagData();
        recommend.tagName = "推荐";
        tagDatas.add(recommend);
        if (savedInstanceState != null) {
            List<TagData> list = savedInstanceState.getParcelableArrayList("param_tag_list_0716");
            // A null or empty list leaves only the recommend tab.
            if (list != null && list.size() != 0) {
                tagDatas.addAll(list);
            }
        }
        for (int i = 0; i < tagDatas.size(); i++) {
            HomeTagFeedFragment homeTagFragment = new HomeTagFeedFragment();
            Bundle args = new Bundle();
            // Each page gets its TagData under "param_tag", which HomeTagFeedFragment's presenter
            // factory reads.
            args.putParcelable("param_tag", tagDatas.get(i));
            homeTagFragment.setArguments(args);
            titles.add(tagDatas.get(i).tagName);
            fragments.add(homeTagFragment);
        }
        FragmentManager fm = getChildFragmentManager();
        // The adapter gets the same fragments list that the other handlers index by position.
        pagerAdapter = new TabFragmentPagerAdapter<>(fm, titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Tab 0 is the initial selection, so it gets the selected style here: bold, 1.3x
        // horizontal text scale and 1.3x vertical view scale.
        if (tabLayout.getChildCount() > 0) {

            //获取到tab
            TextView firstTabTv = (TextView) tabLayout.getTabAt(0);
            firstTabTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            firstTabTv.setTextScaleX(1.3f);
            firstTabTv.setScaleY(1.3f);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPoster.StateEvent event) {
        if (event == null) {
            return;
        }
        // The cast holds because setupTabs adds only HomeTagFeedFragment pages; the current page
        // scrolls to the top and every other page reloads through initData.
        for (int i = 0; i < fragments.size(); i++) {
            HomeTagFeedFragment fragment = (HomeTagFeedFragment) fragments.get(i);
            if (i == viewPager.getCurrentItem()) {
                //当前fragment需要滚动到顶部
                fragment.scrollToTopAndStopRefresh();
            } else {
                //非当前fragment重新加载数据
                fragment.initData();
            }
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void setListener() {
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scales between the two tabs as the pager scrolls, for example at position 0 with
                // offset 0.5 both tabs sit at 1.15, and at offset 1 they have swapped to 1.0 and
                // 1.3.
                if (animateTabs) {
                    // The last page has no next tab; the single-tab branch just keeps the
                    // recommend tab in the selected style.
                    if (position < fragments.size() - 1) {
                        TextView currentTabTv = (TextView) tabLayout.getTabAt(position);
                        TextView nextTabTv = (TextView) tabLayout.getTabAt(position + 1);
                        nextTabTv.setTextScaleX(1.0f + positionOffset * 0.3f);
                        nextTabTv.setScaleY(1.0f + positionOffset * 0.3f);
                        currentTabTv.setTextScaleX(1.3f - positionOffset * 0.3f);
                        currentTabTv.setScaleY(1.3f - positionOffset * 0.3f);
                    } else if (fragments.size() == 1) {
                        //考虑到可能只有一个推荐tab的情况
                        TextView tabTv = (TextView) tabLayout.getTabAt(position);
                        tabTv.setTextScaleX(1.3f);
                        tabTv.setScaleY(1.3f);
                        tabTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A jump such as 0 to 3 turns scroll scaling off.
                if (Math.abs(position - currentPosition) > 1) {
                    animateTabs = false;
                }
                currentPosition = position;

                // Every tab is restyled on selection, so whatever onPageScrolled left behind is
                // corrected: 1.3 and bold for the chosen tab, 1.0 and normal for the rest.
                for (int i = 0; i < fragments.size(); i++) {
                    TextView currentTabTv = (TextView) tabLayout.getTabAt(i);
                    if (i == position) {
                        currentTabTv.setTextScaleX(1.3f);
                        currentTabTv.setScaleY(1.3f);
                        currentTabTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        currentTabTv.setTextScaleX(1.0f);
                        currentTabTv.setScaleY(1.0f);
                        currentTabTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //编辑标签点击
        ((HomeTagBinding) mBinding).addButton.setOnClickListener(view -> onTagListClick(view));
        ((HomeTagBinding) mBinding).searchButton.setOnClickListener(view -> ActivityUtils.startActivityByClass(getContext(), SearchActivity.class));
    }

    private void onTagListClick(View view) {
        ActivityUtils.startActivityByClass(getContext(), TagActivity.class);
    }

    /**
     * 转发业务处理
     */
    public void forwardIntent(Intent intent) {
        // Guards calls made before initView has built the list or when there are no pages.
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            // Each page restores its own picture position from the same intent.
            if (fragments.get(i) instanceof HomeTagFeedFragment) {
                ((HomeTagFeedFragment) fragments.get(i)).restorePicturePosition(intent);
            }
        }
    }

    /**
     * Uses the adapter's page at the current pager position to fill the shared-element map for a
     * transition.
     */
    public void prepareSharedElements(List<String> names, Map<String, View> sharedElements) {
        ((HomeTagFeedFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).mapSharedElements(names, sharedElements);
    }

    public void refreshCurrentTab() {
        // Same as the current-page branch of the event handler, but the other pages are not
        // reloaded.
        HomeTagFeedFragment fragment = (HomeTagFeedFragment) fragments.get(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.scrollToTopAndStopRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state to every page, so each page's autoplay follows this fragment's
        // visibility.
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof HomeTagFeedFragment) {
                ((HomeTagFeedFragment) fragments.get(i)).setHiddenState(hidden);
            }
        }
    }
}
