/*
 * Binds a layout made of a zoomable image view, a circular progress view and a text view under a
 * root RelativeLayout. The public constructor maps the inflated root into four slots, with the
 * three ids in sViewsWithIds placed at slots 1–3, and passes the cast views to
 * ImmersivePictureBinding. setVariable routes ids 3 and 2 to setListener and setImagePath, which
 * store the values. executeBindings takes and clears the dirty flags under the lock and writes to
 * no view.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gardavan.hifun.R;
import com.gardavan.hifun.imageload.progress.CircleProgressView;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;

public class ImagePreviewBindingImpl extends ImmersivePictureBinding {

    /**
     * Starts with every bit set; the constructor's invalidateAll() call replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must match the bindings[] indexes cast in the private constructor: 1
        // is the image view, 2 the progress view and 3 the text view.
        sViewsWithIds.put(R.id.pv_image, 1);
        sViewsWithIds.put(R.id.progressView, 2);
        sViewsWithIds.put(R.id.tv_origin, 3);
    }

    public ImagePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ImagePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                    View root,
                                    Object[] bindings) {
        // Zero local observable fields are declared, which matches onFieldChange returning false
        // for every id; slot 0 is passed as container.
        super(bindingComponent, root, 0,
                (CircleProgressView) bindings[2],
                (SubsamplingScaleImageView) bindings[1],
                (RelativeLayout) bindings[0],
                (TextView) bindings[3]
        );

        // Removes the tag the root carried from the layout, now that mapping has located the view.
        this.container.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit this class sets, so hasPendingBindings reports true until
            // executeBindings zeroes the field.
            mDirtyFlags = 0x4L;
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
        // Returns true only for ids 3 and 2; any other id returns false, which tells the caller
        // the variable does not belong to this layout.
        if (3 == variableId) {
            setListener((ImmersiveViewModel) variable);
        } else if (2 == variableId) {
            setImagePath((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setListener(@Nullable ImmersiveViewModel listener) {
        // Stores the reference only: no dirty bit is set and no rebind is requested, here or in
        // setImagePath.
        this.listener = listener;
    }

    @Override
    public void setImagePath(@Nullable String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the same lock that invalidateAll uses means a flag set
        // concurrently either lands in this pass or stays set for the next one.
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
