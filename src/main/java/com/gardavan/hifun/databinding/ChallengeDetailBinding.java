/*
 * Holds typed references to the views of the activity_challenge_detail layout, along with the two
 * bindable variables the layout reads: a ChallengeDetailData and a ChallengeDetailViewModel. Every
 * static inflate and bind overload ends in DataBindingUtil or the base class bind with that layout
 * id, and casts the instance it gets back to this type. Callers hand data in through
 * setChallengeDetail and setPresenter, which a subclass implements. The getters only return the
 * last values stored in the protected fields.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ChallengeDetailData;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;
import com.gardavan.hifun.ui.view.ElasticHeadScrollView;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.ui.widget.ViewPagerScrollTabBar;

public abstract class ChallengeDetailBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final ElasticHeadScrollView scrollView;
    @NonNull
    public final ViewPagerScrollTabBar tabBar;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final LoadingAndRetryLayout loadingLayout;
    /**
     * Wraps a ViewStub, so the layout behind it exists only after the stub is inflated. Reach its
     * views through this proxy rather than assuming they are already in the tree.
     */
    @NonNull
    public final ViewStubProxy includedFooter;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleView;
    @Bindable
    protected ChallengeDetailData mChallengeDetail;
    @Bindable
    protected ChallengeDetailViewModel mPresenter;

    /**
     * The caller passes in each view already found in the inflated tree. _localFieldCount tells
     * the base class how many observable fields the subclass tracks for change listeners.
     */
    protected ChallengeDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button button, ElasticHeadScrollView scrollView, ViewPagerScrollTabBar tabBar, ViewPager viewPager, ImageView imageView, LinearLayout containerLayout, LinearLayout footerLayout, LinearLayout bodyLayout, LoadingAndRetryLayout loadingLayout, ViewStubProxy includedFooter, View divider, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.scrollView = scrollView;
        this.tabBar = tabBar;
        this.viewPager = viewPager;
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.footerLayout = footerLayout;
        this.bodyLayout = bodyLayout;
        this.loadingLayout = loadingLayout;
        this.includedFooter = includedFooter;
        this.divider = divider;
        this.titleView = titleView;
    }

    /**
     * Abstract so the concrete binding can store the value and flag the expressions that depend on
     * it. The annotation allows null.
     */
    public abstract void setChallengeDetail(@Nullable ChallengeDetailData challengeDetail);

    @Nullable
    public ChallengeDetailData getChallengeDetail() {
        return mChallengeDetail;
    }

    public abstract void setPresenter(@Nullable ChallengeDetailViewModel presenter);

    @Nullable
    public ChallengeDetailViewModel getPresenter() {
        return mPresenter;
    }

    /**
     * Uses the default DataBindingComponent set globally through DataBindingUtil, which may be
     * null when none was set.
     */
    @NonNull
    public static ChallengeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChallengeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout params and the inflated view is not
        // added to it.
        return (ChallengeDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_challenge_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ChallengeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so layout_ attributes on the layout's root element are not turned
     * into layout params.
     */
    @NonNull
    public static ChallengeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (ChallengeDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_challenge_detail, null, false, component);
    }

    public static ChallengeDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that is already inflated, so the view's tags must come from
     * activity_challenge_detail for the cast to hold.
     */
    public static ChallengeDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ChallengeDetailBinding) bind(component, view, R.layout.activity_challenge_detail);
    }
}
