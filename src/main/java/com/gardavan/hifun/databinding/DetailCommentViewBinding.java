/*
 * Declares the typed binding for the detail_comment_view layout. It has four view fields and two
 * @Bindable variables, OperationCount and DetailViewModel. A concrete subclass implements the
 * abstract setters. In this package CommentAllBinding does so by storing the value, marking a
 * dirty bit and requesting a rebind. The getters return the stored field directly. The static
 * inflate and bind overloads go through DataBindingUtil.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.OperationCount;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public abstract class DetailCommentViewBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView allCommentsText;
  @NonNull
  public final TextView replyCountText;
  @NonNull
  public final TextView commentCountText;
  @NonNull
  public final View commentPadding;
  /**
   * The subclass setters write these fields and its executeBindings pass reads them. Both start as
   * null until set.
   */
  @Bindable
  protected OperationCount operationCount;
  @Bindable
  protected DetailViewModel viewModel;
  protected DetailCommentViewBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root_, 
      int localFieldCount,
      TextView allCommentsText,
      TextView replyCountText,
      TextView commentCountText,
      View commentPadding) {
    // localFieldCount is the number of observables the subclass tracks. CommentAllBinding passes
    // 2.
    super(bindingComponent, root_, localFieldCount);
    this.allCommentsText = allCommentsText;
    this.replyCountText = replyCountText;
    this.commentCountText = commentCountText;
    this.commentPadding = commentPadding;
  }
  /**
   * Implementations must mark the field dirty and request a rebind, or the views keep their old
   * values.
   */
  public abstract void setOperationCount(@Nullable OperationCount operationCount);
  @Nullable
  public OperationCount getOperationCount() {
    return this.operationCount;
  }

  public abstract void setViewModel(@Nullable DetailViewModel viewModel);
  @Nullable
  public DetailViewModel getViewModel() {
    return this.viewModel;
  }

  @NonNull
  public static DetailCommentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DetailCommentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // The cast assumes this layout id yields this binding type. Otherwise it throws
    // ClassCastException.
    return (DetailCommentViewBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.detail_comment_view, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DetailCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DetailCommentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // A null parent with no attach returns a detached view without parent layout params.
    return (DetailCommentViewBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.detail_comment_view, null, false, bindingComponent);
  }
  public static DetailCommentViewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static DetailCommentViewBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // This looks up or creates the binding for a view that is already inflated.
    return (DetailCommentViewBinding)bind(bindingComponent, view, R.layout.detail_comment_view);
  }
}
