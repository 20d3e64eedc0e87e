/*
 * Fills a four-picture layout from a SummaryInfo: four ImageViews and a label reading "+(picCount
 * - 4)", which is visible only when picCount exceeds 4. setSummaryInfo and invalidateAll mark
 * mDirtyFlags under the object's lock and request a rebind. executeBindings snapshots and clears
 * the flags, turns four size tests into branch bits, reads only the list elements those bits
 * select, and then updates all views. For positions 0 to 3, each URL comes from fullPicList when
 * its size exceeds the position, otherwise from picList. Positions map 0 to image2, 1 to image4, 2
 * to image3 and 3 to image1.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.SummaryInfo;
import com.gardavan.hifun.util.DataBindingAdapters;

import java.util.List;

public class PictureView4BindingImpl extends PictureView4Binding {

    /**
     * Both tables are null, so all six views are located by mapBindings through their binding
     * tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public PictureView4BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slot 0 is the root LinearLayout and slots 1 to 5 are the bound children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PictureView4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow field order: image1 is slot 4, image2 slot 1, image3 slot 3, image4
        // slot 2 and countText slot 5; the 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            );
        this.image1.setTag(null);
        this.image2.setTag(null);
        this.image3.setTag(null);
        this.image4.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText.setTag(null);
        // Registers this binding on the root, then forces the first full bind by replacing the
        // all-ones initial flags with 0x2.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone satisfies every 0x3 test in executeBindings, so one bit is enough to
                // recompute everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter or invalidateAll call until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Other ids return false; for id 2, a non-SummaryInfo value throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        // 2 is the id of the summaryInfo variable
        if (2 == variableId) {
            setSummaryInfo((SummaryInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSummaryInfo(@Nullable SummaryInfo SummaryInfo) {
        // Stores the model and sets bit 0x1; further calls before the pass only set the same bit,
        // so the last model stored is the one bound.
        this.mSummaryInfo = SummaryInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields exist, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        List<String> summaryInfoFullPicList = null;
        int summaryInfoPicCount = 0;
        int summaryInfoFullPicListSize = 0;
        boolean summaryInfoPicCountGt4 = false;
        boolean summaryInfoFullPicListSizeGt0 = false;
        boolean summaryInfoFullPicListSizeGt1 = false;
        boolean summaryInfoFullPicListSizeGt2 = false;
        boolean summaryInfoFullPicListSizeGt3 = false;
        int countTextVisibility = 0;
        String stringPlusPicCount = null;
        String summaryInfoFullPicListGet0 = null;
        String summaryInfoFullPicListGet1 = null;
        String summaryInfoFullPicListGet2 = null;
        String summaryInfoFullPicListGet3 = null;
        List<String> summaryInfoPicList = null;
        String summaryInfoPicListGet0 = null;
        String summaryInfoPicListGet1 = null;
        String summaryInfoPicListGet2 = null;
        String summaryInfoPicListGet3 = null;
        String image1Url = null;
        String image2Url = null;
        String image3Url = null;
        String image4Url = null;

        // Read-and-clear under the setters' lock, so a change during this pass marks a new bit and
        // gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SummaryInfo summaryInfo = this.mSummaryInfo;

        // With a null model, size and picCount stay 0, so every position falls back to a null
        // picList, every URL is null, and the label reads "+-4" while GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                if (summaryInfo != null) {
                    // read summaryInfo.fullPicList
                    summaryInfoFullPicList = summaryInfo.fullPicList;
                    // read summaryInfo.picCount
                    summaryInfoPicCount = summaryInfo.picCount;
                }

                if (summaryInfoFullPicList != null) {
                    // read summaryInfo.fullPicList.size()
                    summaryInfoFullPicListSize = summaryInfoFullPicList.size();
                }
                // read summaryInfo.picCount > 4
                summaryInfoPicCountGt4 = summaryInfoPicCount > 4;
            // Each if/else pair sets exactly one of its two bits. Example: picCount 6 sets 0x20
            // and shows "+2"; picCount 4 sets 0x10, and its "+0" label is GONE.
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryInfoPicCountGt4) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read summaryInfo.fullPicList.size() > 2
                summaryInfoFullPicListSizeGt2 = summaryInfoFullPicListSize > 2;
                // read summaryInfo.fullPicList.size() > 1
                summaryInfoFullPicListSizeGt1 = summaryInfoFullPicListSize > 1;
                // read summaryInfo.fullPicList.size() > 0
                summaryInfoFullPicListSizeGt0 = summaryInfoFullPicListSize > 0;
                // read summaryInfo.fullPicList.size() > 3
                summaryInfoFullPicListSizeGt3 = summaryInfoFullPicListSize > 3;
                // read summaryInfo.picCount > 4 ? View.VISIBLE : View.GONE
                countTextVisibility = summaryInfoPicCountGt4 ? View.VISIBLE : View.GONE;
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryInfoFullPicListSizeGt2) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryInfoFullPicListSizeGt1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryInfoFullPicListSizeGt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Worked case: fullPicList size 3 sets 0x8, 0x80 and 0x800, but size > 3 is false and
            // sets 0x100, so image1 (position 3) takes picList.get(3) and the other three images
            // use fullPicList.
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryInfoFullPicListSizeGt3) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read "+" + String.valueOf(summaryInfo.picCount - 4)
                stringPlusPicCount = "+" + String.valueOf(summaryInfoPicCount - 4);
        }
        // fullPicList elements are read only under their "true" bit, so get(n) runs only when the
        // size exceeds n.
        if ((dirtyFlags & 0x8L) != 0) {
                if (summaryInfoFullPicList != null) {
                    // read summaryInfo.fullPicList.get(0)
                    summaryInfoFullPicListGet0 = summaryInfoFullPicList.get(0);
                }
        }
        if ((dirtyFlags & 0x800L) != 0) {
                if (summaryInfoFullPicList != null) {
                    // read summaryInfo.fullPicList.get(2)
                    summaryInfoFullPicListGet2 = summaryInfoFullPicList.get(2);
                }
        }
        if ((dirtyFlags & 0x80L) != 0) {
                if (summaryInfoFullPicList != null) {
                    // read summaryInfo.fullPicList.get(1)
                    summaryInfoFullPicListGet1 = summaryInfoFullPicList.get(1);
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {
                if (summaryInfoFullPicList != null) {
                    // read summaryInfo.fullPicList.get(3)
                    summaryInfoFullPicListGet3 = summaryInfoFullPicList.get(3);
                }
        }
        // 0x544 joins the four "false" bits 0x4, 0x40, 0x100 and 0x400, so picList is read only
        // when some position falls back, and only at those positions.
        if ((dirtyFlags & 0x544L) != 0) {
                if (summaryInfo != null) {
                    // read summaryInfo.picList
                    summaryInfoPicList = summaryInfo.picList;
                }
            if ((dirtyFlags & 0x100L) != 0) {
                if (summaryInfoPicList != null) {
                    // read summaryInfo.picList.get(3)
                    summaryInfoPicListGet3 = summaryInfoPicList.get(3);
                }
            }
            if ((dirtyFlags & 0x40L) != 0) {
                if (summaryInfoPicList != null) {
                    // read summaryInfo.picList.get(1)
                    summaryInfoPicListGet1 = summaryInfoPicList.get(1);
                }
            }
            if ((dirtyFlags & 0x4L) != 0) {
                if (summaryInfoPicList != null) {
                    // read summaryInfo.picList.get(0)
                    summaryInfoPicListGet0 = summaryInfoPicList.get(0);
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {
                if (summaryInfoPicList != null) {
                    // read summaryInfo.picList.get(2)
                    summaryInfoPicListGet2 = summaryInfoPicList.get(2);
                }
            }
        }
        // Positions map to views out of order: 0 to image2, 1 to image4, 3 to image1 and 2 to
        // image3.
        if ((dirtyFlags & 0x3L) != 0) {
                // read summaryInfo.fullPicList.size() > 0 ? summaryInfo.fullPicList.get(0) : summaryInfo.picList.get(0)
                image2Url = summaryInfoFullPicListSizeGt0 ? summaryInfoFullPicListGet0 : summaryInfoPicListGet0;
                // read summaryInfo.fullPicList.size() > 1 ? summaryInfo.fullPicList.get(1) : summaryInfo.picList.get(1)
                image4Url = summaryInfoFullPicListSizeGt1 ? summaryInfoFullPicListGet1 : summaryInfoPicListGet1;
                // read summaryInfo.fullPicList.size() > 3 ? summaryInfo.fullPicList.get(3) : summaryInfo.picList.get(3)
                image1Url = summaryInfoFullPicListSizeGt3 ? summaryInfoFullPicListGet3 : summaryInfoPicListGet3;
                // read summaryInfo.fullPicList.size() > 2 ? summaryInfo.fullPicList.get(2) : summaryInfo.picList.get(2)
                image3Url = summaryInfoFullPicListSizeGt2 ? summaryInfoFullPicListGet2 : summaryInfoPicListGet2;
        }
        // Each image's third argument is view_dimen_518, read from resources on every pass and
        // truncated to int.
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingAdapters.setCropImageUrl(this.image1, image1Url, (int) image1.getResources().getDimension(R.dimen.view_dimen_518));
            DataBindingAdapters.setCropImageUrl(this.image2, image2Url, (int) image2.getResources().getDimension(R.dimen.view_dimen_518));
            DataBindingAdapters.setCropImageUrl(this.image3, image3Url, (int) image3.getResources().getDimension(R.dimen.view_dimen_518));
            DataBindingAdapters.setCropImageUrl(this.image4, image4Url, (int) image4.getResources().getDimension(R.dimen.view_dimen_518));
            TextViewBindingAdapter.setText(this.countText, stringPlusPicCount);
            this.countText.setVisibility(countTextVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): summaryInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): summaryInfo.fullPicList.size() > 0 == false
        flag 3 (0x8L): summaryInfo.fullPicList.size() > 0 == true
        flag 4 (0x10L): summaryInfo.picCount > 4 == false
        flag 5 (0x20L): summaryInfo.picCount > 4 == true
        flag 6 (0x40L): summaryInfo.fullPicList.size() > 1 == false
        flag 7 (0x80L): summaryInfo.fullPicList.size() > 1 == true
        flag 8 (0x100L): summaryInfo.fullPicList.size() > 3 == false
        flag 9 (0x200L): summaryInfo.fullPicList.size() > 3 == true
        flag 10 (0x400L): summaryInfo.fullPicList.size() > 2 == false
        flag 11 (0x800L): summaryInfo.fullPicList.size() > 2 == true
    flag mapping end*/
}
