/*
 * Abstract binding for the R.layout.challenge_banner_item layout. It exposes the layout's single
 * ImageView and one bindable variable, a ChallengeDetailViewModel handler. The inflate overloads
 * and bind resolve through DataBindingUtil to the concrete subclass for this layout, using the
 * default component when none is given. The handler is set through the abstract setter and read
 * back through the getter.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;

public abstract class ChallengeBannerItemBinding extends ViewDataBinding {
  /**
   * The subclass captures this image once and passes it in; the reference never changes.
   */
  @NonNull
  public final ImageView ivImage;

  @Bindable
  protected ChallengeDetailViewModel mChallengeHandler;

  protected ChallengeBannerItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
  }

  /**
   * The implementation only stores the handler and updates no view.
   */
  public abstract void setChallengeHandler(@Nullable ChallengeDetailViewModel challengeHandler);

  @Nullable
  public ChallengeDetailViewModel getChallengeHandler() {
    return mChallengeHandler;
  }

  @NonNull
  public static ChallengeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChallengeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast only holds while challenge_banner_item is a data-binding layout mapped to this
    // class.
    return DataBindingUtil.<ChallengeBannerItemBinding>inflate(inflater, R.layout.challenge_banner_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChallengeBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChallengeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null root and no attach, so no parent layout parameters are applied.
    return DataBindingUtil.<ChallengeBannerItemBinding>inflate(inflater, R.layout.challenge_banner_item, null, false, component);
  }

  /**
   * Binds a view already inflated from challenge_banner_item, using the default component.
   */
  public static ChallengeBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ChallengeBannerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ChallengeBannerItemBinding)bind(component, view, R.layout.challenge_banner_item);
  }
}
