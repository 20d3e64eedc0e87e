/*
 * Declares the view fields and the bindable SummaryInfo for the three-picture layout
 * layout_picture_view_3, along with static factories that inflate or bind it. Overloads without a
 * component fall back to DataBindingUtil's default component, and overloads without a parent
 * inflate detached, with a null parent and attachToRoot false. DataBindingUtil creates the
 * concrete binding for this layout id, and bind narrows it for an existing view. setSummaryInfo is
 * left to the subclass, which stores the model and schedules the rebind.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.SummaryInfo;

public abstract class PictureView3Binding extends ViewDataBinding {
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final TextView countText;

  @Bindable
  protected SummaryInfo mSummaryInfo;

  protected PictureView3Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView image1, ImageView image2, ImageView image3, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.countText = countText;
  }

  public abstract void setSummaryInfo(@Nullable SummaryInfo summaryInfo);

  @Nullable
  public SummaryInfo getSummaryInfo() {
    return mSummaryInfo;
  }

  @NonNull
  public static PictureView3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PictureView3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<PictureView3Binding>inflate(inflater, R.layout.layout_picture_view_3, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PictureView3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PictureView3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<PictureView3Binding>inflate(inflater, R.layout.layout_picture_view_3, null, false, bindingComponent);
  }

  public static PictureView3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PictureView3Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Asks the base class for the binding of this layout id on the given root view and narrows the
    // result to this type.
    return (PictureView3Binding)bind(bindingComponent, view, R.layout.layout_picture_view_3);
  }
}
