/*
 * Binds one immersive feed item to its views. Setting the FeedItem or the ImmersiveViewModel marks
 * a bit in mDirtyFlags and requests a rebind; executeBindings then reads the bits, recomputes only
 * the affected texts and drawables, and pushes them to the views. Four observables inside the item
 * (reply count, like count, liked state, follow status) are registered as local fields, so a
 * change to one of them reaches onFieldChange, sets its own bit and triggers a partial rebind.
 * Clicks on four views go through PositionClickListener objects, and their position numbers pick
 * the onItemClick branch that calls the view model.
 */
package com.gardavan.hifun.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.OperationCount;
import com.gardavan.hifun.model.StatusInfo;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

/**
 * Four PositionClickListener objects are built with this binding as callback, and onItemClick
 * switches on the position number each was given.
 */
public class ImmersiveFeedItemBindingImpl extends ImmersiveFeedItemBinding implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener {

    /**
     * Null because nothing in this layout is an included layout that needs its own binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views with no binding expression to their slot in the bindings array; slots
        // 0 to 7 hold the root and the bound views, which mapBindings finds by their layout tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tb_toolbar, 8);
        sViewsWithIds.put(R.id.video_content, 9);
        sViewsWithIds.put(R.id.rl_desc, 10);
        sViewsWithIds.put(R.id.v_padding, 11);
        sViewsWithIds.put(R.id.sv_content, 12);
        sViewsWithIds.put(R.id.tv_detail, 13);
        sViewsWithIds.put(R.id.rl_user, 14);
        sViewsWithIds.put(R.id.feed_cell_footer_view, 15);
        sViewsWithIds.put(R.id.rl_comment, 16);
        sViewsWithIds.put(R.id.rv_replys, 17);
        sViewsWithIds.put(R.id.lr_layout, 18);
        sViewsWithIds.put(R.id.rl_title, 19);
        sViewsWithIds.put(R.id.tv_comment, 20);
        sViewsWithIds.put(R.id.iv_close, 21);
    }
    // views
    @NonNull
    private final android.widget.ImageView followIcon;
    @NonNull
    private final android.widget.TextView likeView;
    @NonNull
    private final android.widget.TextView replyCountView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener userClickListener;
    @Nullable
    private final android.view.View.OnClickListener commentClickListener;
    @Nullable
    private final android.view.View.OnClickListener likeClickListener;
    @Nullable
    private final android.view.View.OnClickListener closeClickListener;

    public ImmersiveFeedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array size, slots 0 to 21, matching the highest index put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ImmersiveFeedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable fields, matching ids 0 to 3 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[21]
            , (com.gardavan.hifun.ui.widget.LoadingAndRetryLayout) bindings[18]
            , (com.gardavan.hifun.ui.widget.CommentLayoutView) bindings[16]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.gardavan.hifun.ui.widget.NoTouchView) bindings[19]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.gardavan.hifun.ui.widget.NestRecyclerView) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[11]
            , (com.gardavan.hifun.video.VideoPlayerView) bindings[9]
            );
        // Each bound view's layout tag was needed only by mapBindings, so it is cleared;
        // setRootTag then stores this binding on the root view.
        this.title.setTag(null);
        this.followIcon = (android.widget.ImageView) bindings[3];
        this.followIcon.setTag(null);
        this.likeView = (android.widget.TextView) bindings[6];
        this.likeView.setTag(null);
        this.replyCountView = (android.widget.TextView) bindings[7];
        this.replyCountView.setTag(null);
        this.infoLayout.setTag(null);
        this.likeCount.setTag(null);
        this.shareCount.setTag(null);
        this.playIcon.setTag(null);
        setRootTag(root);
        // listeners
        userClickListener = new com.gardavan.hifun.f.click.PositionClickListener(this, 3);
        commentClickListener = new com.gardavan.hifun.f.click.PositionClickListener(this, 4);
        likeClickListener = new com.gardavan.hifun.f.click.PositionClickListener(this, 2);
        closeClickListener = new com.gardavan.hifun.f.click.PositionClickListener(this, 1);
        // Replaces the all-ones starting flags with the full-refresh bit, so the first pass fills
        // every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x40, so this one bit recomputes
                // all values; it overwrites the flags rather than adding to them.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 2 are this layout's ids for listener and feedItem, the same ones the setters
        // pass to notifyPropertyChanged; any other id returns false, telling the caller the
        // variable is not part of this layout.
        if (3 == variableId) {
            setListener((com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel) variable);
        }
        else if (2 == variableId) {
            setFeedItem((com.gardavan.hifun.model.FeedItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 0x10 is outside the value mask 0x6f, so a new listener alone changes no view;
            // onItemClick reads the field at click time.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFeedItem(@Nullable com.gardavan.hifun.model.FeedItem FeedItem) {
        this.feedItem = FeedItem;
        synchronized(this) {
            // Bit 0x20 is in every value mask, so a new item recomputes all texts and drawables
            // and moves the observable registrations onto the new item's fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 reply count, 1 like count, 2
        // liked state, 3 follow status; returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeReplyCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeLikeCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeIsLiked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeFollowStatus((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReplyCount(androidx.databinding.ObservableInt Object, int fieldId) {
        // Field id 0 is the whole-value change an observable primitive reports when set; only that
        // marks bit 0x1, read by the reply masks 0x61 and 0x63.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLikeCount(androidx.databinding.ObservableInt Object, int fieldId) {
        // Marks 0x2, read by the like-count mask 0x62.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLiked(androidx.databinding.ObservableBoolean Object, int fieldId) {
        // Marks 0x4, which drives the like drawable through mask 0x64.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFollowStatus(androidx.databinding.ObservableInt Object, int fieldId) {
        // Marks 0x8, which drives the follow icon through mask 0x68.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change arriving during this pass
        // sets a fresh bit and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImmersiveViewModel listener = this.listener;
        FeedItem feedItem = this.feedItem;
        Drawable followIconDrawable = null;
        Drawable likeViewDrawable;
        String replyCountText;
        String replyCountInBrackets;
        String likeCountText;
        String feedItemTitle;
        UserInfo feedItemUserInfo;
        String feedItemUserInfoNickname;

        // 0x6f covers every bit except the listener bit 0x10, so values are computed only for a
        // new item, an observable change or a full refresh.
        if ((dirtyFlags & 0x6fL) != 0) {
            long isLikedDirtyFlags = dirtyFlags & 0x64L;
            if (isLikedDirtyFlags != 0) {
                // read feedItem.statusInfo
                StatusInfo feedItemStatusInfo = feedItem != null ? feedItem.statusInfo : null;
                // read feedItem.statusInfo.isLiked
                ObservableBoolean feedItemStatusInfoIsLiked = feedItemStatusInfo != null ? feedItemStatusInfo.isLiked : null;
                // Moves local field 2 onto the current isLiked observable, or drops it when the
                // chain yields null, so later changes reach onChangeIsLiked.
                updateRegistration(2, feedItemStatusInfoIsLiked);
                // A null item, statusInfo or isLiked counts as not liked; example: true gives
                // ic_immersive_like_sel, false or missing gives ic_immersive_like.
                boolean isLiked = feedItemStatusInfoIsLiked != null ? feedItemStatusInfoIsLiked.get() : false;
                if (isLikedDirtyFlags != 0) {
                    if (isLiked) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                likeViewDrawable = getDrawableFromResource(likeView, isLiked ? R.drawable.ic_immersive_like_sel : R.drawable.ic_immersive_like);
            }
            else {
                likeViewDrawable = null;
            }
            if ((dirtyFlags & 0x63L) != 0) {
                // read feedItem.count
                OperationCount feedItemCount = feedItem != null ? feedItem.count : null;
                if ((dirtyFlags & 0x61L) != 0) {
                    // read feedItem.count.replyCount
                    ObservableInt feedItemCountReplyCount = feedItemCount != null ? feedItemCount.replyCount : null;
                    updateRegistration(0, feedItemCountReplyCount);
                    // A missing count shows as 0; example: replyCount 12 gives "12" for title and
                    // "(12)" for replyCountView.
                    replyCountText = String.valueOf(feedItemCountReplyCount != null ? feedItemCountReplyCount.get() : 0);
                    replyCountInBrackets = "(" + replyCountText + ")";
                }
                else {
                    // These nulls never reach a view: the reply views are written only under mask
                    // 0x61, which is clear here too.
                    replyCountInBrackets = null;
                    replyCountText = null;
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    // read feedItem.count.likeCount
                    ObservableInt feedItemCountLikeCount = feedItemCount != null ? feedItemCount.likeCount : null;
                    updateRegistration(1, feedItemCountLikeCount);
                    // Example: likeCount 7 gives "7"; a null item or count gives "0".
                    likeCountText = String.valueOf(feedItemCountLikeCount != null ? feedItemCountLikeCount.get() : 0);
                }
                else {
                    likeCountText = null;
                }
            }
            else {
                replyCountInBrackets = null;
                likeCountText = null;
                replyCountText = null;
            }
            // Title and user info are plain fields, not observables, so they refresh only on a new
            // item or a full refresh.
            if ((dirtyFlags & 0x60L) != 0) {
                if (feedItem != null) {
                    // read feedItem.title
                    feedItemTitle = feedItem.title;
                    // read feedItem.userInfo
                    feedItemUserInfo = feedItem.userInfo;
                }
                else {
                    feedItemUserInfo = null;
                    feedItemTitle = null;
                }
                // read feedItem.userInfo.nickname
                feedItemUserInfoNickname = feedItemUserInfo != null ? feedItemUserInfo.nickname : null;
            }
            else {
                feedItemUserInfo = null;
                feedItemUserInfoNickname = null;
                feedItemTitle = null;
            }
            long followStatusDirtyFlags = dirtyFlags & 0x68L;
            if (followStatusDirtyFlags != 0) {
                // read feedItem.followStatus
                ObservableInt feedItemFollowStatus = feedItem != null ? feedItem.followStatus : null;
                // Local field 3 follows the follow-status observable of the current item, or none
                // when the chain yields null.
                updateRegistration(3, feedItemFollowStatus);
                // a follow status of 0 means the user is not followed yet
                boolean notFollowed = (feedItemFollowStatus != null ? feedItemFollowStatus.get() : 0) == 0;
                if (followStatusDirtyFlags != 0) {
                    if (notFollowed) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // Example: status 0 or a missing observable gives icon_follow_white; any non-zero
                // value, such as 1, gives icon_followed_white.
                followIconDrawable = getDrawableFromResource(followIcon, notFollowed ? R.drawable.icon_follow_white : R.drawable.icon_followed_white);
            }
        }
        else {
            // These nulls never reach a view, because every update mask below is a subset of 0x6f
            // and so is also clear.
            followIconDrawable = null;
            likeViewDrawable = null;
            feedItemUserInfo = null;
            feedItemUserInfoNickname = null;
            replyCountInBrackets = null;
            likeCountText = null;
            replyCountText = null;
            feedItemTitle = null;
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The reply count goes to title as plain digits and to replyCountView in brackets.
            TextViewBindingAdapter.setText(this.title, replyCountText);
            TextViewBindingAdapter.setText(this.replyCountView, replyCountInBrackets);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Attached only on a full refresh: followIcon calls followUser, likeView calls
            // likeFeedCard, and shareCount and playIcon both open the author's profile.
            this.followIcon.setOnClickListener(likeClickListener);
            this.likeView.setOnClickListener(commentClickListener);
            this.shareCount.setOnClickListener(closeClickListener);
            this.playIcon.setOnClickListener(userClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.followIcon, followIconDrawable);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.likeView, likeViewDrawable);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.likeView, likeCountText);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // setAutoText and setAvatar are project adapters; setAvatar receives the whole
            // UserInfo, which may be null when the item has none.
            DataBindingAdapters.setAutoText(this.likeCount, feedItemTitle);
            TextViewBindingAdapter.setText(this.shareCount, feedItemUserInfoNickname);
            DataBindingAdapters.setAvatar(this.playIcon, feedItemUserInfo);
        }
    }
    // Listener Stub Implementations
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // Each branch copies listener and feedItem into locals first, so a setter running
        // meanwhile cannot null a field between its check and its use.
        switch(position) {
            case 1: {
                // localize variables for thread safety
                // feedItem
                com.gardavan.hifun.model.FeedItem feedItem = this.feedItem;
                // feedItem.userInfo != null
                boolean feedItemUserInfoJavaLangObjectNull = false;
                // feedItem != null
                boolean feedItemJavaLangObjectNull = false;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel listener = this.listener;
                // feedItem.userInfo
                com.gardavan.hifun.model.UserInfo feedItemUserInfo = null;



                listenerJavaLangObjectNull = (listener) != (null);
                feedItemJavaLangObjectNull = (feedItem) != (null);
                // Positions 1 and 3 behave the same: the profile opens only when listener, item
                // and userInfo are all present, otherwise the click does nothing.
                if ((listenerJavaLangObjectNull) && (feedItemJavaLangObjectNull)) {


                    if (feedItem != null) {
                        // read feedItem.userInfo
                        feedItemUserInfo = feedItem.userInfo;
                    }


                    feedItemUserInfoJavaLangObjectNull = (feedItemUserInfo) != (null);
                    if (feedItemUserInfoJavaLangObjectNull) {






                        listener.openUserProfile(feedItemUserInfo.uuid);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // feedItem
                com.gardavan.hifun.model.FeedItem feedItem = this.feedItem;
                // feedItem.userInfo != null
                boolean feedItemUserInfoJavaLangObjectNull = false;
                // feedItem != null
                boolean feedItemJavaLangObjectNull = false;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel listener = this.listener;
                // feedItem.userInfo
                com.gardavan.hifun.model.UserInfo feedItemUserInfo = null;



                listenerJavaLangObjectNull = (listener) != (null);
                feedItemJavaLangObjectNull = (feedItem) != (null);
                if ((listenerJavaLangObjectNull) && (feedItemJavaLangObjectNull)) {


                    if (feedItem != null) {
                        // read feedItem.userInfo
                        feedItemUserInfo = feedItem.userInfo;
                    }


                    feedItemUserInfoJavaLangObjectNull = (feedItemUserInfo) != (null);
                    if (feedItemUserInfoJavaLangObjectNull) {






                        listener.openUserProfile(feedItemUserInfo.uuid);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // feedItem
                com.gardavan.hifun.model.FeedItem feedItem = this.feedItem;
                // listener
                com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                // Only the listener is checked; feedItem is passed even when null, so followUser
                // can receive null.
                if (listenerJavaLangObjectNull) {




                    listener.followUser(feedItem);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // feedItem
                com.gardavan.hifun.model.FeedItem feedItem = this.feedItem;
                // listener
                com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel listener = this.listener;



                listenerJavaLangObjectNull = (listener) != (null);
                // As with following, a null feedItem is still handed to likeFeedCard.
                if (listenerJavaLangObjectNull) {




                    listener.likeFeedCard(feedItem);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
