/*
 * Binds the immersive screen. mapBindings finds the pager by id and inflates the included comment
 * bar, creating that bar's own binding in slot 2. The outer binding has no variables or state of
 * its own, so invalidation, pending checks and execution all pass through to the included binding.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.AutoPlayRecyclerView;

/**
 * Binding of activity_immersive: the vertical pager of the immersive viewer and the included
 * comment bar. No variables are bound.
 */
public class ActivityImmersiveBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Declares the include on the root (slot 0): detail_comment_input_bar goes in slot 2. That
        // makes 3 slots in total, with the pager at slot 1.
        sIncludes.setIncludes(0, new String[]{"detail_comment_input_bar"}, new int[]{2}, new int[]{R.layout.detail_comment_input_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
    }

    @NonNull
    public final AutoPlayRecyclerView recycler;
    @NonNull
    public final DetailCommentInputBarBinding toolbar;

    public ActivityImmersiveBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityImmersiveBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.recycler = (AutoPlayRecyclerView) bindings[1];
        this.toolbar = (DetailCommentInputBarBinding) bindings[2];
        // Makes this binding the container of the included one, so the bar's rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        toolbar.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return toolbar.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        // The included bar is the only part with bindings to run.
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
