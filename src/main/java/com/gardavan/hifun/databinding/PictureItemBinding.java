/*
 * Declares the binding type for the immersive_picture_item layout: one PictureItemView plus two
 * bindable variables, a FeedItem and an ImmersiveViewModel, whose setters a subclass must supply.
 * Each static inflate and bind overload ends in DataBindingUtil with
 * R.layout.immersive_picture_item and casts the result to this type. The cast succeeds only when
 * the binding created for that layout is a PictureItemBinding subclass. Callers reach the view and
 * variables through this type, while the subclass decides how setting a variable reaches the view.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.immersive.view.PictureItemView;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;

public abstract class PictureItemBinding extends ViewDataBinding {

    @NonNull
    public final PictureItemView pictureItemView;

    @Bindable
    protected FeedItem feedItem;

    @Bindable
    protected ImmersiveViewModel presenter;

    /**
     * The subclass passes in the view it has already cast from the mapped layout; localFieldCount
     * goes to ViewDataBinding as the number of observable slots to reserve.
     */
    protected PictureItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                 View root,
                                 int localFieldCount,
                                 PictureItemView pictureItemView) {
        super(bindingComponent, root, localFieldCount);
        this.pictureItemView = pictureItemView;
    }

    @Nullable
    public FeedItem getFeedItem() {
        return feedItem;
    }

    @Nullable
    public ImmersiveViewModel getPresenter() {
        return presenter;
    }

    public abstract void setFeedItem(@Nullable FeedItem feedItem);

    public abstract void setPresenter(@Nullable ImmersiveViewModel presenter);

    @NonNull
    public static PictureItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachParent) {
        // Overloads without a component pass androidx.databinding.DataBindingUtil.getDefaultComponent() as the default.
        return inflate(inflater, parent, attachParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PictureItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachParent,
                                             @Nullable androidx.databinding.DataBindingComponent component) {
        // With attachParent false, the parent only supplies layout parameters and the new root is
        // not added to it; with true, the root is added to parent.
        return (PictureItemBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.immersive_picture_item,
                parent, attachParent, component);
    }

    @NonNull
    public static PictureItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PictureItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable androidx.databinding.DataBindingComponent component) {
        // A null parent means the root is inflated without a parent's layout parameters and stays
        // detached until the caller adds it somewhere.
        return (PictureItemBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.immersive_picture_item,
                null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating one, using the default component.
     */
    public static PictureItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PictureItemBinding bind(@NonNull View view,
                                          @Nullable androidx.databinding.DataBindingComponent component) {
        // The view must have been inflated from immersive_picture_item for the cast to this type
        // to succeed.
        return (PictureItemBinding) bind(component, view, R.layout.immersive_picture_item);
    }
}
