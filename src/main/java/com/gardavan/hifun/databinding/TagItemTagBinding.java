/*
 * Declares the binding type for the tag_item_tag layout: a title TextView and a count TextView,
 * plus bindable variables for the handler and a list of TagData whose setters a subclass supplies.
 * The inflate overloads pass R.layout.tag_item_tag to DataBindingUtil, filling in the default
 * component when none is supplied, and bind() wraps a view that was already inflated.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

import java.util.List;

public abstract class TagItemTagBinding extends ViewDataBinding {
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView titleView;
    @Bindable
    protected FeedViewModel handler;
    @Bindable
    protected List<com.gardavan.hifun.model.TagData> tags;

    /**
     * The title view comes before the count view in the argument list, unlike the field order
     * above, so callers must pass them in that order; the int goes to ViewDataBinding as the
     * number of observable slots.
     */
    protected TagItemTagBinding(DataBindingComponent component, View root, int uk, TextView titleView, TextView countView) {
        super(component, root, uk);
        this.titleView = titleView;
        this.countView = countView;
    }

    @Nullable
    public FeedViewModel getHandler() {
        return handler;
    }

    public abstract void setHandler(@Nullable FeedViewModel arg);

    @Nullable
    public List<com.gardavan.hifun.model.TagData> getTags() {
        return tags;
    }

    public abstract void setTags(@Nullable List<com.gardavan.hifun.model.TagData> arg);

    @NonNull
    public static TagItemTagBinding inflate(@NonNull LayoutInflater arg0) {
        return inflate(arg0, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagItemTagBinding inflate(@NonNull LayoutInflater arg0, @Nullable DataBindingComponent arg1) {
        // No parent and no attachment: the root is returned detached, and LayoutInflater ignores
        // its XML layout params.
        return DataBindingUtil.inflate(arg0, R.layout.tag_item_tag, null, false, arg1);
    }

    @NonNull
    public static TagItemTagBinding inflate(@NonNull LayoutInflater arg0, @Nullable ViewGroup arg1,
            boolean attachToParent) {
        return inflate(arg0, arg1, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagItemTagBinding inflate(@NonNull LayoutInflater arg0, @Nullable ViewGroup arg1,
            boolean attachToParent, @Nullable DataBindingComponent arg2) {
        return DataBindingUtil.inflate(arg0, R.layout.tag_item_tag, arg1, attachToParent, arg2);
    }

    public static TagItemTagBinding bind(@NonNull View arg0) {
        return bind(arg0, DataBindingUtil.getDefaultComponent());
    }

    public static TagItemTagBinding bind(@NonNull View arg0, @Nullable DataBindingComponent arg1) {
        // A view whose binding is not a TagItemTagBinding makes this cast throw
        // ClassCastException.
        return (TagItemTagBinding) bind(arg1, arg0, R.layout.tag_item_tag);
    }
}
