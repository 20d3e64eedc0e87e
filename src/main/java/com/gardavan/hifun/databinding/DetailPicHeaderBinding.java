/*
 * Fills in the title and author name of a picture article. setVariable with id 2 stores the
 * article, marks it dirty and requests a rebind. executeBindings then copies the title and the
 * user's nickname into two text views. The state is one boolean plus the article reference, with
 * no locking.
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
 * Binding of detail_pic_header_view: the title and author of a picture article at the head of its
 * detail list (variable 2, the article).
 */
public class DetailPicHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.nickname_tv, 2);
    }

    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView nicknameTv;
    private boolean dirty = true;
    private ArticleDetailData articleDetail;

    public DetailPicHeaderBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Three slots: the root at 0, title_tv at 1 and nickname_tv at 2.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private DetailPicHeaderBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.titleTv = (TextView) bindings[1];
        this.nicknameTv = (TextView) bindings[2];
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
        // A null article clears dirty but leaves both texts as they were last set, unlike
        // DetailMixTextBinding, which empties its text.
        if (articleDetail == null) {
            return;
        }
        titleTv.setText(articleDetail.title);
        // When the article has no userInfo, the nickname falls back to null, which empties the
        // view; the title is written as is.
        nicknameTv.setText(articleDetail.userInfo == null ? null : articleDetail.userInfo.nickname);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == 2) {
            dirty = true;
            articleDetail = (ArticleDetailData) value;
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
