/*
 * Declares the typed view handle for the reply-message row layout. The constructor stores the six
 * views the layout exposes, and the two bindable variables (the message item and the list view
 * model) are read here but written through abstract setters. Every inflate overload ends in
 * DataBindingUtil.inflate with message_item_reply_view and casts the result, while bind wraps a
 * view already inflated from that layout.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.MessageItemData;
import com.gardavan.hifun.ui.message2.MessageListViewModel;

/**
 * Callers hold references of this type, and inflate and bind cast to it, so the layout's binding
 * must be a subclass of it or the cast throws ClassCastException.
 */
public abstract class MessageItemReplyViewBinding extends ViewDataBinding {
    @Bindable
    protected MessageItemData mMessageItem;

    @Bindable
    protected MessageListViewModel mPresenter;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout mediaLayout;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final ImageView typeIcon;

    @NonNull
    public final TextView timeText;

    /**
     * The views are kept as public finals so a holder can reach them without findViewById;
     * localFieldCount is handed to ViewDataBinding unchanged.
     */
    protected MessageItemReplyViewBinding(DataBindingComponent component, View root, int localFieldCount, ImageView avatarImage, LinearLayout contentLayout, RelativeLayout mediaLayout, TextView nicknameText, ImageView typeIcon, TextView timeText) {
        super(component, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.mediaLayout = mediaLayout;
        this.nicknameText = nicknameText;
        this.typeIcon = typeIcon;
        this.timeText = timeText;
    }

    @Nullable
    public MessageItemData getMessageItem() {
        return mMessageItem;
    }

    public abstract void setMessageItem(@Nullable MessageItemData messageItem);

    @Nullable
    public MessageListViewModel getPresenter() {
        return mPresenter;
    }

    public abstract void setPresenter(@Nullable MessageListViewModel presenter);

    @NonNull
    public static MessageItemReplyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller must add the
     * returned root view itself, as with LayoutInflater.
     */
    @NonNull
    public static MessageItemReplyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable DataBindingComponent component) {
        return (MessageItemReplyViewBinding) DataBindingUtil.inflate(inflater, R.layout.message_item_reply_view, root, attachToRoot, component);
    }

    @NonNull
    public static MessageItemReplyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view gets no layout parameters until it is added to a
     * container.
     */
    @NonNull
    public static MessageItemReplyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (MessageItemReplyViewBinding)DataBindingUtil.inflate(inflater, R.layout.message_item_reply_view, null, false, component);
    }

    public static MessageItemReplyViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must have been inflated from message_item_reply_view, since bind looks up the
     * binding for that layout id.
     */
    public static MessageItemReplyViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (MessageItemReplyViewBinding) bind(component, view, R.layout.message_item_reply_view);
    }
}
