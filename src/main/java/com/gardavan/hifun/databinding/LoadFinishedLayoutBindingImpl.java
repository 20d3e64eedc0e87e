package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.base.BaseData;

public class LoadFinishedLayoutBindingImpl extends LoadFinishedLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tv_finish_tip goes to slot 1 of the bindings array. Slot 0 holds the root, which is why
        // the slot count below is 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_finish_tip, 1);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public LoadFinishedLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LoadFinishedLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is tracked, matching a(int, Object, int),
        // which always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // tag the root view with this binding
        setRootTag(root);
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is the only flag this binding has. It replaces the old value rather than
                // OR-ing into it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // sets a layout variable by its id
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 and 2 are the layout variable ids. Any other id returns false, telling the caller the
        // variable is not part of this layout.
        if (3 == variableId) {
            setLifecycleOwner((androidx.lifecycle.ViewModel) variable);
        }
        else if (2 == variableId) {
            setData((BaseData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.ViewModel LifecycleOwner) {
        // Only stores the value. No dirty bit is set and executeBindings() reads neither variable.
        this.mLifecycleOwner = LifecycleOwner;
    }

    @Override
    public void setData(@Nullable BaseData Data) {
        this.mData = Data;
    }

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step. Bits set by another thread after this
        // point wait for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // no observable fields are bound here
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 2 (0x4L): null
    flag mapping end*/
}
