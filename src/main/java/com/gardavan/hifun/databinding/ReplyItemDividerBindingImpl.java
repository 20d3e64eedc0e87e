/*
 * Concrete binding for a divider layout whose only view is its root and which has no variables or
 * expressions. The constructor gets the root from mapBindings, clears its tag and calls
 * invalidateAll. executeBindings does nothing but reset the dirty flags, so hasPendingBindings
 * turns false after the first pass and stays false unless the binding is invalidated again.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ReplyItemDividerBindingImpl extends ReplyItemDividerBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final View dividerView;

    public ReplyItemDividerBindingImpl(@Nullable final DataBindingComponent f, @NonNull final View view) {
        // The array has a single slot, which holds the root view.
        this(f, view, mapBindings(f, view, 1, ReplyItemDividerBindingImpl.sIncludes, ReplyItemDividerBindingImpl.sViewsWithIds));
    }

    private ReplyItemDividerBindingImpl(final DataBindingComponent f, final View view, final Object[] array) {
        super(f, view, 0);
        // -1 marks every bit dirty until invalidateAll narrows the flags to 0x1 a few lines below.
        this.mDirtyFlags = -1L;
        this.dividerView = (View)array[0];
        this.dividerView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only flag bit used by this class is 0x1, which means a full invalidation.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        // the layout has no bound values; only the flags are cleared
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Accepts every variable id and returns true without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Nothing observable is registered, so this never reports a change.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
