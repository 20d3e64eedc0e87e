/*
 * Declares the view-holder type for the activity_challenge layout: it keeps final references to
 * ten views of that layout and offers static inflate and bind factories. Every factory goes
 * through DataBindingUtil or ViewDataBinding.bind with R.layout.activity_challenge and casts the
 * result, so callers receive whatever concrete binding the data binding library registers for that
 * layout. The overloads without a DataBindingComponent pass DataBindingUtil.getDefaultComponent().
 * No bindable variables are declared, only view references.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.ui.widget.linkedViewPager.CustomPager;
import com.rd.PageIndicatorView;

public abstract class ChallengeBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LoadingAndRetryLayout loadingLayout;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CustomPager topPager;

  @NonNull
  public final CustomPager bottomPager;

  /**
   * Each view argument is stored as given. _localFieldCount goes to ViewDataBinding, which sizes
   * its per-slot observable listeners from it.
   */
  protected ChallengeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LinearLayout linearLayout, LoadingAndRetryLayout loadingLayout,
      PageIndicatorView pageIndicator, RecyclerView recyclerView, View bottomView,
      TextView titleText, TextView subtitleText, CustomPager topPager, CustomPager bottomPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.linearLayout = linearLayout;
    this.loadingLayout = loadingLayout;
    this.pageIndicator = pageIndicator;
    this.recyclerView = recyclerView;
    this.bottomView = bottomView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.topPager = topPager;
    this.bottomPager = bottomPager;
  }

  @NonNull
  public static ChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the tree stays detached.
    return (ChallengeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_challenge, root, attachToRoot, component);
  }

  @NonNull
  public static ChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the new tree is detached and gets no
    // parent-derived layout parameters.
    return (ChallengeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_challenge, null, false, component);
  }

  public static ChallengeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ChallengeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view that is already inflated instead of inflating a new one. The cast only succeeds
    // if that view came from activity_challenge.
    return (ChallengeBinding)bind(component, view, R.layout.activity_challenge);
  }
}
