/*
 * Declares the view-holder type for activity_upload_video: it holds six view references and two
 * bindable variables, an UploadPicData named picData and a PictureArticleViewModel named item.
 * Static inflate and bind factories pass R.layout.activity_upload_video to DataBindingUtil or
 * ViewDataBinding.bind and cast the result, and the overloads without a DataBindingComponent use
 * the default one. Both setters are abstract, so the concrete binding decides how a new value
 * reaches the views; the getters return the stored fields.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.UploadPicData;
import com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel;
import com.gardavan.hifun.ui.view.EditTextWithScrollView;
import com.gardavan.hifun.ui.widget.flowlayout.TagFlowLayout;

public abstract class UploadVideoBinding extends ViewDataBinding {
  @Bindable
  protected UploadPicData picData;

  /**
   * The second bindable variable, stored the same way as picData.
   */
  @Bindable
  protected PictureArticleViewModel item;

  @NonNull
  public final EditTextWithScrollView descEditText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout addLayout;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TagFlowLayout tagLayout;

  /**
   * The views are stored as given. _localFieldCount sizes the base class's slots for observable
   * fields that the subclass watches.
   */
  protected UploadVideoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditTextWithScrollView descEditText, ImageView imageView,
      RelativeLayout addLayout, RelativeLayout videoLayout, View toolbar, TagFlowLayout tagLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descEditText = descEditText;
    this.imageView = imageView;
    this.addLayout = addLayout;
    this.videoLayout = videoLayout;
    this.toolbar = toolbar;
    this.tagLayout = tagLayout;
  }

  /**
   * Abstract; the concrete binding decides what a new value marks dirty and re-renders.
   */
  public abstract void setPicData(@Nullable UploadPicData picData);

  @Nullable
  public UploadPicData getPicData() {
    return picData;
  }

  public abstract void setItem(@Nullable PictureArticleViewModel item);

  @Nullable
  public PictureArticleViewModel getItem() {
    return item;
  }

  @NonNull
  public static UploadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UploadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes activity_upload_video is registered with an UploadVideoBinding.
    // attachToRoot decides whether root receives the tree or only supplies layout parameters.
    return (UploadVideoBinding)DataBindingUtil.inflate(inflater, R.layout.activity_upload_video, root, attachToRoot, component);
  }

  @NonNull
  public static UploadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UploadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (UploadVideoBinding)DataBindingUtil.inflate(inflater, R.layout.activity_upload_video, null, false, component);
  }

  public static UploadVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UploadVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an existing view, which must come from activity_upload_video.
    return (UploadVideoBinding)bind(component, view, R.layout.activity_upload_video);
  }
}
