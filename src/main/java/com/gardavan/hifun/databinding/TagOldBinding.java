/*
 * Holds typed references to five views of the activity_tag_old layout and offers static factories
 * that produce a binding either by inflating that layout or by attaching to an already inflated
 * view. Each factory without a component argument forwards to its sibling with
 * DataBindingUtil.getDefaultComponent(). The component versions pass the layout id to
 * DataBindingUtil and cast the result to this type. The view fields are final and set once in the
 * constructor, so a subclass must supply every view when it calls super.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;

public abstract class TagOldBinding extends ViewDataBinding {
    @NonNull
    public final LoadingAndRetryLayout loadingRetry;
    @NonNull
    public final RelativeLayout rlTag;
    @NonNull
    public final ScrollView svTag;
    @NonNull
    public final TextView tvJump;
    @NonNull
    public final TextView tvSure;

    protected TagOldBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LoadingAndRetryLayout loadingRetry
        , RelativeLayout rlTag
        , ScrollView svTag
        , TextView tvJump
        , TextView tvSure
    ) {
        // The superclass receives the root view and the count of observable local fields before
        // the view references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingRetry = loadingRetry;
        this.rlTag = rlTag;
        this.svTag = svTag;
        this.tvJump = tvJump;
        this.tvSure = tvSure;
    }

    //[X] - Inflate view and obtain an instance of the binding.
    @NonNull
    public static TagOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TagOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        // The caller's attachToRoot decides whether the inflated root is added to root or only
        // takes its layout parameters from it.
        return (TagOldBinding)DataBindingUtil.inflate(inflater, R.layout.activity_tag_old, root, attachToRoot, component);
    }

    //[X] - Inflate view and obtain an instance of the binding.
    @NonNull
    public static TagOldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TagOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // With a null parent and attach set to false, the returned root belongs to no container
        // and the caller must add it somewhere.
        return (TagOldBinding)DataBindingUtil.inflate(inflater, R.layout.activity_tag_old, null, false, component);
    }

    //[X] - Binds the viewDataBinding to the given [View].
    public static TagOldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TagOldBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // The layout id tells the data-binding lookup which binding to build for this view, and
        // the result is cast to this type.
        return (TagOldBinding)bind(component, view, R.layout.activity_tag_old);
    }
}
