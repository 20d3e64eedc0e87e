/*
 * Works like the picture preview item, for the video page. setVariable with id 2 stores the path
 * under dirty bit 0x1 and requests a rebind. executeBindings then passes the path to the same
 * image adapter with radius 0. The flags are read and reset under this object's lock.
 */
package com.gardavan.hifun.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * upload_preview_item_video: one page of the upload preview, the video at the item's path
 * (variable 2) drawn in binding_1.
 */
public class UploadPreviewItemVideoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPreview;

    @Nullable
    private String path;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public UploadPreviewItemVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Views come from binding tags, not ids: slot 0 is the root and slot 1 the image. Both
        // tags are cleared after mapping.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private UploadPreviewItemVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ivPreview = (ImageView) bindings[1];
        ivPreview.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            path = (String) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
            return true;
        }
        // Any id other than 2 and 3 returns false.
        return 3 == variableId;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and zeroes the flags in one locked step, so a path set after this point marks
            // the binding dirty again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.gardavan.hifun.util.DataBindingAdapters.setImagePathRadius(ivPreview, path, 0.0F);
        }
    }
}
