/*
 * Binds the comment header layout to a DetailViewModel and an OperationCount. The view model's
 * sort ObservableInt drives both sort labels through DataBindingAdapters, and the reply-count
 * ObservableInt fills mboundView1. Setters and observable callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later reads and clears those bits and touches only the
 * views whose bits are set. Clicks on the two labels come back through onItemClick and call the
 * view model's sort methods.
 */
package com.gardavan.hifun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardavan.hifun.R;

public class CommentAllBinding extends DetailCommentViewBinding  implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 and 5 hold views found by id that have no bound expressions. The other slots of
        // the bindings array are views the library finds by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.comment_all_comments, 4);
        sViewsWithIds.put(R.id.comment_padding, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public CommentAllBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 6-slot array, indices 0 to 5, which the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommentAllBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of tracked observables. It matches slots 0 and 1 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, which frees
        // each view's tag for other use.
        this.replyCountText.setTag(null);
        this.commentCountText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag links root to this binding, so a later lookup of the binding from the view
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback2 = new com.gardavan.hifun.f.click.PositionClickListener(this, 2);
        mCallback1 = new com.gardavan.hifun.f.click.PositionClickListener(this, 1);
        // Schedules the first full bind, so the views are filled and the listeners attached before
        // display.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the full-rebind bit. It is in both masks 0x15 and 0x1a, and it alone gates
            // the listener setup. Assigning rather than OR-ing drops pending partial bits, because
            // 0x10 already covers them.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so callers can tell the variable is not in this layout. An
        // object of the wrong type throws ClassCastException at the cast.
        if (3 == variableId) {
            setViewModel((com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel) variable);
        }
        else if (2 == variableId) {
            setOperationCount((com.gardavan.hifun.model.OperationCount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel ViewModel) {
        // The field is stored before the bit is set, because executeBindings reads this.viewModel
        // later. Bit 0x4 lies only inside mask 0x15, so only the sort labels are recomputed.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setOperationCount(@Nullable com.gardavan.hifun.model.OperationCount OperationCount) {
        // Bit 0x8 lies only inside mask 0x1a, so only mboundView1 is recomputed. requestRebind
        // schedules executeBindings; it does not run it now.
        this.operationCount = OperationCount;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the sort observable, 1 for
        // the reply count. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCommentCountCommentCount((androidx.databinding.ObservableInt) observable, fieldId);
            case 1 :
                return onChangeOperationCountReplyCountReplyCount((androidx.databinding.ObservableInt) observable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCommentCountCommentCount(androidx.databinding.ObservableInt ViewModelCommentCountCommentCount, int fieldId) {
        // Only fieldId 0, which ObservableInt reports when its value is set, marks bit 0x1.
        // Returning true tells the library a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOperationCountReplyCountReplyCount(androidx.databinding.ObservableInt OperationCountReplyCountReplyCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies only in mask 0x1a, so a reply count change redraws mboundView1
                    // without touching the sort labels.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the same lock the setters use. A change that
            // arrives during this pass then sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        androidx.databinding.ObservableInt viewModelCommentCount = null;
        androidx.databinding.ObservableInt operationCountReplyCount = null;
        com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel viewModel = this.viewModel;
        com.gardavan.hifun.model.OperationCount operationCount = this.operationCount;

        // 0x15 covers the full bit 0x10, view model set 0x4 and sort value changed 0x1. For
        // example, a setViewModel call alone gives 0x4 & 0x15 = 0x4 and enters, while a
        // reply-count change gives 0x2 & 0x15 = 0 and skips.
        if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.sortType
                        viewModelCommentCount = viewModel.getSortType();
                    }
                    // Registration is redone on each entry. A new view model's observable replaces
                    // the old listener, and null removes it, so the stale observable stops calling
                    // onFieldChange.
                    updateRegistration(0, viewModelCommentCount);


                    if (viewModelCommentCount != null) {
                        viewModelCommentCount.get();
                    }
        }
        // 0x1a covers 0x10, 0x8 and 0x2. For example, setOperationCount gives 0x8 & 0x1a = 0x8 and
        // enters.
        if ((dirtyFlags & 0x1aL) != 0) {

                    if (operationCount != null) {
                        // read OperationCount.replyCount
                        operationCountReplyCount = operationCount.replyCount;
                    }
                    updateRegistration(1, operationCountReplyCount);


                    if (operationCountReplyCount != null) {
                        operationCountReplyCount.get();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // The listeners depend on no variable, so they are set only on a full pass and left
            // alone by partial passes.
            this.replyCountText.setOnClickListener(mCallback2);
            this.commentCountText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Both labels are updated from the same ObservableInt, which is null when no view
            // model is set.
            com.gardavan.hifun.util.DataBindingAdapters.setCommentHotOrder(this.replyCountText, viewModelCommentCount);
            com.gardavan.hifun.util.DataBindingAdapters.setCommentTimeOrder(this.commentCountText, viewModelCommentCount);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The adapter receives null when operationCount or its replyCount is null.
            com.gardavan.hifun.util.DataBindingAdapters.setReplyCount(this.mboundView1, operationCountReplyCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    @Override
    public final void onItemClick(int position, View view) {
        // The viewModel field is read at click time. When it is null the click does nothing.
        switch(position) {
            case 1:
            {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelJavaLangObjectNull1 = (viewModel) != (null);



                if(viewModelJavaLangObjectNull1) {
                    if(viewModelJavaLangObjectNull) {

                        // Position 1 is the listener on commentCountText.
                        viewModel.sortHot();
                    }
                }
            }
            break;
            case 2:
            {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelJavaLangObjectNull1 = (viewModel) != (null);



                if(viewModelJavaLangObjectNull1) {
                    if(viewModelJavaLangObjectNull) {

                        // Position 2 is the listener on replyCountText.
                        viewModel.sortDefault();
                    }
                }
            }
            break;
        }
    }
}
