/*
 * Binds the search screen layout to a SearchHistoryViewModel and wires the search icon so that a
 * click clears all search history. The constructor maps the view tree into a 12-slot array. It
 * hands slots 2 to 11 to the parent as public views, keeps slots 0 and 1 for itself, and then
 * calls invalidateAll to schedule the first bind. setItem sets flag 0x1 and requests a rebind.
 * executeBindings takes and clears the flags under the lock, and attaches the click listener only
 * when flag 0x2, set by invalidateAll, is present. The click handler reads the item at click time,
 * so a later setItem changes which model gets cleared.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.ui.widget.ViewPagerScrollTabBar;
import com.gardavan.hifun.ui.widget.flowlayout.TagFlowLayout;

public class SearchBinding extends ActivitySearchBinding implements PositionClickListener.OnItemClickListener{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to array slots for mapBindings. Slots 0 and 1 are not listed, because
        // the root and the search icon are found through their binding tags rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_toolbar, 2);
        sViewsWithIds.put(R.id.history_ll, 3);
        sViewsWithIds.put(R.id.history_rl, 4);
        sViewsWithIds.put(R.id.history_tl, 5);
        sViewsWithIds.put(R.id.hot_ll, 6);
        sViewsWithIds.put(R.id.hot_tl, 7);
        sViewsWithIds.put(R.id.result_ll, 8);
        sViewsWithIds.put(R.id.result_tl, 9);
        sViewsWithIds.put(R.id.result_vp, 10);
        sViewsWithIds.put(R.id.related_rv, 11);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView searchIcon;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Starts with every bit set, so the binding reads as dirty until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    public SearchBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size, covering slots 0 through 11; 11 is the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent constructor's parameter order, so they are not in numeric order
        // (slot 11 comes before slot 8). The 0 means no observable local fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TagFlowLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (TagFlowLayout) bindings[7]
            , (RecyclerView) bindings[11]
            , (LinearLayout) bindings[8]
            , (ViewPagerScrollTabBar) bindings[9]
            , (ViewPager) bindings[10]
            , (View) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding marker that mapBindings used to find the view, once the view has been
        // captured.
        this.rootLayout.setTag(null);
        this.searchIcon = (ImageView) bindings[1];
        this.searchIcon.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can find it again from the
        // view.
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);;

        // Must come after the views and the listener are assigned, because the scheduled
        // executeBindings uses searchIcon and clickListener.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setItem is dropped. 0x2 alone
                // still triggers the only work that executeBindings does.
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
        // Accepts only variable id 3; any other id returns false, so the caller knows the variable
        // does not belong to this layout.
        if (3 == variableId) {
            setItem((com.gardavan.hifun.ui.search.viewmodel.SearchHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.gardavan.hifun.ui.search.viewmodel.SearchHistoryViewModel Item) {
        this.item = Item;
        synchronized(this) {
            // Flag 0x1 records the item change, but executeBindings never tests it, because
            // onItemClick reads the item directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setItem that arrives during a
            // bind sets a fresh flag for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gardavan.hifun.ui.search.viewmodel.SearchHistoryViewModel item = this.item;


        // Example: right after construction the flags are 0x2, so the listener is attached. If
        // only setItem ran since the last bind, the flags are 0x1 and the listener is left as it
        // is.
        if ((dirtyFlags & 0x2L) != 0) {

            this.searchIcon.setOnClickListener(clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        com.gardavan.hifun.ui.search.viewmodel.SearchHistoryViewModel item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;


        // A click before setItem, or after setItem(null), does nothing instead of throwing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            item.clearAllHistory();
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
