package com.gardavan.hifun.ui.widget.linkedViewPager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewPager another pager can follow: while this one is dragged, the follower scrolls by the same
 * fraction of its own page width, and it lands on the same page when this one settles.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    private ViewPager followViewPager;
    // 手指拖动的一方带着另一方走
    private boolean leading;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new FollowListener());
    }

    public void setFollowViewPager(ViewPager followViewPager) {
        this.followViewPager = followViewPager;
    }

    private class FollowListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (leading && followViewPager != null) {
                int pageWidth = followViewPager.getWidth() - followViewPager.getPaddingLeft()
                        - followViewPager.getPaddingRight() + followViewPager.getPageMargin();
                followViewPager.scrollTo((int) ((position + positionOffset) * pageWidth), followViewPager.getScrollY());
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_DRAGGING) {
                leading = true;
            } else if (state == SCROLL_STATE_IDLE) {
                if (leading && followViewPager != null && followViewPager.getCurrentItem() != getCurrentItem()) {
                    followViewPager.setCurrentItem(getCurrentItem(), false);
                }
                leading = false;
            }
        }
    }
}
