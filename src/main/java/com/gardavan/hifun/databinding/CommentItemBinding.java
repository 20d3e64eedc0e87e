/*
 * Binds one reply row to a ReplyData, its parent CommentData, a CommentDetailViewModel handler and
 * a content string. The reply's isLike ObservableBoolean and likeCnt ObservableInt are watched, so
 * a like toggle swaps only the like icon and the count text. Setters and observable callbacks set
 * bits in mDirtyFlags and request a rebind. executeBindings reads and clears those bits and
 * refreshes only the views whose bits are set. Taps on avatarImage, timeText and likeText reach
 * onItemClick, which opens the reply author's profile or passes the like to the handler.
 */
package com.gardavan.hifun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardavan.hifun.R;

public class CommentItemBinding extends CommentItemReplyBinding  implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 and 7 hold views found by id that have no bound expressions. The other slots are
        // located by binding tags.
        sViewsWithIds.put(R.id.rl_avatar, 6);
        sViewsWithIds.put(R.id.comment_content_image, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public CommentItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 8 slots, indices 0 to 7, which the private constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CommentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of tracked observables: slot 0 for isLike and slot 1 for likeCnt.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // Clearing the tags frees these views' tags once mapBindings has located them.
        this.avatarImage.setTag(null);
        this.nicknameText.setTag(null);
        this.likeText.setTag(null);
        this.replyText.setTag(null);
        this.timeText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.gardavan.hifun.f.click.PositionClickListener(this, 2);
        mCallback3 = new com.gardavan.hifun.f.click.PositionClickListener(this, 3);
        mCallback1 = new com.gardavan.hifun.f.click.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is in every mask executeBindings tests: 0x77, 0x51, 0x52, 0x50 and 0x74. A full
            // invalidation therefore fills every view and attaches the listeners.
            mDirtyFlags = 0x40L;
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
        // Ids map as follows: 1 to comment, 3 to handler, 2 to reply and 8 to contentText. Any
        // other id returns false and stores nothing.
        if (1 == variableId) {
            setComment((com.gardavan.hifun.model.CommentData) variable);
        }
        else if (3 == variableId) {
            setHandler((com.gardavan.hifun.ui.comment.viewmodel.CommentDetailViewModel) variable);
        }
        else if (2 == variableId) {
            setReply((com.gardavan.hifun.model.ReplyData) variable);
        }
        else if (8 == variableId) {
            setContentText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComment(@Nullable com.gardavan.hifun.model.CommentData Comment) {
        this.comment = Comment;
        synchronized(this) {
            // Bit 0x4 reaches only the 0x74 branch, so a new comment reruns only setPartTextColor.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.gardavan.hifun.ui.comment.viewmodel.CommentDetailViewModel Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 0x8 is in no mask in executeBindings, so setting the handler redraws nothing.
            // onItemClick reads the handler at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setReply(@Nullable com.gardavan.hifun.model.ReplyData Reply) {
        this.reply = Reply;
        synchronized(this) {
            // Bit 0x10 is in masks 0x51, 0x52, 0x50 and 0x74. A new reply therefore refreshes the
            // like icon, count, avatar, time, nickname and styled text, and re-registers both
            // observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setContentText(@Nullable java.lang.String ContentText) {
        this.contentText = ContentText;
        synchronized(this) {
            // Bit 0x20 is only in mask 0x74, so only setPartTextColor reruns.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Slot 0 is the reply's isLike and slot 1 is its likeCnt, as registered in
        // executeBindings. Other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeIsLikeIsLike((androidx.databinding.ObservableBoolean) observable, fieldId);
            case 1 :
                return onChangeReplyLikeCntLikeCnt((androidx.databinding.ObservableInt) observable, fieldId);
        }
        return false;
    }
    private boolean onChangeIsLikeIsLike(androidx.databinding.ObservableBoolean IsLike, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is only in mask 0x51, so a like toggle redraws just the icon.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyLikeCntLikeCnt(androidx.databinding.ObservableInt ReplyLikeCntLikeCnt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is only in mask 0x52, so a count change redraws just the count text.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared under the lock, so changes made during this
            // pass land in the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.gardavan.hifun.model.CommentData comment = this.comment;
        com.gardavan.hifun.ui.comment.viewmodel.CommentDetailViewModel handler = this.handler;
        com.gardavan.hifun.model.ReplyData reply = this.reply;
        // These defaults are used when reply or its fields are null: count 0, not liked, time 0,
        // and null strings.
        int androidxDatabindingViewDataBindingSafeUnboxLikeCnt = 0;
        java.lang.String ReplyFromUserNickname = null;
        long ReplyCreateTime = 0;
        boolean isLike = false;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxReplyLikeCntLikeCnt = null;
        com.gardavan.hifun.model.UserInfo ReplyFromUser = null;
        java.lang.String contentText = this.contentText;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxReplyNickname = null;
        android.graphics.drawable.Drawable LikeTextAndroidLikeTextAndroidViewViewLikeTextIsLikeDrawableIconLikeCommentSelectedButton = null;
        androidx.databinding.ObservableBoolean isLike1 = null;
        androidx.databinding.ObservableInt likeCnt = null;

        // 0x77 joins every data bit except the handler's 0x8. A pass caused only by setHandler
        // computes nothing here.
        if ((dirtyFlags & 0x77L) != 0) {
            // 0x51 covers the full bit, reply set, and isLike changed.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (reply != null) {
                        // read Reply.isLike
                        isLike1 = reply.isLike;
                    }
                    updateRegistration(0, isLike1);


                    // With no reply or no isLike, isLike stays false and the plain ic_like
                    // drawable is chosen.
                    if (isLike1 != null) {
                        // read Reply.isLike.isLike
                        isLike = isLike1.get();
                    }
                if((dirtyFlags & 0x51L) != 0) {
                    if(isLike) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read Reply.isLike ? @drawable/ic_like_selected : @drawable/ic_like
                    LikeTextAndroidLikeTextAndroidViewViewLikeTextIsLikeDrawableIconLikeCommentSelectedButton = isLike ? (getDrawableFromResource(this.likeText, R.drawable.ic_like_selected)) : (getDrawableFromResource(this.likeText, R.drawable.ic_like));
            }
            // 0x52 covers the full bit, reply set, and likeCnt changed. A missing count unboxes to
            // 0, so the text reads "0". A count of 12 reads "12".
            if ((dirtyFlags & 0x52L) != 0) {

                    if (reply != null) {
                        // read Reply.likeCnt
                        likeCnt = reply.likeCnt;
                    }
                    // Re-registering on each entry moves the listener to the current reply's
                    // likeCnt, or drops it when that is null.
                    updateRegistration(1, likeCnt);


                    // read Reply.likeCnt.likeCnt
                    androidxDatabindingViewDataBindingSafeUnboxLikeCnt = likeCnt != null ? likeCnt.get() : 0;


                    // read String.valueOf(Reply.likeCnt.likeCnt)
                    androidxDatabindingViewDataBindingSafeUnboxReplyLikeCntLikeCnt = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxLikeCnt);
            }
            // 0x50 covers only the full bit and reply set. fromUser and createTime are plain
            // fields, so edits to them show only after setReply or invalidateAll.
            if ((dirtyFlags & 0x50L) != 0) {

                    if (reply != null) {
                        // read Reply.fromUser
                        ReplyFromUser = reply.fromUser;
                        // read Reply.createTime
                        ReplyCreateTime = reply.createTime;
                    }


                    // With no fromUser, the nickname stays null and setAvatar receives null.
                    if (ReplyFromUser != null) {
                        // read Reply.fromUser.nickname
                        ReplyFromUserNickname = ReplyFromUser.nickname;
                    }


                    // read Reply.fromUser.nickname
                    androidxDatabindingViewDataBindingSafeUnboxReplyNickname = ReplyFromUserNickname;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // The listeners depend on no variable, so they are attached only on a full pass.
            this.avatarImage.setOnClickListener(mCallback1);
            this.likeText.setOnClickListener(mCallback3);
            this.timeText.setOnClickListener(mCallback2);
        }
        // Per the calls below, avatarImage gets the author, replyText gets the timestamp, and
        // timeText gets the nickname.
        if ((dirtyFlags & 0x50L) != 0) {

            com.gardavan.hifun.util.DataBindingAdapters.setAvatar(this.avatarImage, ReplyFromUser);
            com.gardavan.hifun.util.DataBindingAdapters.setTimeStamp(this.replyText, ReplyCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, androidxDatabindingViewDataBindingSafeUnboxReplyNickname);
        }
        if ((dirtyFlags & 0x74L) != 0) {

            // The adapter gets reply, comment and contentText together. Mask 0x74 reruns it when
            // any of the three changes.
            com.gardavan.hifun.util.DataBindingAdapters.setPartTextColor(this.nicknameText, reply, comment, contentText);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The left drawable is ic_like_selected when isLike is true, otherwise ic_like.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.likeText, LikeTextAndroidLikeTextAndroidViewViewLikeTextIsLikeDrawableIconLikeCommentSelectedButton);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // The text is the count string built above, so it updates whenever likeCnt is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeText, androidxDatabindingViewDataBindingSafeUnboxReplyLikeCntLikeCnt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    @Override
    public final void onItemClick(int position, View view) {
        // The fields are copied at click time, so the latest handler and reply are used.
        com.gardavan.hifun.model.ReplyData reply = this.reply;
        com.gardavan.hifun.ui.comment.viewmodel.CommentDetailViewModel handler = this.handler;
        switch(position) {
            case 1:
            {

                // Position 1 is the avatar tap. Nothing happens when the handler, the reply or its
                // fromUser is null.
                if (handler != null && reply != null) {
                    // reply.fromUser
                    com.gardavan.hifun.model.UserInfo replyFromUser = reply.fromUser;

                    if (replyFromUser != null) {

                        handler.openUserProfile(replyFromUser.uuid);
                    }
                }
            }
            break;
            case 2:
            {

                // Position 2 is the timeText tap. It opens the same profile as the avatar tap.
                if (handler != null && reply != null) {
                    // reply.fromUser
                    com.gardavan.hifun.model.UserInfo replyFromUser = reply.fromUser;

                    if (replyFromUser != null) {

                        handler.openUserProfile(replyFromUser.uuid);
                    }
                }
            }
            break;
            case 3:
            {

                // Only the handler is checked here. reply is passed as it stands, which may be
                // null.
                if(handler != null) {


                    handler.likeReply(reply);
                }
            }
            break;
        }
    }
}
