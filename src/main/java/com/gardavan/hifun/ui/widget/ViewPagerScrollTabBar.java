/*
 * A horizontally scrolling row of tabs kept in step with a ViewPager. Each adapter page gets a tab
 * inflated from a caller-given layout and titled from getPageTitle, and an indicator bar is drawn
 * under the current tab and slid toward the next one as the page scrolls. Pager events reach the
 * bar through one PageChangeForwarder, which moves the indicator and the scroll position, updates
 * tab selection, calls the OnTabSelectedListener and then forwards each event to the optional
 * ViewPager listener. setTabItemResources must be called before the pager is set, since tabs are
 * built only when a layout resource is set. Each tab can also show a numeric badge held in a view
 * with a fixed id.
 */
package com.gardavan.hifun.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerScrollTabBar extends HorizontalScrollView implements View.OnClickListener{

    /**
     * Badge counts above this are shown as this value.
     */
    private static final int MAX_BADGE_COUNT = 99;
    /**
     * 滑动监听
     */
    private ViewPager.OnPageChangeListener pageSelectedListener;
    /**
     * 当前页面标题tab监听
     */
    private OnTabSelectedListener tabListener;
    /**
     * The pager currently bound; its listener registration is moved whenever a new pager is set.
     */
    private ViewPager viewPager;
    /**
     * A single instance, so that the exact listener added to one pager can be removed from it
     * later.
     */
    private final PageChangeForwarder pageChangeForwarder = new PageChangeForwarder();

    /**
     * 标题tab资源id
     */
    private int tabLayoutRes;
    /**
     * 标题tab中标题文字控件的id
     */
    private int titleViewId;
    /**
     * 标题tab字体大小
     */
    private int titleTextSize = 0;
    /**
     * 标题tab视图列表
     */
    private List<View> tabViews = new ArrayList<>();
    /**
     * 标题tab红点数字控件
     */
    private ArrayList<TextView> badgeViews = new ArrayList<>();

    /**
     * 滑动条的定制宽度
     */
    private int tabStripWidth = 0;
    /**
     * 滑动条的高度
     */
    private int tabStripHeight = ScreenUtils.dpToPx(2.0F);
    /**
     * 滑动条矩形位置
     */
    private RectF indicatorRect;
    /**
     * Corner radius of the default rounded indicator, read from a dimension resource in the
     * constructor.
     */
    private int indicatorRadius;
    /**
     * 滑动条画笔
     */
    private Paint linePaint = new Paint();
    /**
     * 画笔颜色
     */
    private int lineColor = Color.BLACK;
    /**
     * 自定义位图：滑动条
     */
    private Drawable lineDrawable;
    /**
     * 滑动选中位置
     */
    private int selectedPosition;
    /**
     * selectedPosition 起始偏移量
     */
    private float positionOffset;

    public ViewPagerScrollTabBar(Context context) {
        this(context, null);
    }

    public ViewPagerScrollTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerScrollTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setHorizontalScrollBarEnabled(false);
        // Fill the viewport so that a MATCH_PARENT container stretches to the bar's full width
        // even when the tabs are narrower.
        setFillViewport(true);
        indicatorRadius = getResources().getDimensionPixelSize(R.dimen.view_dimen_10);
    }

    public void setTabItemResources(int tabLayoutRes, int titleViewId) {
        this.tabLayoutRes = tabLayoutRes;
        this.titleViewId = titleViewId;
    }

    public void setTitleSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageSelectedListener = listener;
    }

    /**
     * Behaves as setupWithViewPager(viewpager, false).
     */
    public void setViewPager(ViewPager viewpager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeForwarder);
        }
        this.viewPager = viewpager;

        // Passing null only detaches from the old pager; the existing tab views stay in place.
        if (viewpager != null) {
            populateTabs(false);
            viewpager.addOnPageChangeListener(pageChangeForwarder);
        }
    }

    public void setupWithViewPager(ViewPager viewpager, boolean justifyTabWidth) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeForwarder);
        }
        this.viewPager = viewpager;

        if (viewpager != null) {
            populateTabs(justifyTabWidth);
            viewpager.addOnPageChangeListener(pageChangeForwarder);
        }
    }

    /**
     * Rebuilds every tab and expects the pager to have an adapter. Nothing changes if the adapter
     * has no pages or no tab layout was set. With justify false, each tab gets an equal share of
     * the screen width; with justify true, tabs keep their inflated width and the container wraps
     * them.
     */
    private void populateTabs(boolean justify) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter.getCount() != 0 && tabLayoutRes != 0) {
            this.removeAllViews();
            tabViews.clear();
            badgeViews.clear();

            //add container layout in scroll view
            LinearLayout container = new LinearLayout(this.getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
            if (justify) {
                ViewGroup.LayoutParams orgLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.setLayoutParams(orgLp);
            } else {
                ViewGroup.LayoutParams orgLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.setLayoutParams(orgLp);
            }
            this.addView(container);
            // The screen width is split evenly, e.g. 1080 px over 4 pages gives 270 px per tab.
            int itemWidth = (int) (ScreenUtils.getScreenWidth() / adapter.getCount() + 0.5f);

            for (int i = 0; i < adapter.getCount(); ++i) {
                //add tab item view in container
                View tabView = LayoutInflater.from(this.getContext()).inflate(tabLayoutRes, this, false);
                if (!justify) {
                    ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    tabView.setLayoutParams(llp);
                }
                tabView.setOnClickListener(this);
                container.addView(tabView);
                tabViews.add(tabView);
                // The badge list stays index-aligned with tabViews; an entry is null when the tab
                // layout has no red_point_txt view.
                badgeViews.add((TextView) tabView.findViewById(R.id.red_point_txt));

                //set the tab text
                TextView text = (TextView) tabView.findViewById(titleViewId);
                text.setText(adapter.getPageTitle(i));
                text.setMaxLines(1);
                if (titleTextSize > 0) {
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                }
                //select the current tab
                if (i == this.viewPager.getCurrentItem()) {
                    tabView.setSelected(true);
                }
            }
            // Reports the initial tab with no previous tab.
            if (adapter.getCount() > 0 && tabListener != null) {
                tabListener.onTabSelected(tabViews.get(viewPager.getCurrentItem()), null);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.viewPager != null) {
            // Restores the scroll position so the current tab is visible again whenever the bar is
            // attached.
            this.scrollToTab(this.viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Tabs are matched by identity. pageSelectedListener is told here directly only when the tapped
     * tab is already current; otherwise PageChangeForwarder tells it when the pager dispatches the change.
     */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (v == tabViews.get(i)) {
                boolean reselect = viewPager.getCurrentItem() == i;
                viewPager.setCurrentItem(i);
                if (reselect && pageSelectedListener != null) {
                    pageSelectedListener.onPageSelected(i);
                }
                return;
            }
        }
    }

    /**
     * Scrolls so that the tab's left edge plus positionOffset pixels sits 24 dp in from the bar's
     * left edge, e.g. left 300 + 50 - 72 (24 dp at 3x) = 278; out-of-range indexes are ignored.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        if (!this.tabViews.isEmpty() && tabIndex >= 0 && tabIndex < this.tabViews.size()) {
            View selectedChild = this.tabViews.get(tabIndex);
            if (selectedChild != null) {
                // Leave a margin before the tab unless it is the first tab at rest.
                int x = selectedChild.getLeft() + positionOffset;
                int extraOffset = tabIndex > 0 || positionOffset > 0 ? ScreenUtils.dpToPx(24.0F) : 0;
                this.scrollTo(x - extraOffset, 0);
            }
        }
    }

    public Drawable getmLineResource() {
        return lineDrawable;
    }

    public void setmLineResource(Drawable lineDrawable) {
        this.lineDrawable = lineDrawable;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedPosition >= 0 && !tabViews.isEmpty() && selectedPosition < tabViews.size()) {
            View currentChild = tabViews.get(selectedPosition);
            int left = currentChild.getLeft();
            int right = currentChild.getRight();


            // Insets the indicator so that it is tabStripWidth wide, or 26.67 dp when unset,
            // centered in the tab, e.g. a 270 px tab and an 80 px strip give (270 - 80) / 2 = 95
            // px on each side.
            int off = 0;
            if (this.tabStripWidth > 0) {
                off = (right - left - tabStripWidth) / 2;//Indicator的左右偏移
            } else {
                off = (right - left - ScreenUtils.dpToPx(26.67f)) / 2;//Indicator的左右偏移
            }

            // While scrolling, both edges move toward the next tab: offset 0.5 between tabs
            // spanning 0-270 and 270-540 gives edges 135 and 405. The inset still comes from the
            // current tab's width.
            if (positionOffset > 0f && selectedPosition + 1 < tabViews.size()) {
                View nextChild = tabViews.get(selectedPosition + 1);
                left = (int) (((float) left) + positionOffset * ((float) (nextChild.getLeft() - left)));
                right = (int) (((float) right) + positionOffset * ((float) (nextChild.getRight() - right)));
            }

            if (lineDrawable == null) {
                linePaint.setColor(lineColor);
            }

            // One RectF is reused across frames; the bar sits at the bottom edge, tabStripHeight
            // tall.
            if (indicatorRect == null) {
                indicatorRect = new RectF((left + off), getHeight() - tabStripHeight, (right - off), getHeight());
            } else {
                indicatorRect.set((left + off), getHeight() - tabStripHeight, (right - off), getHeight());
            }

            // Without a drawable, a rounded rectangle is drawn in lineColor; otherwise the
            // drawable is stretched over the same bounds, truncated to whole pixels.
            if (lineDrawable == null) {
                canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, linePaint);
            } else {
                Rect r = new Rect();
                r.top = (int) indicatorRect.top;
                r.bottom = (int) indicatorRect.bottom;
                r.left = (int) indicatorRect.left;
                r.right = (int) indicatorRect.right;
                lineDrawable.setBounds(r);
                lineDrawable.draw(canvas);
            }
        }

    }

    public void setTabStripHeight(int height) {
        this.tabStripHeight = height;
        invalidate();
    }

    /**
     * 标题条tab监听接口
     */
    public interface OnTabSelectedListener {
        void onTabSelected(View currentTab, View preTab);
    }

    /**
     * Stores the indicator state and redraws; PageChangeForwarder calls this on both scroll and
     * settled selection.
     */
    void updateIndicator(int position, float positionOffset) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }


    /**
     * An out-of-range index or a tab without a badge view is ignored. A count of zero or less
     * hides the badge but keeps its space, and larger counts are capped, e.g. 150 shows 99.
     */
    public void setBadgeCount(int tabIndex, int badgeCount) {
        if (AppUtils.isListEmpty(tabViews) || tabIndex < 0 || tabIndex > tabViews.size() - 1) {
            return;
        }
        TextView badgeView = badgeViews.get(tabIndex);

        if (badgeView == null) {
            return;
        }

        if (badgeCount <= 0) {
            badgeView.setVisibility(View.INVISIBLE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(badgeCount > MAX_BADGE_COUNT ? MAX_BADGE_COUNT + "" : badgeCount + "");
        }
    }

    /**
     * Parses the badge text back, so a capped badge reads 99, and a hidden badge still returns the
     * last number it showed because hiding leaves the text unchanged.
     */
    public int getBadgeCount(int tabIndex) {
        if (AppUtils.isListEmpty(tabViews) || tabIndex < 0 || tabIndex > tabViews.size() - 1) {
            return 0;
        }
        TextView badgeView = badgeViews.get(tabIndex);

        if (badgeView == null) {
            return 0;
        }

        String countStr = badgeView.getText().toString();

        if (!TextUtils.isEmpty(countStr)) {
            return Integer.valueOf(countStr);
        }
        return 0;
    }

    public void setTabStripWidth(int width) {
        this.tabStripWidth = width;
    }

    public View getTabView(int index) {
        if (index < 0 || index >= tabViews.size()) {
            return null;
        }
        return tabViews.get(index);
    }

    /**
     * Single listener registered on the pager; it updates the bar first and then forwards each
     * event to pageSelectedListener.
     */
    private class PageChangeForwarder implements ViewPager.OnPageChangeListener {

        /**
         * Latest pager scroll state, used by onPageSelected to tell a settled selection from one
         * made during a scroll.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (tabViews.isEmpty() || position < 0 || position >= tabViews.size()) {
                return;
            }

            // Move the indicator with the page offset
            updateIndicator(position, positionOffset);
            int selectedWidth = tabViews.get(position).getWidth();
            // Scroll the tab bar along with the page offset
            final int extraOffset = (int) (positionOffset * selectedWidth);
            scrollToTab(position, extraOffset);
            if (pageSelectedListener != null) {
                pageSelectedListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (pageSelectedListener != null) {
                pageSelectedListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            View preTabView = null;
            // Runs over the adapter's page count and expects tabViews to have one entry per page;
            // the tab that was selected before is kept for the listener.
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                if (tabViews.get(i).isSelected() && position != i) {
                    preTabView = tabViews.get(i);
                }
                tabViews.get(i).setSelected(position == i);
            }

            if (tabListener != null) {
                tabListener.onTabSelected(tabViews.get(position), preTabView);
            }

            // With no scroll in progress, the indicator and the bar are set straight to the new
            // tab; during a scroll onPageScrolled keeps moving them.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                updateIndicator(position, 0);
                scrollToTab(position, 0);
            }

            if (pageSelectedListener != null) {
                pageSelectedListener.onPageSelected(position);
            }

        }


    }

    /**
     * Sets the OnTabSelectedListener and, when the pager has pages, reports the current tab at
     * once with no previous tab.
     */
    public void setPageChangeListener(OnTabSelectedListener listener) {
        this.tabListener = listener;

        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0 && listener != null) {
            listener.onTabSelected(tabViews.get(viewPager.getCurrentItem()), null);
        }
    }
}
