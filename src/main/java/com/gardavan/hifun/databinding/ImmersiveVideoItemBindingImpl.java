/*
 * Implements the video item binding with the bookkeeping the base class needs: it maps the one
 * view, tags the root and schedules a first pass. The setters store the FeedItem and the listener
 * without marking bits or requesting a rebind. executeBindings only clears the flags, so no value
 * reaches the view through this class. onFieldChange has no cases because nothing is observed.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;

public class ImmersiveVideoItemBindingImpl extends ImmersiveVideoItemBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// No views are looked up by id. The single view comes from mapBindings alone.
		sViewsWithIds = null;
	}
	private long mDirtyFlags = -1L;

	public ImmersiveVideoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 1 is the number of views to collect, and index 0 is the root itself.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
	}
	private ImmersiveVideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (com.gardavan.hifun.ui.immersive.view.VideoItemView) bindings[0]
			);
		this.videoItem.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x4 is the only bit ever set here. executeBindings clears it without testing it.
				mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Uses 3 for the listener and 2 for the feed item. Any other id returns false.
		if (3 == variableId) {
			setListener((com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel) variable);
		}
		else if (2 == variableId) {
			setFeedItem((com.gardavan.hifun.model.FeedItem) variable);
		}
		else {
			variableSet = false;
		}
		    return variableSet;
	}

	@Override
	public void setListener(@Nullable ImmersiveViewModel Listener) {
		// Stored only for getListener. mDirtyFlags is left unchanged.
		this.listener = Listener;
	}
	@Override
	public void setFeedItem(@Nullable FeedItem FeedItem) {
		this.feedItem = FeedItem;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Zeroing the flags makes hasPendingBindings report false once the first pass has run.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
