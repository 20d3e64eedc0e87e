/*
 * Declares the typed binding for the detail_comment_input_bar layout. It exposes six view
 * references: the background view, DetailBottomCommentBar, CommentInputBar, two text views and the
 * reply RelativeLayout. The constructor sets each one exactly once. There are no bindable
 * variables, so subclasses only place views into these fields. The static inflate and bind
 * overloads go through DataBindingUtil with either the default component or a supplied one.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardavan.hifun.ui.comment.view.CommentInputBar;
import com.gardavan.hifun.ui.view.DetailBottomCommentBar;

public abstract class DetailCommentInputBarBinding extends androidx.databinding.ViewDataBinding {
  /**
   * All six fields are final and public. Callers reach the views directly, and a field cannot be
   * reassigned after construction.
   */
  @NonNull
  public final View bgView;
  @NonNull
  public final DetailBottomCommentBar bottomCommentBar;
  @NonNull
  public final CommentInputBar inputBar;
  @NonNull
  public final TextView likeButton;
  @NonNull
  public final TextView replyText;
  @NonNull
  public final RelativeLayout replyLayout;
  protected DetailCommentInputBarBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root_, 
      int localFieldCount,
      View bgView,
      DetailBottomCommentBar bottomCommentBar,
      CommentInputBar inputBar,
      TextView likeButton,
      TextView replyText,
      RelativeLayout replyLayout) {
    // localFieldCount is passed through unchanged. The subclass in this package passes 0 because
    // it tracks no observables.
    super(bindingComponent, root_, localFieldCount);
    this.bgView = bgView;
    this.bottomCommentBar = bottomCommentBar;
    this.inputBar = inputBar;
    this.likeButton = likeButton;
    this.replyText = replyText;
    this.replyLayout = replyLayout;
  }
  @NonNull
  public static DetailCommentInputBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DetailCommentInputBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // The cast relies on this layout resource yielding this binding type. Otherwise it throws
    // ClassCastException.
    return (DetailCommentInputBarBinding)androidx.databinding.DataBindingUtil
      .inflate(inflater, com.gardavan.hifun.R.layout.detail_comment_input_bar, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DetailCommentInputBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DetailCommentInputBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the root view comes back detached, and parent
    // layout params are not applied.
    return (DetailCommentInputBarBinding)androidx.databinding.DataBindingUtil
      .inflate(inflater, com.gardavan.hifun.R.layout.detail_comment_input_bar, null, false, bindingComponent);
  }
  public static DetailCommentInputBarBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static DetailCommentInputBarBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // This binds a view that is already inflated instead of inflating a new one.
    return (DetailCommentInputBarBinding)bind(bindingComponent, view, com.gardavan.hifun.R.layout.detail_comment_input_bar);
  }
}
