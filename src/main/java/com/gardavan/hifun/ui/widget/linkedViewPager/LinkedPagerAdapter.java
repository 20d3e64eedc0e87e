package com.gardavan.hifun.ui.widget.linkedViewPager;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Adapter of the pages of a linked {@link ViewPager}.
 */
public abstract class LinkedPagerAdapter extends PagerAdapter {
}
