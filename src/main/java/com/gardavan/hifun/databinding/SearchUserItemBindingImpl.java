/*
 * Binds one user row in search results: avatar, nickname and signature passed through
 * setSearchPartColor, an "ID:" line built from the uuid, and a follow button driven by the user's
 * observable relationFlag. Dirty bits: 0x1 means the relation flag changed, 0x2 keywords, 0x4
 * handler, 0x8 userInfo and 0x10 a full invalidation. The setters and onChangeRelationFlag set
 * these bits, and executeBindings copies and clears them under the lock. Two
 * PositionClickListeners send taps back to onItemClick: id 1 from the row's click area and id 2
 * from the follow button. The relation flag is registered as local field 0 during binding, so a
 * change to it alone sets bit 0x1 and refreshes the button without userInfo being set again.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.ui.search.viewmodel.SearchFeedViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

import java.util.List;

public class SearchUserItemBindingImpl extends SearchUserItemBinding implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout userLayout;
    @Nullable
    private final android.view.View.OnClickListener followClickListener;
    @NonNull
    private final View clickArea;
    @Nullable
    private final android.view.View.OnClickListener userClickListener;

    public SearchUserItemBindingImpl(@Nullable final DataBindingComponent f, @NonNull final View view) {
        // The array has seven slots, 0 to 6; the private constructor reads each of them.
        this(f, view, mapBindings(f, view, 7, SearchUserItemBindingImpl.sIncludes, SearchUserItemBindingImpl.sViewsWithIds));
    }

    private SearchUserItemBindingImpl(final DataBindingComponent f, final View view, final Object[] array) {
        // 1 is the number of observed local fields. Slots 2, 6, 3, 5 and 4 become the avatar,
        // follow, nickname, signature and id views, in that order.
        super(f, view, 1, (ImageView)array[2], (TextView)array[6], (TextView)array[3], (TextView)array[5], (TextView)array[4]);
        // -1 marks every bit dirty until invalidateAll narrows the flags to 0x10 at the end of
        // this constructor.
        this.mDirtyFlags = -1L;
        this.avatarView.setTag(null);
        this.followButton.setTag(null);
        this.userLayout = (RelativeLayout)array[0];
        this.userLayout.setTag(null);
        (this.clickArea = (View)array[1]).setTag(null);
        this.nicknameView.setTag(null);
        this.signatureView.setTag(null);
        this.idView.setTag(null);
        this.setRootTag(view);
        // The ids 2 and 1 given here are the cases that onItemClick switches on.
        this.followClickListener = new PositionClickListener(this, 2);
        this.userClickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 falls inside every mask used in executeBindings (0x1A, 0x1B, 0x18, 0x19 and
            // 0x10), so one invalidation refreshes every view.
            this.mDirtyFlags = 16L;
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
        // Id 9 goes to setKeywords, id 3 to setHandler and id 2 to setUserInfo; any other id
        // returns false.
        if (9 == n) {
            this.setKeywords((List)o);
        }
        else if (3 == n) {
            this.setHandler((SearchFeedViewModel)o);
        }
        else {
            if (2 != n) {
                b = false;
                return b;
            }
            this.setUserInfo((UserItemData)o);
        }
        return b;
    }

    @Override
    public void setKeywords(@Nullable final List<String> keywords) {
        this.keywords = keywords;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable final SearchFeedViewModel handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 0x4 is in none of executeBindings' masks, so a new handler refreshes nothing and
            // is only used on the next tap.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setUserInfo(@Nullable final UserItemData userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Local field 0 is the relationFlag that executeBindings registers; no other field id is
        // ever handled.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeRelationFlag((ObservableInt)o, n2);
            }
        }
    }

    private boolean onChangeRelationFlag(final ObservableInt observableInt, final int n) {
        // Only a notification with property id 0 sets bit 0x1 and returns true; any other id is
        // ignored.
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final List<String> keywords = this.keywords;
        final SearchFeedViewModel handler = this.handler;
        final UserItemData userInfo = this.userInfo;
        // n covers keywords, userInfo and a full invalidation (0x2|0x8|0x10), which are the inputs
        // of the two setSearchPartColor calls.
        final long n = mDirtyFlags & 0x1AL;
        long uuid;
        String idText;
        String signature;
        String nickname;
        ObservableInt relationFlag;
        // 0x1B is 0x1|0x2|0x8|0x10. A change of the handler alone (0x4) skips every read and
        // leaves all values at their defaults.
        if ((mDirtyFlags & 0x1BL) != 0x0L) {
            if ((mDirtyFlags & 0x18L) != 0x0L) {
                if (userInfo != null) {
                    uuid = userInfo.uuid;
                }
                else {
                    uuid = 0L;
                }
                // For example, uuid 42 gives "ID:42"; a null userInfo gives uuid 0 and "ID:0".
                idText = "ID:" + uuid;
            }
            else {
                uuid = 0L;
                idText = null;
            }
            // A change of keywords alone still re-reads the nickname and signature, because
            // setSearchPartColor needs the text each time.
            if (n != 0x0L && userInfo != null) {
                signature = userInfo.signature;
                nickname = userInfo.nickname;
            }
            else {
                signature = null;
                nickname = null;
            }
            // The flag is re-read when it notified a change (0x1), when userInfo was replaced
            // (0x8) or on a full invalidation.
            if ((mDirtyFlags & 0x19L) != 0x0L) {
                if (userInfo != null) {
                    relationFlag = userInfo.relationFlag;
                }
                else {
                    relationFlag = null;
                }
                // observe the relation flag as local field 0
                this.updateRegistration(0, relationFlag);
                if (relationFlag != null) {
                    relationFlag.get();
                }
            }
            else {
                relationFlag = null;
            }
        }
        else {
            uuid = 0L;
            relationFlag = null;
            signature = null;
            nickname = null;
            idText = null;
        }
        if ((mDirtyFlags & 0x18L) != 0x0L) {
            DataBindingAdapters.setAvatar(this.avatarView, userInfo);
            // setRelationVisible receives the uuid, which is 0 when userInfo is null.
            DataBindingAdapters.setRelationVisible(this.followButton, uuid);
            TextViewBindingAdapter.setText(this.idView, idText);
        }
        // Both listeners are attached only on a full invalidation, which happens once from the
        // constructor unless invalidateAll is called again.
        if ((mDirtyFlags & 0x10L) != 0x0L) {
            this.followButton.setOnClickListener(this.followClickListener);
            this.clickArea.setOnClickListener(this.userClickListener);
        }
        if ((mDirtyFlags & 0x19L) != 0x0L) {
            // relationFlag may be null here when userInfo is null.
            DataBindingAdapters.setRelationFlag(this.followButton, relationFlag);
        }
        if (n != 0x0L) {
            // The nickname and the signature are passed with the same keyword list.
            DataBindingAdapters.setSearchPartColor(this.nicknameView, nickname, keywords);
            DataBindingAdapters.setSearchPartColor(this.signatureView, signature, keywords);
        }
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        switch (n) {
            case 1: {
                final UserItemData userInfo = this.userInfo;
                final SearchFeedViewModel handler = this.handler;
                // The profile opens only when both the handler and userInfo are set; it is
                // identified by the uuid.
                if (handler != null && userInfo != null) {
                    handler.openUserProfile(userInfo.uuid);
                    break;
                }
                break;
            }
            case 2: {
                final UserItemData userInfo2 = this.userInfo;
                final SearchFeedViewModel handler2 = this.handler;
                // Follow requires only the handler; userInfo is passed on even when it is null.
                if (handler2 != null) {
                    handler2.follow(userInfo2);
                    break;
                }
                break;
            }
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
