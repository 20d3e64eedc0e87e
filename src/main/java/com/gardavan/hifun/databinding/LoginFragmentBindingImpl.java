/*
 * Concrete login binding that looks up the layout's views by index, tracks a dirty-flag word and
 * writes the agreement text into its TextView. The constructor maps the view tree into a 14-slot
 * array, gives the typed slots to the superclass, and then calls invalidateAll so that the first
 * pass writes the text. setAgreement, or setVariable with id 4, stores the value, sets a dirty bit
 * and requests a rebind. executeBindings later reads and clears the flags under the lock and sets
 * the text if either bit it tests is set.
 */
package com.gardavan.hifun.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;

/**
 * Auto-Generated
 */
public class LoginFragmentBindingImpl extends LoginFragmentBinding {

    /**
     * No included layouts exist, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 and 1, the root and the agreement
     * view, are not listed here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bg, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.content_rl, 4);
        sViewsWithIds.put(R.id.input_container, 5);
        sViewsWithIds.put(R.id.phone_num, 6);
        sViewsWithIds.put(R.id.captcha, 7);
        sViewsWithIds.put(R.id.get_captcha, 8);
        sViewsWithIds.put(R.id.login, 9);
        sViewsWithIds.put(R.id.others, 10);
        sViewsWithIds.put(R.id.iv_wx, 11);
        sViewsWithIds.put(R.id.iv_qq, 12);
        sViewsWithIds.put(R.id.iv_wb, 13);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    // bit 0x1: agreement changed, bit 0x2: everything invalidated
    private long mDirtyFlags = -1L;

    public LoginFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array length, covering slots 0 through 13. Index 13 is the highest slot put in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (EditText) bindings[7]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[11]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (EditText) bindings[6]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag and the agreement view's tag once mapping is done. setRootTag then
        // tags the root so this binding can be found again from its view.
        this.rootLayout.setTag(null);
        this.agreementView.setTag(null);
        setRootTag(root);
        // This must come last. It replaces the all-ones starting flags with 0x2 and requests the
        // first rebind, so the agreement view is set even if setAgreement is never called, in
        // which case it shows null as empty text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of OR-ing into them, because the 0x3 test in
                // executeBindings already treats the full-invalidation bit like the agreement bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after each
            // setAgreement or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the only id accepted. Any other id leaves the binding untouched and returns
        // false, so a caller can tell the variable does not belong to this layout.
        if (4 == variableId) {
            setAgreement((SpannableStringBuilder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAgreement(@Nullable SpannableStringBuilder Agreement) {
        this.agreement = Agreement;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are notified before the rebind is requested. Several calls made
        // before the rebind runs collapse into one pass that uses the last value.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setAgreement that arrives
            // during this pass sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpannableStringBuilder Agreement = this.agreement;
        // For example, after setAgreement the flags are 0x1, and 0x1 & 0x3 = 1, so the text is
        // set. After invalidateAll, 0x2 & 0x3 = 2, with the same result. When the flags are 0, the
        // view is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.agreementView, Agreement);
        }
    }
}
