/*
 * Serves the fragments of a pager from parallel lists, with one title for each fragment. The page
 * count comes from the fragment list and each title is read at the same index, so titles needs at
 * least as many entries as there are fragments.
 */
package com.gardavan.hifun.ui.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments;

    private List<String> titles;

    public TabFragmentPagerAdapter(@NonNull FragmentManager fm, List<String> titles,
                                   List<T> fragments) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    // Returns the fragment to display for that page.
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // Returns the number of pages
    @Override
    public int getCount() {
        return fragments.size();
    }

}
