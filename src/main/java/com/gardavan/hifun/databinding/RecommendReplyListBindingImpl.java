/*
 * Concrete binding that extends TagRecommendChallengeBinding. It maps an inflated tree into a root
 * RelativeLayout, kept here as rlContent, and a RecyclerView with id rl_content, which it hands to
 * the superclass constructor. setVariable routes numeric ids to setTags, setHandler, setFeedData,
 * setPageData and setPosition, and each of these only assigns a field it inherits. mDirtyFlags,
 * guarded by the instance lock, is set by invalidateAll and drained by executeBindings, which
 * writes nothing to the views.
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

public class RecommendReplyListBindingImpl extends TagRecommendChallengeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the view with id rl_content to slot 1. The constructor casts that slot to
        // RecyclerView, while slot 0 is the root RelativeLayout.
        sViewsWithIds.put(R.id.rl_content, 1);
    }
    // views
    @NonNull
    private final RelativeLayout rlContent;

    public RecommendReplyListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 2 slots, root plus the one id-mapped view, before delegating to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecommendReplyListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.rlContent = (RelativeLayout) bindings[0];
        // Clears the root's binding tag before setRootTag stores this binding on the root view, so
        // a later lookup on that view finds this instance.
        this.rlContent.setTag(null);
        setRootTag(root);
        // Called after both views are assigned, so the first scheduled rebind sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the single bit 0x20 rather than adding to them.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit remains, for example 0x20 right after
            // construction and before the first executeBindings.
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
            setTags((List<String>) variable);
        }
        else if (3 == variableId) {
            setHandler((com.gardavan.hifun.ui.base.viewmodel.FeedViewModel) variable);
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
    public void setTags(@Nullable List<String> Tags) {
        this.tags = Tags;
    }
    @Override
    public void setHandler(@Nullable FeedViewModel Handler) {
        this.handler = Handler;
    }
    @Override
    public void setFeedData(@Nullable BaseFeedData FeedData) {
        this.feedData = FeedData;
    }
    @Override
    public void setPageData(@Nullable PageData PageData) {
        this.pageData = PageData;
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.position = Position;
    }

    @Override
    protected void executeBindings() {
        // Takes and resets the flags under the same lock the setters' callers would share, so bits
        // are not lost between passes. No view update follows.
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
