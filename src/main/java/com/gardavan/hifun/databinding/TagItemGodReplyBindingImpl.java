/*
 * Fills the god-reply card from a GodReply: the nested reply's like count becomes text prefixed
 * with the like_num string, the nested reply goes to DataBindingAdapters.setGodReply for the
 * content view, and the whole card is hidden when no GodReply is set. setReply() and the
 * like-count observable only mark bits and ask for a rebind; executeBindings() clears them under
 * the lock and updates the views their masks select. One observable slot follows the current
 * reply's like counter.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.GodReply;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

/**
 * Binding for tag_item_god_reply. The dirtyFlags bits are 1 likeCnt, 4 reply and 8 full refresh.
 * The handler has no bit because executeBindings() never reads it.
 */
public class TagItemGodReplyBindingImpl extends TagItemGodReplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView likeCountView;
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TagItemGodReplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views: the root, the content view and the like-count view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TagItemGodReplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, number 0, used for the like counter.
        super(bindingComponent, root, 1, (FrameLayout) bindings[0], (TextView) bindings[1]);
        this.container.setTag(null);
        this.likeCountView = (TextView) bindings[2];
        this.likeCountView.setTag(null);
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setHandler((FeedViewModel) variable);
        } else if (2 == variableId) {
            setReply((GodReply) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the value: it sets no bit, notifies no property change and schedules no rebind.
     */
    @Override
    public void setHandler(@Nullable FeedViewModel Handler) {
        this.handler = Handler;
    }

    @Override
    public void setReply(@Nullable GodReply Reply) {
        this.reply = Reply;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, so any other slot id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeReplyReplyLikeCnt((ObservableInt) object, fieldId);
    }

    private boolean onChangeReplyReplyLikeCnt(ObservableInt ReplyReplyLikeCnt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        GodReply Reply;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Reply = this.reply;
        ObservableInt likeCnt = null;
        String likeCountText = null;
        int containerVisibility = 0;
        ReplyData replyReply;
        // 13 is 1, 4 and 8: a like-count change, a new reply or a full refresh all rebuild the
        // like text. Example: a reply whose nested reply has likeCnt 7 gives the like_num string
        // followed by "7"; a null reply, or one with no nested reply, gives that string followed
        // by "0".
        if ((dirtyFlags & 13) != 0) {
            if (!(Reply == null)) {
                replyReply = Reply.reply;
            } else {
                replyReply = null;
            }
            if (!(replyReply == null)) {
                likeCnt = replyReply.likeCnt;
            }
            // Re-points slot 0 at the current counter; passing null drops the watch on a previous
            // reply's counter.
            updateRegistration(0, likeCnt);
            String likeCount = String.valueOf(likeCnt != null ? likeCnt.get() : 0);
            likeCountText = new StringBuilder().append(this.likeCountView.getResources().getString(R.string.like_num)).append(likeCount).toString();
            // 12 leaves out bit 1, so a like-count change alone never touches visibility or
            // content.
            if ((dirtyFlags & 12) != 0) {
                int replyIsNull = Reply == null ? 1 : 0;
                if ((dirtyFlags & 12) != 0) {
                    if (replyIsNull != 0) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // hide the container when there is no reply
                if (replyIsNull != 0) {
                    // 8 is View.GONE; a non-null reply leaves the value at 0, View.VISIBLE, even
                    // when its nested reply is null.
                    containerVisibility = 8;
                }
            }
        } else {
            replyReply = null;
        }
        if ((12 & dirtyFlags) != 0) {
            this.container.setVisibility(containerVisibility);
            // replyReply may be null here, both for a missing GodReply and for one without a
            // nested reply.
            DataBindingAdapters.setGodReply(this.contentView, replyReply);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.likeCountView, likeCountText);
        }
    }
}
