/*
 * Binds an ArticleDetailData and a DetailViewModel to the author row: avatar, nickname, and a
 * follow icon whose image tracks followStatus and which is hidden when the author's uuid equals
 * AccountManager2's uuid. Setters and the observable callback only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose inputs changed. Clicks arrive through two PositionClickListener instances
 * that call back into onItemClick with a source id; it reads the current variables at that moment
 * and forwards them to the view model.
 */
package com.gardavan.hifun.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public class DetailTitleUserBindingImpl extends DetailTitleUserBinding implements PositionClickListener.OnItemClickListener {

    /**
     * With no included layouts and no id-only views, mapBindings fills the four slots from the
     * layout's bound views alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Bit 1 is followStatus, 2 the click handler, 4 the article, and 8 a full invalidation that
     * also attaches the click listeners. Bits 16 to 128 are set only on executeBindings' local
     * copy.
     */
    private long mDirtyFlags;

    public DetailTitleUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DetailTitleUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot used for followStatus.
        super(bindingComponent, root, 1, (ImageView) bindings[3], (LinearLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = (long) -1;
        // views
        this.followIcon.setTag(null);
        this.avatarLayout.setTag(null);
        this.avatarView.setTag(null);
        this.nameText.setTag(null);
        // listeners
        this.mCallback1 = new PositionClickListener(this, 2);
        this.mCallback2 = new PositionClickListener(this, 1);
        // Stores this binding on the root view so that a later bind or getBinding on it returns
        // this instance; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 alone reaches every branch in
            // executeBindings: masks 13 and 12 both include it.
            this.mDirtyFlags = (long) 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 routes to the click handler and 2 to the article; any other id returns false so the
        // caller knows this layout has no such variable.
        if (3 == variableId) {
            setClickHandler((DetailViewModel) variable);
        } else if (2 == variableId) {
            setArticleDetail((ArticleDetailData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable DetailViewModel ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // No branch in executeBindings tests bit 2, so a new handler changes no view; the
            // handler is read only when a click arrives.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setArticleDetail(@Nullable ArticleDetailData ArticleDetail) {
        this.mArticleDetail = ArticleDetail;
        synchronized (this) {
            // Bit 4 falls in masks 13 and 12, so a new article rebinds the avatar, name,
            // visibility and follow drawable, but not the listeners.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeArticleDetailFollowStatus((ObservableInt) object, fieldId);
            default :
                return false;
        }
    }

    private boolean onChangeArticleDetailFollowStatus(ObservableInt ArticleDetailFollowStatus, int fieldId) {
        // Only field id 0 marks bit 1 and returns true, which lets the base class schedule a
        // rebind; other ids change nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Take and clear the flags atomically so that a change arriving during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DetailViewModel clickHandler = this.mClickHandler;
        Drawable followIconDrawable = null;
        UserInfo articleDetailUserInfo = null;
        String userInfoNickname = null;
        ObservableInt articleDetailFollowStatus = null;
        ArticleDetailData articleDetail = this.mArticleDetail;
        int followIconVisibility = 0;
        // Mask 13 is bits 1, 4 and 8. Example: a followStatus change leaves only bit 1, so this
        // block runs but the mask-12 block does not, and only the icon image is redrawn.
        if ((dirtyFlags & 13) != 0) {
            if ((12 & dirtyFlags) != 0) {
                if (articleDetail != null) {
                    // read articleDetail.userInfo
                    articleDetailUserInfo = articleDetail.userInfo;
                }
                // A missing article or userInfo leaves this at 0, and that 0 is what gets compared
                // with AccountManager2's uuid.
                long userInfoUuid = 0;
                if (articleDetailUserInfo != null) {
                    // read articleDetail.userInfo.nickname
                    userInfoNickname = articleDetailUserInfo.nickname;
                    // read articleDetail.userInfo.uuid
                    userInfoUuid = articleDetailUserInfo.uuid;
                }
                // read AccountManager2.getInstance().getUuid()
                boolean isOwnArticle = (userInfoUuid) == (AccountManager2.getInstance().getUuid());
                if ((dirtyFlags & 12) != 0) {
                    if (isOwnArticle) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // the follow icon is gone (8) for the signed-in user's own articles, else visible (0)
                followIconVisibility = isOwnArticle ? 8 : 0;
            }
            if (articleDetail != null) {
                // read articleDetail.followStatus
                articleDetailFollowStatus = articleDetail.followStatus;
            }
            // Moves the slot-0 listener to the current followStatus, or drops it when null, so
            // later changes call onFieldChange with id 0.
            updateRegistration(0, articleDetailFollowStatus);
            // read articleDetail.followStatus.get() == 0
            boolean notFollowing = (articleDetailFollowStatus != null ? articleDetailFollowStatus.get() : 0) == 0;
            if ((dirtyFlags & 13) != 0) {
                if (notFollowing) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            // A null followStatus counts as 0, meaning not following, and selects icon_follow; any
            // other value selects icon_followed.
            followIconDrawable = getDrawableFromResource(this.followIcon, notFollowing ? R.drawable.icon_follow : R.drawable.icon_followed);
        }
        // Listeners are attached only on a full invalidation, because the callbacks read the
        // variables at click time and never need rebinding.
        if ((8 & dirtyFlags) != 0) {
            this.followIcon.setOnClickListener(this.mCallback1);
            this.avatarLayout.setOnClickListener(this.mCallback2);
        }
        if ((13 & dirtyFlags) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.followIcon, followIconDrawable);
        }
        if ((12 & dirtyFlags) != 0) {
            this.followIcon.setVisibility(followIconVisibility);
            com.gardavan.hifun.util.DataBindingAdapters.setAvatar(this.avatarView, articleDetailUserInfo);
            TextViewBindingAdapter.setText(this.nameText, userInfoNickname);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            // Avatar row: passes the author's uuid to setTargetUuid only when the handler, the
            // article and its userInfo are all non-null; otherwise the click does nothing.
            case 1 : {
                // localize variables for thread safety
                ArticleDetailData articleDetail = this.mArticleDetail;
                DetailViewModel viewModel = mClickHandler;
                if (viewModel != null && articleDetail != null) {
                    UserInfo articleDetailUserInfo = articleDetail.userInfo;
                    if (articleDetailUserInfo != null) {
                        viewModel.setTargetUuid(articleDetailUserInfo.uuid);
                    }
                }
                break;
            }
            // Follow icon: calls onFollow whenever a handler is set, even when the article is
            // null.
            case 2 : {
                // localize variables for thread safety
                ArticleDetailData articleDetail = this.mArticleDetail;
                DetailViewModel viewModel = mClickHandler;
                if (viewModel != null) {
                    viewModel.onFollow(articleDetail);
                }
                break;
            }
            default :
                break;
        }
    }
}
