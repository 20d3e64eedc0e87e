/*
 * Binds one follower-style message row: it copies item fields into the avatar and text views,
 * watches the sender's observable relation flag, and routes three click targets to the list view
 * model. Each setter stores a variable, sets its dirty bit and requests a rebind. executeBindings
 * then takes and clears the bits under the lock and updates only the views whose masks match.
 * Clicks go through PositionClickListener instances that call back onItemClick with a fixed id.
 * That method reads mData and mHandler at click time, so a handler change needs no rebind.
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
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.MessageItemData;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.ui.message2.MessageListViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

/**
 * Each PositionClickListener reports its fixed id back through onItemClick.
 */
public class MessageItemFansViewBindingImpl extends MessageItemFansViewBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view in this layout is found through binding tags rather than by view
        // id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    // listeners
    @Nullable
    private final View.OnClickListener avatarClickListener;
    @Nullable
    private final View.OnClickListener timeClickListener;
    @Nullable
    private final View.OnClickListener nicknameClickListener;

    public MessageItemFansViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5, one per tagged view. The private constructor casts each slot
        // to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageItemFansViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the single observable this row watches, the relation
        // flag that executeBindings registers in slot 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to place each view in the array, once the view is
        // stored.
        this.avatarImage.setTag(null);
        this.nicknameText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.timeText.setTag(null);
        this.contentText.setTag(null);
        // tag the root view with this binding
        setRootTag(root);
        // listeners
        this.avatarClickListener = new PositionClickListener(this, 1);
        // The ids 1, 2 and 3 are the case labels that onItemClick switches on. Changing one
        // without the other moves the tap to a different action.
        this.timeClickListener = new PositionClickListener(this, 2);
        this.nicknameClickListener = new PositionClickListener(this, 3);
        // Replaces the all-ones initial flags with the single full-rebind bit. The rebind it
        // requests fills every view and attaches the listeners.
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8L falls inside both the 0xdL and 0xcL masks in executeBindings(), so one full pass sets
                // listeners, text, images and the relation flag.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    // whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // sets a layout variable by its id
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setHandler((MessageListViewModel) variable);
        }
        else if (2 == variableId) {
            setData((MessageItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable MessageListViewModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x2L is in none of the masks in executeBindings(), so a new handler rebinds no view. Clicks read
            // mHandler at the moment they happen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable MessageItemData Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x4L lies in the 0xdL and 0xcL masks but not in 0x8L. New data therefore refreshes
            // the avatar, the texts and the relation flag, while the click listeners stay as
            // attached.
            mDirtyFlags |= 0x4L;
        }
        // Uses property id 2, the same id that setVariable maps to setData.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    // called when an observed field changes
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the relation flag registered by updateRegistration(0, ...). No
                // other slot exists, so any other id returns false.
                return onRelationFlagChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onRelationFlagChanged(ObservableInt observable_relationFlag, int fieldId) {
        switch (fieldId) {
            // any change of the observable
            case 0: {
                synchronized(this) {
                    // Sets only the relation-flag bit. In executeBindings, 0x1L matches 0xdL but
                    // not 0xcL or 0x8L, so only the relation display on nicknameText is refreshed,
                    // not the avatar or the texts.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String dataFromUserNickname = null;
        long dataMsgCreateTs = 0;
        UserInfo dataFromUser = null;
        androidx.databinding.ObservableInt dataFromUserRelationFlag = null;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during
            // this pass sets fresh bits for the next rebind instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageListViewModel handler = mHandler;
        MessageItemData data = mData;

        // Example: after setData alone, dirtyFlags is 0x4L. 0x4L & 0xdL and 0x4L & 0xcL are
        // nonzero and 0x4L & 0x8L is zero, so values are read and bound but listeners are not
        // reassigned. With null data, the timestamp stays 0 and the user, nickname and flag stay
        // null, and those defaults are bound.
        if ((dirtyFlags & 0xdL) != 0) {

                if (data != null) {
                    // read data.msgCreateTs
                    dataMsgCreateTs = data.msgCreateTs;
                    // read data.fromUser
                    dataFromUser = data.fromUser;
                }


                // read data.fromUser.relationFlag
                dataFromUserRelationFlag = (dataFromUser != null) ? dataFromUser.relationFlag : null;

                // Points the watch in local field 0 at the current user's relation flag, so a
                // later change to it reaches onFieldChange. Passing null unregisters whatever was
                // watched before.
                updateRegistration(0, dataFromUserRelationFlag);
                // The value read here is discarded. The observable object itself is what the
                // adapter below receives.
                if (dataFromUserRelationFlag != null) {
                    // read the current value of data.fromUser.relationFlag
                    dataFromUserRelationFlag.get();
                }


                // The nickname is only needed by the text update that uses the same mask, so a
                // pass triggered only by the relation flag skips reading it.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (dataFromUser != null) {
                            // read data.fromUser.nickname
                            dataFromUserNickname = dataFromUser.nickname;
                        }
                }
        }
        // Listeners are set only on a full invalidate. The listener objects are final, so
        // reassigning them on each data change would change nothing.
        if ((dirtyFlags & 0x8L) != 0) {

            this.avatarImage.setOnClickListener(avatarClickListener);
            this.nicknameText.setOnClickListener(nicknameClickListener);
            // The content layout gets the listener created with id 2, so a tap anywhere on it
            // opens the sender's profile.
            this.contentLayout.setOnClickListener(timeClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            DataBindingAdapters.setAvatarHifun(this.avatarImage, dataFromUser);
            // Values go to views as wired here: timeText shows the sender's nickname, and
            // contentText shows the creation time formatted by setTimeStampAgo.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, dataFromUserNickname);
            DataBindingAdapters.setTimeStampAgo(this.contentText, dataMsgCreateTs);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs on the relation-flag bit as well as on data and full passes, so a change in
            // follow state redraws this view even when nothing else changed.
            DataBindingAdapters.setMessageRelationFlag(this.nicknameText, dataFromUserRelationFlag);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int id, View view) {
        // localize variables for thread safety
        // data.fromUser
        UserInfo dataFromUser = null;
        // data != null
        boolean dataJavaLangObjectNull = false;
        // data
        MessageItemData data = mData;
        // data.fromUser.uuid
        long dataFromUserUuid = 0;
        // data.fromUser != null
        boolean dataFromUserJavaLangObjectNull = false;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        MessageListViewModel handler = mHandler;



        // The id is the one given to the PositionClickListener that fired: 1 for the avatar, 2 for
        // the content layout, 3 for the nickname text.
        switch(id) {
            // Opens the sender's profile only when data, its fromUser and the handler are all
            // non-null. Any null makes the tap do nothing.
            case 1: {
                // data

                // data != null
                dataJavaLangObjectNull = (data) != (null);
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);



                if (dataJavaLangObjectNull) {





                    // data.fromUser
                    dataFromUser = data.fromUser;

                    // data.fromUser != null
                    dataFromUserJavaLangObjectNull = (dataFromUser) != (null);
                    if (dataFromUserJavaLangObjectNull) {
                                        if (handlerJavaLangObjectNull) {



                            // data.fromUser.uuid
                            dataFromUserUuid = dataFromUser.uuid;
                            handler.openUserProfile(dataFromUserUuid);
                        }
                    }
                }
                break;
            }
            // Same path as the avatar tap, reached from the content layout.
            case 2: {
                // data

                // data != null
                dataJavaLangObjectNull = (data) != (null);
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);



                if (dataJavaLangObjectNull) {





                    // data.fromUser
                    dataFromUser = data.fromUser;

                    // data.fromUser != null
                    dataFromUserJavaLangObjectNull = (dataFromUser) != (null);
                    if (dataFromUserJavaLangObjectNull) {
                                        if (handlerJavaLangObjectNull) {



                            // data.fromUser.uuid
                            dataFromUserUuid = dataFromUser.uuid;
                            handler.openUserProfile(dataFromUserUuid);
                        }
                    }
                }
                break;
            }
            // Re-reads both fields and calls follow only when a handler exists. The item is passed
            // as it is, even when it is null.
            case 3: {
                // data
                MessageItemData data1 = mData;
                // handler != null
                boolean handlerJavaLangObjectNull1 = false;
                // handler
                MessageListViewModel handler1 = mHandler;


                // handler != null
                handlerJavaLangObjectNull1 = (handler1) != (null);
                if (handlerJavaLangObjectNull1) {




                    handler1.follow(data1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.fromUser.relationFlag
        flag 1 (0x2L): handler
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
