/*
 * Exposes the views of the fragment_base_video_picture_list layout as typed final fields and holds
 * one bindable FeedViewModel reference. The static inflate overloads build a fresh view tree from
 * that layout, and bind wraps a tree that already exists. Both go through DataBindingUtil, which
 * returns the concrete subclass that fills the fields and implements setViewModel. Overloads given
 * no component fall back to DataBindingUtil's default component.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.AutoPlayRecyclerView;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseVideoPictureListBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout contentRefresh;

  @NonNull
  public final AutoPlayRecyclerView contentList;

  @NonNull
  public final LoadingAndRetryLayout loadingRetry;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View toolbar;

  @Bindable
  protected FeedViewModel viewModel;

  /**
   * Subclasses pass in the views they located in the inflated tree. The fields are final, so they
   * are set once here and never replaced.
   */
  protected BaseVideoPictureListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      SmartRefreshLayout contentRefresh, AutoPlayRecyclerView contentList,
      LoadingAndRetryLayout loadingRetry, RelativeLayout rootLayout, View toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.contentRefresh = contentRefresh;
    this.contentList = contentList;
    this.loadingRetry = loadingRetry;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  /**
   * The subclass implements this. getViewModel returns whatever that implementation stored, and
   * null until one is set.
   */
  public abstract void setViewModel(@Nullable FeedViewModel viewModel);

  @Nullable
  public FeedViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static BaseVideoPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseVideoPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id fixes which layout is inflated. With a non-null root and attachToRoot false,
    // root only supplies layout parameters.
    return DataBindingUtil.<BaseVideoPictureListBinding>inflate(inflater, R.layout.fragment_base_video_picture_list, root, attachToRoot, component);
  }

  @NonNull
  public static BaseVideoPictureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseVideoPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return DataBindingUtil.<BaseVideoPictureListBinding>inflate(inflater, R.layout.fragment_base_video_picture_list, null, false, component);
  }

  public static BaseVideoPictureListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BaseVideoPictureListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast relies on the view having been inflated from fragment_base_video_picture_list.
    return (BaseVideoPictureListBinding)bind(component, view, R.layout.fragment_base_video_picture_list);
  }
}
