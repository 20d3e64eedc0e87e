/*
 * Implements the video feed page binding. It maps eighteen views, tracks changed inputs in a
 * bitmask, and on each pass rewrites only the affected views. setFeedItem and setHandler set a bit
 * and request a rebind. The item's liked flag, reply count and like count are registered as
 * observables, so their changes set bits via onFieldChange. executeBindings walks feedItem, its
 * statusInfo, count and userInfo with a null check at each step, filling the nickname, title,
 * avatar, like drawable and both counts. Two tap targets go through onItemClick, which reads the
 * current item and handler when tapped.
 */
package com.gardavan.hifun.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.OperationCount;
import com.gardavan.hifun.model.StatusInfo;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.ui.widget.NestRecyclerView;
import com.gardavan.hifun.ui.widget.NestTextView;
import com.gardavan.hifun.util.DataBindingAdapters;
import com.gardavan.hifun.video.VideoPlayerView;

public class ImmersiveVideoFeedBinding extends ImmersiveFeedVideoBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Id-only views fill slots 7 to 17 of the eighteen-slot array; slots 0 to 6 come from binding
     * tags.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tb_toolbar, 7);
        viewsWithIds.put(R.id.video_content, 8);
        viewsWithIds.put(R.id.rl_desc, 9);
        viewsWithIds.put(R.id.content_tv, 10);
        viewsWithIds.put(R.id.comment_tv, 11);
        viewsWithIds.put(R.id.comment_image, 12);
        viewsWithIds.put(R.id.like_tv, 13);
        viewsWithIds.put(R.id.rl_comment, 14);
        viewsWithIds.put(R.id.rv_replys, 15);
        viewsWithIds.put(R.id.lr_layout, 16);
        viewsWithIds.put(R.id.tv_comment, 17);
    }

    // Dirty bits: 1 reply count, 2 like count, 4 liked state, 8 handler, 16 feed item, 32 everything.
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback13;

    public ImmersiveVideoFeedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }

    private ImmersiveVideoFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields as follows: slot 5 becomes lottieLoading (like image), slot 2
        // shareIcon (avatar), slot 1 durationView (title text) and slot 0 the root layout. The
        // three text views kept here come from slots 3, 4 and 6. A local field count of 3 covers
        // the three observables.
        super(bindingComponent, root, 3, (ImageView) bindings[12], (FrameLayout) bindings[11], (TextView) bindings[10], (LottieAnimationView) bindings[5], (FrameLayout) bindings[13], (LoadingAndRetryLayout) bindings[16], (RelativeLayout) bindings[14], (RelativeLayout) bindings[0], (RelativeLayout) bindings[9], (NestRecyclerView) bindings[15], (View) bindings[7], (TextView) bindings[1], (NestTextView) bindings[17], (ImageView) bindings[2], (VideoPlayerView) bindings[8]);
        // Clearing the binding tags of mapped views frees their tags for other code.
        this.lottieLoading.setTag(null);
        this.mboundView1 = (TextView) bindings[3];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[4];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[6];
        this.mboundView3.setTag(null);
        this.bottomLayout.setTag(null);
        this.durationView.setTag(null);
        this.shareIcon.setTag(null);
        this.setRootTag(root);
        // 2 pairs with the like case in onItemClick and 1 with the profile case.
        this.mCallback14 = new PositionClickListener(this, 2);
        this.mCallback13 = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 32 is set. Every mask in executeBindings contains it, so the first pass
            // writes all views.
            this.mDirtyFlags = 32L;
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
        // 3 is the id setHandler notifies and 2 the one setFeedItem notifies. Other ids return
        // false because they are not variables of this layout.
        if (3 == variableId) {
            this.setHandler((ImmersiveViewModel) variable);
        } else {
            if (2 != variableId) {
                return false;
            }

            this.setFeedItem((FeedItem) variable);
        }

        return true;
    }

    @Override
    public void setHandler(@Nullable ImmersiveViewModel Handler) {
        // Bit 8 is in no mask in executeBindings. The handler is read only at tap time, so this
        // rebind writes no views.
        this.handler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setFeedItem(@Nullable FeedItem FeedItem) {
        this.feedItem = FeedItem;
        synchronized (this) {
            // Bit 16 is in every mask, so a new item rewrites all item views and moves the three
            // observable registrations to its fields.
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateRegistration: 0 is the reply count, 1 the like
        // count, 2 the liked flag. Returning true asks the base class to rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeItemInfoCount((ObservableInt) object, fieldId);
            case 1:
                return this.onChangeItemInfoLikeCount((ObservableInt) object, fieldId);
            case 2:
                return this.onChangeItemInfo((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItemInfoCount(ObservableInt ItemInfoCount, int fieldId) {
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

    private boolean onChangeItemInfoLikeCount(ObservableInt ItemInfoLikeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeItemInfo(ObservableBoolean ItemInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is taken and cleared under the lock the setters use, so a change during the
        // pass leaves a bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ImmersiveViewModel handler = this.handler;
        FeedItem feedItem = this.feedItem;
        Drawable DrawableIsLiked = null;
        String ItemInfoCount = null;
        String ItemInfoLikeCountInt = null;
        String ItemInfoTitle = null;
        UserInfo UserInfo = null;
        String UserInfoNickname = null;
        // 55 is 32, 16, 4, 2 and 1 together. Example: a liked toggle alone gives 4. Then 55&4 and
        // 52&4 are nonzero while 51&4 and 48&4 are zero, so only the like drawable is reset.
        if ((55L & dirtyFlags) != 0L) {
            if ((52L & dirtyFlags) != 0L) {
                StatusInfo statusInfo = feedItem != null ? feedItem.statusInfo : null;
                ObservableBoolean itemInfoIsLiked = statusInfo != null ? statusInfo.isLiked : null;
                // Registering the current flag, or null when the item or its statusInfo is
                // missing, drops the watcher on a previous item's flag.
                super.updateRegistration(2, itemInfoIsLiked);
                boolean itemInfoIsPraise = false;
                if (itemInfoIsLiked != null) {
                    itemInfoIsPraise = itemInfoIsLiked.get();
                }

                if ((52L & dirtyFlags) != 0L) {
                    if (itemInfoIsPraise) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }

                // A missing flag is treated as not liked.
                if (itemInfoIsPraise) {
                    DrawableIsLiked = this.getDrawableFromResource(this.lottieLoading, R.drawable.detail_ic_like_sel);
                } else {
                    DrawableIsLiked = this.getDrawableFromResource(this.lottieLoading, R.drawable.detail_ic_like);
                }
            }

            if ((51L & dirtyFlags) != 0L) {
                // Both counts share this lookup, but each inner branch checks its own bit, so a
                // reply-count change leaves the like-count text alone.
                OperationCount operationCount = feedItem != null ? feedItem.count : null;
                if ((49L & dirtyFlags) != 0L) {
                    ObservableInt itemInfoCount = operationCount != null ? operationCount.replyCount : null;
                    super.updateRegistration(0, itemInfoCount);
                    int ItemInfoCountInt1 = 0;
                    if (itemInfoCount != null) {
                        ItemInfoCountInt1 = itemInfoCount.get();
                    }

                    // A missing count is shown as "0".
                    ItemInfoCount = String.valueOf(ItemInfoCountInt1);
                }

                if ((50L & dirtyFlags) != 0L) {
                    ObservableInt likeCnt = operationCount != null ? operationCount.likeCount : null;
                    super.updateRegistration(1, likeCnt);
                    int ItemInfoLikeCountInt1 = 0;
                    if (likeCnt != null) {
                        ItemInfoLikeCountInt1 = likeCnt.get();
                    }

                    ItemInfoLikeCountInt = String.valueOf(ItemInfoLikeCountInt1);
                }
            }

            if ((48L & dirtyFlags) != 0L) {
                // A null item leaves title, user and nickname null, so the nickname and title
                // texts are set to null.
                if (feedItem != null) {
                    ItemInfoTitle = feedItem.title;
                    UserInfo = feedItem.userInfo;
                }

                UserInfoNickname = UserInfo != null ? UserInfo.nickname : null;
            }
        }

        if ((dirtyFlags & 32L) != 0L) {
            // The click listeners never change, so they are attached only on the all-inputs pass.
            this.lottieLoading.setOnClickListener(this.mCallback14);
            this.shareIcon.setOnClickListener(this.mCallback13);
        }

        if ((dirtyFlags & 52L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.lottieLoading, DrawableIsLiked);
        }

        if ((dirtyFlags & 48L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, UserInfoNickname);
            TextViewBindingAdapter.setText(this.durationView, ItemInfoTitle);
            DataBindingAdapters.setAvatar(this.shareIcon, UserInfo);
        }

        if ((dirtyFlags & 49L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, ItemInfoCount);
        }

        if ((dirtyFlags & 50L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, ItemInfoLikeCountInt);
        }

    }

    @Override
    public final void onItemClick(int index, View root) {
        ImmersiveViewModel Handler;
        FeedItem ItemInfo;
        switch (index) {
            case 1:
                ItemInfo = this.feedItem;
                Handler = this.handler;
                // Profile tap on shareIcon opens the poster's profile by uuid only when handler,
                // item and user are all present.
                boolean ItemInfoIsGod = Handler != null && ItemInfo != null && (ItemInfo.userInfo != null);

                if (ItemInfoIsGod) {
                    UserInfo UserInfo = ItemInfo.userInfo;
                    Handler.openUserProfile(UserInfo.uuid);
                }

                return;
            case 2:
                ItemInfo = this.feedItem;
                Handler = this.handler;
                // Like tap on lottieLoading passes the item even when it is null; only a missing
                // handler skips the call.
                if (Handler != null) {
                    Handler.likeFeedCard(ItemInfo);
                }
            default:
        }
    }
}
