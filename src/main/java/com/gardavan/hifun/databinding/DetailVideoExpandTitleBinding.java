/*
 * Declares the binding for the detail_video_expand_title layout: four view references and static
 * factories that inflate the layout or attach to an existing view, all routed through
 * DataBindingUtil with the same layout id. It declares no bindable variables.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;

public abstract class DetailVideoExpandTitleBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout avatarLayout;
    @NonNull
    public final TextView expandText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * The view arguments arrive in a different order from the field declarations; subclasses must
     * pass them as avatarLayout, titleText, subtitleText, expandText.
     */
    protected DetailVideoExpandTitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , LinearLayout avatarLayout, TextView titleText, TextView subtitleText, TextView expandText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarLayout = avatarLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.expandText = expandText;
    }

    @NonNull
    public static DetailVideoExpandTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailVideoExpandTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent with attachToParent false yields a detached root that the caller must add
        // to a hierarchy itself.
        return (DetailVideoExpandTitleBinding) DataBindingUtil.inflate(inflater, R.layout.detail_video_expand_title, null, false, component);
    }

    @NonNull
    public static DetailVideoExpandTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup ViewGroup, boolean attachToParent) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, ViewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailVideoExpandTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup ViewGroup, boolean attachToParent, @Nullable DataBindingComponent component) {
        return (DetailVideoExpandTitleBinding) DataBindingUtil.inflate(inflater, R.layout.detail_video_expand_title, ViewGroup, attachToParent, component);
    }

    public static DetailVideoExpandTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DetailVideoExpandTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Matches the given view against this layout id through the inherited bind.
        return (DetailVideoExpandTitleBinding) bind(component, view, R.layout.detail_video_expand_title);
    }
}
