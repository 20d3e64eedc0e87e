/*
 * Fills the nine-picture grid and its "+N" label from a SummaryInfo. setSummaryInfo stores the
 * model, sets dirty bit 0x1 and asks for a rebind. executeBindings snapshots and clears the bits
 * under a lock, then decides per slot whether the URL comes from fullPicList or picList. It sends
 * each URL to DataBindingAdapters.setCropImageUrl and sets the label, which shows picCount minus
 * nine and is visible only above nine. No observable fields are watched, so only the setter and
 * invalidateAll start a bind.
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

public class PictureView9BindingImpl extends PictureView9Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout container;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public PictureView9BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 11 views. Slot 0 is the root LinearLayout, slots 1 to 9 are the
        // pictures and slot 10 is the count label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PictureView9BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed out of index order: picture1 gets slot 8, picture5 gets slot 1 and
        // picture9 gets slot 2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[9]
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[6]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[10]
            );
        // Clears the binding tags the layout placed on each view, now that the views have been
        // located.
        this.picture1.setTag(null);
        this.picture2.setTag(null);
        this.picture3.setTag(null);
        this.picture4.setTag(null);
        this.picture5.setTag(null);
        this.picture6.setTag(null);
        this.picture7.setTag(null);
        this.picture8.setTag(null);
        this.picture9.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.pictureCount.setTag(null);
        // Tags the root with this binding, so the static bind lookups can find it from the view.
        setRootTag(root);
        // Schedules the first bind, so the views are filled even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks everything stale. It replaces pending bits instead of adding to
                // them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial value of -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled, and it goes to setSummaryInfo; any other id returns
        // false.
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
        this.summaryInfo = SummaryInfo;
        synchronized(this) {
            // Bit 0x1 records a model change under the same lock that executeBindings uses to read
            // and clear the bits.
            mDirtyFlags |= 0x1L;
        }
        // Listeners for id 2 are notified before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected  boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a field change never starts a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing happen together, so a setter call during this bind sets fresh bits
        // and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final SummaryInfo summaryInfo = this.summaryInfo;
        List<String> fullPicList = null;
        boolean hasFullPic0 = false;
        boolean hasFullPic1 = false;
        boolean hasFullPic2 = false;
        boolean hasFullPic3 = false;
        boolean hasFullPic4 = false;
        boolean hasFullPic5 = false;
        boolean hasFullPic6 = false;
        boolean hasFullPic7 = false;
        boolean hasFullPic8 = false;
        int countVisibility = 0;
        String countString = null;
        // Work is done only when bit 0x1 or 0x2 is set; otherwise the final block writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            int picCount;
            if (summaryInfo != null) {
                fullPicList = summaryInfo.fullPicList;
                picCount = summaryInfo.picCount;
            } else {
                fullPicList = null;
                picCount = 0;
            }
            int fullPicCount;
            if (fullPicList != null) {
                fullPicCount = fullPicList.size();
            } else {
                fullPicCount = 0;
            }
            boolean hasMore = picCount > 9;
            // The subtraction comes after hasMore is computed. For example, picCount 12 gives
            // hasMore true and then 3, producing the label "+3".
            picCount -= 9;
            dirtyFlags |= hasMore ? 0x200000L : 0x100000L;
            // hasFullPicN is true when fullPicList is longer than N. A size of 5 sets slots 0 to 4
            // and clears slots 5 to 8.
            hasFullPic2 = fullPicCount > 2;
            hasFullPic7 = fullPicCount > 7;
            hasFullPic8 = fullPicCount > 8;
            hasFullPic3 = fullPicCount > 3;
            hasFullPic5 = fullPicCount > 5;
            hasFullPic4 = fullPicCount > 4;
            hasFullPic6 = fullPicCount > 6;
            hasFullPic1 = fullPicCount > 1;
            hasFullPic0 = fullPicCount > 0;
            countVisibility = hasMore ? View.VISIBLE : View.GONE;
            String extraCount = String.valueOf(picCount);
            // each flag marks whether an image is taken from fullPicList or from picList
            dirtyFlags |= hasFullPic2 ? 0x20000L : 0x10000L;
            dirtyFlags |= hasFullPic7 ? 0x2000L : 0x1000L;
            dirtyFlags |= hasFullPic8 ? 0x80000L : 0x40000L;
            dirtyFlags |= hasFullPic3 ? 0x8000L : 0x4000L;
            dirtyFlags |= hasFullPic5 ? 0x200L : 0x100L;
            dirtyFlags |= hasFullPic4 ? 0x80L : 0x40L;
            dirtyFlags |= hasFullPic6 ? 0x800L : 0x400L;
            dirtyFlags |= hasFullPic1 ? 0x20L : 0x10L;
            dirtyFlags |= hasFullPic0 ? 0x8L : 0x4L;
            countString = "+" + extraCount;
        }
        // A fullPicList read happens only when its bit shows the list is longer than that index,
        // so get stays in range.
        final String fullPic2 = (dirtyFlags & 0x20000L) != 0 && fullPicList != null ? fullPicList.get(2) : null;
        final String fullPic6 = (dirtyFlags & 0x800L) != 0 && fullPicList != null ? fullPicList.get(6) : null;
        final String fullPic1 = (dirtyFlags & 0x20L) != 0 && fullPicList != null ? fullPicList.get(1) : null;
        final String fullPic5 = (dirtyFlags & 0x200L) != 0 && fullPicList != null ? fullPicList.get(5) : null;
        final String fullPic7 = (dirtyFlags & 0x2000L) != 0 && fullPicList != null ? fullPicList.get(7) : null;
        final String fullPic0 = (dirtyFlags & 0x8L) != 0 && fullPicList != null ? fullPicList.get(0) : null;
        final String fullPic4 = (dirtyFlags & 0x80L) != 0 && fullPicList != null ? fullPicList.get(4) : null;
        final String fullPic8 = (dirtyFlags & 0x80000L) != 0 && fullPicList != null ? fullPicList.get(8) : null;
        final String fullPic3 = (dirtyFlags & 0x8000L) != 0 && fullPicList != null ? fullPicList.get(3) : null;
        String pic0 = null;
        String pic1 = null;
        String pic2 = null;
        String pic3 = null;
        String pic4 = null;
        String pic5 = null;
        String pic6 = null;
        String pic7 = null;
        String pic8 = null;
        // 0x55554 is the union of the nine picList branch bits, so picList is read only when some
        // slot falls back to it.
        if ((dirtyFlags & 0x55554L) != 0) {
            final List<String> picList;
            if (summaryInfo != null) {
                picList = summaryInfo.picList;
            } else {
                picList = null;
            }
            // With a fullPicList of size 5, indexes 5 to 8 are read from picList in this block.
            if ((dirtyFlags & 0x400L) != 0 && picList != null) {
                pic6 = picList.get(6);
            }
            if ((dirtyFlags & 0x4000L) != 0 && picList != null) {
                pic3 = picList.get(3);
            }
            if ((dirtyFlags & 0x1000L) != 0 && picList != null) {
                pic7 = picList.get(7);
            }
            if ((dirtyFlags & 0x10000L) != 0 && picList != null) {
                pic2 = picList.get(2);
            }
            if ((dirtyFlags & 0x40000L) != 0 && picList != null) {
                pic8 = picList.get(8);
            }
            if ((dirtyFlags & 0x10L) != 0 && picList != null) {
                pic1 = picList.get(1);
            }
            if ((dirtyFlags & 0x4L) != 0 && picList != null) {
                pic0 = picList.get(0);
            }
            if ((dirtyFlags & 0x100L) != 0 && picList != null) {
                pic5 = picList.get(5);
            }
            if ((dirtyFlags & 0x40L) != 0 && picList != null) {
                pic4 = picList.get(4);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Screen order differs from index order: picture1 to picture9 show indexes 7, 4, 3, 8,
            // 0, 6, 5, 2 and 1. Each URL is sent with view_dimen_342, truncated to whole pixels.
            DataBindingAdapters.setCropImageUrl(this.picture1, hasFullPic7 ? fullPic7 : pic7, (int) picture1.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.picture2, hasFullPic4 ? fullPic4 : pic4, (int) picture2.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.picture3, hasFullPic3 ? fullPic3 : pic3, (int) picture3.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.picture4, hasFullPic8 ? fullPic8 : pic8, (int) picture4.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.picture5, hasFullPic0 ? fullPic0 : pic0, (int) picture5.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.picture6, hasFullPic6 ? fullPic6 : pic6, (int) picture6.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.picture7, hasFullPic5 ? fullPic5 : pic5, (int) picture7.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.picture8, hasFullPic2 ? fullPic2 : pic2, (int) picture8.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.picture9, hasFullPic1 ? fullPic1 : pic1, (int) picture9.getResources().getDimension(R.dimen.view_dimen_342));
            // The label text is set even when hidden; the visibility computed above decides
            // whether it shows.
            TextViewBindingAdapter.setText(this.pictureCount, countString);
            this.pictureCount.setVisibility(countVisibility);
        }
    }
    }
