/*
 * Concrete binding for the video item layout. It maps the card root and the video player view,
 * accepts the handler and the feed item, and keeps dirty flags. executeBindings only clears those
 * flags: the variables are stored for the getters, and no view property is derived from them.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.video.VideoPlayerView;

public class TagItemVideoContentBindingImpl extends TagItemVideoContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public TagItemVideoContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: the root card at index 0 and, through sViewsWithIds,
        // the video_content view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TagItemVideoContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (VideoPlayerView) bindings[1]
        );
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is this class's full-rebind bit, and a rebind simply clears it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 3 and 2 map to handler and feedItem; any other id returns false, and a value of the
        // wrong type throws ClassCastException.
        if (3 == variableId) {
            setHandler((FeedViewModel) variable);
        } else if (2 == variableId) {
            setFeedItem((FeedItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable FeedViewModel Handler) {
        // Only stores the value: no dirty bit is set and no rebind is requested, which matches
        // executeBindings reading no variable.
        this.handler = Handler;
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_content, 1);
    }
}
