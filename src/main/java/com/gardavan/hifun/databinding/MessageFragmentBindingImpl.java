/*
 * Concrete message binding that maps the fragment_message view tree into a 5-slot array and passes
 * the typed views to the superclass. Beyond resolving views it does little. The view model setter
 * only stores the reference, and executeBindings clears the dirty flags without touching any view.
 * invalidateAll and hasPendingBindings still follow the flag scheme, so one rebind pass runs after
 * construction.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.message2.UnreadCountViewModel;
import com.gardavan.hifun.ui.widget.ViewPagerScrollTabBar;

/**
 * Auto-Generated
 */
public class MessageFragmentBindingImpl extends MessageFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0, the root, is not listed. The ids fill slots 1 through 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tb_toolbar, 1);
        sViewsWithIds.put(R.id.content_ll, 2);
        sViewsWithIds.put(R.id.content_tl, 3);
        sViewsWithIds.put(R.id.content_vp, 4);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public MessageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: index 0 for the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MessageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (ViewPagerScrollTabBar) bindings[3]
            , (ViewPager) bindings[4]
            , (View) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag, then setRootTag tags the root so this binding can be found again
        // from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and requests a rebind. hasPendingBindings stays true until that
        // pass clears them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 3 is accepted. Any other id returns false and changes nothing.
        if (3 == variableId) {
            setViewModel((UnreadCountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UnreadCountViewModel ViewModel) {
        // Stores the reference only. No dirty bit, property notification or rebind request
        // follows, and executeBindings reads nothing from it.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is all this pass does. It makes hasPendingBindings return false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
