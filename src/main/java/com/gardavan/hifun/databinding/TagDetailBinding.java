/*
 * Exposes nine views of the activity_tag_detail layout, including a ViewPager with its tab bar, an
 * ElasticHeadScrollView, an ImageView, two LinearLayouts and a TextView. The protected constructor
 * stores the views a subclass maps from the layout, in the order of its parameters. Every inflate
 * overload ends in DataBindingUtil.inflate with that layout id and a cast to this type. The bind
 * overloads go through the inherited ViewDataBinding.bind. Overloads without a component use
 * DataBindingUtil's default. No model field or setter is declared here, so a subclass only has to
 * supply the views.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.view.ElasticHeadScrollView;
import com.gardavan.hifun.ui.widget.ViewPagerScrollTabBar;

public abstract class TagDetailBinding extends ViewDataBinding {

    /**
     * This rootLayout is a public handle that subclasses pass in, unlike the private rootLayout
     * fields the concrete bindings in this package keep.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Public and final: callers use these handles directly, and none can be reassigned after
     * construction.
     */
    @NonNull
    public final ViewPagerScrollTabBar tabBar;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ElasticHeadScrollView scrollView;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final LinearLayout historyLayout;
    @NonNull
    public final LinearLayout hotLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView titleText;

    /**
     * The parameter order matches the field order above, so a subclass passes its mapped views in
     * that same sequence.
     */
    protected TagDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                               RelativeLayout rootLayout, ViewPagerScrollTabBar tabBar,
                               ViewPager viewPager, ElasticHeadScrollView scrollView,
                               ImageView coverImage, LinearLayout historyLayout,
                               LinearLayout hotLayout, View dividerView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tabBar = tabBar;
        this.viewPager = viewPager;
        this.scrollView = scrollView;
        this.coverImage = coverImage;
        this.historyLayout = historyLayout;
        this.hotLayout = hotLayout;
        this.dividerView = dividerView;
        this.titleText = titleText;
    }

    @NonNull
    public static TagDetailBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a component, falls back to the default, which is null unless one was set
        // globally.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagDetailBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot,
                                           @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast requires this layout to be bound to a TagDetailBinding subclass. With
        // attachToRoot true, the view is added to root.
        return (TagDetailBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_tag_detail,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TagDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the detached overload below.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagDetailBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attach: the returned view is detached and has no parent layout params.
        return (TagDetailBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_tag_detail,
                null, false, bindingComponent);
    }

    public static TagDetailBinding bind(@NonNull View view) {
        // Applies the same default-component fallback as the inflate overloads.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TagDetailBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Reaches the protected static ViewDataBinding.bind with the layout id rather than the
        // two-argument overload above.
        return (TagDetailBinding)bind(bindingComponent, view, R.layout.activity_tag_detail);
    }
}
