/*
 * Binds a ReplyDetailData and a DetailViewModel to one reply row: author avatar and name, text,
 * relative time, like count with a liked or unliked icon, reply count, and a container of nested
 * replies. Four observable members of the reply (nested list, isLike, likeCnt, replyCnt) each get
 * their own listener slot, so a change in one redraws only its views. Setters and listener
 * callbacks only OR bits into mDirtyFlags and request a rebind; executeBindings takes and clears
 * the bits and applies the views whose masks match. Four click listeners report a source id to
 * onItemClick, which forwards to the view model.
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
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.ReplyDetailData;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public class ReplyDetailViewBindingImpl extends ReplyDetailViewBinding implements PositionClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The avatar wrapper and the content image are found by id into slots 8 and 9; neither of
        // them gets its tag cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_avatar, 8);
        sViewsWithIds.put(R.id.comment_content_image, 9);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * Bits 1, 2, 4 and 8 are the nested list, isLike, likeCnt and replyCnt; 16 is the click
     * handler, 32 the reply, and 64 a full invalidation that also attaches the click listeners.
     * Bits 128 and 256 are set only on executeBindings' local copy.
     */
    private long mDirtyFlags;

    public ReplyDetailViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ReplyDetailViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, slots 1 to 7 are the bound views, and slots 8 and 9 are the
        // id-only views; a local field count of 4 reserves the observable slots that onFieldChange
        // handles.
        super(bindingComponent, root, 4, (ImageView) bindings[1], (TextView) bindings[3], (ImageView) bindings[9], (TextView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[2], (RelativeLayout) bindings[8]);
        this.mDirtyFlags = (long) -1;
        // views
        this.avatarView.setTag(null);
        this.contentText.setTag(null);
        this.likeText.setTag(null);
        this.replyContainer.setTag(null);
        this.replyCountText.setTag(null);
        this.timeText.setTag(null);
        this.nameText.setTag(null);
        // The root LinearLayout is kept in a private field because the base class exposes no field
        // for it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // listeners
        this.mCallback1 = new PositionClickListener(this, 3);
        this.mCallback2 = new PositionClickListener(this, 4);
        this.mCallback3 = new PositionClickListener(this, 1);
        this.mCallback4 = new PositionClickListener(this, 2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is included in every mask executeBindings tests, so this alone makes one pass
            // redraw all views and attach the listeners.
            this.mDirtyFlags = (long) 64;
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
        // Id 3 routes to the click handler and 2 to the reply; any other id returns false.
        if (3 == variableId) {
            setClickHandler((DetailViewModel) variable);
        } else if (2 == variableId) {
            setReplyDetail((ReplyDetailData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable DetailViewModel ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // Bit 16 lies outside every mask in executeBindings, so a new handler redraws nothing;
            // the handler is read only at click time.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setReplyDetail(@Nullable ReplyDetailData ReplyDetail) {
        this.mReplyDetail = ReplyDetail;
        synchronized (this) {
            // Bit 32 is in every data mask, so a new reply rereads and re-registers all four
            // observables and redraws every bound view, but does not reattach the listeners.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot id matches the index given to updateRegistration in executeBindings, so each
        // observable dirties only its own bit.
        switch (localFieldId) {
            case 0 :
                return onChangeReplyDetailTopReplys((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onChangeReplyDetailIsLike((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeReplyDetailLikeCnt((ObservableLong) object, fieldId);
            case 3 :
                return onChangeReplyDetailReplyCnt((ObservableLong) object, fieldId);
            default :
                return false;
        }
    }

    private boolean onChangeReplyDetailTopReplys(androidx.databinding.ObservableList<ReplyData> ReplyDetailTopReplys, int fieldId) {
        // Only field id 0 marks the bit; other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReplyDetailIsLike(ObservableBoolean ReplyDetailIsLike, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReplyDetailLikeCnt(ObservableLong ReplyDetailLikeCnt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReplyDetailReplyCnt(ObservableLong ReplyDetailReplyCnt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Take and clear the flags under the lock so that a change arriving mid-pass sets
            // fresh bits and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Drawable likeTextDrawable = null;
        String likeTextAndroidStringString = null;
        UserInfo replyDetailFromUser = null;
        long replyDetailCreateTime = 0;
        androidx.databinding.ObservableList<ReplyData> replyDetailTopReplys = null;
        String replyDetailContent = null;
        String replyDetailFromUserNickname = null;
        String replyCountTextAndroidStringString = null;
        DetailViewModel clickHandler = mClickHandler;
        ObservableLong replyDetailReplyCnt = null;
        ReplyDetailData replyDetail = this.mReplyDetail;
        // 111 is every bit except 16, the click handler, which needs no view work.
        if ((dirtyFlags & 111) != 0) {
            // Mask 96 means the reply changed or a full invalidation; plain observable changes
            // skip the author, text and time.
            if ((dirtyFlags & 96) != 0) {
                if (replyDetail != null) {
                    // read replyDetail.content
                    replyDetailContent = replyDetail.content;
                    // read replyDetail.fromUser
                    replyDetailFromUser = replyDetail.fromUser;
                    // read replyDetail.createTime
                    replyDetailCreateTime = replyDetail.createTime;
                }
                // read replyDetail.fromUser.nickname
                replyDetailFromUserNickname = replyDetailFromUser != null ? replyDetailFromUser.nickname : null;
            }
            // Mask 105 covers both the nested list and the reply count, since the container takes
            // both. A change to only the list (bit 1) still rereads replyCnt but skips its text.
            if ((dirtyFlags & 105) != 0) {
                if (replyDetail != null) {
                    // read replyDetail.topReplys
                    replyDetailTopReplys = replyDetail.topReplys;
                    // read replyDetail.replyCnt
                    replyDetailReplyCnt = replyDetail.replyCnt;
                }
                // Moves slots 0 and 3 to the current list and count, or drops them when null, so
                // later changes reach onFieldChange with those ids.
                updateRegistration(0, replyDetailTopReplys);
                updateRegistration(3, replyDetailReplyCnt);
                // Example: a replyCnt holding 12 sets the text to "12"; a null replyCnt shows "0".
                if ((dirtyFlags & 104) != 0) {
                    // read String.valueOf(replyDetail.replyCnt.get())
                    replyCountTextAndroidStringString = String
                            .valueOf(replyDetailReplyCnt != null ? replyDetailReplyCnt.get() : 0L);
                }
            }
            // Mask 98 means isLike changed or a full pass; a null isLike counts as not liked and
            // selects ic_like.
            if ((dirtyFlags & 98) != 0) {
                ObservableBoolean replyDetailIsLike = null;
                if (replyDetail != null) {
                    // read replyDetail.isLike
                    replyDetailIsLike = replyDetail.isLike;
                }
                updateRegistration(1, replyDetailIsLike);
                boolean isLike = false;
                if (replyDetailIsLike != null) {
                    // read replyDetail.isLike.get()
                    isLike = replyDetailIsLike.get();
                }
                if ((dirtyFlags & 98) != 0) {
                    if (isLike) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                // read isLike ? @drawable/ic_like_selected : @drawable/ic_like
                likeTextDrawable = getDrawableFromResource(this.likeText, isLike ? R.drawable.ic_like_selected : R.drawable.ic_like);
            }
            // Mask 100: a likeCnt change alone, flags 4, passes only this block and the matching
            // setText below, so just the count text changes; a null likeCnt shows "0".
            if ((dirtyFlags & 100) != 0) {
                ObservableLong replyDetailLikeCnt = null;
                if (replyDetail != null) {
                    // read replyDetail.likeCnt
                    replyDetailLikeCnt = replyDetail.likeCnt;
                }
                updateRegistration(2, replyDetailLikeCnt);
                // read String.valueOf(replyDetail.likeCnt.get())
                likeTextAndroidStringString = String.valueOf(replyDetailLikeCnt != null ? replyDetailLikeCnt.get() : 0L);
            }
        }
        if ((96 & dirtyFlags) != 0) {
            com.gardavan.hifun.util.DataBindingAdapters.setAvatar(this.avatarView, replyDetailFromUser);
            TextViewBindingAdapter.setText(this.contentText, replyDetailContent);
            // A null reply leaves createTime at 0, and that 0 is passed to setTimeStampAgo.
            com.gardavan.hifun.util.DataBindingAdapters.setTimeStampAgo(this.timeText, replyDetailCreateTime);
            TextViewBindingAdapter.setText(this.nameText, replyDetailFromUserNickname);
        }
        // Listeners are attached only on a full invalidation, because the callbacks read the
        // variables at click time.
        if ((64 & dirtyFlags) != 0) {
            this.avatarView.setOnClickListener(this.mCallback3);
            this.likeText.setOnClickListener(this.mCallback1);
            this.replyCountText.setOnClickListener(this.mCallback2);
            this.nameText.setOnClickListener(this.mCallback4);
        }
        if ((98 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.likeText, likeTextDrawable);
        }
        if ((100 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.likeText, likeTextAndroidStringString);
        }
        if ((104 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.replyCountText, replyCountTextAndroidStringString);
        }
        if ((dirtyFlags & 105) != 0) {
            // Rebuilds the nested replies from the list and the reply count together; both are
            // null when the reply is null.
            com.gardavan.hifun.util.DataBindingAdapters.setReplyDetail(this.replyContainer, replyDetailTopReplys, replyDetailReplyCnt);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            // Avatar click: passes the author's uuid to setTargetUuid when the handler, the reply
            // and fromUser are all non-null. Case 2, the name, does the same.
            case 1 : {
                // localize variables for thread safety
                ReplyDetailData replyDetail = mReplyDetail;
                DetailViewModel viewModel = mClickHandler;
                if (viewModel != null && replyDetail != null) {
                    UserInfo replyDetailFromUser = replyDetail.fromUser;
                    if (replyDetailFromUser != null) {
                        viewModel.setTargetUuid(replyDetailFromUser.uuid);
                    }
                }
                break;
            }
            case 2 : {
                // localize variables for thread safety
                ReplyDetailData replyDetail = mReplyDetail;
                DetailViewModel viewModel = mClickHandler;
                if (viewModel != null && replyDetail != null) {
                    UserInfo replyDetailFromUser = replyDetail.fromUser;
                    if (replyDetailFromUser != null) {
                        viewModel.setTargetUuid(replyDetailFromUser.uuid);
                    }
                }
                break;
            }
            // Like click: calls onReplyLike whenever a handler is set, even when the reply is
            // null. Case 4, the reply count, does the same with onReply.
            case 3 : {
                // localize variables for thread safety
                ReplyDetailData replyDetail = mReplyDetail;
                DetailViewModel viewModel = mClickHandler;
                if (viewModel != null) {
                    viewModel.onReplyLike(replyDetail);
                }
                break;
            }
            case 4 : {
                // localize variables for thread safety
                ReplyDetailData replyDetail = mReplyDetail;
                DetailViewModel viewModel = mClickHandler;
                if (viewModel != null) {
                    viewModel.onReply(replyDetail);
                }
                break;
            }
            default :
                break;
        }
    }
}
