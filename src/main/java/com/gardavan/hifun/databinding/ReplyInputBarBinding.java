/*
 * Concrete binding for the input bar layout that has no variables or observables. The constructor
 * sorts the found views into the parent's fields, and the rebind cycle then has nothing to update.
 * setVariable accepts any id and onFieldChange ignores every change. A bind pass therefore only
 * clears the dirty bit that invalidateAll set.
 */
package com.gardavan.hifun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardavan.hifun.R;

public class ReplyInputBarBinding extends DetailCommentInputBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 5 come from view ids. Slot 0 is the root, passed as bottomCommentBar and
        // found by its binding tag.
        sViewsWithIds.put(R.id.bg_view, 1);
        sViewsWithIds.put(R.id.input_bar, 2);
        sViewsWithIds.put(R.id.rl_reply, 3);
        sViewsWithIds.put(R.id.reply_tv, 4);
        sViewsWithIds.put(R.id.like_iv, 5);
    }

    public ReplyInputBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 6 slots, indices 0 to 5, read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ReplyInputBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observables are tracked, so onFieldChange is never needed.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.gardavan.hifun.ui.view.DetailBottomCommentBar) bindings[0]
            , (com.gardavan.hifun.ui.comment.view.CommentInputBar) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Only the root carries a binding tag to clear. The other views were found by id.
        this.bottomCommentBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the single bit this class uses. executeBindings clears it without touching
            // any view.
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
            // Reports every id as set, whatever variableId or value is given, and stores nothing.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Nothing is ever registered, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags makes hasPendingBindings return false after the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

}
