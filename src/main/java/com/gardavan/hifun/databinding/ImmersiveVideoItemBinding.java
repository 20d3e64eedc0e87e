/*
 * Declares the binding for the immersive_video_item layout, whose single view reference is the
 * root VideoItemView. It carries a FeedItem and an ImmersiveViewModel as bindable variables, with
 * both setters left to ImmersiveVideoItemBindingImpl. It also offers static inflate and bind
 * overloads that all resolve to the same layout resource through DataBindingUtil.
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
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.immersive.view.VideoItemView;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;

public abstract class ImmersiveVideoItemBinding extends ViewDataBinding {

	@NonNull
	public final VideoItemView videoItem;
	/**
	 * Written only by the subclass setter. getFeedItem returns it, or null before any item is set.
	 */
	@Bindable
	protected FeedItem feedItem;
	@Bindable
	protected ImmersiveViewModel listener;

	public abstract void setFeedItem(@Nullable FeedItem feedItem);

	@Nullable
	public FeedItem getFeedItem() {
		return feedItem;
	}

	@Nullable
	public ImmersiveViewModel getListener() {
		return listener;
	}

	@NonNull
	public static ImmersiveVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ImmersiveVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
		// The cast holds only if immersive_video_item maps to ImmersiveVideoItemBindingImpl.
		// attachToRoot decides whether the new tree is added to root.
		return (ImmersiveVideoItemBinding)DataBindingUtil.inflate(inflater, R.layout.immersive_video_item, root, attachToRoot, component);
	}

	@NonNull
	public static ImmersiveVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ImmersiveVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
		// Inflates with no parent, so the caller must attach the returned root.
		return (ImmersiveVideoItemBinding)DataBindingUtil.inflate(inflater, R.layout.immersive_video_item, null, false, component);
	}

	public static ImmersiveVideoItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ImmersiveVideoItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
		// view must be the root of an immersive_video_item tree for the cast to hold.
		return (ImmersiveVideoItemBinding)bind(component, view, R.layout.immersive_video_item);
	}

	public abstract void setListener(@Nullable ImmersiveViewModel listener);

	/**
	 * The subclass passes a local field count of 0 and bindings[0], so videoItem is the layout's
	 * root view itself.
	 */
	protected ImmersiveVideoItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
		, VideoItemView videoItem) {
		super(_bindingComponent, _root, _localFieldCount);
		this.videoItem = videoItem;
	}
	}
