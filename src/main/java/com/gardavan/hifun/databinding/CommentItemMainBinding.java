/*
 * Declares the typed binding for the comment_item_main layout. It keeps eleven view references and
 * two bindable variables: the comment and its CommentDetailViewModel handler. A subclass finds the
 * views and passes them to the protected constructor, which only stores them. The static inflate
 * and bind helpers all go through DataBindingUtil with R.layout.comment_item_main, and fall back
 * to DataBindingUtil's default component when none is given. The setters are abstract, so how a
 * new value reaches the views is up to the subclass.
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
import com.gardavan.hifun.ui.comment.viewmodel.CommentDetailViewModel;

public abstract class CommentItemMainBinding extends ViewDataBinding {
    @Bindable
    protected CommentData comment;
    /**
     * The handler that the row's taps are sent to; it is held here so a subclass can read it when
     * a tap arrives.
     */
    @Bindable
    protected CommentDetailViewModel handler;
    @NonNull
    public final TextView allCommentsText;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final ImageView contentImage;
    @NonNull
    public final TextView likeText;
    @NonNull
    public final TextView replyText;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final View paddingView;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final RelativeLayout avatarLayout;

    /**
     * The views arrive in this fixed parameter order from the subclass. Each one is stored once,
     * and as final fields they never change afterwards.
     */
    protected CommentItemMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView allCommentsText, ImageView avatarImage, TextView contentText, ImageView contentImage, TextView likeText, TextView replyText, TextView moreText, View paddingView, TextView timeText, TextView nicknameText, RelativeLayout avatarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.allCommentsText = allCommentsText;
        this.avatarImage = avatarImage;
        this.contentText = contentText;
        this.contentImage = contentImage;
        this.likeText = likeText;
        this.replyText = replyText;
        this.moreText = moreText;
        this.paddingView = paddingView;
        this.timeText = timeText;
        this.nicknameText = nicknameText;
        this.avatarLayout = avatarLayout;
    }

    @NonNull
    public static CommentItemMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, through the component overload further down.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Nullable
    public CommentData getComment() {
        return this.comment;
    }

    @Nullable
    public CommentDetailViewModel getHandler() {
        return this.handler;
    }

    public abstract void setComment(@Nullable CommentData comment);

    public abstract void setHandler(@Nullable CommentDetailViewModel handler);

    @NonNull
    public static CommentItemMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static CommentItemMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root supplies layout params, and becomes the parent only when attachToRoot is true.
        return (CommentItemMainBinding)DataBindingUtil.inflate(inflater, R.layout.comment_item_main, root, attachToRoot, component);
    }

    @NonNull
    public static CommentItemMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent with attachToRoot false returns a detached view that has no parent layout
        // params.
        return (CommentItemMainBinding)DataBindingUtil.inflate(inflater, R.layout.comment_item_main, null, false, component);
    }

    public static CommentItemMainBinding bind(@NonNull View view) {
        // Builds the binding around a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommentItemMainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // ViewDataBinding's bind looks up the binding class for this layout id and returns it cast
        // to this type.
        return (CommentItemMainBinding) bind(component, view, R.layout.comment_item_main);
    }
}
