/*
 * Gives typed access to the two image views of the upload_item_select_horizontal_preview layout,
 * and holds a PreviewTypeViewModel handler and an UploadPicData item as bound variables. Instances
 * come from the inflate overloads or from bind on a view that already exists. Every route passes
 * the same layout id through DataBindingUtil. The subclass implements the setters to flag changes,
 * and the getters return the stored fields.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.UploadPicData;
import com.gardavan.hifun.ui.upload.viewmodel.PreviewTypeViewModel;

public abstract class UploadSelectHorizontalPreviewBinding extends ViewDataBinding {

    /**
     * The handler here is a PreviewTypeViewModel, unlike the PictureArticleViewModel used by the
     * add-picture tiles.
     */
    @Bindable
    protected PreviewTypeViewModel mHandler;

    @Bindable
    protected UploadPicData mPicData;

    @NonNull
    public final ImageView ivPicture;

    @NonNull
    public final ImageView ivSelect;

    /**
     * Receives ivPicture and ivSelect already found in the layout; localFieldCount is how many
     * observables the subclass can watch.
     */
    protected UploadSelectHorizontalPreviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView ivPicture, ImageView ivSelect) {
        super(bindingComponent, root, localFieldCount);
        this.ivPicture = ivPicture;
        this.ivSelect = ivSelect;
    }

    public abstract void setPicData(@Nullable UploadPicData picData);

    @Nullable
    public UploadPicData getPicData() {
        return mPicData;
    }

    public abstract void setHandler(@Nullable PreviewTypeViewModel handler);

    @Nullable
    public PreviewTypeViewModel getHandler() {
        return mHandler;
    }

    /**
     * Uses the default DataBindingComponent; when attachToRoot is false, the view is not added to
     * root.
     */
    @NonNull
    public static UploadSelectHorizontalPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UploadSelectHorizontalPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<UploadSelectHorizontalPreviewBinding>inflate(inflater, R.layout.upload_item_select_horizontal_preview, root, attachToRoot, component);
    }

    @NonNull
    public static UploadSelectHorizontalPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the view is never attached and gets no parent layout parameters.
     */
    @NonNull
    public static UploadSelectHorizontalPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<UploadSelectHorizontalPreviewBinding>inflate(inflater, R.layout.upload_item_select_horizontal_preview, null, false, component);
    }

    public static UploadSelectHorizontalPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that is already inflated; the cast holds only for views from
     * upload_item_select_horizontal_preview.
     */
    public static UploadSelectHorizontalPreviewBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        return (UploadSelectHorizontalPreviewBinding)bind(component, view, R.layout.upload_item_select_horizontal_preview);
    }
}
