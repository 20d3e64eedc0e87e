/*
 * Declares the binding for the detail_reply_view layout: nine view references, a reply record and
 * a DetailViewModel as bindable variables, and static factories that inflate the layout or attach
 * to an existing view through DataBindingUtil with that one layout id. The setters are abstract,
 * so the concrete subclass decides which views to refresh when a variable changes. The getters
 * return the stored values as last set.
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
import com.gardavan.hifun.model.ReplyDetailData;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public abstract class ReplyDetailViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final ImageView contentImage;
    @NonNull
    public final TextView likeText;
    @NonNull
    public final TextView replyCountText;
    @NonNull
    public final LinearLayout replyContainer;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RelativeLayout avatarLayout;
    /**
     * Stored as last passed to setClickHandler; null is permitted.
     */
    @Bindable
    protected DetailViewModel mClickHandler;
    /**
     * The reply record the views display; null is permitted.
     */
    @Bindable
    protected ReplyDetailData mReplyDetail;

    /**
     * The nine views are passed in one fixed order that subclasses must match; replyContainer is a
     * LinearLayout and avatarLayout a RelativeLayout.
     */
    protected ReplyDetailViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView avatarView, TextView contentText, ImageView contentImage, TextView likeText
            , TextView replyCountText, LinearLayout replyContainer, TextView timeText, TextView nameText,
            RelativeLayout avatarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.contentText = contentText;
        this.contentImage = contentImage;
        this.likeText = likeText;
        this.replyCountText = replyCountText;
        this.replyContainer = replyContainer;
        this.timeText = timeText;
        this.nameText = nameText;
        this.avatarLayout = avatarLayout;
    }

    @NonNull
    public static ReplyDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReplyDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent with attachToParent false returns a detached root that the caller must
        // attach itself.
        return (ReplyDetailViewBinding) DataBindingUtil.inflate(inflater, R.layout.detail_reply_view, null, false, component);
    }

    @NonNull
    public static ReplyDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup ViewGroup, boolean attachToParent) {
        // Falls back to DataBindingUtil's default component, as do the other overloads without
        // one.
        return inflate(inflater, ViewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReplyDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup ViewGroup, boolean attachToParent, @Nullable DataBindingComponent component) {
        return (ReplyDetailViewBinding) DataBindingUtil.inflate(inflater, R.layout.detail_reply_view, ViewGroup, attachToParent, component);
    }

    public static ReplyDetailViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ReplyDetailViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Looks up the binding for the given view by this layout id through the inherited bind.
        return (ReplyDetailViewBinding) bind(component, view, R.layout.detail_reply_view);
    }

    @Nullable
    public DetailViewModel getClickHandler() {
        return mClickHandler;
    }

    public abstract void setClickHandler(@Nullable DetailViewModel clickHandler);

    @Nullable
    public ReplyDetailData getReplyDetail() {
        return mReplyDetail;
    }

    /**
     * Abstract so that the subclass can store the value, mark its dirty bit and request a rebind.
     */
    public abstract void setReplyDetail(@Nullable ReplyDetailData replyDetail);
}
