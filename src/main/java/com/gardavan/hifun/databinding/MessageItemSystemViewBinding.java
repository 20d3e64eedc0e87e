/*
 * Declares the typed handle for the system-message row layout, which exposes no views of its own.
 * It holds only the message item and list view model variables, and a subclass supplies their
 * setters. The inflate overloads cast the result of DataBindingUtil.inflate for
 * message_item_system_view, and bind wraps a view already inflated from that layout.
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

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.MessageItemData;
import com.gardavan.hifun.ui.message2.MessageListViewModel;

public abstract class MessageItemSystemViewBinding extends ViewDataBinding {
    @Bindable
    protected MessageItemData mMessageItem;

    @Bindable
    protected MessageListViewModel mPresenter;

    /**
     * No views are passed in, so every view reference lives in the subclass and callers cannot
     * reach the row's views through this type.
     */
    protected MessageItemSystemViewBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    @Nullable
    public MessageItemData getMessageItem() {
        return mMessageItem;
    }

    public abstract void setMessageItem(@Nullable MessageItemData messageItem);

    @Nullable
    public MessageListViewModel getPresenter() {
        return mPresenter;
    }

    public abstract void setPresenter(@Nullable MessageListViewModel presenter);

    @NonNull
    public static MessageItemSystemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only lends layout parameters and the caller adds the returned
     * root view itself.
     */
    @NonNull
    public static MessageItemSystemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                       @Nullable DataBindingComponent component) {
        return (MessageItemSystemViewBinding) DataBindingUtil.inflate(inflater, R.layout.message_item_system_view, root, attachToRoot, component);
    }

    @NonNull
    public static MessageItemSystemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageItemSystemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (MessageItemSystemViewBinding)DataBindingUtil.inflate(inflater, R.layout.message_item_system_view, null, false, component);
    }

    public static MessageItemSystemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must have been inflated from message_item_system_view, or the cast of the returned
     * binding fails.
     */
    public static MessageItemSystemViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (MessageItemSystemViewBinding) bind(component, view, R.layout.message_item_system_view);
    }
}
