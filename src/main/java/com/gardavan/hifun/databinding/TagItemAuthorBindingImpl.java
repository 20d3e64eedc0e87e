/*
 * Binds one author row: an avatar, a nickname and a follow button whose text, color, icon,
 * background and visibility come from a FeedItem, while taps go to a FeedViewModel. The setters
 * and the observed followStatus set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes those bits and updates only the views that depend on them. The three click listeners route
 * through onItemClick by id and read the current item and presenter when the tap happens, not when
 * the row was bound.
 */
package com.gardavan.hifun.databinding;

import android.graphics.drawable.Drawable;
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
import androidx.databinding.adapters.ViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

public class TagItemAuthorBindingImpl extends UserTagBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public TagItemAuthorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root and its tagged children into a four-slot array, which the
        // private constructor casts into the view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TagItemAuthorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot; executeBindings puts the item's followStatus in
        // slot 0, and onFieldChange answers for it.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // The tags only served to locate the views during mapping, so they are cleared, and
        // setRootTag then stores this binding on the root.
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 2);
        mCallback2 = new PositionClickListener(this, 1);
        // Replaces the all-ones initial flag value with the full-rebind bit, so the first pass
        // also attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 alone passes both the 0xd and 0xc masks in
            // executeBindings, so every view is rebuilt and the listeners are attached.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare; a value of the wrong type for id 3
        // or 2 fails the cast with ClassCastException.
        boolean variableSet = true;
        if (3 == variableId) {
            setPresenter((FeedViewModel) variable);
        } else if (2 == variableId) {
            setItem((FeedItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable FeedViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // Bit 0x2 matches none of the masks in executeBindings, so a new presenter redraws
            // nothing; the click handlers read mPresenter when they fire, so the change applies
            // from the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable FeedItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x4 falls in both the 0xd and 0xc masks, so a new item refreshes the nickname,
            // avatar, visibility and follow state, and moves the observer to the new item's
            // followStatus.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the followStatus registered in executeBindings; any other slot reports
        // no change.
        switch (localFieldId) {
            case 0:
                return onChangeFollowStatus((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFollowStatus(ObservableInt FollowStatus, int fieldId) {
        // Only fieldId 0, the whole-object change an ObservableInt reports when it is set, marks
        // the follow state dirty; other ids return false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes that arrive while the views
        // update set fresh bits and schedule another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        int followStatusGetValue = 0;
        boolean articleTypeT2 = false;
        String stringFollowImpFollowedStringFollow = null;
        boolean articleTypeT0 = false;
        ObservableInt followStatus = null;
        boolean followStatusGetValueEq0 = false;
        String userInfoNickname = null;
        FeedViewModel Presenter = mPresenter;
        UserInfo userInfo = null;
        FeedItem Item = mItem;
        Drawable drawableAndroidGraphicsDrawableDrawableTitleViewGetContextGetDrawableRDrawableIconAddFollowNull = null;
        int colorIntHAndroidColorFFA448TitleViewColorInteger0XFFFFA448black40TransparentTitleViewColorInteger0X28000000 = 0;
        Drawable drawableAndroidGraphicsDrawableDrawableTitleViewGetContextGetDrawableRDrawableBgCorner100StrokeWidth3Ffa448TitleViewGetContextGetDrawableRDrawableBgCorner100StrokeWidth3Black40 = null;
        int articleType = 0;
        int VISIBLEGONE = 0;

        // 0xd covers followStatus, item and full rebind; a change to the presenter alone skips
        // this whole block.
        if ((dirtyFlags & 0xdL) != 0) {


            // Item fields are reread only when the item changed or everything is invalid; a lone
            // followStatus change leaves the nickname, avatar and visibility as they were.
            if ((dirtyFlags & 0xcL) != 0) {
                if (Item != null) {
                    // read Item.userInfo
                    userInfo = Item.userInfo;
                    // read Item.articleType
                    articleType = Item.articleType;
                }
                // read Item.userInfo.nickname
                userInfoNickname = userInfo != null ? userInfo.nickname : null;
                // read (articleType == 1)
                articleTypeT2 = ((articleType) == (1));
                // Bit 0x100 records that the type was not 1, which lets the check further down
                // test for type 2.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (articleTypeT2) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            // A null item leaves followStatus null, which reads as value 0 and shows the
            // not-yet-followed state.
            if (Item != null) {
                // read Item.followStatus
                followStatus = Item.followStatus;
            }


            // Pointing slot 0 at the current followStatus keeps one observed ObservableInt per
            // binding; passing null drops the previous registration.
            updateRegistration(0, followStatus);


            if (followStatus != null) {
                // read followStatus.getValue()
                followStatusGetValue = followStatus.get();
            }
            // read (followStatus.getValue()) == (0)
            followStatusGetValueEq0 = ((followStatusGetValue) == (0));
            if ((dirtyFlags & 0xdL) != 0) {
                // Example: a value of 0 gives the follow text, the color_FFA448 color and the
                // add-follow icon. A value of 1, or any other non-zero value, gives the followed
                // text and the black_40_transparent color, and the left icon stays null, so it is
                // removed.
                if (followStatusGetValueEq0) {
                    stringFollowImpFollowedStringFollow = titleView.getResources().getString(R.string.follow);

                    colorIntHAndroidColorFFA448TitleViewColorInteger0XFFFFA448black40TransparentTitleViewColorInteger0X28000000 = getColorFromResource(titleView, R.color.color_FFA448);

                    drawableAndroidGraphicsDrawableDrawableTitleViewGetContextGetDrawableRDrawableIconAddFollowNull = getDrawableFromResource(titleView, R.drawable.icon_add_follow);

                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x8000L;
                } else {
                    stringFollowImpFollowedStringFollow = titleView.getResources().getString(R.string.followed);

                    colorIntHAndroidColorFFA448TitleViewColorInteger0XFFFFA448black40TransparentTitleViewColorInteger0X28000000 = getColorFromResource(titleView, R.color.black_40_transparent);

                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                }
            }
            if (followStatusGetValueEq0) {
                drawableAndroidGraphicsDrawableDrawableTitleViewGetContextGetDrawableRDrawableBgCorner100StrokeWidth3Ffa448TitleViewGetContextGetDrawableRDrawableBgCorner100StrokeWidth3Black40 = getDrawableFromResource(titleView, R.drawable.bg_corner_100_stroke_width_3_ffa448);
            } else {
                drawableAndroidGraphicsDrawableDrawableTitleViewGetContextGetDrawableRDrawableBgCorner100StrokeWidth3Ffa448TitleViewGetContextGetDrawableRDrawableBgCorner100StrokeWidth3Black40 = getDrawableFromResource(titleView, R.drawable.bg_corner_100_stroke_width_3_black40);
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // not article type 1: the follow button is also shown for article type 2
            articleTypeT2 = (articleType) == (2);
        }
        // Worked cases: type 1 or 2 shows the follow button, while type 0 or 3 hides it with GONE;
        // a null item gives type 0 and so hides it.
        if ((dirtyFlags & 0xcL) != 0) {
            if (articleTypeT2) {
                articleTypeT0 = true;
                dirtyFlags |= 0x2000L;
            } else {
                articleTypeT0 = false;
                dirtyFlags |= 0x1000L;
            }
            VISIBLEGONE = articleTypeT0 ? View.VISIBLE : View.GONE;
        }
        // Only invalidateAll sets 0x8, so the listeners are attached once per full invalidation
        // rather than on every item change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.titleView.setOnClickListener(mCallback3);
            this.iconView.setOnClickListener(mCallback2);
            this.detailView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // All four follow-button properties are written from the same followStatus reading, so
            // they agree with one another.
            TextViewBindingAdapter.setText(this.titleView, stringFollowImpFollowedStringFollow);
            ViewBindingAdapter.setBackground(this.titleView, drawableAndroidGraphicsDrawableDrawableTitleViewGetContextGetDrawableRDrawableBgCorner100StrokeWidth3Ffa448TitleViewGetContextGetDrawableRDrawableBgCorner100StrokeWidth3Black40);
            TextViewBindingAdapter.setDrawableLeft(this.titleView, drawableAndroidGraphicsDrawableDrawableTitleViewGetContextGetDrawableRDrawableIconAddFollowNull);
            this.titleView.setTextColor(colorIntHAndroidColorFFA448TitleViewColorInteger0XFFFFA448black40TransparentTitleViewColorInteger0X28000000);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.titleView.setVisibility(VISIBLEGONE);
            DataBindingAdapters.setAvatar(this.iconView, userInfo);
            TextViewBindingAdapter.setText(this.detailView, userInfoNickname);
        }
    }

    @Override
    public final void onItemClick(int id, View view) {
        switch (id) {

            // Follow button: toggleFollow runs only when there is a presenter, and it is handed
            // the current item, which may be null.
            case 3: {
                FeedItem item = this.mItem;

                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                FeedViewModel presenter = this.mPresenter;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.toggleFollow(item);
                }
                break;
            }
            // Avatar tap: opens the author's profile only when the presenter, the item and its
            // userInfo are all non-null; otherwise the tap does nothing.
            case 1: {
                FeedItem item = this.mItem;

                // presenter != null
                boolean presenterJavaLangObjectNull_1 = false;
                // Item != null
                boolean ItemJavaLangObjectNull_1 = false;

                FeedViewModel presenter = this.mPresenter;

                // item.userInfo
                UserInfo presenterUserInfo = null;

                presenterJavaLangObjectNull_1 = (presenter) != (null);
                ItemJavaLangObjectNull_1 = (item) != (null);
                if ((presenterJavaLangObjectNull_1) && (ItemJavaLangObjectNull_1)) {


                    // read item.userInfo
                    presenterUserInfo = item.userInfo;


                    if (presenterUserInfo != null) {
                        presenter.openUserInfo(Long.valueOf(presenterUserInfo.uuid));
                    }
                }
                break;
            }
            // Nickname tap: the same checks and the same openUserInfo call as the avatar, passing
            // the author's uuid as a Long.
            case 2: {
                FeedItem item = this.mItem;

                // presenter != null
                boolean presenterJavaLangObjectNull_1 = false;
                // Item != null
                boolean ItemJavaLangObjectNull_1 = false;

                FeedViewModel presenter = this.mPresenter;

                // item.userInfo
                UserInfo presenterUserInfo = null;

                presenterJavaLangObjectNull_1 = (presenter) != (null);
                ItemJavaLangObjectNull_1 = (item) != (null);
                if ((presenterJavaLangObjectNull_1) && (ItemJavaLangObjectNull_1)) {


                    // read item.userInfo
                    presenterUserInfo = item.userInfo;


                    if (presenterUserInfo != null) {
                        presenter.openUserInfo(Long.valueOf(presenterUserInfo.uuid));
                    }
                }
                break;
            }
        }
    }
    // dirty flag: 0x1 followStatus, 0x2 presenter, 0x4 item, 0x8 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
