/*
 * Concrete binding for new_tag_item_video_content. mapBindings places the card in slot 0 and the
 * video player, found by its id, in slot 1, and the constructor passes both up. The setters only
 * store the FeedItem and FeedViewModel, and executeBindings only takes and clears the dirty flags,
 * so hasPendingBindings turns false after each pass.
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

public class NewTagItemVideoContentBindingImpl extends NewTagItemVideoContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The video_content id maps to slot 1, which the constructor casts to VideoPlayerView.
        sViewsWithIds.put(R.id.video_content, 1);
    }

    private long mDirtyFlags = -1L;

    public NewTagItemVideoContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NewTagItemVideoContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are watched, so onFieldChange has nothing
        // to handle and returns false.
        super(bindingComponent, root, 0, (CardView) bindings[0], (VideoPlayerView) bindings[1]
        );
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit and replaces any other pending bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 3 and 2 go to setCallback and setFeedItem; other ids return false.
        if (3 == variableId) {
            setCallback((FeedViewModel) variable);
        }
        else if (2 == variableId) {
            setFeedItem((FeedItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable FeedViewModel Callback) {
        this.mCallback = Callback;
    }
    @Override
    public void setFeedItem(@Nullable FeedItem FeedItem) {
        this.mFeedItem = FeedItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
