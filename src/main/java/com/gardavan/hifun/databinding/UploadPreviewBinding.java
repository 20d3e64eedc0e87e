/*
 * Declares the view-holder type for activity_upload_preview: it holds four view references and one
 * bindable FansViewModel named item. Static inflate and bind factories resolve the concrete
 * binding through DataBindingUtil or ViewDataBinding.bind and cast it, and the overloads without a
 * DataBindingComponent use the default one. Subclasses decide what setItem does, while getItem
 * returns whatever was last stored in item.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.mine.fans.viewmodel.FansViewModel;

public abstract class UploadPreviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout sureLayout;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView sureText;

  @Bindable
  protected FansViewModel item;

  protected UploadPreviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, RelativeLayout sureLayout, View toolbar, TextView sureText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.sureLayout = sureLayout;
    this.toolbar = toolbar;
    this.sureText = sureText;
  }

  /**
   * Abstract, so the concrete binding decides whether a new value triggers any rebind or
   * notification.
   */
  public abstract void setItem(@Nullable FansViewModel item);

  @Nullable
  public FansViewModel getItem() {
    return item;
  }

  @NonNull
  public static UploadPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UploadPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes the binding registered for R.layout.activity_upload_preview is an
    // UploadPreviewBinding. attachToRoot decides whether the tree is added to root or root only
    // supplies layout parameters.
    return (UploadPreviewBinding)DataBindingUtil.inflate(inflater, R.layout.activity_upload_preview, root, attachToRoot, component);
  }

  @NonNull
  public static UploadPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UploadPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (UploadPreviewBinding)DataBindingUtil.inflate(inflater, R.layout.activity_upload_preview, null, false, component);
  }

  public static UploadPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UploadPreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an already inflated view, which must come from activity_upload_preview.
    return (UploadPreviewBinding)bind(component, view, R.layout.activity_upload_preview);
  }
}
