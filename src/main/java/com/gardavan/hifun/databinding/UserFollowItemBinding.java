/*
 * Binds the article author row. It shows the author's avatar and nickname, and a follow button
 * whose icon reflects followStatus. The button is hidden when the author's uuid equals
 * AccountManager2's current uuid. setArticleDetail, setPresenter and the followStatus observable
 * set dirty bits. executeBindings refreshes only the views tied to those bits. Three
 * PositionClickListeners send clicks from the avatar (1), nickname (2) and follow button (3) to
 * onItemClick. That method reads the current presenter and article when the click happens and
 * calls setTargetUuid or onFollow.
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
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

public class UserFollowItemBinding extends UserItemBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views here have ids without expressions. Every slot comes from a view with a binding
        // expression.
        sViewsWithIds = null;
    }
    /**
     * Position 3 is routed to presenter.onFollow in onItemClick.
     */
    @Nullable
    private final View.OnClickListener followClickListener;
    /**
     * Position 1 is routed to presenter.setTargetUuid with the author's uuid.
     */
    @Nullable
    private final View.OnClickListener avatarClickListener;
    /**
     * Position 2 does the same as position 1: it sets the target uuid to the author's.
     */
    @Nullable
    private final View.OnClickListener nicknameClickListener;

    public UserFollowItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root RelativeLayout, 1 the avatar, 2 the nickname and 3 the follow
        // button. They are reordered to match the superclass constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserFollowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves slot 0 for articleDetail.followStatus.
        super(bindingComponent, root, 1
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.followButton.setTag(null);
        this.userLayout.setTag(null);
        this.avatar.setTag(null);
        this.nicknameView.setTag(null);
        setRootTag(root);
        // The position numbers passed here are the case labels in onItemClick's switch.
        this.avatarClickListener = new PositionClickListener(this, 1);
        this.followClickListener = new PositionClickListener(this, 3);
        this.nicknameClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x8 is contained in masks 0xd and 0xc, and is the only bit that attaches
                // the three click listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 routes to setPresenter and id 2 routes to setArticleDetail. Any other id
        // returns false.
        if (3 == variableId) {
            setPresenter((DetailViewModel) variable);
        }
        else if (2 == variableId) {
            setArticleDetail((ArticleDetailData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable DetailViewModel Presenter) {
        // Flag 0x2 is not tested by any mask in executeBindings, so this rebind changes no view.
        // The presenter is read only in onItemClick.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setArticleDetail(@Nullable ArticleDetailData ArticleDetail) {
        // Flag 0x4 passes masks 0xd and 0xc, so a new article updates the follow icon, visibility,
        // avatar and nickname.
        this.articleDetail = ArticleDetail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the followStatus observable registered in executeBindings. Any other slot is
        // unhandled.
        switch (localFieldId) {
            case 0 :
                return onFollowStatusChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onFollowStatusChanged(ObservableInt FollowStatusObj, int fieldId) {
        // Sets flag 0x1, which passes mask 0xd but not 0xc, so only the follow icon is redrawn.
        if (fieldId == com.gardavan.hifun.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock so that changes arriving mid-pass
        // trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt followStatusObj = null;
        UserInfo articleDetailUserInfo = null;
        DetailViewModel Presenter = this.presenter;
        boolean followStatusObjJavaLangObjectNullFollowStatusObjGetFollowStatusOBJNOTFOLLOWINT0 = false;
        long articleDetailUserInfoUuid = 0;
        int articleDetailUserInfoUuidLongMUUID = 0;
        String articleDetailUserInfoNickname = null;
        Drawable followButtonAndroidViewViewDrawableFollowButtonFollowedDrawableFollowButtonFollow = null;
        ArticleDetailData ArticleDetail = this.articleDetail;
        boolean articleDetailUserInfoUuidLongAccountManagerGetInstanceMUUID = false;
        int followStatusObjJavaLangObjectNullFollowStatusObjGet = 0;

        // Mask 0xd covers a full invalidate, a new article, or a followStatus change, which are
        // all the inputs the follow icon depends on.
        if ((dirtyFlags & 0xdL) != 0) {


            // Mask 0xc excludes the followStatus bit, so author data and the uuid comparison are
            // recomputed only for a full invalidate or a new article.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (ArticleDetail != null) {
                        // read articleDetail.userInfo
                        articleDetailUserInfo = ArticleDetail.userInfo;
                    }


                    if (articleDetailUserInfo != null) {
                        // read articleDetail.userInfo.nickname
                        articleDetailUserInfoNickname = articleDetailUserInfo.nickname;
                        // read articleDetail.userInfo.uuid
                        articleDetailUserInfoUuid = articleDetailUserInfo.uuid;
                    }


                    // read articleDetail.userInfo.uuid == AccountManager2.getInstance().getUuid()
                    articleDetailUserInfoUuidLongAccountManagerGetInstanceMUUID = (articleDetailUserInfoUuid) == (AccountManager2.getInstance().getUuid());
                if(articleDetailUserInfoUuidLongAccountManagerGetInstanceMUUID) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }


                    // the follow button is hidden on the current user's own article
                    articleDetailUserInfoUuidLongMUUID = ((articleDetailUserInfoUuidLongAccountManagerGetInstanceMUUID) ? (View.GONE) : (View.VISIBLE));
            }

                // followStatus is re-read on every pass through mask 0xd, so the observable
                // registration below tracks the current article.
                if (ArticleDetail != null) {
                    // read articleDetail.followStatus
                    followStatusObj = ArticleDetail.followStatus;
                }
                // Switches the listener to the current article's followStatus. A null article or a
                // null status leaves slot 0 empty.
                updateRegistration(0, followStatusObj);


                // When followStatus is null the value stays 0, which selects icon_follow.
                if (followStatusObj != null) {
                    // read articleDetail.followStatus.get()
                    followStatusObjJavaLangObjectNullFollowStatusObjGet = followStatusObj.get();
                }


                // read articleDetail.followStatus.get() == 0
                followStatusObjJavaLangObjectNullFollowStatusObjGetFollowStatusOBJNOTFOLLOWINT0 = (followStatusObjJavaLangObjectNullFollowStatusObjGet) == (0);
            // 0 selects icon_follow and any other value selects icon_followed. For example, a
            // status of 1 shows icon_followed.
            if(followStatusObjJavaLangObjectNullFollowStatusObjGetFollowStatusOBJNOTFOLLOWINT0) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }


                // read (articleDetail.followStatus.get() == 0) ? @drawable/icon_follow : @drawable/icon_followed
                followButtonAndroidViewViewDrawableFollowButtonFollowedDrawableFollowButtonFollow = getDrawableFromResource(followButton, ((followStatusObjJavaLangObjectNullFollowStatusObjGetFollowStatusOBJNOTFOLLOWINT0) ? R.drawable.icon_follow : R.drawable.icon_followed));
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs on the same mask as the icon computation, so the drawable is always freshly
            // derived before it is set.
            ImageViewBindingAdapter.setImageDrawable(this.followButton, followButtonAndroidViewViewDrawableFollowButtonFollowedDrawableFollowButtonFollow);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listeners are attached only on a full invalidate. setArticleDetail alone does
            // not reattach them.
            this.avatar.setOnClickListener(this.avatarClickListener);
            this.followButton.setOnClickListener(this.followClickListener);
            this.nicknameView.setOnClickListener(this.nicknameClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Visibility, avatar and nickname change only under mask 0xc, so a followStatus change
            // leaves them as they are.
            this.followButton.setVisibility(articleDetailUserInfoUuidLongMUUID);
            // The UserInfo is null when the article or its author is missing, and is passed as-is
            // to setAvatar.
            DataBindingAdapters.setAvatar(this.avatar, articleDetailUserInfo);
            TextViewBindingAdapter.setText(this.nicknameView, articleDetailUserInfoNickname);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        switch(position) {
            // Avatar click: the target uuid is set only when the presenter, the article and its
            // userInfo are all present.
            case 1: {
                ArticleDetailData articleDetail = this.articleDetail;
                DetailViewModel presenter = this.presenter;
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    boolean articleDetailJavaLangObjectNull = (articleDetail) != (null);
                    if (articleDetailJavaLangObjectNull) {
                        UserInfo articleDetailUserInfo = articleDetail.userInfo;
                        boolean articleDetailUserInfoJavaLangObjectNull = (articleDetailUserInfo) != (null);
                        if (articleDetailUserInfoJavaLangObjectNull) {



                            presenter.setTargetUuid(articleDetail.userInfo.uuid);
                        }
                    }
                }
                break;
            }
            // Follow click: onFollow is called whenever a presenter exists, even if the article is
            // null.
            case 3: {
                ArticleDetailData articleDetail = this.articleDetail;
                DetailViewModel presenter = this.presenter;
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onFollow(articleDetail);
                }
                break;
            }
            // Nickname click: same checks and the same setTargetUuid call as the avatar branch.
            case 2: {
                ArticleDetailData articleDetail = this.articleDetail;
                DetailViewModel presenter = this.presenter;
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    boolean articleDetailJavaLangObjectNull = (articleDetail) != (null);
                    if (articleDetailJavaLangObjectNull) {
                        UserInfo articleDetailUserInfo = articleDetail.userInfo;
                        boolean articleDetailUserInfoJavaLangObjectNull = (articleDetailUserInfo) != (null);
                        if (articleDetailUserInfoJavaLangObjectNull) {



                            presenter.setTargetUuid(articleDetail.userInfo.uuid);
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): articleDetail.followStatus
        flag 1 (0x2L): presenter
        flag 2 (0x4L): articleDetail
        flag 3 (0x8L): null
        flag 4 (0x10L): articleDetail.userInfo.uuid == AccountManager2.getInstance().getUuid() ? View.GONE : View.VISIBLE
        flag 5 (0x20L): articleDetail.userInfo.uuid == AccountManager2.getInstance().getUuid() ? View.GONE : View.VISIBLE
        flag 6 (0x40L): (articleDetail.followStatus.get() == 0) ? @drawable/icon_follow : @drawable/icon_followed
        flag 7 (0x80L): (articleDetail.followStatus.get() == 0) ? @drawable/icon_follow : @drawable/icon_followed
    flag mapping end*/
}
