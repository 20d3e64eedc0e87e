/*
 * Binds the tag layout, which takes no variables. It maps seven slots, passes slots 1 to 6 to
 * TagBinding and keeps the root in slot 0. invalidateAll in the constructor sets 0x1 and requests
 * a rebind. executeBindings only takes and clears the flags, so the views keep their inflated
 * state.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.tag.view.HVScrollView;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;

public class TagContentBinding extends TagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 cover every view handed to TagBinding; the array size of 7 used below adds
        // slot 0 for the root.
        sViewsWithIds.put(R.id.hv_content, 1);
        sViewsWithIds.put(R.id.rl_tag, 2);
        sViewsWithIds.put(R.id.loadingRetry, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_jump, 5);
        sViewsWithIds.put(R.id.tv_sure, 6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Every bit is set until invalidateAll writes 0x1.
     */
    private long mDirtyFlags = -1L;
    public TagContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TagContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match TagBinding's parameters. For example, slot 4 (tv_title)
        // goes last as titleText, while slots 5 and 6 go to jumpText and sureButton.
        super(bindingComponent, root, 0
            , (HVScrollView) bindings[1]
            , (LoadingAndRetryLayout) bindings[3]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[5]
            , (Button) bindings[6]
            , (TextView) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's binding marker once the view has been captured.
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Runs after all fields are set, so the scheduled bind sees a complete binding.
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
        boolean variableSet = true;
            // Returns true for any id and stores nothing.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock lets hasPendingBindings report false after the
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so every field id returns false.
        return false;
    }
}
