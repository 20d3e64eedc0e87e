/*
 * Binds one reply row to a ReplyData and a DetailViewModel: it shows the sender's nickname, avatar
 * and reply text, and the like count with a liked or not-liked icon on likeView. setReply,
 * setPresenter and the isLike and likeCnt observables each set a bit in mDirtyFlags and ask for a
 * rebind. executeBindings later takes a snapshot of those bits and refreshes only the views that
 * depend on them. Clicking likeView goes through a PositionClickListener to onItemClick, which
 * passes the current reply to the presenter. Dirty flags are read and written only under the
 * object's own lock, so a change made during a bind schedules another pass instead of being lost.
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
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

public class ReplyItemBinding2 extends ReplyItemBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These two views have ids but no binding expressions. They fill binding slots 5 and 6,
        // which the constructor hands to the superclass as the comment TextView and the user
        // LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_rl, 5);
        sViewsWithIds.put(R.id.tv_comment, 6);
    }
    /**
     * A single TextView that shows both the like count, as its text, and the like icon, as its
     * start drawable.
     */
    @NonNull
    private final TextView likeView;
    @Nullable
    private final View.OnClickListener likeClickListener;
    @NonNull
    private final TextView nickname;
    @NonNull
    private final TextView content;
    @NonNull
    private final RelativeLayout mboundView0;

    public ReplyItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 7 slots, indices 0 to 6. Index 0 is the root and indices 1
        // to 4 are the avatar, nickname, likeView and content views cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ReplyItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 2 reserves observable slots 0 (isLike) and 1 (likeCnt), which
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2
            , (TextView) bindings[6]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag left on each bound view after inflation so that the view's tag is free
        // for other use.
        this.mboundView0.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        this.likeView = (TextView) bindings[3];
        this.likeView.setTag(null);
        this.content = (TextView) bindings[4];
        this.content.setTag(null);
        this.ivAvatar.setTag(null);
        // Records this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Position 1 is the only position in use here, and onItemClick ignores the position
        // anyway.
        this.likeClickListener = new PositionClickListener(this, 1);
        // Schedules the first bind with only flag 0x10 set. Every mask in executeBindings includes
        // that bit, so the first pass fills all views and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field is assigned rather than OR-ed, so flag 0x10 alone stands in for all
                // inputs. 0x10 is contained in 0x1b, 0x18, 0x19 and 0x1a.
                mDirtyFlags = 0x10L;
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
        // Variable id 3 routes to setPresenter and id 2 routes to setReply. The method returns
        // false for any other id so the caller can see this layout has no such variable, and the
        // value is ignored.
        boolean variableSet = true;
        if (3 == variableId) {
            setPresenter((DetailViewModel) variable);
        }
        else if (2 == variableId) {
            setReply((ReplyData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable DetailViewModel Presenter) {
        // Flag 0x4 is not part of any mask that executeBindings tests, so the rebind it requests
        // changes no view. The presenter is read only when a click happens, in onItemClick.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setReply(@Nullable ReplyData Reply) {
        // Flag 0x8 matches masks 0x18, 0x19 and 0x1a. A new reply therefore refreshes the text,
        // avatar, like icon and like count, but does not reattach the click listener.
        this.reply = Reply;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings: 0 is
        // reply.isLike and 1 is reply.likeCnt. Any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onLikeChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onLikeCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onLikeChanged(ObservableBoolean LikeObj, int fieldId) {
        // Only the whole-object change notification counts. Setting isLike sets flag 0x1, which
        // passes masks 0x1b and 0x19 only, so only the icon is redrawn.
        if (fieldId == com.gardavan.hifun.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLikeCountChanged(ObservableInt LikeCountObj, int fieldId) {
        // Flag 0x2 passes masks 0x1b and 0x1a only, so a count change rewrites likeView's text and
        // leaves the icon alone.
        if (fieldId == com.gardavan.hifun.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed inside one lock. A setter that runs during the rest of
        // this pass then sets fresh bits and triggers a new pass, rather than having its change
        // erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String replyContent = null;
        int likeCntGet = 0;
        boolean likeGet = false;
        String likeCountLikeCntToString = null;
        Drawable likeViewAndroidViewViewDrawableLikeViewLike = null;
        DetailViewModel Presenter = this.presenter;
        String replyFromUserNickname = null;
        ObservableBoolean like = null;
        ObservableInt likeCnt = null;
        UserInfo replyFromUser = null;
        ReplyData Reply = this.reply;

        // 0x1b is every input bit except the presenter bit (0x4). A pass started only by
        // setPresenter skips all reads here and all view updates below.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {

                    // With a null reply the content, sender and nickname stay null. Likewise the
                    // like state stays false and the count stays 0.
                    if (Reply != null) {
                        // read reply.content
                        replyContent = Reply.content;
                        // read reply.fromUser
                        replyFromUser = Reply.fromUser;
                    }


                    if (replyFromUser != null) {
                        // read reply.fromUser.nickname
                        replyFromUserNickname = replyFromUser.nickname;
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (Reply != null) {
                        // read reply.isLike
                        like = Reply.isLike;
                    }
                    // Moves the listener from the old isLike observable to the current one. When
                    // reply or isLike is null the slot becomes empty, so changes to a previous
                    // reply's flag no longer reach this row.
                    updateRegistration(0, like);


                    if (like != null) {
                        // read reply.isLike.get()
                        likeGet = like.get();
                    }
                // When isLike is null, likeGet stays false and ic_like is used. For example, a
                // reply whose isLike holds true gets ic_like_selected.
                if(likeGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }


                    // read reply.isLike.get() ? @drawable/ic_like_selected : @drawable/ic_like
                    likeViewAndroidViewViewDrawableLikeViewLike = getDrawableFromResource(likeView, likeGet ? R.drawable.ic_like_selected : R.drawable.ic_like);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (Reply != null) {
                        // read reply.likeCnt
                        likeCnt = Reply.likeCnt;
                    }
                    // Same re-registration as slot 0, but for the likeCnt observable.
                    updateRegistration(1, likeCnt);


                    // When likeCnt is null the count stays 0, and the text shown is "0".
                    if (likeCnt != null) {
                        // read reply.likeCnt.get()
                        likeCntGet = likeCnt.get();
                    }


                    // read String.valueOf(reply.likeCnt.get())
                    likeCountLikeCntToString = String.valueOf(likeCntGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // Runs for a full invalidate or a new reply. Null values from a missing reply are
            // passed straight to the adapters.
            TextViewBindingAdapter.setText(this.nickname, replyFromUserNickname);
            TextViewBindingAdapter.setText(this.content, replyContent);
            // DataBindingAdapters.setAvatar receives the sender UserInfo, which is null when the
            // reply or its sender is missing.
            DataBindingAdapters.setAvatar(this.ivAvatar, replyFromUser);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.likeView, likeViewAndroidViewViewDrawableLikeViewLike);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached only when 0x10 is set, that is, on the first bind or after
            // invalidateAll.
            this.likeView.setOnClickListener(this.likeClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.likeView, likeCountLikeCntToString);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        ReplyData reply = this.reply;
        DetailViewModel presenter = this.presenter;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        // With no presenter the click does nothing. A null reply is still passed on when a
        // presenter is set.
        if (presenterJavaLangObjectNull) {



            presenter.onGodReplyLike(reply);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reply.isLike
        flag 1 (0x2L): reply.likeCnt
        flag 2 (0x4L): presenter
        flag 3 (0x8L): reply
        flag 4 (0x10L): null
        flag 5 (0x20L): reply.isLike.get() ? @drawable/ic_like_selected : @drawable/ic_like
        flag 6 (0x40L): reply.isLike.get() ? @drawable/ic_like_selected : @drawable/ic_like
    flag mapping end*/
}
