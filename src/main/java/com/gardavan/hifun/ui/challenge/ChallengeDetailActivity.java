/*
 * Shows one challenge's detail page: a header, two tabbed ChallengeListFragment feeds in a
 * ViewPager, and a bottom publish button that slides away while content scrolls. The challenge id
 * arrives in the launching Intent, is handed to each fragment in its arguments, and is used by
 * initListener to load the detail through ChallengeDetailViewModel; the loaded data is then bound
 * by bindData. Scroll callbacks from the HeadNestedScrollView drive two things: handleScroll swaps
 * the toolbar between its transparent and white styles, and animateButton hides or shows the
 * button. The state that animateButton shares with toPublish, onPublishClosed and onResume is the
 * animating and buttonHidden flags.
 */
package com.gardavan.hifun.ui.challenge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.ChallengeDetailBinding;
import com.gardavan.hifun.model.ChallengeDetailData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.base.TabFragmentPagerAdapter;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.ui.widget.HeadNestedScrollView;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.ui.widget.ViewPagerScrollTabBar;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.DialogUtils;
import com.gardavan.hifun.util.ScreenUtils;
import com.gardavan.hifun.util.StatusBarUtils;
import com.gardavan.hifun.view.PublishView;

import java.util.ArrayList;
import java.util.List;

public class ChallengeDetailActivity extends BaseActivity {
    private ToolBar toolBar;                                             //头部
    private TextView titleView;                                          //头部文字
    private ViewPager viewPager;                                         //内容
    private ViewStub publishViewStub;                                    //布局容器
    private View publishView;                                            //布局
    private ViewPagerScrollTabBar tabBar;                                //tab
    private TabFragmentPagerAdapter pagerAdapter;                        //viewPager的adapter
    /**
     * Holds the two feed pages in pager order; both the adapter and the nested-scroll target
     * lookups index into it by page position.
     */
    private List<ChallengeListFragment> fragments;
    private long challengeId;                                            //挑战id
    /**
     * Set on the first global layout so the pager height is computed once, even though the layout
     * listener stays registered and fires on every later layout pass.
     */
    private boolean layoutMeasured;                                      //viewPager内容高度适配
    private boolean animating;                                           //底部按钮隐藏的动画
    /**
     * True while the button sits at its off-screen offset; it flips when an animation starts, not
     * when it ends.
     */
    private boolean buttonHidden;                                        //底部按钮隐藏的动画

    @Override
    protected int getLayoutId() {
        return R.layout.activity_challenge_detail;
    }

    @Override
    protected RouteViewModel createViewModel() {
        return initPageData();
    }

    protected ChallengeDetailViewModel initPageData() {
        // Stores the activity-scoped view model into the inherited viewModel field as a side
        // effect, which is why later code can cast that field to ChallengeDetailViewModel.
        return (ChallengeDetailViewModel) (viewModel = ViewModelProviders.of(this).get(ChallengeDetailViewModel.class));
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarLight(this);
        toolBar = (ToolBar) ((ChallengeDetailBinding) binding).divider;
        toolBar.setMode(true);
        toolBar.setRightImageView(R.drawable.icon_more_light);
        if (getIntent() != null) {
            // A missing extra yields id 0, which is still passed on to the fragments and to
            // loadDetail.
            challengeId = getIntent().getLongExtra("challenge_detail_id", 0);
        } else {
            // With no Intent there is no id to load, so the failure view is shown at once.
            onError2(null);
        }
        publishViewStub = findViewById(R.id.publish_view);
        tabBar = ((ChallengeDetailBinding) binding).tabBar;
        viewPager = ((ChallengeDetailBinding) binding).viewPager;
        titleView = toolBar.getTitle();
        //头部挑战标题
        Drawable drawable = getResources().getDrawable(R.drawable.icon_challenge_head);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is given its
        // intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(drawable, null, null, null);
        titleView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.view_dimen_20));
        // The title stays hidden while the header is in view; handleScroll reveals it once the
        // page scrolls past the header.
        titleView.setVisibility(View.GONE);
        observeViewModel();
    }

    /**
     * 初始化tab和viewPager
     */
    private void observeViewModel() {
        //tab标题
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.most_hot));
        titles.add(getString(R.string.news));
        //fragment管理器
        FragmentManager manager = getSupportFragmentManager();
        //tab内容
        fragments = new ArrayList<>();
        // The "hot" feed is requested with challenge_type 1 and the "new" feed with challenge_type
        // 2; ChallengeListFragment reads both values in lazyLoad.
        ChallengeListFragment hotFragment = new ChallengeListFragment();
        Bundle hot = new Bundle();
        hot.putLong("challenge_detail_id", challengeId);
        hot.putInt("challenge_type", 1);
        hotFragment.setArguments(hot);
        ChallengeListFragment newFragment = new ChallengeListFragment();
        Bundle news = new Bundle();
        news.putLong("challenge_detail_id", challengeId);
        news.putInt("challenge_type", 2);
        newFragment.setArguments(news);
        // The type 2 fragment is added first, so it becomes page 0 and is the one
        // adjustContentHeight attaches to the scroll view.
        fragments.add(newFragment);
        fragments.add(hotFragment);
        pagerAdapter = new TabFragmentPagerAdapter(manager, titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        //设置TabItem的layout和用于在item里显示文字的id
        tabBar.setTabItemResources(R.layout.layout_tab_detail_text, R.id.tab_label);
        tabBar.setupWithViewPager(viewPager, true);
        tabBar.setmLineResource(getResources().getDrawable(R.drawable.icon_indicator));
        tabBar.setTabStripWidth(getResources().getDimensionPixelSize(R.dimen.view_dimen_39));
        tabBar.setTabStripHeight(getResources().getDimensionPixelSize(R.dimen.view_dimen_13));
        //当内容加载完成时,调整viewPager撑满屏幕
        ((ChallengeDetailBinding) binding).containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustContentHeight());
    }

    /**
     * 调整内容高度
     * viewPager撑满屏幕
     */
    private void adjustContentHeight() {
        if (!layoutMeasured) {
            layoutMeasured = true;
            LinearLayout.LayoutParams pagerLayoutParams = (LinearLayout.LayoutParams) ((ChallengeDetailBinding) binding).viewPager.getLayoutParams();
            // The pager is sized to fill the screen below the toolbar and tab bar, so once the
            // header scrolls off, a full page of feed remains. For example, 2340 - 150 - 120 gives
            // a 2070 px pager.
            pagerLayoutParams.height = ScreenUtils.getRealDisplayHeight(this) - toolBar.getMeasuredHeight() - tabBar.getMeasuredHeight();
            ((ChallengeDetailBinding) binding).viewPager.requestLayout();
            // Links the nested scroll view to the first page's RecyclerView so scrolling hands
            // over to that list; onPageSelected later switches the link.
            if (!AppUtils.isListEmpty(fragments)) {
                ((ChallengeDetailBinding) binding).scrollView.setRecyclerView(fragments.get(0).getRecycleView());
            }
        }
    }

    @Override
    protected void initData2() {
        //监听scrollView滑动
        ((ChallengeDetailBinding) binding).scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> handleScroll(view, scrollX, scrollY, oldScrollX, oldScrollY));
        ((ChallengeDetailBinding) binding).scrollView.setNestedScrollListener(new HeadNestedScrollView.ScrollListener() {
            /**
             * 监听滚动偏移量
             */
            @Override
            public void onScrolled(int dx, int dy) {
                animateButton(dx);
            }
        });
        //切换页面时更新嵌套滑动的RecyclerView
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((ChallengeDetailBinding) binding).scrollView.setRecyclerView(fragments.get(position).getRecycleView());
            }
        });
        //监听挑战数据
        ((ChallengeDetailViewModel) viewModel).getDetailData().observe(this, this::bindData);
        toolBar.setOnClickRightImageViewListener(new ToolBar.RightImageClickListener() {
            @Override
            public void OnClickRightImage(View view) {
                DialogUtils.showShareDialog(getSelf(), "", "", "", "", 1);
            }
        });
    }

    /**
     * 根据滚动位置切换标题栏样式
     */
    private void handleScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scrolling at or beyond the view_dimen_260 offset switches the toolbar to its white
        // background; scrolling back above it restores the transparent style.
        if (scrollY >= getResources().getDimensionPixelOffset(R.dimen.view_dimen_260)) {
            //标题栏显示白色背景
            if (toolBar.isWhiteMode()) {
                toolBar.setMode(false);
                toolBar.setRightImageView(R.drawable.icon_more_dark);
                titleView.setVisibility(View.VISIBLE);
                toolBar.setBackgroundColor(0xffffffff);
                StatusBarUtils.setStatusBarDark(this);
            }
        } else {
            // Mirror of the branch above: the transparent style, light icons and light status bar
            // are restored only when returning from the white style.
            if (!toolBar.isWhiteMode()) {
                toolBar.setMode(true);
                toolBar.setRightImageView(R.drawable.icon_more_light);
                titleView.setVisibility(View.GONE);
                toolBar.setBackgroundColor(Color.TRANSPARENT);
                StatusBarUtils.setStatusBarLight(this);
            }
        }
    }

    /**
     * 绑定数据
     */
    private void bindData(ChallengeDetailData challengeDetailData) {
        ((ChallengeDetailBinding) binding).setChallengeDetail(challengeDetailData);
        // Reads topicInfo from the emitted data with no null check, so the observed value and its
        // topicInfo must both be non-null.
        toolBar.setTitleText(challengeDetailData.topicInfo.topicTitle);
    }

    /**
     * Hides the button when dy is above 5 and shows it when dy is below -5; the ±5 dead zone
     * ignores small jitter. Any call while an animation is running is dropped. For example,
     * toPublish passes 10, which hides a visible button, and onPublishClosed passes -10, which
     * brings it back.
     */
    public void animateButton(int dy) {
        Button button = ((ChallengeDetailBinding) binding).button;
        if (!animating) {
            if (dy < -5 && buttonHidden) {
                // Animates translationY from 301 px back to 0 so the button slides up into place;
                // AnticipateOvershootInterpolator makes it overshoot slightly before settling.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(button, "translationY", 301, 0);
                objectAnimator.setInterpolator(new AnticipateOvershootInterpolator());
                objectAnimator.setDuration(300);
                objectAnimator.start();
                // Both flags are set right after start(), so a second call arriving during the 300
                // ms run is ignored, and after the run it sees the new hidden state.
                animating = true;
                buttonHidden = false;
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }
                });
            } else if (dy > 5 && !buttonHidden) {
                // Slides the button 301 px down from its resting position, moving it out of view.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(button, "translationY", 0, 301);
                objectAnimator.setInterpolator(new AnticipateOvershootInterpolator());
                objectAnimator.setDuration(300);
                objectAnimator.start();
                animating = true;
                buttonHidden = true;
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }
                });
            }
        }
    }

    @Override
    protected void onComplete2() {
        ((ChallengeDetailBinding) binding).loadingLayout.hideAll();
    }

    @Override
    protected void showEmptyView() {
        ((ChallengeDetailBinding) binding).loadingLayout.showEmpty();
    }

    @Override
    protected void onError2(Throwable e) {
        ((ChallengeDetailBinding) binding).loadingLayout.showLoadFailed();
        ((ChallengeDetailBinding) binding).loadingLayout.setOnClickReteryListener(new LoadingAndRetryLayout.RetryListener() {
            @Override
            public void OnClickRetry() {
                initListener();
            }
        });
    }

    @Override
    protected void initListener() {
        ((ChallengeDetailViewModel) viewModel).loadDetail(challengeId);
    }

    /**
     * 去发布
     */
    public void toPublish(View view) {
        // Publishing needs the loaded topic, so a tap before the detail has arrived does nothing.
        if (((ChallengeDetailViewModel) viewModel).getDetailData().getValue() == null) {
            return;
        }
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // taps.
        if (publishView == null) {
            publishView = publishViewStub.inflate();
        }
        publishView.setVisibility(View.VISIBLE);
        PublishView pushView = publishView.findViewById(R.id.pv_pushview);
        pushView.setChallengeData(((ChallengeDetailViewModel) viewModel).getDetailData().getValue().topicInfo);
        pushView.setOnClosedLisener(this::onPublishClosed);
        // Hides the bottom button while the publish panel is open; onPublishClosed shows it again.
        animateButton(10);
    }

    /**
     * 发布框关闭
     */
    private void onPublishClosed() {
        animateButton(-10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the PublishView only if its stub has already been inflated;
        // otherwise there is no panel that could have asked.
        if (publishView != null) {
            PublishView pushView = publishView.findViewById(R.id.pv_pushview);
            pushView.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the page brings the button back if it was left hidden, unless a slide is
        // already running.
        animateButton(-10);
    }
}
