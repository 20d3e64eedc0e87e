/*
 * Fills the immersive picture view from a FeedItem and forwards taps to an ImmersiveViewModel.
 * Setting feedItem or presenter, or a change in one of four observables the item holds (reply
 * count, like count, liked state, follow status), ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the flags under the lock and refreshes only the
 * views whose section mask overlaps them. Four PositionClickListener instances built in the
 * constructor lead to onItemClick, which reads the current presenter and feedItem when it runs.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.OperationCount;
import com.gardavan.hifun.model.StatusInfo;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.gardavan.hifun.ui.widget.CommentLayoutView;
import com.gardavan.hifun.ui.widget.HorizontalRecyclerView;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.ui.widget.NestRecyclerView;
import com.gardavan.hifun.ui.widget.NoTouchView;
import com.gardavan.hifun.util.DataBindingAdapters;

public class PictureViewBindingImpl extends PictureViewBinding implements PositionClickListener.OnItemClickListener {

    /**
     * Each is created once in the constructor and attached only during a pass that carries 0x40.
     */
    @Nullable
    private final View.OnClickListener followClickListener;
    @Nullable
    private final View.OnClickListener avatarClickListener;
    @Nullable
    private final View.OnClickListener userClickListener;
    @Nullable
    private final View.OnClickListener likeClickListener;


    @NonNull
    private final TextView likeButton;
    @NonNull
    private final TextView replyCountText;
    @NonNull
    private final ImageView followButton;

    // 0x1 replyCount, 0x2 likeCount, 0x4 isLiked, 0x8 followStatus,
    // 0x10 presenter, 0x20 feedItem, 0x40 full rebind
    private long mDirtyFlags = -1l;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids listed here land in slots 8–23. Slots 0–7 hold the root and the seven other views this
     * binding writes to, and each of those eight has its tag cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tb_toolbar, 8);
        sViewsWithIds.put(R.id.rv_content, 9);
        sViewsWithIds.put(R.id.iv_preload, 10);
        sViewsWithIds.put(R.id.rl_desc, 11);
        sViewsWithIds.put(R.id.v_padding, 12);
        sViewsWithIds.put(R.id.tv_page, 13);
        sViewsWithIds.put(R.id.sv_content, 14);
        sViewsWithIds.put(R.id.tv_detail, 15);
        sViewsWithIds.put(R.id.rl_user, 16);
        sViewsWithIds.put(R.id.feed_cell_footer_view, 17);
        sViewsWithIds.put(R.id.rl_comment, 18);
        sViewsWithIds.put(R.id.rv_replys, 19);
        sViewsWithIds.put(R.id.lr_layout, 20);
        sViewsWithIds.put(R.id.rl_title, 21);
        sViewsWithIds.put(R.id.tv_comment, 22);
        sViewsWithIds.put(R.id.iv_close, 23);
    }

    public PictureViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // 24 view slots, indexes 0–23, which covers every index cast in the private constructor.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private PictureViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                   View root,
                                   Object[] bindings) {
        // The 4 reserves observable slots 0–3, matching the updateRegistration calls and
        // onFieldChange cases. replyCountView (slot 5) and replyCountText (slot 7) both show the
        // reply count, plain and in parentheses.
        super(bindingComponent, root, 4,
                (TextView) bindings[5],
                (LinearLayout) bindings[17],
                (ImageView) bindings[23],
                (ImageView) bindings[10],
                (LoadingAndRetryLayout) bindings[20],
                (CommentLayoutView) bindings[18],
                (RelativeLayout) bindings[0],
                (RelativeLayout) bindings[11],
                (NoTouchView) bindings[21],
                (RelativeLayout) bindings[16],
                (HorizontalRecyclerView) bindings[9],
                (NestRecyclerView) bindings[19],
                (NestedScrollView) bindings[14],
                (View) bindings[8],
                (TextView) bindings[22],
                (TextView) bindings[1],
                (TextView) bindings[15],
                (TextView) bindings[2],
                (TextView) bindings[13],
                (ImageView) bindings[4],
                (View) bindings[12]
        );

        replyCountView.setTag(null);
        // followButton, likeButton and replyCountText live only in this class, because the base
        // type has no fields for slots 3, 6 and 7.
        followButton = (ImageView) bindings[3];
        followButton.setTag(null);
        likeButton = (TextView) bindings[6];
        likeButton.setTag(null);
        replyCountText = (TextView) bindings[7];
        replyCountText.setTag(null);
        rootLayout.setTag(null);
        titleText.setTag(null);
        nicknameText.setTag(null);
        followIcon.setTag(null);

        setRootTag(root);
        // Listeners are created before invalidateAll(), so they exist when a full-rebind pass attaches them.
        followClickListener = new PositionClickListener(this, 2);
        // Each position number is the case onItemClick takes for that view: 2 follow button, 3
        // avatar, 1 nickname, 4 like button.
        avatarClickListener = new PositionClickListener(this, 3);
        userClickListener = new PositionClickListener(this, 1);
        likeClickListener = new PositionClickListener(this, 4);


        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone is enough because every section mask in executeBindings() includes it. The first pass
            // therefore fills every view and attaches the listeners.
            mDirtyFlags = 0x40l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int bindingId, @Nullable Object variable) {
        // Ids 3 and 2 match the ids passed to notifyPropertyChanged in the two setters; any other
        // id returns false.
        if (3 == bindingId) {
            setPresenter((ImmersiveViewModel) variable);
        } else if (2 == bindingId) {
            setFeedItem((FeedItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(@Nullable ImmersiveViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // 0x10 is in none of the section masks in executeBindings, so this rebind writes no
            // view. Taps still use the new presenter because onItemClick reads the field when it
            // runs.
            mDirtyFlags |= 0x10l;
        }
        // The property id equals the one setVariable maps to the presenter, so observers of this
        // binding see the change under that id.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setFeedItem(@Nullable FeedItem feedItem) {
        this.feedItem = feedItem;
        synchronized (this) {
            // 0x20 is in every section mask except the listener one, so a new item refreshes all
            // texts, icons and the avatar and re-registers the four observables from the new item.
            mDirtyFlags |= 0x20l;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int value) {
        // Local field ids match the observable slots used in executeBindings(); any other id returns false.
        switch (localFieldId) {
            // Each case casts to the type registered in that slot by executeBindings; a mismatch
            // between slot and type would throw ClassCastException here.
            case 0:
                return onChangeReplyCount((ObservableInt) object, value);
            case 1:
                return onChangeLikeCount((ObservableInt) object, value);
            case 2:
                return onChangeIsLiked((ObservableBoolean) object, value);
            case 3:
                return onChangeFollowStatus((ObservableInt) object, value);
        }
        return false;
    }

    private boolean onChangeReplyCount(ObservableInt object, int value) {
        // A field id of 0 is what ObservableInt.set and ObservableBoolean.set report for a
        // whole-value change. Returning true makes ViewDataBinding request a rebind; any other id
        // returns false and triggers nothing.
        if (value == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLikeCount(ObservableInt object, int value) {
        // Example: likeCount.set(5) arrives through slot 1, sets 0x2 and returns true. The next
        // executeBindings enters the 0x63 and 0x62 sections and writes "5" into likeButton.
        if (value == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLiked(ObservableBoolean object, int value) {
        // 0x4 reruns only the like-icon section and the likeButton drawable write.
        if (value == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFollowStatus(ObservableInt object, int value) {
        // 0x8 reruns only the follow-status section and the followButton drawable write.
        if (value == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The local copy drives this pass; bits set by other threads after the reset wait for
            // the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final ImmersiveViewModel presenter = this.presenter;
        final FeedItem feedItem = this.feedItem;
        OperationCount count = null;
        ObservableInt replyCount = null;
        String replyCountStr = null;
        Drawable likeIcon = null;
        ObservableInt likeCount = null;
        String likeCountStr = null;
        ObservableBoolean isLiked = null;
        String title = null;
        UserInfo userInfo = null;
        String nickname = null;
        ObservableInt followStatus = null;
        int followStatusValue = 0;
        StatusInfo statusInfo = null;
        boolean isLikedValue = false;
        String replyCountSText = null;
        Drawable followIcon = null;
        int count1 = 0;
        int count2 = 0;

        // 0x6f covers every input bit except presenter (0x10); inside it, only the liked-state
        // branch does any work.
        if ((dirtyFlags & 0x6fl) != 0) {


            // 0x64 means a full pass, a new item or a liked-state change.
            if ((dirtyFlags & 0x64l) != 0) {
                if (feedItem != null) {
                    statusInfo = feedItem.statusInfo;
                }

                if (statusInfo != null) {
                    isLiked = statusInfo.isLiked;
                }

                // Registering slot 2 with the current ObservableBoolean routes its set() calls to
                // onChangeIsLiked. Passing null, when the item or its status info is missing,
                // drops any earlier registration.
                updateRegistration(2, isLiked);


                if (isLiked != null) {
                    isLikedValue = isLiked.get();
                }


                if ((dirtyFlags & 0x64) != 0) {


                    if (isLikedValue) {
                        dirtyFlags |= 0x400l;
                    } else {
                        dirtyFlags |= 0x200l;
                    }
                }


                // Example: isLiked true selects ic_immersive_like_sel; false or a missing
                // observable selects ic_immersive_like. The drawable is loaded through likeButton.
                likeIcon = getDrawableFromResource(likeButton, isLikedValue ? R.drawable.ic_immersive_like_sel : R.drawable.ic_immersive_like);
            }
        }
        // Runs for a full pass, a new item, or a like-count or reply-count change; feedItem.count
        // is read once and shared by both sub-sections.
        if ((dirtyFlags & 0x63l) != 0) {

            if (feedItem != null) {
                count = feedItem.count;
            }

            if ((dirtyFlags & 0x62l) != 0) {
                if (count != null) {
                    likeCount = count.likeCount;
                }

                // A missing item or count registers null and leaves count2 at 0, so likeButton
                // shows "0".
                updateRegistration(1, likeCount);


                if (likeCount != null) {
                    count2 = likeCount.get();
                }


                likeCountStr = String.valueOf(count2);
            }
            if ((dirtyFlags & 0x61l) != 0) {

                if (count != null) {
                    replyCount = count.replyCount;
                }

                // Slot 0 follows the reply count; a missing count registers null and shows 0.
                updateRegistration(0, replyCount);


                if (replyCount != null) {
                    count1 = replyCount.get();
                }


                replyCountStr = String.valueOf(count1);


                // Example: count1 12 gives replyCountStr "12", then "12)" here and "(12)" on the
                // next step; replyCountView gets "12" and replyCountText gets "(12)".
                replyCountSText = replyCountStr + ")";

                // reply count shown as "(n)"
                replyCountSText = "(" + replyCountSText;
            }
        }
        // Title and nickname depend on no observable, so only a full pass or a new feedItem
        // refreshes them. A missing userInfo leaves nickname null and passes null to setAvatar.
        if ((dirtyFlags & 0x60l) != 0) {
            if(feedItem!=null){
                title = feedItem.title;
                userInfo = feedItem.userInfo;
            }

            if(userInfo!=null){
                nickname = userInfo.nickname;
            }

        }
        if ((dirtyFlags & 0x68l) != 0) {

            if (feedItem != null) {
                followStatus = feedItem.followStatus;
            }

            // Slot 3 follows followStatus so that a changed status reaches onChangeFollowStatus.
            updateRegistration(3, followStatus);


            if (followStatus != null) {
                followStatusValue = followStatus.get();
            }

            // status 0 means not followed yet
            boolean fsv = (followStatusValue)==(0);

            if ((dirtyFlags & 0x68) != 0) {
                if (fsv) {
                    dirtyFlags |= 0x100l;
                } else {
                    dirtyFlags |= 0x80l;
                }
            }

            // Example: followStatus 0 selects icon_follow_white, and any other value, such as 1,
            // selects icon_followed_white; a missing observable counts as 0. This local followIcon
            // is the drawable, while this.followIcon below is the avatar view in slot 4.
            followIcon = getDrawableFromResource(followButton, fsv ? R.drawable.icon_follow_white : R.drawable.icon_followed_white);
        }

        // Both reply-count views are written together, so they stay in step.
        if ((0x61l & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.replyCountView, replyCountStr);
            TextViewBindingAdapter.setText(this.replyCountText, replyCountSText);
        }
        // Listeners attach only on a pass carrying 0x40, which invalidateAll sets.
        if ((dirtyFlags & 0x40l) != 0) {
            this.followButton.setOnClickListener(this.followClickListener);
            this.likeButton.setOnClickListener(this.likeClickListener);
            this.nicknameText.setOnClickListener(this.userClickListener);
            this.followIcon.setOnClickListener(this.avatarClickListener);
        }
        if ((dirtyFlags & 0x68l) != 0) {
            // Writes the follow drawable to followButton, not to the avatar view that shares its
            // name.
            ImageViewBindingAdapter.setImageDrawable(this.followButton, followIcon);
        }
        if ((dirtyFlags & 0x64l)!=0) {
            TextViewBindingAdapter.setDrawableLeft(this.likeButton, likeIcon);

        }
        if ((dirtyFlags & 0x62l) != 0) {
            // The like count is written as likeButton's text, next to the left drawable set just
            // above.
            TextViewBindingAdapter.setText(this.likeButton, likeCountStr);
        }
        if ((dirtyFlags & 0x60l) != 0) {

            // The title goes through DataBindingAdapters.setAutoText, while the nickname uses the
            // standard text adapter.
            DataBindingAdapters.setAutoText(this.titleText, title);

            TextViewBindingAdapter.setText(this.nicknameText, nickname);

            // avatar
            DataBindingAdapters.setAvatar(this.followIcon, userInfo);
        }
    }

    @Override
    public final void onItemClick(int position,View view) {
        switch (position) {
            case 1: {
                FeedItem feedItem = this.feedItem;
                ImmersiveViewModel presenter = this.presenter;
                boolean modelNotNull = presenter != null;
                boolean feedItemNotNull = feedItem != null;

                // Cases 1 and 3 behave the same: the profile opens only when presenter, feedItem
                // and userInfo are all present, and it receives userInfo.uuid.
                if (modelNotNull && feedItemNotNull) {
                    UserInfo userInfo = feedItem.userInfo;
                    boolean userIdNotNull = userInfo != null;
                    if (userIdNotNull) {
                        presenter.openUserProfile(userInfo.uuid);
                    }
                }
                break;
            }
            case 2: {
                FeedItem feedItem = this.feedItem;
                ImmersiveViewModel presenter = this.presenter;
                boolean modelNotNull = presenter != null;

                if (modelNotNull) {
                    // Only the presenter is checked; feedItem is passed as it is, including null.
                    presenter.followUser(feedItem);
                }
                break;
            }
            case 3: {
                FeedItem feedItem = this.feedItem;
                ImmersiveViewModel presenter = this.presenter;

                boolean modelNotNull = presenter != null;
                boolean feedItemNotNull = feedItem != null;

                if (modelNotNull && feedItemNotNull) {
                    UserInfo userInfo = feedItem.userInfo;
                    boolean userIdNotNull = userInfo != null;
                    if (userIdNotNull) {
                        presenter.openUserProfile(userInfo.uuid);
                    }
                }
                break;
            }
            case 4: {
                FeedItem feedItem = this.feedItem;
                ImmersiveViewModel presenter = this.presenter;

                boolean modelNotNull = presenter != null;

                if (modelNotNull) {
                    // As with follow, only the presenter is checked before the like is forwarded.
                    presenter.likeFeedCard(feedItem);
                }
                break;
            }
            // Positions other than 1–4 are ignored.
            default:
                break;
        }
    }
}
