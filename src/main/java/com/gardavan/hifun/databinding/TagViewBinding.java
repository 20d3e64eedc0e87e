/*
 * Declares the binding contract for the tag_view layout. It publishes a CardView, the root
 * RelativeLayout and a TextView as final fields, and holds a TagData and a TagViewModel presenter
 * as bindable values. The concrete subclass finds the views, hands them to the constructor and
 * implements the abstract setters, while the getters return the protected fields. Static inflate
 * and bind factories obtain the instance through DataBindingUtil for this layout.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.tag.viewmodel.TagViewModel;

public abstract class TagViewBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tagText;
    @Bindable
    protected TagData mTagData;
    @Bindable
    protected TagViewModel mTagPresenter;

    /**
     * Stores the three views located by the subclass; their order must match the subclass's slot
     * casts, and they are final once assigned.
     */
    protected TagViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CardView cardView, RelativeLayout rootLayout, TextView tagText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.rootLayout = rootLayout;
        this.tagText = tagText;
    }
    /**
     * The subclass decides whether setting TagData schedules a rebind; the getter returns null
     * before any value is set.
     */
    public abstract void setTagData(@Nullable TagData TagData);
    @Nullable
    public TagData getTagData() {
        return mTagData;
    }
    public abstract void setTagPresenter(@Nullable TagViewModel TagPresenter);
    @Nullable
    public TagViewModel getTagPresenter() {
        return mTagPresenter;
    }
    /**
     * Inflates with the default DataBindingComponent, so component-scoped adapters come from the
     * registered default.
     */
    @NonNull
    public static TagViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TagViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (TagViewBinding)DataBindingUtil.inflate(inflater, R.layout.tag_view, root, attachToRoot, component);
    }
    @NonNull
    public static TagViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes no parent and attachToRoot false, so the root is returned detached and the caller
     * attaches it later.
     */
    @NonNull
    public static TagViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (TagViewBinding)DataBindingUtil.inflate(inflater, R.layout.tag_view, null, false, component);
    }
    public static TagViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Expects a view inflated from tag_view; the cast relies on the binding registered for that
     * layout.
     */
    public static TagViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (TagViewBinding)bind(component, view, R.layout.tag_view);
    }
}
