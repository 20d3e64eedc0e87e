/*
 * Declares the typed binding for the comment_item_reply layout. It keeps seven view references and
 * four bindable variables: a reply, a comment, a content string and the CommentDetailViewModel
 * handler. A subclass finds the views and passes them to the protected constructor, which only
 * stores them. The static inflate and bind helpers all go through DataBindingUtil with
 * R.layout.comment_item_reply, using DataBindingUtil's default component when none is given. The
 * four setters are abstract, so a subclass decides how each value reaches the views.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.CommentData;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.ui.comment.viewmodel.CommentDetailViewModel;

public abstract class CommentItemReplyBinding extends ViewDataBinding {
    @Bindable
    protected ReplyData reply;
    @Bindable
    protected CommentData comment;
    /**
     * Unlike the view fields, contentText is a bindable String value, not a TextView.
     */
    @Bindable
    protected String contentText;
    /**
     * The handler is held alongside the data, so the subclass can reach it when it reacts to taps.
     */
    @Bindable
    protected CommentDetailViewModel handler;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final ImageView contentImage;
    @NonNull
    public final TextView likeText;
    @NonNull
    public final TextView replyText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * The views arrive in this fixed parameter order from the subclass; being final, each
     * reference is set once and never replaced.
     */
    protected CommentItemReplyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView avatarImage, TextView nicknameText, ImageView contentImage, TextView likeText, TextView replyText, TextView timeText, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.contentImage = contentImage;
        this.likeText = likeText;
        this.replyText = replyText;
        this.timeText = timeText;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static CommentItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, through the component overload further down.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Nullable
    public ReplyData getReply() {
        // Returns whatever setReply last stored, or null if it was never set.
        return this.reply;
    }

    @Nullable
    public CommentData getComment() {
        return this.comment;
    }

    @Nullable
    public String getContentText() {
        return this.contentText;
    }

    @Nullable
    public CommentDetailViewModel getHandler() {
        return this.handler;
    }

    public abstract void setComment(@Nullable CommentData comment);

    public abstract void setReply(@Nullable ReplyData reply);

    public abstract void setHandler(@Nullable CommentDetailViewModel handler);

    public abstract void setContentText(@Nullable String contentText);

    @NonNull
    public static CommentItemReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static CommentItemReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root supplies layout params, and becomes the parent only when attachToRoot is true; the
        // result is cast to this binding type.
        return (CommentItemReplyBinding)DataBindingUtil.inflate(inflater, R.layout.comment_item_reply, root, attachToRoot, component);
    }

    @NonNull
    public static CommentItemReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent with attachToRoot false returns a detached view that has no parent layout
        // params.
        return (CommentItemReplyBinding)DataBindingUtil.inflate(inflater, R.layout.comment_item_reply, null, false, component);
    }

    public static CommentItemReplyBinding bind(@NonNull View view) {
        // Builds the binding around a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommentItemReplyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // ViewDataBinding's bind looks up the binding for this layout id on the existing view and
        // returns it cast to this type.
        return (CommentItemReplyBinding) bind(component, view, R.layout.comment_item_reply);
    }
}
