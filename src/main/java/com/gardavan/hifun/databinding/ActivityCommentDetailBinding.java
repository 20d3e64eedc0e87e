/*
 * Binds the comment detail screen: a root OnSizeChangedLinearLayout holding a toolbar, an included
 * detail_comment_input_bar layout, a RecyclerView and a LoadingAndRetryLayout, all located once by
 * mapBindings and handed to the CommentActivityBinding constructor. One long of dirty flags
 * records pending work, guarded by synchronizing on the binding. invalidateAll and input-bar
 * changes set bits, and executeBindings takes and clears them before running the header's pending
 * bindings. The header binding is kept in step with this one for invalidation, pending-work checks
 * and the lifecycle owner.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.comment.viewmodel.CommentDetailViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.view.OnSizeChangedLinearLayout;

public class ActivityCommentDetailBinding extends CommentActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots in the bindings array; the include sits inside slot 0 (the root) and fills
        // slot 2 with the detail_comment_input_bar binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
                , new String[]{"detail_comment_input_bar"}
                , new int[]{2}
                , new int[]{R.layout.detail_comment_input_bar});
        // Views found by id rather than by binding tag go to slots 1 (toolbar), 3 (list) and 4
        // (loading view); the constructor casts each slot to its type, so slots and casts must
        // stay aligned.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_toolbar, 1);
        sViewsWithIds.put(R.id.content_rv, 3);
        sViewsWithIds.put(R.id.loadingRetry, 4);
    }

    /**
     * Starts with every bit set, so anything that checks it before the constructor's invalidateAll
     * sees pending work.
     */
    private long mDirtyFlags = -1L;

    public ActivityCommentDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityCommentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single case 0 handled in onFieldChange.
        super(bindingComponent, root, 1
                , (DetailCommentInputBarBinding) bindings[2]
                , (RecyclerView) bindings[3]
                , (LoadingAndRetryLayout) bindings[4]
                , (OnSizeChangedLinearLayout) bindings[0]
                , (android.view.View) bindings[1]
        );
        // Clearing the tag left by inflation marks the root as processed; setRootTag then links
        // the root view back to this binding.
        this.sizeChangedLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The header is invalidated too, so it rebinds along with this binding.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work exists if either this binding or the header has dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false so the caller knows the
        // variable is not part of this layout.
        if (3 == variableId) {
            setCommentViewModel((CommentDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCommentViewModel(@Nullable CommentDetailViewModel CommentViewModel) {
        // Only stores the view model; no dirty bit is set and no rebind is requested here.
        this.commentViewModel = CommentViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInputBar((DetailCommentInputBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInputBar(DetailCommentInputBarBinding InputBar, int fieldId) {
        switch (fieldId) {
            // fieldId 0 counts as a change to the whole input bar; returning true tells the
            // framework a rebind is needed.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock lets changes that arrive during binding set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings within this pass.
        executeBindingsOn(this.header);
    }
}
