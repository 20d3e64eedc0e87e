/*
 * Holds the single-view binding for the immersive picture item, where the root itself is the
 * PictureItemView. With no id table, mapBindings fills one slot, and slot 0 becomes
 * pictureItemView. setVariable routes ids 3 and 2 to setPresenter and setFeedItem, which only
 * store the values. executeBindings clears the dirty flags and writes nothing to the view.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.immersive.view.PictureItemView;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;

public class PictureItemBindingImpl extends PictureItemBinding {


    /**
     * Every bit is set until the constructor's invalidateAll() call narrows it to 0x4.
     */
    private long mDirtyFlags = -1l;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public PictureItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // One slot with null includes and a null id table, so only the root is mapped.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private PictureItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                   View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0,
                (PictureItemView) bindings[0]
        );

        // Drops the layout tag from the root once mapping has used it.
        pictureItemView.setTag(null);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit set here, so hasPendingBindings stays true until executeBindings
            // clears it.
            mDirtyFlags = 0x4l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int bindingId, @Nullable Object variable) {
        // Id 3 selects the presenter and id 2 the feed item, the same ids PictureViewBindingImpl
        // uses; any other id returns false.
        if (3 == bindingId) {
            setPresenter((ImmersiveViewModel) variable);
        } else if (2 == bindingId) {
            setFeedItem((FeedItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(@Nullable ImmersiveViewModel presenter) {
        // Assignment only: no dirty bit is set and no rebind is requested, so hasPendingBindings
        // does not change here.
        this.presenter = presenter;
    }

    @Override
    public void setFeedItem(@Nullable FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the same lock as invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
