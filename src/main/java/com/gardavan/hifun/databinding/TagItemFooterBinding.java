/*
 * Declares the binding type for the tag_item_footer layout: the root LinearLayout plus two
 * bindable variables, the feed item and the handler, whose setters a subclass supplies. Every
 * inflate overload ends in DataBindingUtil.inflate with that layout id, and the overloads without
 * a component fill in the default one; bind() attaches to a view that was already inflated.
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
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

public abstract class TagItemFooterBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @Bindable
    protected FeedItem item;
    @Bindable
    protected FeedViewModel handler;

    /**
     * The int is handed unchanged to ViewDataBinding, which takes it as the number of observable
     * slots; the implementation passes 6.
     */
    protected TagItemFooterBinding(DataBindingComponent component, View root, int uk, LinearLayout container) {
        super(component, root, uk);
        this.container = container;
    }

    @Nullable
    public FeedItem getItem() {
        return item;
    }

    public abstract void setItem(@Nullable FeedItem arg);

    @Nullable
    public FeedViewModel getHandler() {
        return handler;
    }

    public abstract void setHandler(@Nullable FeedViewModel arg);

    @NonNull
    public static TagItemFooterBinding inflate(@NonNull LayoutInflater arg0) {
        return inflate(arg0, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagItemFooterBinding inflate(@NonNull LayoutInflater arg0, @Nullable DataBindingComponent arg1) {
        // With a null parent and no attachment, LayoutInflater drops the root's XML layout params;
        // the ViewGroup overloads keep them.
        return DataBindingUtil.inflate(arg0, R.layout.tag_item_footer, null, false, arg1);
    }

    @NonNull
    public static TagItemFooterBinding inflate(@NonNull LayoutInflater arg0, @Nullable ViewGroup arg1,
            boolean attachToParent) {
        return inflate(arg0, arg1, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagItemFooterBinding inflate(@NonNull LayoutInflater arg0, @Nullable ViewGroup arg1,
            boolean attachToParent, @Nullable DataBindingComponent arg2) {
        return DataBindingUtil.inflate(arg0, R.layout.tag_item_footer, arg1, attachToParent, arg2);
    }

    public static TagItemFooterBinding bind(@NonNull View arg0) {
        return bind(arg0, DataBindingUtil.getDefaultComponent());
    }

    public static TagItemFooterBinding bind(@NonNull View arg0, @Nullable DataBindingComponent arg1) {
        // The result is cast, so a view whose binding is of another class throws
        // ClassCastException here.
        return (TagItemFooterBinding) bind(arg1, arg0, R.layout.tag_item_footer);
    }
}
