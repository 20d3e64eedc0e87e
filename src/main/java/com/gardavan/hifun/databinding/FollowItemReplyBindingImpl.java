/*
 * Binds a single reply row: the reply data is pushed into the title view through
 * DataBindingAdapters.setGodReply. setReplyData marks a dirty bit and requests a rebind, and
 * executeBindings then snapshots and clears the bits and applies the reply when its bit or the
 * full-invalidate bit is set. The listener variable is stored but never read during binding.
 */
package com.gardavan.hifun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FollowItemReplyBindingImpl extends FollowItemReplyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes and no id-only views, so both tables are null.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x2 marks reply data and 0x4 a full invalidate. The initial -1 is replaced by 0x4 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FollowItemReplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout and the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FollowItemReplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing observable is registered, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because the single mask tested in executeBindings includes
                // it.
                mDirtyFlags = 0x4L;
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
        if (3 == variableId) {
            setListener((com.gardavan.hifun.ui.base.viewmodel.FeedViewModel) variable);
        }
        else if (2 == variableId) {
            setReplyData((com.gardavan.hifun.model.ReplyData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.gardavan.hifun.ui.base.viewmodel.FeedViewModel Listener) {
        // Only stores the listener: no dirty bit, no notifyPropertyChanged and no rebind, since
        // executeBindings never reads it.
        this.mListener = Listener;
    }
    @Override
    public void setReplyData(@Nullable com.gardavan.hifun.model.ReplyData ReplyData) {
        // Marks 0x2, notifies property 2 and schedules a rebind; the title is updated only when
        // executeBindings runs.
        this.mReplyData = ReplyData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setReplyData that runs during the pass triggers
        // a fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gardavan.hifun.model.ReplyData replyData = mReplyData;

        // 0x6 means a reply change or a full invalidate. Example: after setReplyData alone the
        // flags are 0x2, and 0x2 & 0x6 is nonzero, so the adapter runs.
        if ((dirtyFlags & 0x6L) != 0) {

            // A null replyData is passed through to the adapter as-is.
            com.gardavan.hifun.util.DataBindingAdapters.setGodReply(this.titleView, replyData);
        }
    }
}
