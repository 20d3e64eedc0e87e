/*
 * Abstract binding for the detail_video_title layout, with a single bindable ArticleDetailData
 * variable and no view fields exposed. The inflate overloads inflate that layout through
 * DataBindingUtil, and bind wraps an existing view; each casts its result to this type.
 * setArticleDetail is left to the subclass.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.model.ArticleDetailData;

public abstract class DetailVideoTitleBinding extends ViewDataBinding {
    @Bindable
    protected ArticleDetailData mArticleDetail;
    /**
     * No views are passed up, so code outside the binding reaches the title only through the root
     * view or through the variable.
     */
    protected DetailVideoTitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setArticleDetail(@Nullable ArticleDetailData articleDetail);

    /**
     * Returns the stored field, so it reflects the last value set even before any rebind has run.
     */
    @Nullable
    public ArticleDetailData getArticleDetail() {
        return mArticleDetail;
    }

    @NonNull
    public static DetailVideoTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DetailVideoTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        // The explicit type argument makes DataBindingUtil return a ViewDataBinding, which is then
        // cast to this type.
        return (DetailVideoTitleBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.gardavan.hifun.R.layout.detail_video_title, root, attachToRoot, component);
    }
    @NonNull
    public static DetailVideoTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DetailVideoTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        return (DetailVideoTitleBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.gardavan.hifun.R.layout.detail_video_title, null, false, component);
    }
    /**
     * Uses the global default component, which may be null.
     */
    public static DetailVideoTitleBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DetailVideoTitleBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        return (DetailVideoTitleBinding)bind(component, view, com.gardavan.hifun.R.layout.detail_video_title);
    }
}
