/*
 * Exposes the splash screen's image view and text view for the activity_splash layout and provides
 * static inflate and bind entry points. All inflate overloads reach DataBindingUtil.inflate with
 * that layout id and cast the result. bind goes through the inherited ViewDataBinding.bind.
 * Overloads without a component use DataBindingUtil's default. No model field is declared, so
 * subclasses only supply the two views.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;

public abstract class SplashBinding extends ViewDataBinding {

    @NonNull
    public final ImageView logoView;
    @NonNull
    public final TextView skipText;

    /**
     * Both views are final and set once from the slots the subclass maps, in the order logoView,
     * then skipText.
     */
    protected SplashBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                            ImageView logoView, TextView skipText) {
        super(bindingComponent, root, localFieldCount);
        this.logoView = logoView;
        this.skipText = skipText;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component when the caller gives none; that default may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup root, boolean attachToRoot,
                                        @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only when this layout is bound to a SplashBinding subclass. With
        // attachToRoot true, the view is added to root.
        return (SplashBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_splash,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the detached overload below.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent to supply layout params.
        return (SplashBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_splash,
                null, false, bindingComponent);
    }

    public static SplashBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SplashBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Calls the protected static bind inherited from ViewDataBinding, not the two-argument
        // overload above.
        return (SplashBinding)bind(bindingComponent, view, R.layout.activity_splash);
    }
}
