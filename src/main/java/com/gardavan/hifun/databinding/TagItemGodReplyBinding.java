/*
 * Declares the binding type for the tag_item_god_reply layout, exposing the FrameLayout root and
 * the content TextView along with two bindable variables, a GodReply and the handler. The setters
 * are abstract and the subclass decides which views they refresh. Inflate overloads route through
 * DataBindingUtil with the tag_item_god_reply id, using the default component when none is given,
 * and bind() wraps a view that already exists.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.GodReply;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

public abstract class TagItemGodReplyBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView contentView;
    @Bindable
    protected GodReply reply;
    @Bindable
    protected FeedViewModel handler;

    /**
     * Views arrive from the subclass already found in the inflated layout; the int goes to
     * ViewDataBinding as the count of observable slots, which is 1 for the implementation.
     */
    protected TagItemGodReplyBinding(DataBindingComponent component, View root, int uk, FrameLayout container, TextView contentView) {
        super(component, root, uk);
        this.container = container;
        this.contentView = contentView;
    }

    @Nullable
    public GodReply getReply() {
        return reply;
    }

    public abstract void setReply(@Nullable GodReply arg);

    @Nullable
    public FeedViewModel getHandler() {
        return handler;
    }

    public abstract void setHandler(@Nullable FeedViewModel arg);

    @NonNull
    public static TagItemGodReplyBinding inflate(@NonNull LayoutInflater arg0) {
        return inflate(arg0, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagItemGodReplyBinding inflate(@NonNull LayoutInflater arg0, @Nullable DataBindingComponent arg1) {
        // Passing no parent means the root view is created detached and its XML layout params are
        // not applied.
        return DataBindingUtil.inflate(arg0, R.layout.tag_item_god_reply, null, false, arg1);
    }

    @NonNull
    public static TagItemGodReplyBinding inflate(@NonNull LayoutInflater arg0, @Nullable ViewGroup arg1,
            boolean attachToParent) {
        return inflate(arg0, arg1, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagItemGodReplyBinding inflate(@NonNull LayoutInflater arg0, @Nullable ViewGroup arg1,
            boolean attachToParent, @Nullable DataBindingComponent arg2) {
        return DataBindingUtil.inflate(arg0, R.layout.tag_item_god_reply, arg1, attachToParent, arg2);
    }

    public static TagItemGodReplyBinding bind(@NonNull View arg0) {
        return bind(arg0, DataBindingUtil.getDefaultComponent());
    }

    public static TagItemGodReplyBinding bind(@NonNull View arg0, @Nullable DataBindingComponent arg1) {
        // Casting fails with ClassCastException if the view's binding is of another class.
        return (TagItemGodReplyBinding) bind(arg1, arg0, R.layout.tag_item_god_reply);
    }
}
