/*
 * Abstract binding type for the reply_item_divider layout. It has no variables and no views of its
 * own, and offers only static factories. The overloads without a component fill in
 * DataBindingUtil's default component and delegate to the ones that take a component. Each factory
 * casts the binding that DataBindingUtil returns for this layout.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;

public abstract class ReplyItemDividerBinding extends ViewDataBinding
{
    protected ReplyItemDividerBinding(final DataBindingComponent f, final View view, final int n) {
        super(f, view, n);
    }

    @NonNull
    public static ReplyItemDividerBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // b decides whether the inflated root is attached to viewGroup at once.
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReplyItemDividerBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent f) {
        return (ReplyItemDividerBinding)DataBindingUtil.inflate(layoutInflater, R.layout.reply_item_divider, viewGroup, b, f);
    }

    @NonNull
    public static ReplyItemDividerBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReplyItemDividerBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent f) {
        // Inflates with no parent and without attaching, so the caller must add the root view and
        // give it layout params.
        return (ReplyItemDividerBinding)DataBindingUtil.inflate(layoutInflater, R.layout.reply_item_divider, null, false, f);
    }

    public static ReplyItemDividerBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ReplyItemDividerBinding bind(@NonNull final View view, @Nullable final DataBindingComponent f) {
        // The cast assumes that DataBindingUtil returns a subclass of this type for
        // reply_item_divider.
        return (ReplyItemDividerBinding)bind(f, view, R.layout.reply_item_divider);
    }
}
