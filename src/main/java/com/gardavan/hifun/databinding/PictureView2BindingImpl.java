/*
 * Binds a SummaryInfo to a two-picture row made of a cover ImageView, a second ImageView and a
 * TextView with the remaining-picture count. setSummaryInfo and invalidateAll set bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits, derives two URLs and the label from the model, and pushes them into the views. For
 * positions 0 and 1, each URL comes from fullPicList when its size exceeds that position,
 * otherwise from picList at the same position. The label reads "+(picCount - 2)" and is visible
 * only when picCount exceeds 2.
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

import com.gardavan.hifun.model.SummaryInfo;
import com.gardavan.hifun.util.DataBindingAdapters;

import java.util.List;

public class PictureView2BindingImpl extends PictureViewTwoBinding {

    /**
     * Both tables stay null because the layout has no included layouts and no views located by id
     * alone, so mapBindings finds all four views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PictureView2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the number of bound views; mapBindings returns them in an array indexed by
        // binding position, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PictureView2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // handle. Slot 0 is the root LinearLayout, passed as imageContainer; slots 1 to 3 are the
        // cover, the second image and the count text.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[3]
            );
        this.coverImage.setTag(null);
        this.secondImage.setTag(null);
        this.imageContainer.setTag(null);
        this.picCountText.setTag(null);
        // setRootTag links this binding to its root view, and invalidateAll then forces the first
        // full bind by replacing the all-ones initial flag value with 0x2.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwriting rather than OR-ing is enough because 0x2 alone passes the 0x3 test in
        // executeBindings, which then recomputes every value.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set; with no included child bindings there
        // is nothing else to check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false, telling the caller this layout has no such variable; for id
        // 2, a value of another type makes the cast throw ClassCastException.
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
        // Stores the model, then marks bit 0x1 under the lock. Repeated calls before the pass only
        // set the same bit again, so the pass binds whichever model was stored last.
        this.summaryInfo = SummaryInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        List<String> summaryInfoFullPicList = null;
        int summaryInfoPicCount = 0;
        int summaryInfoFullPicListSize = 0;
        boolean summaryInfoPicCountGt2 = false;
        boolean summaryInfoFullPicListSizeGt0 = false;
        boolean summaryInfoFullPicListSizeGt1 = false;
        int countVisibility = 0;
        String stringPlusPicCount = null;
        String summaryInfoFullPicListGet0 = null;
        String summaryInfoFullPicListGet1 = null;
        List<String> summaryInfoPicList = null;
        String summaryInfoPicListGet0 = null;
        String summaryInfoPicListGet1 = null;
        String coverImageUrl = null;
        String secondImageUrl = null;

        // The flags are read and zeroed under the same lock the setters use, so a change that
        // arrives during this pass sets a fresh bit and leads to another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SummaryInfo summaryInfo = this.summaryInfo;

        // 0x3 means the model changed (0x1) or everything was invalidated (0x2). With a null model
        // the defaults stand: size 0 and picCount 0, so both images fall back to picList, which is
        // also left null, and the label reads "+-2" but is GONE.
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
                // read summaryInfo.picCount > 2
                summaryInfoPicCountGt2 = summaryInfoPicCount > 2;
            // Each if/else pair records one test's outcome as a branch bit that later steps check.
            // Example: picCount 5 sets 0x8 and yields a visible "+3"; picCount 2 sets 0x4, and its
            // "+0" label is GONE.
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryInfoPicCountGt2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read summaryInfo.fullPicList.size() > 1
                summaryInfoFullPicListSizeGt1 = summaryInfoFullPicListSize > 1;
                // read summaryInfo.fullPicList.size() > 0
                summaryInfoFullPicListSizeGt0 = summaryInfoFullPicListSize > 0;
                // read summaryInfo.picCount > 2 ? View.VISIBLE : View.GONE
                countVisibility = summaryInfoPicCountGt2 ? View.VISIBLE : View.GONE;
            // Worked case: a fullPicList of size 1 sets 0x20 (size > 0) and 0x40 (size > 1 is
            // false), so the cover comes from fullPicList.get(0) and the second image from
            // picList.get(1).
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
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read "+" + String.valueOf(summaryInfo.picCount - 2)
                stringPlusPicCount = "+" + String.valueOf(summaryInfoPicCount - 2);
        }
        // fullPicList elements are read only under their "true" bit, so get(n) runs only when the
        // size is above n.
        if ((dirtyFlags & 0x20L) != 0) {
                if (summaryInfoFullPicList != null) {
                    // read summaryInfo.fullPicList.get(0)
                    summaryInfoFullPicListGet0 = summaryInfoFullPicList.get(0);
                }
        }
        if ((dirtyFlags & 0x80L) != 0) {
                if (summaryInfoFullPicList != null) {
                    // read summaryInfo.fullPicList.get(1)
                    summaryInfoFullPicListGet1 = summaryInfoFullPicList.get(1);
                }
        }
        // 0x50 joins the two "false" bits, 0x10 and 0x40, so picList is read only when at least
        // one image must fall back to it, and only at the positions that need it.
        if ((dirtyFlags & 0x50L) != 0) {
                if (summaryInfo != null) {
                    // read summaryInfo.picList
                    summaryInfoPicList = summaryInfo.picList;
                }
            if ((dirtyFlags & 0x40L) != 0) {
                if (summaryInfoPicList != null) {
                    // read summaryInfo.picList.get(1)
                    summaryInfoPicListGet1 = summaryInfoPicList.get(1);
                }
            }
            if ((dirtyFlags & 0x10L) != 0) {
                if (summaryInfoPicList != null) {
                    // read summaryInfo.picList.get(0)
                    summaryInfoPicListGet0 = summaryInfoPicList.get(0);
                }
            }
        }
        // A true size test picks the fullPicList value; otherwise the picList value is used, which
        // is null whenever picList or the model was null.
        if ((dirtyFlags & 0x3L) != 0) {
                // read summaryInfo.fullPicList.size() > 0 ? summaryInfo.fullPicList.get(0) : summaryInfo.picList.get(0)
                coverImageUrl = summaryInfoFullPicListSizeGt0 ? summaryInfoFullPicListGet0 : summaryInfoPicListGet0;
                // read summaryInfo.fullPicList.size() > 1 ? summaryInfo.fullPicList.get(1) : summaryInfo.picList.get(1)
                secondImageUrl = summaryInfoFullPicListSizeGt1 ? summaryInfoFullPicListGet1 : summaryInfoPicListGet1;
        }
        // All four views are updated together on every pass that meets the 0x3 test; the third
        // argument here is the literal 5, while the three-picture and four-picture bindings pass
        // dimension resources.
        if ((dirtyFlags & 0x3L) != 0) {
                    DataBindingAdapters.setCropImageUrl(this.coverImage, coverImageUrl, 5);
                    DataBindingAdapters.setCropImageUrl(this.secondImage, secondImageUrl, 5);
                    TextViewBindingAdapter.setText(this.picCountText, stringPlusPicCount);
                    this.picCountText.setVisibility(countVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): summaryInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): summaryInfo.picCount > 2 == false
        flag 3 (0x8L): summaryInfo.picCount > 2 == true
        flag 4 (0x10L): summaryInfo.fullPicList.size() > 0 == false
        flag 5 (0x20L): summaryInfo.fullPicList.size() > 0 == true
        flag 6 (0x40L): summaryInfo.fullPicList.size() > 1 == false
        flag 7 (0x80L): summaryInfo.fullPicList.size() > 1 == true
    flag mapping end*/
}
