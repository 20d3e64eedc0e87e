/*
 * Declares the typed views, the bindable detail view model and the factory methods for the
 * frament_detail_video layout, leaving the setter to a subclass such as
 * FragmentDetailVideoFloatBinding. The constructor stores the views the subclass hands in and
 * registers the comment input bar as a nested binding. inflate and bind go through
 * DataBindingUtil, which chooses the concrete binding class for the layout.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.detail.DetailListContainer;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.view.OnSizeChangedLinearLayout;

public abstract class FragmentDetailVideoBinding extends ViewDataBinding {

    /**
     * Written only by a subclass's setDetail; getDetail returns the last stored value, or null
     * before any.
     */
    @Bindable
    protected DetailViewModel mDetail;
    @NonNull
    public final DetailCommentInputBarBinding commentInputBar;
    @NonNull
    public final FrameLayout floatContainer;
    @NonNull
    public final DetailListContainer listContainer;
    @NonNull
    public final OnSizeChangedLinearLayout toolbar;
    @NonNull
    public final View blankView;

    /**
     * localFieldCount comes from the subclass and is the number of observable fields it may
     * register.
     */
    protected FragmentDetailVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , DetailCommentInputBarBinding commentInputBar
            , FrameLayout floatContainer
            , DetailListContainer listContainer
            , OnSizeChangedLinearLayout toolbar
            , android.view.View blankView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.commentInputBar = commentInputBar;
        // Makes this binding the container of the input bar binding, so the bar is treated as part
        // of this one.
        setContainedBinding(this.commentInputBar);
        this.floatContainer = floatContainer;
        this.listContainer = listContainer;
        this.toolbar = toolbar;
        this.blankView = blankView;
    }

    public abstract void setDetail(@Nullable DetailViewModel Detail);

    @Nullable
    public DetailViewModel getDetail() {
        return mDetail;
    }

    @NonNull
    public static FragmentDetailVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (FragmentDetailVideoBinding) DataBindingUtil.inflate(inflater, R.layout.frament_detail_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so no parent supplies layout params for the
        // root.
        return (FragmentDetailVideoBinding) DataBindingUtil.inflate(inflater, R.layout.frament_detail_video, null, false, bindingComponent);
    }

    public static FragmentDetailVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDetailVideoBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Binds an already-inflated view, using the layout id to choose the binding class.
        return (FragmentDetailVideoBinding)bind(bindingComponent, view, R.layout.frament_detail_video);
    }
}
