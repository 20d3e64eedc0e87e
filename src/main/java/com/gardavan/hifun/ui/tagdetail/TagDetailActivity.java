/*
 * Shows one tag's page: a header with the tag name, then a ViewPager with two tabs ("hot" and
 * "newest"), each a TagDetailFragment that loads that tag's feed. The tag comes from the launching
 * intent's "param_tag" extra and is handed to both tabs in their argument bundles. initView binds
 * the views and then calls observeViewModel, which builds the tabs and attaches the layout and
 * scroll listeners. As the NestedScrollView scrolls past a fixed offset, the toolbar switches
 * between a transparent style and a white bar with a visible title. Shared-element exit mapping is
 * delegated to the tab on screen, and on re-entry every tab restores its picture position.
 */
package com.gardavan.hifun.ui.tagdetail;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.TagDetailBinding;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.base.BaseVideoPictureListFragment;
import com.gardavan.hifun.ui.base.BaseViewModelFragment;
import com.gardavan.hifun.ui.base.TabFragmentPagerAdapter;
import com.gardavan.hifun.ui.tagdetail.viewmodel.TagDetailViewModel;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.ui.widget.ViewPagerScrollTabBar;
import com.gardavan.hifun.util.ScreenUtils;
import com.gardavan.hifun.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 话题详情页
 */
public class TagDetailActivity extends BaseActivity {

    private ToolBar toolBar;

    private ViewPagerScrollTabBar tabBar;

    private ViewPager viewPager;

    private TabFragmentPagerAdapter pagerAdapter;

    /**
     * Read from the intent extra; it stays null when there is no intent or no extra, and is still
     * passed on to both tabs and the title views.
     */
    private String tag;

    private TextView titleView;

    /**
     * Index 0 is the hot tab and index 1 the newest tab, matching the title list; the
     * shared-element callback looks tabs up by pager position.
     */
    private List<BaseViewModelFragment> fragments;

    /**
     * Set on the first call to adjustPagerHeight, so the pager height is computed only once.
     */
    private boolean heightAdjusted;


    @Override
    protected RouteViewModel createViewModel() {
        // initPageData fetches the activity-scoped TagDetailViewModel and stores it in the base
        // class's viewModel field.
        return initPageData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        // The toolbar is bound under the name dividerView; it starts transparent, matching the
        // below-threshold branch of the scroll listener.
        toolBar = (ToolBar) ((TagDetailBinding) binding).dividerView;
        toolBar.applyTransparentWhiteStyle();
        titleView = toolBar.getTitle();
        tabBar = ((TagDetailBinding) binding).tabBar;
        viewPager = ((TagDetailBinding) binding).viewPager;
        observeViewModel();
    }

    @Override
    protected void initData2() {

    }

    @Override
    protected void initListener() {

    }

    private void observeViewModel() {
        if (getIntent() != null)
            tag = getIntent().getStringExtra("param_tag");
        ((TagDetailBinding) binding).titleText.setText(tag);
        toolBar.setTitleText(tag);
        // The toolbar title stays hidden until the page scrolls past the threshold; until then the
        // header's titleText shows the tag.
        titleView.setVisibility(View.GONE);
        List<String> title = new ArrayList<>();
        title.add(getString(R.string.most_hot));
        title.add(getString(R.string.news));
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        // 最热
        TagDetailFragment hotFragment = new TagDetailFragment();
        Bundle hotBundle = new Bundle();
        hotBundle.putString("param_tag", tag);
        // The hot tab passes tag type 4 and the newest tab passes 1, which is also the fragment's
        // default when the type argument is missing.
        hotBundle.putInt("param_tag_type", 4);
        hotFragment.setArguments(hotBundle);
        fragments.add(hotFragment);

        // 最新
        TagDetailFragment newFragment = new TagDetailFragment();
        Bundle newBundle = new Bundle();
        newBundle.putString("param_tag", tag);
        newBundle.putInt("param_tag_type", 1);
        newFragment.setArguments(newBundle);
        fragments.add(newFragment);

        // The title and fragment lists must have the same length and order, because tab i is
        // labelled with title i.
        pagerAdapter = new TabFragmentPagerAdapter<>(fragmentManager, title, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabBar.setTabItemResources(R.layout.layout_tab_detail_text, R.id.tab_label);
        tabBar.setupWithViewPager(viewPager, true);
        tabBar.setmLineResource(getResources().getDrawable(R.drawable.icon_indicator));
        tabBar.setTabStripWidth(getResources().getDimensionPixelSize(R.dimen.view_dimen_39));
        tabBar.setTabStripHeight(getResources().getDimensionPixelSize(R.dimen.view_dimen_13));

        //控制viewPager的高度
        final TagDetailActivity activity = this;
        ((TagDetailBinding) binding).historyLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> activity.adjustPagerHeight());

        //监听滑动高度
        ((TagDetailBinding) binding).scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll offsets at or past view_dimen_130 select the white bar, and anything
                // below it selects the transparent bar.
                if (scrollY >= getResources().getDimensionPixelOffset(R.dimen.view_dimen_130)) {
                    // The mode check means the toolbar and status bar change only when the
                    // threshold is crossed, not on every scroll event.
                    if (toolBar.isWhiteMode()) {
                        toolBar.setMode(false);
                        titleView.setVisibility(View.VISIBLE);
                        toolBar.setBackgroundColor(Color.WHITE);
                        StatusBarUtils.setWhiteStatusBar(TagDetailActivity.this);
                    }
                } else {
                    if (!toolBar.isWhiteMode()) {
                        toolBar.setMode(true);
                        titleView.setVisibility(View.GONE);
                        toolBar.setBackgroundColor(Color.TRANSPARENT);
                        StatusBarUtils.setTransparentStatusBar(TagDetailActivity.this);
                    }
                }
            }
        });

        // The exit shared-element callback is registered only on API 22 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    ((BaseVideoPictureListFragment) fragments.get(viewPager.getCurrentItem())).mapSharedElements(names, sharedElements);
                }
            });
        }
    }

    private void adjustPagerHeight() {
        if (!heightAdjusted) {
            heightAdjusted = true;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((TagDetailBinding) binding).viewPager.getLayoutParams();
            // The pager fills the real display height minus the toolbar and the tab bar, for
            // example 2340 - 168 - 120 = 2052 px, so it occupies the screen once the header has
            // scrolled away.
            params.height = ScreenUtils.getRealDisplayHeight(this) - toolBar.getMeasuredHeight() - tabBar.getMeasuredHeight();
            ((TagDetailBinding) binding).viewPager.requestLayout();
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // fragments is null until observeViewModel has run, and re-entry before then does nothing.
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof BaseVideoPictureListFragment) {
                ((BaseVideoPictureListFragment) fragments.get(i)).restorePicturePosition(data);
            }
        }
    }

    protected TagDetailViewModel initPageData() {
        // Scoped to the activity, so it survives configuration changes and is a separate instance
        // from each tab's fragment-scoped view model.
        viewModel = ViewModelProviders.of(this).get(TagDetailViewModel.class);
        return (TagDetailViewModel) super.viewModel;
    }
}
