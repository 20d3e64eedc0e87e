/*
 * Concrete binding for tag_recommend_reply that maps the inflated tree into a root RelativeLayout
 * and the RecyclerView whose id is rl_content. The five variables arrive either through the typed
 * setters or through the numeric-id dispatch in setVariable. Each setter only stores its value in
 * the base-class field. Dirty state lives in mDirtyFlags and is guarded by the instance lock:
 * invalidateAll sets it, and executeBindings takes and clears it without writing anything to the
 * views.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

import java.util.List;

public class RecommendReplyBindingImpl extends RecommendReplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 of the mapped array is the view with id rl_content. The constructor casts that
        // slot to RecyclerView, so the layout must declare that id on a RecyclerView.
        sViewsWithIds.put(R.id.rl_content, 1);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public RecommendReplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root tree into an array of 2 slots: slot 0 is the root
        // RelativeLayout and slot 1 is the id-mapped RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecommendReplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root. setRootTag then stores this
        // binding on the root, so a later bind or getBinding on the same view returns this
        // instance instead of mapping the tree again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every view reference is assigned, so the first rebind it schedules
        // never sees an unset field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20 instead of OR-ing it in, replacing any bits already set with the
                // single full-refresh bit.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit, including the 0x20 left by invalidateAll before the first pass,
            // counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setTagList((List<String>) variable);
        }
        else if (3 == variableId) {
            setItemPresenter((com.gardavan.hifun.ui.base.viewmodel.FeedViewModel) variable);
        }
        else if (2 == variableId) {
            setFeedData((com.gardavan.hifun.model.BaseFeedData) variable);
        }
        else if (5 == variableId) {
            setPageData((com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData) variable);
        }
        else if (6 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTagList(@Nullable List<String> TagList) {
        this.mTagList = TagList;
    }
    @Override
    public void setItemPresenter(@Nullable FeedViewModel ItemPresenter) {
        this.mItemPresenter = ItemPresenter;
    }
    @Override
    public void setFeedData(@Nullable BaseFeedData FeedData) {
        this.mFeedData = FeedData;
    }
    @Override
    public void setPageData(@Nullable PageData PageData) {
        this.mPageData = PageData;
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and zeroes them under the lock, so a bit set by a setter after this
        // point survives for the next pass. Nothing is written to any view afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
