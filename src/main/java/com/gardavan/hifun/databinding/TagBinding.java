/*
 * Gives public access to six views of the activity_tag layout: an HVScrollView, a
 * LoadingAndRetryLayout, a RelativeLayout, two TextViews and a Button. It also provides static
 * inflate and bind entry points. Every inflate overload ends in DataBindingUtil.inflate with that
 * layout id and casts to TagBinding. The bind overloads go through ViewDataBinding.bind, and those
 * without a component use DataBindingUtil's default. No model field is declared, so subclasses
 * supply only the views.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.tag.view.HVScrollView;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;

public abstract class TagBinding extends ViewDataBinding {

    /**
     * Each handle is public and final; callers read it directly, and it cannot be reassigned after
     * construction.
     */
    @NonNull
    public final RelativeLayout tagRoot;

    @NonNull
    public final TextView jumpText;

    @NonNull
    public final Button sureButton;

    @NonNull
    public final HVScrollView hvContent;

    @NonNull
    public final LoadingAndRetryLayout loadingRetry;

    @NonNull
    public final TextView titleText;

    /**
     * Subclasses must pass views in this parameter order, which differs from the field order
     * above: hvContent, loadingRetry, tagRoot, jumpText, sureButton, titleText.
     */
    protected TagBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                         HVScrollView hvContent, LoadingAndRetryLayout loadingRetry,
                         RelativeLayout tagRoot, TextView jumpText, Button sureButton,
                         TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.hvContent = hvContent;
        this.loadingRetry = loadingRetry;
        this.tagRoot = tagRoot;
        this.jumpText = jumpText;
        this.sureButton = sureButton;
        this.titleText = titleText;
    }

    @NonNull
    public static TagBinding inflate(@NonNull LayoutInflater inflater,
                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a component, uses the default, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagBinding inflate(@NonNull LayoutInflater inflater,
                                     @Nullable ViewGroup root, boolean attachToRoot,
                                     @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast succeeds only when this layout is bound to a TagBinding subclass. With
        // attachToRoot true, the view is added to root.
        return (TagBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_tag,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagBinding inflate(@NonNull LayoutInflater inflater,
                                     @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attach false returns a detached view for the caller to place.
        return (TagBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_tag,
                null, false, bindingComponent);
    }

    public static TagBinding bind(@NonNull View view) {
        // Uses the same default-component fallback as inflate.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TagBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Reaches the inherited protected ViewDataBinding.bind with the layout id, not the
        // overload above.
        return (TagBinding)bind(bindingComponent, view, R.layout.activity_tag);
    }
}
