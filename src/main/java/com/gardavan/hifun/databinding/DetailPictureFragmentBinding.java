/*
 * Typed holder for the views of the frament_detail_picture layout. The static inflate and bind
 * methods create an instance or attach one through DataBindingUtil, and the constructor stores the
 * views that a subclass resolves. The one bindable value is a DetailViewModel, kept in a protected
 * field that the subclass's setViewModel writes and getViewModel returns. The included comment
 * input bar keeps its own nested binding, which is registered with this one.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.detail.DetailListContainer;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.view.OnSizeChangedLinearLayout;

/**
 * Auto-Generated
 */
public abstract class DetailPictureFragmentBinding extends ViewDataBinding {
  @NonNull
  public final DetailCommentInputBarBinding toolbarBinding;

  @NonNull
  public final DetailListContainer listContainer;

  @NonNull
  public final OnSizeChangedLinearLayout sizeLayout;

  @NonNull
  public final View divider;

  /**
   * Null until a subclass's setViewModel assigns it, and getViewModel returns it without any check
   * or copy.
   */
  @Bindable
  protected DetailViewModel viewModel;

  protected DetailPictureFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      DetailCommentInputBarBinding toolbarBinding, DetailListContainer listContainer,
      OnSizeChangedLinearLayout sizeLayout, View divider) {
    // _localFieldCount tells the base class how many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
    // Links the nested bar binding to this one, so the bar's pending bindings are handled as part
    // of this binding's instead of being scheduled on their own.
    setContainedBinding(this.toolbarBinding);
    this.listContainer = listContainer;
    this.sizeLayout = sizeLayout;
    this.divider = divider;
  }

  public abstract void setViewModel(@Nullable DetailViewModel viewModel);

  @Nullable
  public DetailViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses the shared default component. With attachToRoot false, the parent only supplies layout
   * parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static DetailPictureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailPictureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (DetailPictureFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.frament_detail_picture, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DetailPictureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailPictureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attaching, so the root view gets no parent layout parameters
    // until someone adds it to a container.
    return (DetailPictureFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.frament_detail_picture, null, false, bindingComponent);
  }

  /**
   * Attaches to a view tree already inflated from frament_detail_picture. The cast fails with
   * ClassCastException if the binding returned for it is of another type.
   */
  public static DetailPictureFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DetailPictureFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailPictureFragmentBinding)bind(bindingComponent, view, R.layout.frament_detail_picture);
  }
}
