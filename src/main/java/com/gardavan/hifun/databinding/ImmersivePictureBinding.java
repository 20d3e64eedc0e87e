/*
 * Declares the binding contract for a full-screen picture page: handles to a scalable image view,
 * a circular progress view, a state text and their container, plus two bindable variables, an
 * image path and the view model. The static inflate and bind methods pass the picture layout id to
 * DataBindingUtil, which returns a concrete subclass implementing both setters. Callers set
 * imagePath and listener after inflating. The getters just return the last value set, which is
 * null until then.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gardavan.hifun.R;
import com.gardavan.hifun.imageload.progress.CircleProgressView;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;

public abstract class ImmersivePictureBinding extends ViewDataBinding {
    @NonNull
    public final CircleProgressView progressView;
    /**
     * Path of the image to show. It is protected so that writes go through setImagePath, which the
     * subclass uses to schedule a rebind.
     */
    @Bindable
    protected String imagePath;
    @NonNull
    public final SubsamplingScaleImageView pictureView;
    @Bindable
    protected ImmersiveViewModel listener;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView stateText;

    /**
     * Receives view references from the subclass once it has mapped the layout. The base
     * constructor records how many observable fields can be watched.
     */
    protected ImmersivePictureBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CircleProgressView progressView, SubsamplingScaleImageView pictureView, RelativeLayout container, TextView stateText) {
        super(bindingComponent, root, localFieldCount);
        this.progressView = progressView;
        this.pictureView = pictureView;
        this.container = container;
        this.stateText = stateText;
    }

    @Nullable
    public String getImagePath() {
        return this.imagePath;
    }

    public abstract void setImagePath(@Nullable String imagePath);

    @Nullable
    public ImmersiveViewModel getListener() {
        return this.listener;
    }

    public abstract void setListener(@Nullable ImmersiveViewModel listener);

    @NonNull
    public static ImmersivePictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImmersivePictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (ImmersivePictureBinding) DataBindingUtil.inflate(inflater, R.layout.immersive_item_picture, root, attachToParent, bindingComponent);
    }

    @NonNull
    public static ImmersivePictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached; the caller must add it.
     */
    @NonNull
    public static ImmersivePictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ImmersivePictureBinding) DataBindingUtil.inflate(inflater, R.layout.immersive_item_picture, null, false, bindingComponent);
    }

    public static ImmersivePictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated picture-layout view instead of inflating a new one.
     */
    public static ImmersivePictureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ImmersivePictureBinding) bind(bindingComponent, view, R.layout.immersive_item_picture);
    }
}
