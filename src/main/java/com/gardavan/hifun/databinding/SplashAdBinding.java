/*
 * Binds the splash layout, which takes no variables. It maps three slots, passes slot 2 (iv_bg)
 * and slot 1 (tv_second) to SplashBinding as logoView and skipText, and keeps the root in slot 0.
 * invalidateAll sets flag 0x1 and requests a rebind. executeBindings only reads and clears the
 * flags, so the views keep the state they were inflated with.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;

public class SplashAdBinding extends SplashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 and 2 of the 3-slot array; the root in slot 0 is found by its
        // binding tag.
        sViewsWithIds.put(R.id.tv_second, 1);
        sViewsWithIds.put(R.id.iv_bg, 2);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Every bit is set until the constructor's invalidateAll writes 0x1.
     */
    private long mDirtyFlags = -1L;
    public SplashAdBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SplashAdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SplashBinding's constructor order, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding marker from the root once it has been captured.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets hasPendingBindings report false
            // after a pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
