/*
 * Abstract base for the search screen's binding. It holds the ten views of activity_search as
 * final fields, set once by a subclass constructor, plus the history view model that the subclass
 * stores through setItem. The static inflate and bind methods all go through DataBindingUtil with
 * the layout id activity_search and cast the result. They therefore require the binding the mapper
 * builds for that layout to be a subclass of this type; otherwise the cast throws
 * ClassCastException.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.search.viewmodel.SearchHistoryViewModel;
import com.gardavan.hifun.ui.widget.ViewPagerScrollTabBar;
import com.gardavan.hifun.ui.widget.flowlayout.TagFlowLayout;

/**
 * Base class for the activity_search layout: the history and hot-word blocks, the related words
 * list and the result pager.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RelativeLayout historyTitleLayout;
    @NonNull
    public final TagFlowLayout tagLayout;
    @NonNull
    public final LinearLayout historyLayout;
    @NonNull
    public final TagFlowLayout hotTagLayout;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final ViewPagerScrollTabBar tabBar;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final View divider;
    /**
     * Read back through getItem, and null until a subclass sets it.
     */
    @Bindable
    protected SearchHistoryViewModel item;

    /**
     * _localFieldCount is passed straight to ViewDataBinding. The ten view arguments arrive
     * already found by the subclass, in the same order as the fields above.
     */
    protected ActivitySearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, RelativeLayout historyTitleLayout, TagFlowLayout tagLayout
        , LinearLayout historyLayout, TagFlowLayout hotTagLayout, RecyclerView resultList
        , LinearLayout emptyLayout, ViewPagerScrollTabBar tabBar, ViewPager pager, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.historyTitleLayout = historyTitleLayout;
        this.tagLayout = tagLayout;
        this.historyLayout = historyLayout;
        this.hotTagLayout = hotTagLayout;
        this.resultList = resultList;
        this.emptyLayout = emptyLayout;
        this.tabBar = tabBar;
        this.pager = pager;
        this.divider = divider;
    }
    public abstract void setItem(@Nullable SearchHistoryViewModel item);
    @Nullable
    public SearchHistoryViewModel getItem() {
        return item;
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivitySearchBinding)DataBindingUtil.inflate(inflater, R.layout.activity_search, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (ActivitySearchBinding)DataBindingUtil.inflate(inflater, R.layout.activity_search, null, false, component);
    }
    /**
     * Binds an activity_search view that is already inflated instead of inflating a new one.
     */
    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
    }
}
