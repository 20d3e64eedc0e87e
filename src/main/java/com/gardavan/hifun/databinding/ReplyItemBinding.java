/*
 * Abstract binding for the detail_item_god_reply layout. It holds the reply's content text, avatar
 * image and container views, plus reply and presenter variables whose setters a subclass must
 * implement so that changes mark the binding dirty. The static inflate and bind overloads pass
 * this layout id to DataBindingUtil, use the default binding component when none is given, and
 * cast the result.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public abstract class ReplyItemBinding extends ViewDataBinding {

	// views
	@NonNull
	public final TextView tvContent;
	@NonNull
	public final ImageView ivAvatar;
	@NonNull
	public final LinearLayout llReply;

	// variables
	@Bindable
	protected ReplyData reply;
	@Bindable
	protected DetailViewModel presenter;

	

/**
 * The three views are supplied by a subclass after it has looked them up; localFieldCount is how
 * many observables that subclass may register.
 */
protected ReplyItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView tvContent, ImageView ivAvatar, LinearLayout llReply) {
		super(bindingComponent, root, localFieldCount);
		this.tvContent = tvContent;
		this.ivAvatar = ivAvatar;
		this.llReply = llReply;
	}

	/**
	 * getReply only returns the field, so a subclass setter must assign it for the value to be
	 * visible there.
	 */
	public abstract void setReply(@Nullable ReplyData reply);

	@Nullable
	public ReplyData getReply() {
		return reply;
	}

	public abstract void setPresenter(@Nullable DetailViewModel presenter);

	@Nullable
	public DetailViewModel getPresenter() {
		return presenter;
	}

	
	@NonNull
	public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
		return inflate(inflater,  root, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
		// With attachToParent false, the parent only supplies layout params and the view is not
		// added to it.
		return (ReplyItemBinding)DataBindingUtil.inflate(inflater, R.layout.detail_item_god_reply, root, attachToParent, bindingComponent);
	}

	@NonNull
	public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// With no parent, the view is neither attached nor given a container's layout params.
		return (ReplyItemBinding)DataBindingUtil.inflate(inflater, R.layout.detail_item_god_reply,  null, false, bindingComponent);
	}

	public static ReplyItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ReplyItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Binds a view already inflated from detail_item_god_reply instead of creating one; the
		// cast expects this layout's binding type.
		return (ReplyItemBinding)bind(bindingComponent, view, R.layout.detail_item_god_reply);
	}
}
