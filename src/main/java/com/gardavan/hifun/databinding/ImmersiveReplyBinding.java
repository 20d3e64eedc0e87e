/*
 * Implements the reply-row binding. It maps the inflated views, keeps a bitmask of which inputs
 * changed, and on each binding pass writes only the views those inputs affect. setData and
 * setListener set a bit and request a rebind. The reply's liked flag and like count are registered
 * as observables during a pass, so their changes set bits through onFieldChange. executeBindings
 * takes and clears the mask under a lock, then updates the avatar, name, content, time, like icon
 * and count. Taps on avatar, name and like go through onItemClick, which reads the current reply
 * and view model when tapped.
 */
package com.gardavan.hifun.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

public class ImmersiveReplyBinding extends ImmersiveGodReplyBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views with an id but no binding expression. mapBindings places them in slots 6 to 8 of the
     * nine-slot array, while slots 0 to 5 come from the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_title, 6);
        viewsWithIds.put(R.id.rl_avatar, 7);
        viewsWithIds.put(R.id.comment_content_image, 8);
    }

    // Dirty bits: 1 liked state, 2 like count, 4 listener, 8 data, 16 everything.
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout root;
    @Nullable
    private final View.OnClickListener nameClickListener;
    @Nullable
    private final View.OnClickListener likeClickListener;
    @Nullable
    private final View.OnClickListener avatarClickListener;

    public ImmersiveReplyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, includes, viewsWithIds));
    }

    private ImmersiveReplyBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 7 becomes commentRow, slot 6 likeCountText and slot 8 pictureImage. The local field
        // count of 2 matches the two watched observables: slot 0 for the liked flag, slot 1 for
        // the like count.
        super(bindingComponent, view, 2, (ImageView) bindings[1], (TextView) bindings[3], (ImageView) bindings[8], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[2], (RelativeLayout) bindings[7], (TextView) bindings[6]);
        // Clearing the binding tags after mapping frees the views' tags for other code.
        this.avatarImage.setTag(null);
        this.contentText.setTag(null);
        this.likeText.setTag(null);
        this.timeText.setTag(null);
        this.nameText.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.setRootTag(view);
        // The numbers 2, 3 and 1 pair with the cases in onItemClick for name, like and avatar
        // taps.
        this.nameClickListener = new PositionClickListener(this, 2);
        this.likeClickListener = new PositionClickListener(this, 3);
        this.avatarClickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only the all-inputs bit is enough: every mask in executeBindings contains
            // 16, so the next pass writes every view.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes generic variable ids to the typed setters: 3 is the id setListener notifies and 2
        // the one setData notifies. Any other id is not a variable of this layout, so the method
        // returns false.
        if (3 == variableId) {
            this.setListener((ImmersiveViewModel) variable);
        } else {
            if (2 != variableId) {
                return false;
            }

            this.setData((ReplyData) variable);
        }

        return true;
    }

    @Override
    public void setListener(@Nullable ImmersiveViewModel Listener) {
        // No view displays the listener, so bit 4 appears in none of the masks in executeBindings.
        // Taps read the field when they happen.
        this.listener = Listener;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable ReplyData CommentDto) {
        // Bit 8 is part of every data mask (24, 25, 26), so a new reply rewrites all data-driven
        // views and moves the observable registrations to its fields.
        this.data = CommentDto;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this when a registered observable changes. localFieldId is the slot
        // given to updateRegistration, so 0 is the liked flag and 1 the like count. Returning true
        // makes the base class request a rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeDataIsLike((ObservableBoolean) object, fieldId);
            case 1:
                return this.onChangeDataLikeCount((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDataIsLike(ObservableBoolean Data, int fieldId) {
        // Only a whole-value change, reported as field id 0, marks the bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeDataLikeCount(ObservableInt Data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the same lock the setters use, so a change arriving mid-pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ImmersiveViewModel listener = this.listener;
        ReplyData data = this.data;
        Drawable DrawableIsLiked = null;
        String DataLikeCountToString = null;
        String DataContent = null;
        UserInfo UserInfo = null;
        long DataCreateTime = 0L;
        String UserInfoNickname = null;
        // 27 combines bits 16, 8, 2 and 1. Example: a like-count change alone gives a mask of 2.
        // Then 27&2 and 26&2 are nonzero while 24&2 and 25&2 are zero, so only the count text is
        // rewritten and the avatar, content and icon stay as they are.
        if ((27L & dirtyFlags) != 0L) {
            ObservableBoolean DataIsLike;
            ObservableInt DataLikeCount;

            // Null data leaves content, user and nickname null and the time 0.
            if ((24L & dirtyFlags) != 0L) {
                if (data != null) {
                    DataContent = data.content;
                    UserInfo = data.fromUser;
                    DataCreateTime = data.createTime;
                }

                UserInfoNickname = UserInfo != null ? UserInfo.nickname : null;
            }

            int DataLikeCountToInt = 0;
            boolean DataIsLikeBool = false;
            if ((25L & dirtyFlags) != 0L) {
                if (data != null) {
                    DataIsLike = data.isLike;
                } else {
                    DataIsLike = null;
                }

                // Registering slot 0 with the current flag, or with null when there is no reply,
                // replaces the previous watcher, so an old reply's flag can no longer dirty this
                // row.
                super.updateRegistration(0, DataIsLike);
                if (DataIsLike != null) {
                    DataIsLikeBool = DataIsLike.get();
                }

                if ((25L & dirtyFlags) != 0L) {
                    if (DataIsLikeBool) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }

                Drawable DrawableIsLiked1;
                if (DataIsLikeBool) {
                    DrawableIsLiked1 = this.getDrawableFromResource(this.likeText, R.drawable.ic_like_selected);
                } else {
                    DrawableIsLiked1 = this.getDrawableFromResource(this.likeText, R.drawable.ic_like);
                }

                DrawableIsLiked = DrawableIsLiked1;
            }

            if ((26L & dirtyFlags) != 0L) {
                if (data != null) {
                    DataLikeCount = data.likeCnt;
                } else {
                    DataLikeCount = null;
                }

                // Same handover for the count in slot 1. A missing count shows as "0".
                super.updateRegistration(1, DataLikeCount);
                if (DataLikeCount != null) {
                    DataLikeCountToInt = DataLikeCount.get();
                }

                DataLikeCountToString = String.valueOf(DataLikeCountToInt);
            }
        }

        if ((dirtyFlags & 16L) != 0L) {
            this.avatarImage.setOnClickListener(this.avatarClickListener);
            this.likeText.setOnClickListener(this.likeClickListener);
            this.nameText.setOnClickListener(this.nameClickListener);
        }

        if ((dirtyFlags & 24L) != 0L) {
            DataBindingAdapters.setAvatar(this.avatarImage, UserInfo);
            TextViewBindingAdapter.setText(this.contentText, DataContent);
            DataBindingAdapters.setTimeStampAgo(this.timeText, DataCreateTime);
            TextViewBindingAdapter.setText(this.nameText, UserInfoNickname);
        }

        if ((dirtyFlags & 25L) != 0L) {
            TextViewBindingAdapter.setDrawableLeft(this.likeText, DrawableIsLiked);
        }

        if ((dirtyFlags & 26L) != 0L) {
            TextViewBindingAdapter.setText(this.likeText, DataLikeCountToString);
        }

    }

    @Override
    public final void onItemClick(int index, View view) {
        ImmersiveViewModel listener;
        ReplyData data;
        switch (index) {
            case 1:
                data = this.data;
                listener = this.listener;
                // Avatar tap opens the author's profile by uuid only when view model, reply and
                // author are all present; otherwise nothing happens.
                boolean listenerData = listener != null && data != null && (data.fromUser != null);
                if (listenerData) {
                    listener.openUserProfile(data.fromUser.uuid);
                }

                return;
            case 2:
                data = this.data;
                listener = this.listener;
                boolean bListenerData = listener != null && data != null && (data.fromUser != null);
                if (bListenerData) {
                    listener.openUserProfile(data.fromUser.uuid);
                }

                return;
            case 3:
                data = this.data;
                listener = this.listener;
                // Like tap passes the reply even when it is null; only a missing view model skips
                // the call.
                if (listener != null) {
                    listener.likeReply(data);
                }
            default:
        }
    }
}
