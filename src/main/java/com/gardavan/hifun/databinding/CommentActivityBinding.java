/*
 * Exposes the views of the activity_comment layout as typed fields and holds the
 * CommentDetailViewModel bound to them. Every static inflate and bind overload ends in
 * DataBindingUtil with R.layout.activity_comment and casts the result. A concrete subclass
 * supplies setCommentViewModel. The input bar is a binding nested inside this one, so the
 * constructor registers it as contained.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.comment.viewmodel.CommentDetailViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.view.OnSizeChangedLinearLayout;

/**
 * CommentActivity View Binding 类，使用 DataBinding
 **/
public abstract class CommentActivityBinding  extends ViewDataBinding {
    /**
     * Holds the model last given to the setter; getCommentViewModel returns it and may return
     * null.
     */
    @Bindable
    protected CommentDetailViewModel commentViewModel;

    /**
     * Binding of the included input bar layout rather than a plain View; its own views are reached
     * through it.
     */
    @NonNull
    public final DetailCommentInputBarBinding header;
    @NonNull
    public final RecyclerView commentList;
    @NonNull
    public final LoadingAndRetryLayout loadingLayout;
    @NonNull
    public final OnSizeChangedLinearLayout sizeChangedLayout;
    @NonNull
    public final View divider;


    protected CommentActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , DetailCommentInputBarBinding header
        , RecyclerView commentList
        , LoadingAndRetryLayout loadingLayout
        , OnSizeChangedLinearLayout sizeChangedLayout
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        // Registers the nested binding with this one, so rebind requests from the input bar are
        // routed through this binding.
        setContainedBinding(this.header);
        this.commentList = commentList;
        this.loadingLayout = loadingLayout;
        this.sizeChangedLayout = sizeChangedLayout;
        this.divider = divider;
    }

    /**
     * Implemented by the subclass, which stores the model and schedules a rebind.
     */
    public abstract void setCommentViewModel(@Nullable CommentDetailViewModel commentViewModel);
    @Nullable
    public CommentDetailViewModel getCommentViewModel() { return commentViewModel; }

    /**
     * Uses the default binding component and forwards to the four-argument overload.
     */
    @NonNull
    public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only because activity_comment is bound to this class.
        return (CommentActivityBinding)DataBindingUtil.inflate(inflater, R.layout.activity_comment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root to
     * a container itself.
     */
    @NonNull
    public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (CommentActivityBinding)DataBindingUtil.inflate(inflater, R.layout.activity_comment, null, false, bindingComponent);
    }
    public static CommentActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view tree already inflated from activity_comment; the layout id tells the library
     * which binding class to build.
     */
    public static CommentActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (CommentActivityBinding)bind(bindingComponent, view, R.layout.activity_comment);
    }

}
