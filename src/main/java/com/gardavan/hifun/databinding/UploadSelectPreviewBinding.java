/*
 * Declares the view-holder type for activity_upload_select_preview: it holds a FrameLayout, two
 * RecyclerViews and a toolbar view, plus a bindable PictureArticleViewModel named item. Static
 * inflate and bind factories pass R.layout.activity_upload_select_preview to DataBindingUtil or
 * ViewDataBinding.bind and cast the result, and the overloads without a DataBindingComponent use
 * the default one. setItem is left to the subclass, and getItem returns the last stored value.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel;

public abstract class UploadSelectPreviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout pictureBody;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final RecyclerView horizontalList;

  @NonNull
  public final View toolbar;

  @Bindable
  protected PictureArticleViewModel item;

  /**
   * The views are stored in the order given; _localFieldCount sizes the base class's observable
   * listener slots.
   */
  protected UploadSelectPreviewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout pictureBody, RecyclerView contentList,
      RecyclerView horizontalList, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pictureBody = pictureBody;
    this.contentList = contentList;
    this.horizontalList = horizontalList;
    this.toolbar = toolbar;
  }

  public abstract void setItem(@Nullable PictureArticleViewModel item);

  @Nullable
  public PictureArticleViewModel getItem() {
    return item;
  }

  @NonNull
  public static UploadSelectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UploadSelectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on this layout being registered with an UploadSelectPreviewBinding.
    // attachToRoot chooses between adding the tree to root and only borrowing root's layout
    // parameters.
    return (UploadSelectPreviewBinding)DataBindingUtil.inflate(inflater, R.layout.activity_upload_select_preview, root, attachToRoot, component);
  }

  @NonNull
  public static UploadSelectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UploadSelectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and attachToRoot false, so the returned tree is detached.
    return (UploadSelectPreviewBinding)DataBindingUtil.inflate(inflater, R.layout.activity_upload_select_preview, null, false, component);
  }

  public static UploadSelectPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UploadSelectPreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an existing view instead of inflating one; the view must come from
    // activity_upload_select_preview.
    return (UploadSelectPreviewBinding)bind(component, view, R.layout.activity_upload_select_preview);
  }
}
