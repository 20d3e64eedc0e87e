/*
 * Declares the binding for the detail_title_user layout: four view references, two bindable
 * variables that a subclass turns into view state, and static factories that either inflate the
 * layout or attach to an already inflated view. Every factory ends in DataBindingUtil with the
 * same layout id. The overloads without a component argument use the default component.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class DetailTitleUserBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout avatarLayout;
    @NonNull
    public final ImageView followIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView avatarView;
    /**
     * Stored as last passed to setClickHandler, possibly null; the getter returns it unchanged.
     */
    @Bindable
    protected DetailViewModel mClickHandler;
    /**
     * The article record the views display; null is permitted.
     */
    @Bindable
    protected ArticleDetailData mArticleDetail;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass may register
     * listeners on.
     */
    protected DetailTitleUserBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView followIcon, LinearLayout avatarLayout, ImageView avatarView, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.followIcon = followIcon;
        this.avatarLayout = avatarLayout;
        this.avatarView = avatarView;
        this.nameText = nameText;
    }

    @NonNull
    public static DetailTitleUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailTitleUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passing a null parent with attachToParent false returns a detached root, so the caller
        // must add binding.getRoot() to a hierarchy itself.
        return (DetailTitleUserBinding) DataBindingUtil.inflate(inflater, R.layout.detail_title_user, null, false, component);
    }

    @NonNull
    public static DetailTitleUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup ViewGroup, boolean attachToParent) {
        return inflate(inflater, ViewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailTitleUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup ViewGroup, boolean attachToParent, @Nullable DataBindingComponent component) {
        return (DetailTitleUserBinding) DataBindingUtil.inflate(inflater, R.layout.detail_title_user, ViewGroup, attachToParent, component);
    }

    public static DetailTitleUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DetailTitleUserBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Delegates to the inherited bind with this layout id, so the view is matched to the
        // binding for detail_title_user.
        return (DetailTitleUserBinding) bind(component, view, R.layout.detail_title_user);
    }

    @Nullable
    public DetailViewModel getClickHandler() {
        return mClickHandler;
    }

    /**
     * Abstract so that the subclass can store the value, mark its own dirty bit and request a
     * rebind.
     */
    public abstract void setClickHandler(@Nullable DetailViewModel clickHandler);

    @Nullable
    public ArticleDetailData getArticleDetail() {
        return mArticleDetail;
    }

    public abstract void setArticleDetail(@Nullable ArticleDetailData articleDetail);
}
