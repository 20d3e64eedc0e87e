/*
 * Base binding for the user tag layout. It exposes the layout's RelativeLayout, a title text, an
 * icon and a detail text, together with two bindable variables, a feed item and a presenter, whose
 * setters a subclass provides. The static factories inflate or bind tag_item_user through
 * DataBindingUtil and cast the result to this type.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

public abstract class UserTagBinding extends ViewDataBinding {

    /**
     * Filled from the constructor's root argument, which is a separate parameter from the _root
     * view handed to ViewDataBinding.
     */
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView detailView;

    /**
     * Returned by getItem. Assigning it is left to the subclass's setItem, and the same holds for
     * the presenter below.
     */
    @Bindable
    protected FeedItem mItem;

    @Bindable
    protected FeedViewModel mPresenter;

    protected UserTagBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout root
        , TextView titleView
        , ImageView iconView
        , TextView detailView) {
        // The views arrive already found by the subclass, so this constructor only stores them.
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.titleView = titleView;
        this.iconView = iconView;
        this.detailView = detailView;
    }

    public abstract void setItem(@Nullable FeedItem item);

    @Nullable
    public FeedItem getItem() {
        return mItem;
    }

    public abstract void setPresenter(@Nullable FeedViewModel presenter);

    @Nullable
    public FeedViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static UserTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (UserTagBinding)DataBindingUtil.inflate(inflater, R.layout.tag_item_user, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UserTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot set to false, the root view comes back detached, and the
        // caller must attach it.
        return (UserTagBinding)DataBindingUtil.inflate(inflater, R.layout.tag_item_user, null, false, bindingComponent);
    }
    public static UserTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static UserTagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from tag_item_user.
        return (UserTagBinding)bind(bindingComponent, view, R.layout.tag_item_user);
    }
}
