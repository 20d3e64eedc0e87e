/*
 * Declares the typed binding for the immersive_video_view layout. It holds nineteen final view
 * references and two bindable variables: the FeedItem being shown and the ImmersiveViewModel that
 * handles its actions. A subclass passes in the views it has already found and cast, and
 * implements the two abstract setters. Callers get an instance through inflate, which builds a new
 * view tree, or through bind, which wraps a tree that already exists. Every overload ends in
 * DataBindingUtil with the same layout resource.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.gardavan.hifun.ui.widget.CommentLayoutView;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.ui.widget.NestRecyclerView;
import com.gardavan.hifun.ui.widget.NoTouchView;
import com.gardavan.hifun.video.VideoPlayerView;

public abstract class ImmersiveFeedItemBinding extends ViewDataBinding {

	@NonNull
	public final TextView title;
	@NonNull
	public final LinearLayout actionBar;
	@NonNull
	public final ImageView cover;
	@NonNull
	public final LoadingAndRetryLayout loadingLayout;
	@NonNull
	public final CommentLayoutView commentLayout;
	@NonNull
	public final RelativeLayout infoLayout;
	@NonNull
	public final RelativeLayout bottomLayout;
	@NonNull
	public final NoTouchView touchShield;
	@NonNull
	public final RelativeLayout controlLayout;
	@NonNull
	public final NestRecyclerView commentList;
	@NonNull
	public final NestedScrollView scrollView;
	@NonNull
	public final View topMask;
	@NonNull
	public final TextView subtitle;
	@NonNull
	public final TextView likeCount;
	@NonNull
	public final TextView commentCount;
	@NonNull
	public final TextView shareCount;
	@NonNull
	public final ImageView playIcon;
	@NonNull
	public final View bottomMask;
	@NonNull
	public final VideoPlayerView videoPlayer;
	@Bindable
	protected FeedItem feedItem;
	@Bindable
	protected ImmersiveViewModel listener;

	/**
	 * _localFieldCount is the number of observables the subclass will track. The view arguments
	 * are stored once here, so the public fields never change after construction.
	 */
	protected ImmersiveFeedItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
		, TextView title, LinearLayout actionBar, ImageView cover, LoadingAndRetryLayout loadingLayout, CommentLayoutView commentLayout, RelativeLayout infoLayout,
										   RelativeLayout bottomLayout, NoTouchView touchShield, RelativeLayout controlLayout, NestRecyclerView commentList,
										   NestedScrollView scrollView, View topMask, TextView subtitle, TextView likeCount, TextView commentCount, TextView shareCount,
										   ImageView playIcon, View bottomMask, VideoPlayerView videoPlayer
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.title = title;
		this.actionBar = actionBar;
		this.cover = cover;
		this.loadingLayout = loadingLayout;
		this.commentLayout = commentLayout;
		this.infoLayout = infoLayout;
		this.bottomLayout = bottomLayout;
		this.touchShield = touchShield;
		this.controlLayout = controlLayout;
		this.commentList = commentList;
		this.scrollView = scrollView;
		this.topMask = topMask;
		this.subtitle = subtitle;
		this.likeCount = likeCount;
		this.commentCount = commentCount;
		this.shareCount = shareCount;
		this.playIcon = playIcon;
		this.bottomMask = bottomMask;
		this.videoPlayer = videoPlayer;
	}

	/**
	 * The body comes from the subclass. getFeedItem below only returns what that setter stored,
	 * and null means no item is bound.
	 */
	public abstract void setFeedItem(@Nullable FeedItem feedItem);

	@Nullable
	public FeedItem getFeedItem() {
		return feedItem;
	}

	public abstract void setListener(@Nullable ImmersiveViewModel listener);

	@Nullable
	public ImmersiveViewModel getListener() {
		return listener;
	}

	@NonNull
	public static ImmersiveFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Passes the application-wide default DataBindingComponent, which is null unless one was
		// installed through DataBindingUtil.setDefaultComponent.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ImmersiveFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
		// The cast holds only if immersive_video_view maps to a subclass of this type. root
		// supplies the layout params, and attachToRoot true also adds the new tree to root.
		return (ImmersiveFeedItemBinding)DataBindingUtil.inflate(inflater, R.layout.immersive_video_view, root, attachToRoot, component);
	}

	@NonNull
	public static ImmersiveFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ImmersiveFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
		// Inflates with no parent, so no container layout params are applied and the caller must
		// attach the returned root itself.
		return (ImmersiveFeedItemBinding)DataBindingUtil.inflate(inflater, R.layout.immersive_video_view, null, false, component);
	}

	public static ImmersiveFeedItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ImmersiveFeedItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
		// Wraps a view tree inflated elsewhere. view must be the root of an immersive_video_view
		// tree for the cast to hold.
		return (ImmersiveFeedItemBinding)bind(component, view, R.layout.immersive_video_view);
	}
}
