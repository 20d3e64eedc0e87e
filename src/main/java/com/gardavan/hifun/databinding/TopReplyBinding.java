/*
 * Shared base for the top-reply layout binding. It holds the root LinearLayout container and two
 * bindable variables, the replies and the presenter, and leaves to a subclass the setters that
 * mark them dirty. The static factories inflate or bind the tag_item_top_reply layout through
 * DataBindingUtil and cast the result to this type.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

import java.util.List;

public abstract class TopReplyBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    /**
     * Protected so the concrete binding's executeBindings can read it directly. Its getter returns
     * it unchanged.
     */
    @Bindable
    protected List<ReplyData> mReplies;

    @Bindable
    protected FeedViewModel mPresenter;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The container
     * arrives already found among the inflated views.
     */
    protected TopReplyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setReplies(@Nullable List<ReplyData> replies);

    @Nullable
    public List<ReplyData> getReplies() {
        return mReplies;
    }

    public abstract void setPresenter(@Nullable FeedViewModel presenter);

    @Nullable
    public FeedViewModel getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static TopReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads that take no component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TopReplyBinding)DataBindingUtil.inflate(inflater, R.layout.tag_item_top_reply, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TopReplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot set to false, so the caller must add the
        // returned root view to a parent itself.
        return (TopReplyBinding)DataBindingUtil.inflate(inflater, R.layout.tag_item_top_reply, null, false, bindingComponent);
    }
    public static TopReplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TopReplyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an already inflated view. The cast holds only for a view inflated from
        // tag_item_top_reply.
        return (TopReplyBinding)bind(bindingComponent, view, R.layout.tag_item_top_reply);
    }
}
