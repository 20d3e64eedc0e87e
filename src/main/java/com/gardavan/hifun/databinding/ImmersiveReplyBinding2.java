/*
 * Declares the typed binding for the immersive_reply_view layout, which displays a
 * ReplyDetailData. It holds eight view references: avatar and its container, nickname, content
 * text and image, time, like count and a reply container. It also holds two bindable variables,
 * the reply and the ImmersiveViewModel that receives clicks. ImmersiveReplyBindingImpl supplies
 * the views and the setter bodies. Callers create instances with inflate or wrap an existing tree
 * with bind, and both resolve to the same layout.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ReplyDetailData;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;

public abstract class ImmersiveReplyBinding2 extends ViewDataBinding {

	@NonNull
	public final ImageView avatar;
	@NonNull
	public final TextView content;
	@NonNull
	public final ImageView contentImage;
	@NonNull
	public final TextView likeCount;
	@NonNull
	public final LinearLayout replyContainer;
	@NonNull
	public final TextView time;
	/**
	 * The subclass reads this during each binding pass. Null is allowed and leaves the views with
	 * empty text, a zero like count and the unliked icon.
	 */
	@Bindable
	protected ReplyDetailData replyDetail;
	@NonNull
	public final TextView nickname;
	@NonNull
	public final RelativeLayout avatarLayout;
	@Bindable
	protected ImmersiveViewModel listener;

	/**
	 * The argument order must match the casts in ImmersiveReplyBindingImpl, which passes
	 * bindings[1], [3], [8], [6], [4], [5], [2] and [7] in this sequence.
	 */
	protected ImmersiveReplyBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
		, ImageView avatar, TextView content, ImageView contentImage, TextView likeCount, LinearLayout replyContainer, TextView time, TextView nickname,
								 RelativeLayout avatarLayout
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.avatar = avatar;
		this.content = content;
		this.contentImage = contentImage;
		this.likeCount = likeCount;
		this.replyContainer = replyContainer;
		this.time = time;
		this.nickname = nickname;
		this.avatarLayout = avatarLayout;
	}

	public abstract void setReplyDetail(@Nullable ReplyDetailData replyDetail);

	@Nullable
	public ReplyDetailData getReplyDetail() {
		return replyDetail;
	}

	public abstract void setListener(@Nullable ImmersiveViewModel listener);

	@Nullable
	public ImmersiveViewModel getListener() {
		return listener;
	}

	@NonNull
	public static ImmersiveReplyBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ImmersiveReplyBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
		// The cast relies on immersive_reply_view mapping to ImmersiveReplyBindingImpl. root gives
		// layout params, and attachToRoot decides whether the tree is also added to root.
		return (ImmersiveReplyBinding2)DataBindingUtil.inflate(inflater, R.layout.immersive_reply_view, root, attachToRoot, component);
	}

	@NonNull
	public static ImmersiveReplyBinding2 inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ImmersiveReplyBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
		// With no parent, the returned root has no container layout params until the caller
		// attaches it.
		return (ImmersiveReplyBinding2)DataBindingUtil.inflate(inflater, R.layout.immersive_reply_view, null, false, component);
	}

	public static ImmersiveReplyBinding2 bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ImmersiveReplyBinding2 bind(@NonNull View view, @Nullable DataBindingComponent component) {
		// Wraps an already inflated reply view tree. view must be that tree's root for the cast to
		// hold.
		return (ImmersiveReplyBinding2)bind(component, view, R.layout.immersive_reply_view);
	}
}
