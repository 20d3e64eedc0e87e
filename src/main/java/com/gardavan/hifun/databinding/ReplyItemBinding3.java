/*
 * Binds one reply row: it puts the reply's content, its author's nickname and its author's avatar
 * into the views, and sends taps on the reply area to a FeedViewModel. Each setter stores its
 * variable, sets one dirty bit and requests a rebind. executeBindings later copies and clears
 * those bits under the lock and updates only the views whose inputs changed. Bit 0x1 is the
 * callback, 0x2 is the reply and 0x4 is a full invalidation, which also attaches the click
 * listener. A tap goes through a PositionClickListener with id 1 and comes back into onItemClick,
 * which reads the current variables at that moment.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.ReplyWrapperData;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

public class ReplyItemBinding3 extends RecommendReplyItemBinding implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending changes; every read or write of it happens inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout headerLayout;
    @Nullable
    private final android.view.View.OnClickListener callback2;
    @NonNull
    private final RelativeLayout replyLayout;
    @NonNull
    private final TextView nicknameText;

    public ReplyItemBinding3(@Nullable final DataBindingComponent f, @NonNull final View view) {
        // mapBindings creates a 6-slot array, so every index read in the private constructor must
        // stay within 0 to 5.
        this(f, view, mapBindings(f, view, 6, ReplyItemBinding3.sIncludes, ReplyItemBinding3.sViewsWithIds));
    }

    private ReplyItemBinding3(final DataBindingComponent f, final View view, final Object[] array) {
        // Slots 2 and 3 become the replyText and avatar views used below; slot 5 is the view found
        // by id.
        super(f, view, 0, (TextView)array[2], (ImageView)array[3], (LinearLayout)array[5]);
        // -1 marks every bit dirty until invalidateAll, called at the end of this constructor,
        // narrows the flags to 0x4.
        this.mDirtyFlags = -1L;
        this.headerLayout = (RelativeLayout)array[0];
        this.headerLayout.setTag(null);
        this.replyLayout = (RelativeLayout)array[1];
        this.replyLayout.setTag(null);
        this.nicknameText = (TextView)array[4];
        this.nicknameText.setTag(null);
        this.replyText.setTag(null);
        this.avatar.setTag(null);
        this.setRootTag(view);
        // There is only one listener, so onItemClick never checks the id 1 it receives.
        this.callback2 = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x4, yet this still rebinds the reply views, because the reply mask 0x6 in
            // executeBindings includes 0x4.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // Id 3 goes to setCallback and id 2 goes to setReply; any other id returns false, telling
        // the caller that this layout has no such variable.
        if (3 == n) {
            this.setCallback((FeedViewModel)o);
        }
        else {
            if (2 != n) {
                b = false;
                return b;
            }
            this.setReply((ReplyWrapperData)o);
        }
        return b;
    }

    @Override
    public void setCallback(@Nullable final FeedViewModel callback) {
        this.mCallback = callback;
        synchronized (this) {
            // Bit 0x1 is in no mask that executeBindings acts on, so changing the callback
            // refreshes no view; the callback is only read when a tap arrives.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setReply(@Nullable final ReplyWrapperData reply) {
        this.mReply = reply;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            // The flags are copied and reset under the lock, so a setter that runs during binding
            // sets a fresh bit and causes another pass instead of being lost.
            this.mDirtyFlags = 0L;
        }
        final FeedViewModel callback = this.mCallback;
        final ReplyWrapperData reply = this.mReply;
        // n is non-zero when the reply changed (0x2) or after a full invalidation (0x4); for
        // example, flags of 0x1 alone give n = 0, and no text or avatar is rebound.
        final long n = mDirtyFlags & 0x6L;
        String nickname = null;
        String content;
        UserInfo fromUser;
        if (n != 0x0L) {
            ReplyData reply2;
            // A null wrapper, or a null inner reply, leaves content, fromUser and nickname null,
            // so the views are set from null values.
            if (reply != null) {
                reply2 = reply.reply;
            }
            else {
                reply2 = null;
            }
            if (reply2 != null) {
                content = reply2.content;
                fromUser = reply2.fromUser;
            }
            else {
                fromUser = null;
                content = null;
            }
            if (fromUser != null) {
                nickname = fromUser.nickname;
            }
        }
        else {
            fromUser = null;
            content = null;
        }
        // flag 0x4 is only set by invalidateAll, so the listener is attached once
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.replyLayout.setOnClickListener(this.callback2);
        }
        if (n != 0x0L) {
            TextViewBindingAdapter.setText(this.nicknameText, nickname);
            TextViewBindingAdapter.setText(this.replyText, content);
            // fromUser may be null here when the reply or its author is missing.
            DataBindingAdapters.setAvatar(this.avatar, fromUser);
        }
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        final ReplyWrapperData reply = this.mReply;
        final FeedViewModel callback = this.mCallback;
        // A tap does nothing until both the callback and the reply are set; the inner reply passed
        // on may itself be null.
        if (callback != null && reply != null) {
            callback.openReplyArticle(reply.reply, reply.artType);
        }
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered, so no field change is ever handled.
        return false;
    }

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.user_rl, 5);
    }
}
