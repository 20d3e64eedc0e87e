/*
 * Declares the binding contract for tag_select_item with three bindable values: a TagData, a list
 * of strings and a TagViewModel presenter. Getters read the protected fields, and the subclass
 * implements the matching abstract setters. No view is published as a field, so the subclass
 * reaches the layout's views privately. Instances come from the static inflate and bind factories,
 * which resolve the layout through DataBindingUtil with either the default or a supplied
 * DataBindingComponent.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.tag.viewmodel.TagViewModel;

import java.util.List;

public abstract class TagSelectItemBinding extends ViewDataBinding {
    @Bindable
    protected TagData mTagData;
    @Bindable
    protected List<String> mTagList;
    @Bindable
    protected TagViewModel mTagPresenter;

    /**
     * Takes no view arguments because the binding exposes no view field; only the base class's
     * root and local field count are set here.
     */
    protected TagSelectItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * The subclass decides whether storing TagData also marks the binding dirty. The getter
     * returns null until a value has been set.
     */
    public abstract void setTagData(@Nullable TagData TagData);
    @Nullable
    public TagData getTagData() {
        return mTagData;
    }
    /**
     * Holds the string list that the subclass passes along with the tag name when it binds.
     */
    public abstract void setTagList(@Nullable List<String> TagList);
    @Nullable
    public List<String> getTagList() {
        return mTagList;
    }
    public abstract void setTagPresenter(@Nullable TagViewModel TagPresenter);
    @Nullable
    public TagViewModel getTagPresenter() {
        return mTagPresenter;
    }
    /**
     * Uses the default DataBindingComponent, so component-scoped adapters come from whatever
     * default has been registered.
     */
    @NonNull
    public static TagSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TagSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (TagSelectItemBinding)DataBindingUtil.inflate(inflater, R.layout.tag_select_item, root, attachToRoot, component);
    }
    @NonNull
    public static TagSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the root is returned detached and without
     * parent-derived layout params.
     */
    @NonNull
    public static TagSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (TagSelectItemBinding)DataBindingUtil.inflate(inflater, R.layout.tag_select_item, null, false, component);
    }
    public static TagSelectItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Assumes the view was inflated from tag_select_item; the cast expects the binding registered
     * for that layout.
     */
    public static TagSelectItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (TagSelectItemBinding)bind(component, view, R.layout.tag_select_item);
    }
}
