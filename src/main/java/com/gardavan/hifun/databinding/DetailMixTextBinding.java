/*
 * Shows one article row in a single text view. setVariable with id 2 stores the row, marks it
 * dirty and requests a rebind. executeBindings then copies the content of the row's first vertical
 * item into the text. Dirty is a plain boolean, so there is no bitmask and no locking.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ArticleDetailData;

/**
 * Binding of detail_mix_text_view: one text row of a picture article (variable 2, the row).
 */
public class DetailMixTextBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_tv, 1);
    }

    @NonNull
    public final TextView contentTv;
    private boolean dirty = true;
    private ArticleDetailData.Horizontal row;

    public DetailMixTextBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Two slots: the root at 0 and content_tv at 1, with no includes.
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private DetailMixTextBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.contentTv = (TextView) bindings[1];
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // A null row, a null list or an empty list all clear the text, so earlier content does not
        // stay on screen.
        if (row == null || row.verticalInRow == null || row.verticalInRow.isEmpty()) {
            contentTv.setText(null);
            return;
        }
        // Only element 0 is shown: a row whose verticalInRow holds two items displays the first
        // item's content and ignores the second.
        contentTv.setText(row.verticalInRow.get(0).content);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == 2) {
            dirty = true;
            row = (ArticleDetailData.Horizontal) value;
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
