/*
 * Binds one tile of the horizontal preview strip: the item's image path, and a check marker that
 * follows the item's isSelected observable. The setters and the watched isSelected field OR bits
 * into mDirtyFlags, and executeBindings redraws the views whose mask matches. rlItem gets a
 * PositionClickListener with this binding as its item listener; onItemClick passes the current
 * item to the handler's selectUploadPic. Bits: 0x1 isSelected, 0x2 handler, 0x4 picData, 0x8 full
 * refresh.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class UploadSelectHorizontalPreviewBindingImpl extends UploadSelectHorizontalPreviewBinding implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, all four views are found through binding tags in the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rlRoot;
    @NonNull
    private final android.widget.RelativeLayout rlItem;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    // standard constructors
    public UploadSelectHorizontalPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, rlItem at 1, ivPicture at 2 and ivSelect at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UploadSelectHorizontalPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field is picData.isSelected, registered in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.ivPicture.setTag(null);
        this.ivSelect.setTag(null);
        this.rlRoot = (android.widget.RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.rlItem = (android.widget.RelativeLayout) bindings[1];
        this.rlItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.gardavan.hifun.f.click.PositionClickListener(this, 1);
        // Runs after mCallback5 exists, because the full bind sets it on rlItem.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of all three masks, 0xd, 0xc and 0x8, so every view is refreshed.
                mDirtyFlags = 0x8L;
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
        // variable ids: 3 = handler, 2 = picData
        if (3 == variableId) {
            setHandler((com.gardavan.hifun.ui.upload.viewmodel.PreviewTypeViewModel) variable);
        }
        else if (2 == variableId) {
            setPicData((com.gardavan.hifun.model.UploadPicData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.gardavan.hifun.ui.upload.viewmodel.PreviewTypeViewModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x2 is in no mask, so a new handler redraws nothing; the click handler reads
            // mHandler only when the tap occurs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPicData(@Nullable com.gardavan.hifun.model.UploadPicData PicData) {
        this.mPicData = PicData;
        synchronized(this) {
            // 0x4 is in masks 0xd and 0xc, so a new item redraws both the image and the check
            // marker.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is isSelected; fieldId 0 means the whole observable changed, and other
                // ids are ignored.
                return onChangePicSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePicSelected(androidx.databinding.ObservableBoolean PicSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock keeps any flag raised during this pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String handlerPath = null;
        com.gardavan.hifun.ui.upload.viewmodel.PreviewTypeViewModel handler = mHandler;
        int picDataIsSelected17VISIBLEInvisible = 0;
        com.gardavan.hifun.model.UploadPicData picData = mPicData;
        boolean picDataIsSelectedGet = false;
        androidx.databinding.ObservableBoolean picDataIsSelected = null;

        if ((dirtyFlags & 0xdL) != 0) {



                if (picData != null) {
                    // read picData.isSelected
                    picDataIsSelected = picData.isSelected;
                }
            // Slot 0 is registered again so that it follows the current item; a null item drops
            // the old listener.
            updateRegistration(0, picDataIsSelected);


                if (picDataIsSelected != null) {
                    // read picData.isSelected.get()
                    picDataIsSelectedGet = picDataIsSelected.get();
                }
                // Example: isSelected true makes ivSelect VISIBLE; false, or a null item, makes it
                // GONE.
                if((dirtyFlags & 0xdL) != 0) {
                    if(picDataIsSelectedGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read picData.isSelected.get() ? View.VISIBLE : View.GONE
                    picDataIsSelected17VISIBLEInvisible = ((picDataIsSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // path is a plain field, so a change to isSelected alone does not reload the image.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (picData != null) {
                        // read picData.path
                        handlerPath = picData.path;
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The corner radius is always 0.0F for this tile.
            com.gardavan.hifun.util.DataBindingAdapters.setImagePathRadius(this.ivPicture, handlerPath, 0.0F);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.ivSelect.setVisibility(picDataIsSelected17VISIBLEInvisible);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full refresh sets the listener, because mCallback5 never changes.
            this.rlItem.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        com.gardavan.hifun.model.UploadPicData picData = mPicData;
        // localize variables for thread safety

        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.gardavan.hifun.ui.upload.viewmodel.PreviewTypeViewModel handler = mHandler;



        //localize variables for thread safety
        // handler
        handler = mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // A null handler makes the tap do nothing; a null picData is still passed to
        // selectUploadPic.
        if (handlerJavaLangObjectNull) {



            // read handler.selectUploadPic(picData)
            handler.selectUploadPic(picData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
