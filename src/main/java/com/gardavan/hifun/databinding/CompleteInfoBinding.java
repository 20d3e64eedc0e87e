/*
 * Exposes the fragment_complete_info layout's avatar, back, close, background, enter and
 * name-input views as typed final fields, and holds a bindable avatar Uri. The Uri is set through
 * the abstract setAvatarUri, which the subclass uses to push it into avatarImage. The inflate
 * overloads create a new tree from fragment_complete_info, and bind wraps an existing one. Both
 * return the concrete subclass via DataBindingUtil, using its default component when none is
 * given.
 */
package com.gardavan.hifun.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public abstract class CompleteInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RelativeLayout avatarContainer;

  @NonNull
  public final ImageView avatarTips;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView enterButton;

  @NonNull
  public final EditText nameInput;

  @Bindable
  protected Uri avatarUri;

  /**
   * Five of these parameters are ImageViews. Swapping two of those arguments in the subclass would
   * still compile but wire the wrong view to the field.
   */
  protected CompleteInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView avatarImage, RelativeLayout avatarContainer, ImageView avatarTips,
      ImageView backButton, ImageView backgroundImage, ImageView closeButton, TextView enterButton,
      EditText nameInput) {
    super(bindingComponent, root, localFieldCount);
    this.avatarImage = avatarImage;
    this.avatarContainer = avatarContainer;
    this.avatarTips = avatarTips;
    this.backButton = backButton;
    this.backgroundImage = backgroundImage;
    this.closeButton = closeButton;
    this.enterButton = enterButton;
    this.nameInput = nameInput;
  }

  /**
   * getAvatarUri returns the field that the subclass sets, and null before any call.
   */
  public abstract void setAvatarUri(@Nullable Uri avatarUri);

  @Nullable
  public Uri getAvatarUri() {
    return avatarUri;
  }

  @NonNull
  public static CompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only lends layout parameters.
    return DataBindingUtil.<CompleteInfoBinding>inflate(inflater, R.layout.fragment_complete_info, root, attachToRoot, component);
  }

  @NonNull
  public static CompleteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated unattached and with no parent, so the caller adds getRoot() itself.
    return DataBindingUtil.<CompleteInfoBinding>inflate(inflater, R.layout.fragment_complete_info, null, false, component);
  }

  public static CompleteInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CompleteInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view inflated from fragment_complete_info.
    return (CompleteInfoBinding)bind(component, view, R.layout.fragment_complete_info);
  }
}
