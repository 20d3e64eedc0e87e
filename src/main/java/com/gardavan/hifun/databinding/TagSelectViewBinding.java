/*
 * Declares the binding contract for tag_select_view. It publishes four views as final fields (the
 * tag image, an image shade, the root RelativeLayout and the name TextView) and holds a TagData
 * and a TagViewModel as bindable values. The concrete subclass locates the views, passes them to
 * the constructor and implements the two abstract setters, while the getters return the stored
 * fields. Static inflate and bind factories resolve the binding through DataBindingUtil for this
 * layout.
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
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.tag.viewmodel.TagViewModel;

public abstract class TagSelectViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView tagImage;
    @NonNull
    public final ImageView imageShade;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tagName;
    @Bindable
    protected TagData mTagData;
    @Bindable
    protected TagViewModel mTagPresenter;

    /**
     * Receives the four views already located by the subclass. They are final, so every reference
     * is fixed for the binding's life, and the argument order must match the subclass's slot
     * casts.
     */
    protected TagSelectViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView tagImage, ImageView imageShade, RelativeLayout rootLayout, TextView tagName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagImage = tagImage;
        this.imageShade = imageShade;
        this.rootLayout = rootLayout;
        this.tagName = tagName;
    }
    /**
     * Left to the subclass, which decides whether new TagData triggers a rebind. The getter
     * returns null until a value is set.
     */
    public abstract void setTagData(@Nullable TagData TagData);
    @Nullable
    public TagData getTagData() {
        return mTagData;
    }
    /**
     * The presenter is held for the layout but the subclass may store it without scheduling a
     * rebind.
     */
    public abstract void setTagPresenter(@Nullable TagViewModel TagPresenter);
    @Nullable
    public TagViewModel getTagPresenter() {
        return mTagPresenter;
    }
    /**
     * Delegates with DataBindingUtil's default component, so component-scoped adapters come from
     * the registered default.
     */
    @NonNull
    public static TagSelectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TagSelectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (TagSelectViewBinding)DataBindingUtil.inflate(inflater, R.layout.tag_select_view, root, attachToRoot, component);
    }
    @NonNull
    public static TagSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses a null parent and attachToRoot false, so the caller receives a detached root and must
     * attach it to a container.
     */
    @NonNull
    public static TagSelectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (TagSelectViewBinding)DataBindingUtil.inflate(inflater, R.layout.tag_select_view, null, false, component);
    }
    public static TagSelectViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the result of binding a view inflated from tag_select_view; the view must come from
     * that layout.
     */
    public static TagSelectViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (TagSelectViewBinding)bind(component, view, R.layout.tag_select_view);
    }
}
