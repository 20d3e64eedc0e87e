/*
 * Fills the reply-message row from a MessageItemData and sends its four click targets to the list
 * view model. Setters OR a bit into mDirtyFlags (0x1 presenter, 0x2 message item; invalidateAll
 * sets 0x4) and request a rebind. executeBindings then takes and clears those bits under the lock,
 * walks the item to its sender, article and reply parts, and writes them into the views through
 * the binding adapters. Each click listener carries a number that picks a case in onItemClick,
 * which reads the current presenter and item at the moment of the tap.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.MessageItemData;
import com.gardavan.hifun.model.MsgInfo;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.ui.message2.MessageListViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

public class MessageItemReplyViewBindingImpl extends MessageItemReplyViewBinding implements PositionClickListener.OnItemClickListener {

    /**
     * There are no included layouts, so mapBindings receives null for this argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Puts the view with id image_rl in slot 9 of the bindings array, which the constructor passes
     * on as mediaLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_rl, 9);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4 before any
     * binding pass runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView replyTypeText;
    @NonNull
    private final TextView replyContentText;
    @NonNull
    private final ImageView articleImage;
    /**
     * Each listener is a PositionClickListener built in the constructor with this binding and a
     * number matching one case in onItemClick.
     */
    @Nullable
    private final View.OnClickListener picClickListener;
    @Nullable
    private final View.OnClickListener itemClickListener;
    @Nullable
    private final View.OnClickListener nicknameClickListener;
    @Nullable
    private final View.OnClickListener avatarClickListener;

    public MessageItemReplyViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots, indices 0 to 9, which covers the highest index the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MessageItemReplyViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing observable is tracked. The casts take the six
        // shared views by slot, so a layout that put other view types in these slots would fail
        // here with ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[6]
                );
        this.avatarImage.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.replyTypeText = (android.widget.TextView) bindings[4];
        this.replyTypeText.setTag(null);
        this.replyContentText = (android.widget.TextView) bindings[5];
        this.replyContentText.setTag(null);
        this.articleImage = (android.widget.ImageView) bindings[7];
        this.articleImage.setTag(null);
        this.nicknameText.setTag(null);
        this.typeIcon.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Numbers 4, 2, 3 and 1 must stay in step with the switch in onItemClick. 4 (article
        // picture) and 2 (content area) open the article; 3 (nickname) and 1 (avatar) open the
        // sender's profile.
        picClickListener = new PositionClickListener(this, 4);
        itemClickListener = new PositionClickListener(this, 2);
        nicknameClickListener = new PositionClickListener(this, 3);
        avatarClickListener = new PositionClickListener(this, 1);
        // Sets bit 0x4, so the first executeBindings both attaches the listeners and fills the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x4 alone passes both the 0x6 data test and the 0x4
            // listener test in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending, including 0x1 from setPresenter, even though
            // executeBindings acts on none of that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 2 match those passed to notifyPropertyChanged in setPresenter and
        // setMessageItem. Any other id returns false, telling the caller the variable does not
        // belong to this layout.
        if (3 == variableId) {
            setPresenter((MessageListViewModel) variable);
        }
        else if (2 == variableId) {
            setMessageItem((MessageItemData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable MessageListViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 is tested by neither mask in executeBindings, so a new presenter changes no
            // view. It takes effect only through onItemClick, which reads mPresenter when a tap
            // arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setMessageItem(@Nullable MessageItemData MessageItem) {
        this.mMessageItem = MessageItem;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass refreshes every data-driven
            // view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; localFieldCount is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a setter that runs during the pass sets a
            // fresh bit and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageListViewModel presenter = mPresenter;
        MessageItemData messageItem = mMessageItem;
        String replyContentMessageItemReplyInfoReplyContent = null;
        String userInfoNickname = null;
        long messageItemMsgCreateTs = 0;
        int articleInfoArticleType = 0;
        String articleInfoArticlePic = null;
        int replyInfoReplyType = 0;
        MsgInfo.ReplyInfo replyInfo = null;
        MsgInfo.ArticleInfo articleInfo = null;
        UserInfo userInfo = null;
        MsgInfo msgInfo = null;

        // Walks messageItem, msgInfo, fromUser, articleInfo and replyInfo, with one null check
        // each; any missing link leaves its values at null or 0. For example, a null messageItem
        // yields a null nickname, reply text and picture, reply and article types of 0 and a
        // timestamp of 0. Those defaults are still written to the views below.
        if ((dirtyFlags & 0x6L) != 0) {

                if (messageItem != null) {
                    // read messageItem.msgInfo
                    msgInfo = messageItem.msgInfo;
                    // read messageItem.msgCreateTs
                    messageItemMsgCreateTs = messageItem.msgCreateTs;
                    // read messageItem.fromUser
                    userInfo = messageItem.fromUser;
                }


                if (msgInfo != null) {
                    // read msgInfo.articleInfo
                    articleInfo = msgInfo.articleInfo;
                    // read msgInfo.replyInfo
                    replyInfo = msgInfo.replyInfo;
                }


                if (userInfo != null) {
                    // read messageItem.fromUser.nickname
                    userInfoNickname = userInfo.nickname;
                }


                if (articleInfo != null) {
                    // read msgInfo.articleInfo.articleType
                    articleInfoArticleType = articleInfo.articleType;
                    // read msgInfo.articleInfo.articlePic
                    articleInfoArticlePic = articleInfo.articlePic;
                }


                if (replyInfo != null) {
                    // read msgInfo.replyInfo.replyType
                    replyInfoReplyType = replyInfo.replyType;
                    // read msgInfo.replyInfo.replyContent
                    replyContentMessageItemReplyInfoReplyContent = replyInfo.replyContent;
                }
        }
        // Listeners are attached only on a full invalidation, since the listener objects never
        // change after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.avatarImage.setOnClickListener(avatarClickListener);
            this.contentLayout.setOnClickListener(itemClickListener);
            this.articleImage.setOnClickListener(picClickListener);
            this.nicknameText.setOnClickListener(nicknameClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Receives the whole UserInfo, possibly null, rather than only its nickname.
            DataBindingAdapters.setAvatarHifun(this.avatarImage, userInfo);
            DataBindingAdapters.setReplyType(this.replyTypeText, replyInfoReplyType);
            TextViewBindingAdapter.setText(this.replyContentText, replyContentMessageItemReplyInfoReplyContent);
            DataBindingAdapters.setCornerImage(this.articleImage, articleInfoArticlePic);
            TextViewBindingAdapter.setText(this.nicknameText, userInfoNickname);
            DataBindingAdapters.setPauseVisible(this.typeIcon, articleInfoArticleType);
            DataBindingAdapters.setTimeStampAgo(this.timeText, messageItemMsgCreateTs);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        MessageListViewModel presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // messageItem
        MessageItemData messageItem = mMessageItem;
        // messageItem != null
        boolean messageItemJavaLangObjectNull = false;



        // sourceId is the number the listener was built with; an unknown number matches no case
        // and the tap does nothing.
        switch(sourceId) {
            // Only presenter is checked, so messageItem can reach openArticle as null.
            case 4: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.openArticle(messageItem);
                }
                break;
            }
            case 2: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.openArticle(messageItem);
                }
                break;
            }
            // presenter, messageItem and messageItem.fromUser must all be non-null before uuid is
            // read; if any is null, the tap is ignored.
            case 3: {
                // messageItem != null
                messageItemJavaLangObjectNull = (messageItem) != (null);
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (messageItemJavaLangObjectNull && presenterJavaLangObjectNull) {




                    // messageItem.fromUser != null
                    boolean messageItemFromUserJavaLangObjectNull = (messageItem.fromUser) != (null);
                    if (messageItemFromUserJavaLangObjectNull) {



                        // messageItem.fromUser.uuid
                        long messageItemFromUserUuid = messageItem.fromUser.uuid;

                        presenter.openUserProfile(messageItemFromUserUuid);
                    }
                }
                break;
            }
            // Same profile path as the nickname case, reached from the avatar image.
            case 1: {
                // messageItem != null
                messageItemJavaLangObjectNull = (messageItem) != (null);
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull && messageItemJavaLangObjectNull) {




                    // messageItem.fromUser != null
                    boolean messageItemFromUserJavaLangObjectNull = (messageItem.fromUser) != (null);
                    if (messageItemFromUserJavaLangObjectNull) {



                        // messageItem.fromUser.uuid
                        long messageItemFromUserUuid = messageItem.fromUser.uuid;

                        presenter.openUserProfile(messageItemFromUserUuid);
                    }
                }
                break;
            }
        }
    }
}
