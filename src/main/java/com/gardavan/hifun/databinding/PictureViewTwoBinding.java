/*
 * Declares the binding for layout_picture_view_2: four views as public final fields (two images, a
 * LinearLayout and the count text) plus a SummaryInfo variable. The static inflate and bind
 * methods go through DataBindingUtil with this layout id, and a generated subclass implements
 * setSummaryInfo and decides how the views are filled.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.SummaryInfo;

public abstract class PictureViewTwoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final LinearLayout imageContainer;
    @NonNull
    public final TextView picCountText;

    @Bindable
    protected SummaryInfo summaryInfo;

    /**
     * Views arrive already cast from the subclass's bindings array; _localFieldCount is the number
     * of observables the subclass tracks.
     */
    protected PictureViewTwoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView coverImage, ImageView secondImage, LinearLayout imageContainer, TextView picCountText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.secondImage = secondImage;
        this.imageContainer = imageContainer;
        this.picCountText = picCountText;
    }

    public abstract void setSummaryInfo(@Nullable SummaryInfo summaryInfo);

    @Nullable
    public SummaryInfo getSummaryInfo() {
        return summaryInfo;
    }

    /**
     * Uses the default DataBindingComponent; the overloads without a ViewGroup inflate with no
     * parent and never attach.
     */
    @NonNull
    public static PictureViewTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PictureViewTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PictureViewTwoBinding)DataBindingUtil.inflate(inflater, R.layout.layout_picture_view_2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PictureViewTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PictureViewTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (PictureViewTwoBinding)DataBindingUtil.inflate(inflater, R.layout.layout_picture_view_2, null, false, bindingComponent);
    }
    public static PictureViewTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from layout_picture_view_2 rather than inflating a new one.
     */
    public static PictureViewTwoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (PictureViewTwoBinding)bind(bindingComponent, view, R.layout.layout_picture_view_2);
    }
}
