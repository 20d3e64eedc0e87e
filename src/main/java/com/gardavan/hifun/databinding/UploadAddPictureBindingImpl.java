/*
 * Binds one picture tile in the upload list. The image, the wave progress view, the delete icon
 * and a status text follow an UploadPicData item, and a select marker follows the handler's
 * uploading flag. Changes arrive through the two setters and through three watched observables,
 * and each one ORs a bit into mDirtyFlags. executeBindings takes and clears those bits under the
 * lock, then updates only the views whose mask matches. Bits: 0x1 uploading, 0x2 status, 0x4
 * progress, 0x8 handler, 0x10 picData, 0x20 full refresh.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;

public class UploadAddPictureBindingImpl extends UploadAddPictureBinding implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // rl_image has an id but no bound expression, so it is found by id into slot 6; the other
        // slots come from binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_image, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rlRoot;
    @NonNull
    private final com.gardavan.hifun.ui.upload.view.WaveView waveView;
    @NonNull
    private final android.widget.ImageView ivDelete;
    @NonNull
    private final android.widget.TextView tvProgress;
    /**
     * Built once in the constructor and set on ivDelete during the first full bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    // standard constructors
    public UploadAddPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, the bound views at 1 to 5, and rl_image at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UploadAddPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three local fields match the observables handled in onFieldChange: uploading, status
        // and progress.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // Clearing the tags removes the markers the mapping step used, so these views start with
        // no tag.
        this.ivSelect.setTag(null);
        this.ivPicture.setTag(null);
        this.rlRoot = (android.widget.RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.waveView = (com.gardavan.hifun.ui.upload.view.WaveView) bindings[2];
        this.waveView.setTag(null);
        this.ivDelete = (android.widget.ImageView) bindings[3];
        this.ivDelete.setTag(null);
        this.tvProgress = (android.widget.TextView) bindings[4];
        this.tvProgress.setTag(null);
        // Stores this binding on the root so that a later bind call on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback4 = new com.gardavan.hifun.f.click.PositionClickListener(this, 1);
        // Runs after mCallback4 is built, because the full bind it triggers sets that listener on
        // ivDelete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x20 is part of every mask in executeBindings, so every
                // view is refreshed.
                mDirtyFlags = 0x20L;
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
        // Id 3 takes the handler and id 2 the item; any other id changes nothing and returns false
        // so the caller knows it was refused.
        boolean variableSet = true;
        // variable ids: 3 = handler, 2 = picData
        if (3 == variableId) {
            setHandler((com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel) variable);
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
    public void setHandler(@Nullable com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x8 appears only in mask 0x29, so a new handler rereads uploading and redraws only
            // the select marker.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding first; requestRebind then schedules executeBindings
        // to pick up the new flag.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPicData(@Nullable com.gardavan.hifun.model.UploadPicData PicData) {
        this.mPicData = PicData;
        synchronized(this) {
            // 0x10 is in masks 0x36, 0x32, 0x34 and 0x30, so a new item redraws the status views,
            // the progress, the image and the text, but not the select marker.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument of updateRegistration in executeBindings; fieldId 0
        // means the whole observable changed, and any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeStatus((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeProgress((androidx.databinding.ObservableDouble) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerSelected(androidx.databinding.ObservableBoolean HandlerSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatus(androidx.databinding.ObservableInt Status, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(androidx.databinding.ObservableDouble Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock keeps any flag set during this pass for the next pass
        // instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        double handlerProgressProgressGet = 0;
        com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel handler = mHandler;
        int handlerProgressStatusEquals2BooleanVISIBLEInvisible = 0;
        com.gardavan.hifun.model.UploadPicData picData = mPicData;
        java.lang.String picDataPath = null;
        androidx.databinding.ObservableBoolean handlerSelected = null;
        int handlerProgressStatusEquals1BooleanVISIBLEGone = 0;
        androidx.databinding.ObservableInt handlerProgressStatus = null;
        androidx.databinding.ObservableDouble handlerProgressProgress = null;
        int handlerProgressStatusGet = 0;
        boolean handlerProgressStatusEquals2 = false;
        boolean handlerProgressStatusEquals1 = false;

        if ((dirtyFlags & 0x29L) != 0) {



                if (handler != null) {
                    // read handler.uploading
                    handlerSelected = handler.uploading;
                }
            // Slot 0 is registered again on each pass so that it follows the current handler's
            // uploading; passing null drops the earlier listener.
            updateRegistration(0, handlerSelected);


                if (handlerSelected != null) {
                    // read handler.uploading.get()
                    handlerSelected.get();
                }
        }
        if ((dirtyFlags & 0x36L) != 0) {



                if (picData != null) {
                    // read picData.status
                    handlerProgressStatus = picData.status;
                    // read picData.progress
                    handlerProgressProgress = picData.progress;
                }
            // Status and progress are watched again whenever the item or either field changes, so
            // swapping picData stops updates from the old item.
            updateRegistration(1, handlerProgressStatus);
            updateRegistration(2, handlerProgressProgress);

            // Example: status 1 makes waveView VISIBLE and keeps ivDelete VISIBLE; status 2 makes
            // both GONE; a null item leaves the status at 0, so waveView is GONE and ivDelete is
            // VISIBLE.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (handlerProgressStatus != null) {
                        // read picData.status.get()
                        handlerProgressStatusGet = handlerProgressStatus.get();
                    }


                    // read (picData.status.get()) == (2)
                    handlerProgressStatusEquals2 = (handlerProgressStatusGet) == (2);
                if((dirtyFlags & 0x32L) != 0) {
                    if(handlerProgressStatusEquals2) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read (picData.status.get()) == (1)
                    handlerProgressStatusEquals1 = (handlerProgressStatusGet) == (1);
                if((dirtyFlags & 0x32L) != 0) {
                    if(handlerProgressStatusEquals1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read (picData.status.get()) == (2) ? View.GONE : View.VISIBLE
                    handlerProgressStatusEquals2BooleanVISIBLEInvisible = ((handlerProgressStatusEquals2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read (picData.status.get()) == (1) ? View.VISIBLE : View.GONE
                    handlerProgressStatusEquals1BooleanVISIBLEGone = ((handlerProgressStatusEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Progress stays 0 when the item or its progress observable is null.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (handlerProgressProgress != null) {
                        // read picData.progress.get()
                        handlerProgressProgressGet = handlerProgressProgress.get();
                    }
            }
            // path is a plain field, so it is reread only for a new item or a full refresh, never
            // on a status or progress change.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (picData != null) {
                        // read picData.path
                        picDataPath = picData.path;
                    }
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Passes the observable itself, which may be null, rather than its value.
            com.gardavan.hifun.util.DataBindingAdapters.setDelVisible(this.ivSelect, handlerSelected);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The corner radius is always 0.0F for this tile.
            com.gardavan.hifun.util.DataBindingAdapters.setImagePathRadius(this.ivPicture, picDataPath, 0.0F);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.waveView.setVisibility(handlerProgressStatusEquals1BooleanVISIBLEGone);
            this.ivDelete.setVisibility(handlerProgressStatusEquals2BooleanVISIBLEInvisible);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Runs when the item, its progress or a full refresh is flagged.
            com.gardavan.hifun.util.DataBindingAdapters.setUploadProgress(this.waveView, handlerProgressProgressGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only a full refresh sets the listener, because mCallback4 never changes.
            this.ivDelete.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x36L) != 0) {

            // Receives both observables, so the text is redrawn when either the status or the
            // progress changes.
            com.gardavan.hifun.util.DataBindingAdapters.setUploadState(this.tvProgress, handlerProgressStatus, handlerProgressProgress);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // picData
        com.gardavan.hifun.model.UploadPicData picData = mPicData;
        // handler
        com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // Both fields are read once into locals; a null handler makes the tap do nothing, and a
        // null picData is still passed to retryUpload.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.retryUpload(picData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
