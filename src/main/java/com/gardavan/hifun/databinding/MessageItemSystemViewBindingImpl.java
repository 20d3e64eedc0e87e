/*
 * Fills the system-message row with a timestamp, the sender's nickname and a description from a
 * MessageItemData. It hides the action text when the message has no action URL and sends taps on
 * the action area to the list view model. Setters mark bits in mDirtyFlags and request a rebind.
 * executeBindings consumes those bits: 0x2 or 0x4 refreshes texts and visibility, and only 0x4
 * attaches the listener. onItemClick reads the presenter and item at tap time.
 */
package com.gardavan.hifun.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.MessageItemData;
import com.gardavan.hifun.model.MsgInfo;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.ui.message2.MessageListViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

public class MessageItemSystemViewBindingImpl extends MessageItemSystemViewBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null means no id-to-slot entries are supplied to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final LinearLayout actionLayout;
    @NonNull
    private final TextView nicknameText;
    @NonNull
    private final TextView descText;
    @NonNull
    private final TextView actionText;
    @Nullable
    private final View.OnClickListener actionClickListener;

    public MessageItemSystemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5, one for each view kept below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageItemSystemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views go to the parent and localFieldCount is 0, since nothing observable is watched.
        super(bindingComponent, root, 0
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (android.widget.TextView) bindings[1];
        this.timeText.setTag(null);
        this.actionLayout = (android.widget.LinearLayout) bindings[2];
        this.actionLayout.setTag(null);
        this.nicknameText = (android.widget.TextView) bindings[3];
        this.nicknameText.setTag(null);
        this.descText = (android.widget.TextView) bindings[4];
        this.descText.setTag(null);
        this.actionText = (android.widget.TextView) bindings[5];
        this.actionText.setTag(null);
        setRootTag(root);
        // The single listener uses number 1; onItemClick ignores the number and always runs the
        // action path.
        actionClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies inside both masks tested in executeBindings, so one pass fills the texts
            // and attaches the listener.
            mDirtyFlags = 0x4L;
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
            // Bit 0x1 is outside both masks, so a presenter change alone updates no view; taps
            // pick it up from mPresenter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setMessageItem(@Nullable MessageItemData MessageItem) {
        this.mMessageItem = MessageItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags inside the lock keeps a setter that runs mid-pass from
            // losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageListViewModel presenter = mPresenter;
        MessageItemData messageItem = mMessageItem;
        int actionTextAndroidVisibilityVISIBLEViewVISIBLE = 0;
        java.lang.String msgInfoDesc = null;
        MsgInfo msgInfo = null;
        java.lang.String userInfoNickname = null;
        long messageItemMsgCreateTs = 0;
        boolean msgInfoActionUrlTextUtilsIsEmpty = false;
        UserInfo userInfo = null;

        if ((dirtyFlags & 0x6L) != 0) {

                if (messageItem != null) {
                    // read messageItem.msgInfo
                    msgInfo = messageItem.msgInfo;
                    // read messageItem.msgCreateTs
                    messageItemMsgCreateTs = messageItem.msgCreateTs;
                    // read messageItem.fromUser
                    userInfo = messageItem.fromUser;
                }


                // Kept local because only its emptiness affects a view; the tap handler reads
                // actionUrl again from the item.
                java.lang.String msgInfoActionUrl = null;
                if (msgInfo != null) {
                    // read msgInfo.desc
                    msgInfoDesc = msgInfo.desc;
                    // read msgInfo.actionUrl
                    msgInfoActionUrl = msgInfo.actionUrl;
                }


                // read android.text.TextUtils.isEmpty(msgInfo.actionUrl)
                msgInfoActionUrlTextUtilsIsEmpty = TextUtils.isEmpty(msgInfoActionUrl);
                if((dirtyFlags & 0x6L) != 0) {
                    if(msgInfoActionUrlTextUtilsIsEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read android.text.TextUtils.isEmpty(msgInfo.actionUrl) ? View.GONE : View.VISIBLE
                actionTextAndroidVisibilityVISIBLEViewVISIBLE = ((msgInfoActionUrlTextUtilsIsEmpty) ? (View.GONE) : (View.VISIBLE));


                if (userInfo != null) {
                    // read messageItem.fromUser.nickname
                    userInfoNickname = userInfo.nickname;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null item leaves the timestamp at 0 and all three texts null, and these values are
            // still written.
            DataBindingAdapters.setTimeStamp(this.timeText, messageItemMsgCreateTs);
            TextViewBindingAdapter.setText(this.nicknameText, userInfoNickname);
            TextViewBindingAdapter.setText(this.descText, msgInfoDesc);
            this.actionText.setVisibility(actionTextAndroidVisibilityVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached to the whole action layout, so taps there reach onItemClick whether or not
            // the action text is visible.
            this.actionLayout.setOnClickListener(actionClickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // messageItem
        MessageItemData messageItem = mMessageItem;
        // messageItem != null
        boolean messageItemJavaLangObjectNull = false;
        // messageItem.msgInfo != null
        boolean messageItemMsgInfoJavaLangObjectNull = false;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        MessageListViewModel presenter = mPresenter;



        // messageItem != null
        messageItemJavaLangObjectNull = (messageItem) != (null);
        // presenter != null
        presenterJavaLangObjectNull = (presenter) != (null);
        // presenter, messageItem and its msgInfo must all be non-null. actionUrl itself is not
        // checked and goes to openAction as it is, null or zero length included.
        if (presenterJavaLangObjectNull && messageItemJavaLangObjectNull) {




            // messageItem.msgInfo != null
            messageItemMsgInfoJavaLangObjectNull = (messageItem.msgInfo) != (null);
            if (messageItemMsgInfoJavaLangObjectNull) {



                // messageItem.msgInfo.actionUrl
                java.lang.String messageItemMsgInfoActionUrl = messageItem.msgInfo.actionUrl;

                presenter.openAction(messageItemMsgInfoActionUrl);
            }
        }
    }
}
