/*
 * Binds a list of replies and a presenter onto a vertical container that holds three included
 * reply rows, so at most the first three replies are shown. Each setter sets a bit in a shared
 * dirty mask and requests a rebind. executeBindings later takes and clears that mask, works out
 * which rows have a reply, and passes each row its data, visibility and listener. It then runs
 * that row's own pending bindings. Invalidation, pending-binding checks and lifecycle owner
 * changes are all forwarded to the three rows as well.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

import java.util.List;

public class ReplyListBinding extends TopReplyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // There are four view slots: slot 0 is the root container, and slots 1 to 3 are the three
        // rows, each inflated from the same reply-item layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[]{"new_follow_item_reply_item", "new_follow_item_reply_item", "new_follow_item_reply_item"},
        new int[]{1,2,3},
            new int[]{R.layout.new_follow_item_reply_item, R.layout.new_follow_item_reply_item, R.layout.new_follow_item_reply_item});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final FollowItemReplyBinding firstReply;
    @Nullable
    private final FollowItemReplyBinding secondReply;
    @Nullable
    private final FollowItemReplyBinding thirdReply;

    /**
     * Dirty bits are 0x1 for the presenter, 0x2 for the replies and 0x4 for full invalidation.
     * Higher bits are set only on the local copy inside executeBindings, to record which size
     * branches apply.
     */
    private long mDirtyFlags = -1L;
    public ReplyListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReplyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            );
        this.container.setTag(null);
        this.firstReply = (FollowItemReplyBinding) bindings[1];
        setContainedBinding(this.firstReply);
        this.secondReply = (FollowItemReplyBinding) bindings[2];
        setContainedBinding(this.secondReply);
        this.thirdReply = (FollowItemReplyBinding) bindings[3];
        setContainedBinding(this.thirdReply);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every row even if neither variable is
        // ever set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because bit 0x4 alone passes both the 0x6 check
                // and the 0x5 check in executeBindings, so all data, visibility and listeners are
                // rewritten.
                mDirtyFlags = 4;
        }
        // The rows are invalidated too, so each one re-applies its own bindings on the next pass.
        firstReply.invalidateAll();
        secondReply.invalidateAll();
        thirdReply.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true at the first sign of unapplied changes, checking this binding first and
            // then each row in order.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstReply.hasPendingBindings()) {
            return true;
        }
        if (secondReply.hasPendingBindings()) {
            return true;
        }
        if (thirdReply.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ids 3 (presenter) and 2 (replies) are accepted. Any other id changes
        // nothing and returns false, so the caller knows it was not handled.
        if (3 == variableId) {
            setPresenter((FeedViewModel) variable);
        }
        else if (2 == variableId) {
            setReplies((List<ReplyData>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable FeedViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-send the presenter to all three rows as their
            // listener, without touching row data.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setReplies(@Nullable List<ReplyData> Replies) {
        this.mReplies = Replies;
        synchronized(this) {
            // Bit 0x2 makes the next pass recompute row data and visibility. The presenter is not
            // re-sent.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        firstReply.setLifecycleOwner(lifecycleOwner);
        secondReply.setLifecycleOwner(lifecycleOwner);
        thirdReply.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedViewModel presenter = mPresenter;
        List<ReplyData> replies = mReplies;
        int repliesSize = 0;
        boolean repliesSizeGt0 = false;
        boolean repliesSizeGt1 = false;
        boolean repliesSizeGt2 = false;
        int firstReplyVisibility = 0;
        int secondReplyVisibility = 0;
        int thirdReplyVisibility = 0;
        ReplyData repliesGet0 = null;
        ReplyData repliesGet1 = null;
        ReplyData repliesGet2 = null;
        ReplyData firstReplyData = null;
        ReplyData secondReplyData = null;
        ReplyData thirdReplyData = null;

        // Row data and visibility change only when the replies changed or everything was
        // invalidated. A null list counts as size 0, so every row and the container become GONE.
        if ((dirtyFlags & 0x6L) != 0) {


                if (replies != null) {
                    // read replies.size()
                    repliesSize = replies.size();
                }


                // read replies.size() > 2
                repliesSizeGt2 = repliesSize > 2;
                // read replies.size() > 0
                repliesSizeGt0 = repliesSize > 0;
                // read replies.size() > 1
                repliesSizeGt1 = repliesSize > 1;
            // The branch bits set here gate the list reads below, so an index is read only when
            // the size check proves it exists. Example with 2 replies: the checks for more than 0
            // and more than 1 are true and the check for more than 2 is false. Bits 0x10 and
            // 0x1000 are set but 0x4000 is not, so get(0) and get(1) are read, and the third row
            // gets null data and GONE.
            if((dirtyFlags & 0x6L) != 0) {
                if(repliesSizeGt2) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(repliesSizeGt0) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(repliesSizeGt1) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }


                // read replies.size() > 2 ? View.VISIBLE : View.GONE
                thirdReplyVisibility = ((repliesSizeGt2) ? (View.VISIBLE) : (View.GONE));
                // read replies.size() > 1 ? View.VISIBLE : View.GONE
                secondReplyVisibility = ((repliesSizeGt1) ? (View.VISIBLE) : (View.GONE));
                // read replies.size() > 0 ? View.VISIBLE : View.GONE
                firstReplyVisibility = ((repliesSizeGt0) ? (View.VISIBLE) : (View.GONE));
        }
        // get(1) runs only when bit 0x1000 is set, which needs at least two replies. Likewise,
        // get(0) needs 0x10 and get(2) needs 0x4000.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (replies != null) {
                    // read replies.get(1)
                    repliesGet1 = replies.get(1);
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                if (replies != null) {
                    // read replies.get(0)
                    repliesGet0 = replies.get(0);
                }
        }
        if ((dirtyFlags & 0x4000L) != 0) {

                if (replies != null) {
                    // read replies.get(2)
                    repliesGet2 = replies.get(2);
                }
        }
        // A row with no matching reply receives null, so it cannot keep an item from an earlier,
        // longer list.
        if ((dirtyFlags & 0x6L) != 0) {

                // read replies.size() > 0 ? replies.get(0) : (ReplyData)(null)
                firstReplyData = ((repliesSizeGt0) ? (repliesGet0) : (null));
                // read replies.size() > 1 ? replies.get(1) : (ReplyData)(null)
                secondReplyData = ((repliesSizeGt1) ? (repliesGet1) : (null));
                // read replies.size() > 2 ? replies.get(2) : (ReplyData)(null)
                thirdReplyData = ((repliesSizeGt2) ? (repliesGet2) : (null));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.firstReply.setReplyData(firstReplyData);
            this.firstReply.getRoot().setVisibility(firstReplyVisibility);
            this.secondReply.setReplyData(secondReplyData);
            this.secondReply.getRoot().setVisibility(secondReplyVisibility);
            this.thirdReply.setReplyData(thirdReplyData);
            this.thirdReply.getRoot().setVisibility(thirdReplyVisibility);
            // The outer container takes the first row's visibility, so an empty or null list hides
            // the whole block.
            this.container.setVisibility(firstReplyVisibility);
        }
        // Listeners are re-sent when the presenter changes (0x1) or on full invalidation (0x4),
        // but not when only the replies change.
        if ((dirtyFlags & 0x5L) != 0) {

            this.firstReply.setListener(presenter);
            this.secondReply.setListener(presenter);
            this.thirdReply.setListener(presenter);
        }
        // Each row then applies its own pending changes, including the data and listener just set,
        // within this same pass.
        executeBindingsOn(firstReply);
        executeBindingsOn(secondReply);
        executeBindingsOn(thirdReply);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so field callbacks
        // never cause a rebind.
        return false;
    }
}
