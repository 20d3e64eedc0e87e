/*
 * Declares the binding for layout_picture_view_1: two views exposed as public fields and one
 * SummaryInfo variable, plus static methods that inflate the layout or wrap an already inflated
 * view through DataBindingUtil. A concrete subclass supplies setSummaryInfo and the code that
 * pushes values into the views.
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
import com.gardavan.hifun.model.SummaryInfo;

public abstract class PictureViewOneBinding extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView picCountText;

    @Bindable
    protected SummaryInfo summaryInfo;

    protected PictureViewOneBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView coverImage, TextView picCountText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.picCountText = picCountText;
    }

    /**
     * Implementations store the value and request a rebind; getSummaryInfo reads it back.
     */
    public abstract void setSummaryInfo(@Nullable SummaryInfo summaryInfo);

    @Nullable
    public SummaryInfo getSummaryInfo() {
        return summaryInfo;
    }

    @NonNull
    public static PictureViewOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the DataBindingComponent set as default through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PictureViewOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PictureViewOneBinding)DataBindingUtil.inflate(inflater, R.layout.layout_picture_view_1, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PictureViewOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PictureViewOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so parent layout params are not applied and the view is not
        // attached.
        return (PictureViewOneBinding)DataBindingUtil.inflate(inflater, R.layout.layout_picture_view_1, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from layout_picture_view_1 instead of inflating a new one.
     */
    public static PictureViewOneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PictureViewOneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (PictureViewOneBinding)bind(bindingComponent, view, R.layout.layout_picture_view_1);
    }
}
