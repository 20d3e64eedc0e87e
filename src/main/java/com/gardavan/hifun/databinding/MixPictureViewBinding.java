/*
 * Holds the picture view and its load-failure hint, both found by id, with no variables and
 * nothing to bind. Invalidation does nothing, there are never pending bindings, and every variable
 * id is refused. The two public fields are the only way this binding exposes the views.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;

/**
 * Binding of detail_mix_picture_view: one picture of a picture article and the hint shown when it
 * fails to load. No variables are bound.
 */
public class MixPictureViewBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.picture_iv, 1);
        sViewsWithIds.put(R.id.hint_tv, 2);
    }

    @NonNull
    public final ImageView pictureIv;
    @NonNull
    public final TextView hintTv;

    public MixPictureViewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Three slots: the root at 0, picture_iv at 1 and hint_tv at 2.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private MixPictureViewBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.pictureIv = (ImageView) bindings[1];
        this.hintTv = (TextView) bindings[2];
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so the empty executeBindings is never waited on.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns false for every id, reporting that this binding has no variable of that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
