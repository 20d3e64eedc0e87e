/*
 * Concrete binding for the article recommendation layout. It keeps the RelativeLayout root in a
 * private field, hands the rl_content view to the superclass as its RecyclerView, and accepts five
 * variables by id. The setters only store their value and executeBindings only clears the dirty
 * flags, so no view property is set from the variables here.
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

public class TagRecommendArticleBindingImpl extends TagRecommendArticleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public TagRecommendArticleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root, and index 1 is the view registered under rl_content in
        // the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TagRecommendArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );
        // The root is cast to RelativeLayout, so this class expects the layout's root to be one.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids are 9 for tags, 3 for handler, 2 for feedData, 5 for pageData and 6 for
        // position, and unknown ids return false. The tags cast is unchecked, so a list of another
        // element type is accepted here and fails only where an element is used as a String.
        boolean variableSet = true;
        if (9 == variableId) {
            setTags((List<String>) variable);
        } else if (3 == variableId) {
            setHandler((FeedViewModel) variable);
        } else if (2 == variableId) {
            setFeedData((BaseFeedData) variable);
        } else if (5 == variableId) {
            setPageData((PageData) variable);
        } else if (6 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTags(@Nullable List<String> Tags) {
        // Stores the reference without copying it; later edits to the caller's list show through
        // getTags.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // With nothing to bind, the only effect of clearing the flags is that hasPendingBindings
        // turns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_content, 1);
    }
}
