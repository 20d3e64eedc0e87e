/*
 * Concrete binding for activity_tag_old with no layout variables. The constructor maps the view
 * tree into an array by id, passes the matching slots to the parent's view fields, and then marks
 * itself dirty so a rebind is scheduled. Dirty state lives in one long guarded by this object's
 * monitor: invalidateAll sets it, executeBindings reads and clears it, and hasPendingBindings
 * reports whether it is non-zero.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;

public class TagOldBindingImpl extends TagOldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to a slot in the bindings array, and slot 0 is kept for the root, so
        // the listed ids take slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_jump, 1);
        sViewsWithIds.put(R.id.sv_tag, 2);
        sViewsWithIds.put(R.id.rl_tag, 3);
        sViewsWithIds.put(R.id.loadingRetry, 4);
        sViewsWithIds.put(R.id.tv_sure, 5);
    }
    // views
    @NonNull
    private final RelativeLayout rootView;

    public TagOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 covers the root in slot 0 plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TagOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.gardavan.hifun.ui.widget.LoadingAndRetryLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 holds the root; its own tag is cleared, then setRootTag links the root back to
        // this binding.
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout has no variables, so one bit is enough and a full invalidation sets
                // the value to 1.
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
        // No variable id is checked; every call reports the variable as set without storing it.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Capturing and zeroing the flags under the lock makes hasPendingBindings return false
            // afterwards, and no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
