/*
 * Declares the view handles and the model slot for the activity_select_challenge layout, along
 * with static entry points that produce a binding for it. Every inflate overload ends in
 * DataBindingUtil.inflate with that layout id and casts the result. Both bind overloads end in the
 * inherited ViewDataBinding.bind. Overloads without a component fill in DataBindingUtil's default.
 * Subclasses supply the three views through the protected constructor and implement setViewModel,
 * which decides whether a model change schedules a rebind.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;

public abstract class SelectChallengeBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LoadingAndRetryLayout loadingRetry;
    @NonNull
    public final View placeholderView;

    @Bindable
    protected ChallengeDetailViewModel viewModel;

    /**
     * The views are final and set once here, so they stay tied to the view tree this binding was
     * built from. Subclasses must pass them in this order: recyclerView, loadingRetry,
     * placeholderView.
     */
    protected SelectChallengeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     RecyclerView recyclerView, LoadingAndRetryLayout loadingRetry,
                                     View placeholderView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.loadingRetry = loadingRetry;
        this.placeholderView = placeholderView;
    }

    public abstract void setViewModel(@Nullable ChallengeDetailViewModel viewModel);

    @Nullable
    public ChallengeDetailViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static SelectChallengeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component when the caller gives none; that default is null unless one
        // was set globally.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectChallengeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast succeeds only if this layout is bound to a SelectChallengeBinding subclass.
        // With attachToRoot true, the inflated view is added to root.
        return (SelectChallengeBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_select_challenge,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SelectChallengeBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes to the two-argument overload below, which inflates the view detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectChallengeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attach false leaves the returned root view detached; the caller must
        // add it to a parent.
        return (SelectChallengeBinding)androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.activity_select_challenge, null, false, bindingComponent);
    }

    public static SelectChallengeBinding bind(@NonNull View view) {
        // Falls back to the default component, as the inflate overloads do.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SelectChallengeBinding bind(@NonNull View view,
                                              @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Calls the protected static ViewDataBinding.bind inherited by this class, with the layout
        // id, not the two-argument overload above.
        return (SelectChallengeBinding)bind(bindingComponent, view, R.layout.activity_select_challenge);
    }
}
