/*
 * Abstract binding for detail_video_view. It exposes a root LinearLayout, three TextViews and two
 * nested bindings for included layouts, plus ArticleDetailData and DetailViewModel variables. The
 * constructor registers each nested binding with setContainedBinding so it belongs to this one.
 * The inflate and bind overloads resolve the layout through DataBindingUtil and cast the result to
 * this type.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public abstract class DetailVideoViewBinding extends ViewDataBinding {
    @Bindable
    protected ArticleDetailData mArticleDetail;

    @Bindable
    protected DetailViewModel mPresenter;

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final UserItemBinding userInclude;
    @NonNull
    public final VideoContentBinding contentInclude;

    /**
     * localFieldCount is the number of observable fields the subclass watches. The concrete
     * subclass passes 2, one for each nested binding stored here.
     */
    protected DetailVideoViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, TextView titleView, TextView subtitleView, TextView countView, UserItemBinding userInclude, VideoContentBinding contentInclude) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.userInclude = userInclude;
        // Makes this binding the child's container, so the child's rebind requests are routed here
        // instead of being scheduled on their own.
        setContainedBinding(this.userInclude);
        this.contentInclude = contentInclude;
        setContainedBinding(this.contentInclude);
    }

    /**
     * Left to the subclass, which flags the change and requests a rebind. The value then reaches
     * the title text and the nested bindings on the next pass.
     */
    public abstract void setArticleDetail(@Nullable ArticleDetailData articleDetail);

    @Nullable
    public ArticleDetailData getArticleDetail() {
        return mArticleDetail;
    }

    /**
     * The concrete subclass hands the presenter on to the user binding and to its footer and reply
     * bindings when bindings run.
     */
    public abstract void setPresenter(@Nullable DetailViewModel presenter);

    @Nullable
    public DetailViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static DetailVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, the inflated root is not added to root, which only supplies
        // layout params.
        return (DetailVideoViewBinding) DataBindingUtil.inflate(inflater, R.layout.detail_video_view, root, attachToRoot, component);
    }

    @NonNull
    public static DetailVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (DetailVideoViewBinding) DataBindingUtil.inflate(inflater, R.layout.detail_video_view, null, false, component);
    }

    public static DetailVideoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a detail_video_view inflation for the cast to this type to
     * hold.
     */
    public static DetailVideoViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (DetailVideoViewBinding) bind(component, view, R.layout.detail_video_view);
    }
}
