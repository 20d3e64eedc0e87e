/*
 * Implements UploadVideoBinding and drives an upload-status view from picData. picData.status and
 * picData.progress are watched as observable fields in slots 0 and 1. Their changes, a new
 * picData, or invalidateAll set bits in mDirtyFlags. executeBindings then reads the bits once
 * under the lock and refreshes only the views whose inputs changed: the image path, waveView and
 * addIcon visibility, the wave progress, and the status text. item is stored but not read by any
 * binding step.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.BR;
import com.gardavan.hifun.R;
import com.gardavan.hifun.model.UploadPicData;
import com.gardavan.hifun.ui.upload.view.WaveView;
import com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel;
import com.gardavan.hifun.ui.view.EditTextWithScrollView;
import com.gardavan.hifun.ui.widget.flowlayout.TagFlowLayout;
import com.gardavan.hifun.util.DataBindingAdapters;

public class UploadVideoBindingImpl extends UploadVideoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Layout ids fill slots 5 to 9. Slots 1 to 4 have no entry here, so mapBindings fills them
        // from the layout: imageView in 1, waveView in 2, addIcon in 3, and statusText in 4, with
        // the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_toolbar, 5);
        sViewsWithIds.put(R.id.et_desc, 6);
        sViewsWithIds.put(R.id.rl_video, 7);
        sViewsWithIds.put(R.id.rl_add, 8);
        sViewsWithIds.put(R.id.tl_tag_list, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final WaveView waveView;
    @NonNull
    private final ImageView addIcon;
    @NonNull
    private final TextView statusText;
    /**
     * Bit 0x1 means the status changed, 0x2 the progress changed, 0x8 a new picData, and 0x10 a
     * full invalidate. It starts with all bits set until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public UploadVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private UploadVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves slot 0 for picData.status and slot 1 for
        // picData.progress, the two slots onFieldChange and updateRegistration use.
        super(bindingComponent, root, 2
                , (EditTextWithScrollView) bindings[6]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[7]
                , (View) bindings[5]
                , (TagFlowLayout) bindings[9]
        );
        this.imageView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.waveView = (WaveView) bindings[2];
        this.waveView.setTag(null);
        this.addIcon = (ImageView) bindings[3];
        this.addIcon.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask tested in executeBindings, so a full invalidate reruns
            // every update.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 maps to item and id 2 to picData; any other id returns false and changes nothing.
        if (3 == variableId) {
            setItem((PictureArticleViewModel) variable);
        } else if (2 == variableId) {
            setPicData((UploadPicData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable PictureArticleViewModel Item) {
        // Stores the value without setting a dirty bit, so no view is refreshed because of it.
        this.item = Item;
    }

    @Override
    public void setPicData(@Nullable UploadPicData PicData) {
        // Sets bit 0x8, then notifies listeners of property id 2, the same id setVariable uses for
        // picData, and schedules executeBindings. A null picData is accepted: the next pass reads
        // no status, progress or path.
        this.picData = PicData;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes each watched slot to its handler; a true result tells the base class that a
        // rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeStatus((ObservableInt) object, fieldId);
            case 1:
                return onChangeProgress((ObservableDouble) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStatus(ObservableInt picData_status, int fieldId) {
        // Only a whole-value change (BR._all, as sent by ObservableInt.set) marks status dirty;
        // any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgress(ObservableDouble picData_progress, int fieldId) {
        // Same rule as onChangeStatus, but it sets the progress bit 0x2.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass uses the same object even if setPicData runs
        // meanwhile.
        UploadPicData picData = this.picData;
        double picDataProgressGet = 0.0;
        int picDataStatusGet = 0;
        boolean picDataStatusEqualsOne = false;
        String picDataPath = null;
        int statusTextVisibilityAndroidViewViewGONEAddIconVisibilityAndroidViewViewVISIBLE = 0;
        ObservableInt picDataStatus = null;
        int waveViewVisibilityAndroidViewViewVISIBLEAddIconVisibilityAndroidViewViewGONE = 0;
        ObservableDouble picDataProgress = null;
        boolean picDataStatusEqualsTwo = false;

        // 0x1b covers status, progress, picData and invalidate, so any change re-reads both
        // observables. For example, setPicData alone leaves 0x8, and 0x8 & 0x1b is non-zero.
        if ((dirtyFlags & 0x1bL) != 0) {


                if (picData != null) {
                    // read picData.status
                    picDataStatus = picData.status;
                    // read picData.progress
                    picDataProgress = picData.progress;
                }
                // Points slots 0 and 1 at the current observables. A new picData moves the
                // listeners to its fields, and a null observable leaves the slot without one.
                updateRegistration(0, picDataStatus);
                updateRegistration(1, picDataProgress);


            // 0x19 covers status, picData and invalidate, so a progress-only change (0x2) skips
            // the visibility work.
            if ((dirtyFlags & 0x19L) != 0) {
                if (picDataStatus != null) {
                    // read picData.status.get()
                    picDataStatusGet = picDataStatus.get();
                }

                // Status 1 shows waveView, and status 2 hides addIcon. Status 1 gives wave VISIBLE
                // and icon VISIBLE, status 2 gives both GONE, and status 0 or null picData gives
                // wave GONE and icon VISIBLE.
                picDataStatusEqualsTwo = picDataStatusGet == 2;
                picDataStatusEqualsOne = picDataStatusGet == 1;
            if ((dirtyFlags & 0x19L) != 0) {
                if(picDataStatusEqualsTwo) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if(picDataStatusEqualsOne) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                    // read (picData.status.get()) == (2) ? (View.GONE) : (View.VISIBLE)
                    statusTextVisibilityAndroidViewViewGONEAddIconVisibilityAndroidViewViewVISIBLE = ((picDataStatusEqualsTwo) ? (View.GONE) : (View.VISIBLE));
                    // read (picData.status.get()) == (1) ? (View.VISIBLE) : (View.GONE)
                    waveViewVisibilityAndroidViewViewVISIBLEAddIconVisibilityAndroidViewViewGONE = ((picDataStatusEqualsOne) ? (View.VISIBLE) : (View.GONE));
            }

        }
        // Progress is re-read for progress, picData or invalidate changes; without picData it
        // stays 0.0.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (picDataProgress != null) {
                    // read picData.progress.get()
                    picDataProgressGet = picDataProgress.get();
                }
        }
        // The path only depends on picData itself, so 0x18 excludes the status and progress bits.
        if ((dirtyFlags & 0x18L) != 0) {


                if (picData != null) {
                    // read picData.path
                    picDataPath = picData.path;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

                // Runs only for a new picData or a full invalidate, with a corner radius of 0 and
                // a null path when picData is null.
                DataBindingAdapters.setImagePathRadius(this.imageView, picDataPath, 0f);
        }
        // A status-only change (0x1) reaches this block and the statusText block, but not the
        // progress or image blocks.
        if ((dirtyFlags & 0x19L) != 0) {

                this.waveView.setVisibility(waveViewVisibilityAndroidViewViewVISIBLEAddIconVisibilityAndroidViewViewGONE);
                this.addIcon.setVisibility(statusTextVisibilityAndroidViewViewGONEAddIconVisibilityAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // A progress-only change (0x2) passes 0x1a and 0x1b, so it updates the wave and
                // the status text.
                DataBindingAdapters.setUploadProgress(this.waveView, picDataProgressGet);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

                // Receives the observables themselves rather than their values, and both are null
                // when picData is null.
                DataBindingAdapters.setUploadState(this.statusText, picDataStatus, picDataProgress);
        }
    }
}
