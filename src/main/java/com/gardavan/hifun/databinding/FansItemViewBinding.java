/*
 * Abstract binding for fans_item_view. It exposes an avatar ImageView, name and description
 * TextViews, and a UserItemData and a FansViewModel variable for the layout's expressions. A
 * subclass implements the two setters, and the getters only return what was last stored. The
 * inflate overloads and bind go through DataBindingUtil or the base bind with the fans_item_view
 * layout id and cast the result to this type.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.ui.mine.fans.viewmodel.FansViewModel;

public abstract class FansItemViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView descriptionView;
    /**
     * Read by the subclass's bindings. It stays null until setFansData is called.
     */
    @Bindable
    protected UserItemData mFansData;
    @Bindable
    protected FansViewModel mPresenter;

    /**
     * _localFieldCount comes from the subclass and sizes the base class's table of observed
     * fields.
     */
    protected FansItemViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView avatarView, TextView nameView, TextView descriptionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.descriptionView = descriptionView;
    }

    /**
     * Abstract so the subclass can record which expressions depend on the fans data. The
     * annotation allows null.
     */
    public abstract void setFansData(@Nullable UserItemData fansData);

    @Nullable
    public UserItemData getFansData() {
        return mFansData;
    }

    public abstract void setPresenter(@Nullable FansViewModel presenter);

    @Nullable
    public FansViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static FansItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent with attachToRoot false lets the layout params from the item's root
        // apply while leaving the view unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FansItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FansItemViewBinding) DataBindingUtil.inflate(inflater, R.layout.fans_item_view, root, attachToRoot, component);
    }

    @NonNull
    public static FansItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FansItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent, so layout_ attributes on the root are not turned into layout params.
        return (FansItemViewBinding) DataBindingUtil.inflate(inflater, R.layout.fans_item_view, null, false, component);
    }

    public static FansItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be a fans_item_view root for the cast to this type to hold.
     */
    public static FansItemViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (FansItemViewBinding) bind(component, view, R.layout.fans_item_view);
    }
}
