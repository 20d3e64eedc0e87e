/*
 * Binds a detail screen whose layout includes a comment input bar and which has no binding
 * expressions of its own. It wires the inflated views and forwards invalidation, pending checks
 * and the lifecycle owner to the nested toolbarBinding. Each binding pass only clears its own
 * flags and runs toolbarBinding. The view model given to setViewModel is stored, but nothing here
 * reads it.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public class DetailListBinding extends DetailPictureFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // Four slots: the root layout, slot 0, includes detail_comment_input_bar, whose binding
        // lands in slot 2; slots 1 and 3 are found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"detail_comment_input_bar"}, new int[]{2}, new int[]{R.layout.detail_comment_input_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_toolbar, 1);
        sViewsWithIds.put(R.id.list_container, 3);
    }

    public DetailListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DetailListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field; onFieldChange shows it holds a DetailCommentInputBarBinding
        // under id 0.
        super(bindingComponent, root, 1
                , (com.gardavan.hifun.databinding.DetailCommentInputBarBinding) bindings[2]
                , (com.gardavan.hifun.ui.detail.DetailListContainer) bindings[3]
                , (com.gardavan.hifun.view.OnSizeChangedLinearLayout) bindings[0]
                , (android.view.View) bindings[1]
        );
        // Clears the binding marker on sizeLayout after it has been located.
        this.sizeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions. This will schedule a new pass on the
     * next animation frame.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings true; executeBindings tests no
            // individual bit.
            mDirtyFlags = 0x4L;
        }
        // Cascades so the nested binding also refreshes on the next pass.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * @return true if {@link #invalidateAll()} has been called since the last
     * call to {@link #executePendingBindings()} or if {@link #invalidateAll()}
     * has never been called.  If this returns true, {@link #executePendingBindings()}
     * will likely resolve the binding to the current state.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here too, so executePendingBindings
        // on this binding still has work to do.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setViewModel((DetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 设置viewmodel
     */
    @Override
    public void setViewModel(@Nullable DetailViewModel viewModel) {
        // Stores only; no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the nested binding the same lifecycle owner as this one.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCommentInputBar((DetailCommentInputBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCommentInputBar(DetailCommentInputBarBinding CommentInputBar, int fieldId) {
        // Field id 0 means the input bar binding changed as a whole; that sets 0x1 and returns
        // true so a rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // No bit of the snapshot is tested; every pass ends by running toolbarBinding's
            // pending bindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // execute bindings
        executeBindingsOn(toolbarBinding);
    }
}
