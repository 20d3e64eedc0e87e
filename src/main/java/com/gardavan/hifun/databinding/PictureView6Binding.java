/*
 * Declares six ImageView fields, a count label and the bindable SummaryInfo for
 * layout_picture_view_6, along with static factories that inflate or bind that layout. The
 * overloads without a component use DataBindingUtil's default component, and those without a
 * parent inflate with a null parent and attachToRoot false. DataBindingUtil builds the concrete
 * binding for the layout id, and bind narrows the binding for an existing root. Assigning the
 * model and scheduling the rebind are left to the setSummaryInfo implementation.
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

public abstract class PictureView6Binding extends ViewDataBinding {
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final TextView countText;

  /**
   * Current model exposed as a bindable property; implementations assign it in setSummaryInfo
   * before raising the change notification.
   */
  @Bindable
  protected SummaryInfo mSummaryInfo;

  protected PictureView6Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView image1, ImageView image2, ImageView image3, ImageView image4, ImageView image5,
      ImageView image6, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.countText = countText;
  }

  public abstract void setSummaryInfo(@Nullable SummaryInfo summaryInfo);

  @Nullable
  public SummaryInfo getSummaryInfo() {
    return mSummaryInfo;
  }

  @NonNull
  public static PictureView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PictureView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<PictureView6Binding>inflate(inflater, R.layout.layout_picture_view_6, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PictureView6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PictureView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<PictureView6Binding>inflate(inflater, R.layout.layout_picture_view_6, null, false, bindingComponent);
  }

  public static PictureView6Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PictureView6Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Finds or creates the binding for layout_picture_view_6 on this root and casts it to this
    // type.
    return (PictureView6Binding)bind(bindingComponent, view, R.layout.layout_picture_view_6);
  }
}
