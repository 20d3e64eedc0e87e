/*
 * Concrete binding for a layout with a LinearLayout root holding a container and three TextViews,
 * which are found by id and passed to the superclass. It binds no data: it declares no variable
 * setters, the only dirty bit is the one invalidateAll sets, and executeBindings just takes and
 * clears the flags.
 */
package com.gardavan.hifun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardavan.hifun.R;

public class ExpandTextBindingImpl extends DetailVideoExpandTitleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts EXPAND_TEXT_BINDINGS_NULL = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_container, 1);
        sViewsWithIds.put(R.id.single_tv, 2);
        sViewsWithIds.put(R.id.expand_tv, 3);
        sViewsWithIds.put(R.id.expanded_tv, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootView;

    public ExpandTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four id views at 1 to 4, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, EXPAND_TEXT_BINDINGS_NULL, sViewsWithIds));
    }
    private ExpandTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing observable is watched. The superclass gets slot
        // 1 as its layout and slots 3, 4 and 2 as its three text views.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever set, so hasPendingBindings is true only until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass, which stops hasPendingBindings from staying true
        // after a rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
