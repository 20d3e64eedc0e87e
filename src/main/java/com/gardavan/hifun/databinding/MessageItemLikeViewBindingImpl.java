/*
 * Binds one like-notification row. It fills the liker's avatar and name, the like-type text, the
 * article thumbnail, the play icon and the time from the item, and turns four tap targets into
 * calls on the list view model. Nothing here is observable, so rebinds happen only through
 * setData, setHandler or invalidateAll, which set dirty bits under a lock and request a rebind.
 * executeBindings reads every field when the data or full bit is set, and attaches listeners only
 * on a full pass. onItemClick reads mData and mHandler at tap time and maps the listener id to
 * opening a profile, the like or the article.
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
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.MessageItemData;
import com.gardavan.hifun.model.MsgInfo;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.ui.message2.MessageListViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

/**
 * Each PositionClickListener reports its fixed id back through onItemClick.
 */
public class MessageItemLikeViewBindingImpl extends MessageItemLikeViewBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image container is located by its view id rather than a binding tag, and it lands in
        // slot 8, the last of the nine slots.
        sViewsWithIds.put(R.id.image_rl, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView nicknameText;
    @NonNull
    private final ImageView avatarImage;
    // listeners
    @Nullable
    private final View.OnClickListener likeClickListener;
    @Nullable
    private final View.OnClickListener nicknameClickListener;
    @Nullable
    private final View.OnClickListener avatarClickListener;
    @Nullable
    private final View.OnClickListener articleClickListener;

    public MessageItemLikeViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: eight tagged views at indices 0 to 7, and the image container found by id at
        // 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MessageItemLikeViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since this layout registers no observable.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[3]
            , (ImageView) bindings[7]
            , (TextView) bindings[5]
            );
        this.userAvatar.setTag(null);
        this.likeLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // nicknameText and avatarImage are private here, not public fields of the base class.
        // executeBindings uses them for the like type and the article picture.
        this.nicknameText = (TextView) bindings[4];
        this.nicknameText.setTag(null);
        this.avatarImage = (ImageView) bindings[6];
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.playIcon.setTag(null);
        this.timeText.setTag(null);
        // tag the root view with this binding
        setRootTag(root);
        // listeners
        this.likeClickListener = new PositionClickListener(this, 2);
        this.nicknameClickListener = new PositionClickListener(this, 3);
        this.avatarClickListener = new PositionClickListener(this, 1);
        this.articleClickListener = new PositionClickListener(this, 4);
        // Overwrites the all-ones initial flags with 0x4L, so the first rebind runs every step.
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L lies inside both masks in executeBindings(), 0x4L and 0x6L, so one full pass sets all
                // listeners and all bound values.
                mDirtyFlags = 0x4L;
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
            // 0x1L appears in no mask in executeBindings(), so a new handler rebinds nothing. Clicks read
            // mHandler when they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable MessageItemData Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x2L matches the 0x6L mask but not 0x4L. New data refreshes every bound value, while
            // the listeners, which are attached once, are left alone.
            mDirtyFlags |= 0x2L;
        }
        // Uses property id 2, the id that setVariable routes to setData.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    // no observable fields are bound here
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor reserved no observable slots, so no field change
        // can mark this binding dirty.
        return false;
    }

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String dataMsgInfoArticleInfoArticlePic = null;
        int dataMsgInfoLikeInfoLikeType = 0;
        long dataMsgCreateTs = 0;
        MsgInfo.LikeInfo dataMsgInfoLikeInfo = null;
        java.lang.String dataFromUserNickname = null;
        MsgInfo.ArticleInfo dataMsgInfoArticleInfo = null;
        UserInfo dataFromUser = null;
        int dataMsgInfoArticleInfoArticleType = 0;
        MsgInfo dataMsgInfo = null;
        synchronized(this) {
            // Reading and zeroing the flags together under the lock leaves any bits set during
            // this pass for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageListViewModel handler = mHandler;
        MessageItemData data = mData;

        // Example: setData alone gives 0x2L. 0x2L & 0x6L is nonzero, so all values are read, while
        // 0x2L & 0x4L is zero, so listeners are skipped. With null data every nested read is
        // skipped, and the adapters get null strings, a null user, and zero for the like type,
        // article type and timestamp.
        if ((dirtyFlags & 0x6L) != 0) {

                if (data != null) {
                    // read data.msgInfo
                    dataMsgInfo = data.msgInfo;
                    // read data.msgCreateTs
                    dataMsgCreateTs = data.msgCreateTs;
                    // read data.fromUser
                    dataFromUser = data.fromUser;
                }
                // Each nested object is null-checked before use, so a message without like or
                // article info leaves that value at its default.
                if (dataMsgInfo != null) {
                    // read data.msgInfo.likeInfo
                    dataMsgInfoLikeInfo = dataMsgInfo.likeInfo;
                    // read data.msgInfo.articleInfo
                    dataMsgInfoArticleInfo = dataMsgInfo.articleInfo;
                }
                if (dataFromUser != null) {
                    // read data.fromUser.nickname
                    dataFromUserNickname = dataFromUser.nickname;
                }
                if (dataMsgInfoLikeInfo != null) {
                    // read data.msgInfo.likeInfo.likeType
                    dataMsgInfoLikeInfoLikeType = dataMsgInfoLikeInfo.likeType;
                }
                if (dataMsgInfoArticleInfo != null) {
                    // read data.msgInfo.articleInfo.articleType
                    dataMsgInfoArticleInfoArticleType = dataMsgInfoArticleInfo.articleType;
                    // read data.msgInfo.articleInfo.articlePic
                    dataMsgInfoArticleInfoArticlePic = dataMsgInfoArticleInfo.articlePic;
                }
        }
        // Runs only on a full invalidate. The listeners are final and created once, so later data
        // changes need not reattach them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.userAvatar.setOnClickListener(avatarClickListener);
            this.likeLayout.setOnClickListener(likeClickListener);
            // The view held as avatarImage shows the article picture, and its tap uses id 4, so it
            // opens the article rather than a profile.
            this.avatarImage.setOnClickListener(articleClickListener);
            this.nameText.setOnClickListener(nicknameClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            DataBindingAdapters.setAvatarHifun(this.userAvatar, dataFromUser);
            // Views receive values as wired here: nicknameText shows the like type, nameText the
            // liker's nickname and timeText the creation time.
            DataBindingAdapters.setLikeType(this.nicknameText, dataMsgInfoLikeInfoLikeType);
            DataBindingAdapters.setCornerImage(this.avatarImage, dataMsgInfoArticleInfoArticlePic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, dataFromUserNickname);
            // setPauseVisible decides the play icon from the article type. Without article info it
            // gets 0.
            DataBindingAdapters.setPauseVisible(this.playIcon, dataMsgInfoArticleInfoArticleType);
            DataBindingAdapters.setTimeStampAgo(this.timeText, dataMsgCreateTs);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int id, View view) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler != null
        boolean handlerJavaLangObjectNull1 = false;
        // handler != null
        boolean handlerJavaLangObjectNull2 = false;
        // data.fromUser
        UserInfo dataFromUser = null;
        // handler != null
        boolean handlerJavaLangObjectNull3 = false;
        // data != null
        boolean dataJavaLangObjectNull = false;
        // data
        MessageItemData data = mData;
        // data != null
        boolean dataJavaLangObjectNull1 = false;
        // data.fromUser != null
        boolean dataFromUserJavaLangObjectNull = false;
        // data != null
        boolean dataJavaLangObjectNull2 = false;
        // handler
        MessageListViewModel handler = mHandler;
        // data
        MessageItemData data1 = mData;
        // data
        MessageItemData data2 = mData;
        // data.fromUser.uuid
        long dataFromUserUuid = 0;
        // data.fromUser != null
        boolean dataFromUserJavaLangObjectNull1 = false;
        // data != null
        boolean dataJavaLangObjectNull3 = false;
        // handler
        MessageListViewModel handler1 = mHandler;



        // Every local above is read before the switch, so mHandler and mData are sampled at tap
        // time, and a handler set after binding is still used.
        switch(id) {
            // Avatar tap: opens the liker's profile only when handler, data and fromUser are all
            // non-null.
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // handler != null
                handlerJavaLangObjectNull1 = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                                // data != null
                                dataJavaLangObjectNull = (data) != (null);
                                if (dataJavaLangObjectNull) {





                                    // data.fromUser
                                    dataFromUser = data.fromUser;

                                    // data.fromUser != null
                                    dataFromUserJavaLangObjectNull = (dataFromUser) != (null);
                                    if (dataFromUserJavaLangObjectNull) {
                                        if (handlerJavaLangObjectNull1) {


                                            // data.fromUser.uuid
                                            dataFromUserUuid = dataFromUser.uuid;
                                            handler.openUserProfile(dataFromUserUuid);
                                        }
                                    }
                                }
                }
                break;
            }
            // Like-area tap: needs only a handler. The data null check computed here is not used
            // as a condition, so openLike receives the item as it is, possibly null.
            case 2: {
                // handler != null
                handlerJavaLangObjectNull2 = (handler1) != (null);
                // data != null
                dataJavaLangObjectNull2 = (data2) != (null);
                if (handlerJavaLangObjectNull2) {










                    handler1.openLike(data2);
                }
                break;
            }
            // Name tap: same outcome as the avatar tap, with handler and data re-read into fresh
            // locals.
            case 3: {
                // data
                MessageItemData data3 = mData;
                // handler
                MessageListViewModel handler2 = mHandler;


                // handler != null
                handlerJavaLangObjectNull3 = (handler2) != (null);
                if (handlerJavaLangObjectNull3) {




                                // data != null
                                dataJavaLangObjectNull3 = (data3) != (null);
                                if (dataJavaLangObjectNull3) {





                                    // data.fromUser
                                    dataFromUser = data3.fromUser;

                                    // data.fromUser != null
                                    dataFromUserJavaLangObjectNull1 = (dataFromUser) != (null);
                                    if (dataFromUserJavaLangObjectNull1) {


                                        // data.fromUser.uuid
                                        dataFromUserUuid = dataFromUser.uuid;
                                        handler2.openUserProfile(dataFromUserUuid);
                                    }
                                }
                }
                break;
            }
            // Article-image tap: calls openArticle whenever a handler exists, passing the item as
            // it is, possibly null.
            case 4: {
                // handler != null
                handlerJavaLangObjectNull1 = (handler1) != (null);
                // data != null
                dataJavaLangObjectNull3 = (data2) != (null);
                if (handlerJavaLangObjectNull1) {










                    handler1.openArticle(data2);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
