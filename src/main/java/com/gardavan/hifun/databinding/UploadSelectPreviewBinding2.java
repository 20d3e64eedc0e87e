/*
 * Gives typed access to the tvType text view of the upload_item_select_preview layout, and holds a
 * PreviewTypeViewModel handler and a PreviewTypeData value as bound variables. Instances come from
 * the inflate overloads or from bind on a view that already exists, and every route passes the
 * same layout id through DataBindingUtil. The setters are abstract; getPreviewType and getHandler
 * return the stored fields.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.PreviewTypeData;
import com.gardavan.hifun.ui.upload.viewmodel.PreviewTypeViewModel;

public abstract class UploadSelectPreviewBinding2 extends ViewDataBinding {

    @Bindable
    protected PreviewTypeViewModel mHandler;

    /**
     * This field is the one getPreviewType returns and the one setPreviewType is expected to fill.
     */
    @Bindable
    protected PreviewTypeData mPicType;

    @NonNull
    public final TextView tvType;

    /**
     * tvType is passed in already found and stays fixed for the life of the binding.
     */
    protected UploadSelectPreviewBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView tvType) {
        super(bindingComponent, root, localFieldCount);
        this.tvType = tvType;
    }

    public abstract void setPreviewType(@Nullable PreviewTypeData PreviewType);

    @Nullable
    public PreviewTypeData getPreviewType() {
        return mPicType;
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
    public static UploadSelectPreviewBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UploadSelectPreviewBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<UploadSelectPreviewBinding2>inflate(inflater, R.layout.upload_item_select_preview, root, attachToRoot, component);
    }

    @NonNull
    public static UploadSelectPreviewBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the view is never attached and gets no parent layout parameters.
     */
    @NonNull
    public static UploadSelectPreviewBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<UploadSelectPreviewBinding2>inflate(inflater, R.layout.upload_item_select_preview, null, false, component);
    }

    public static UploadSelectPreviewBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that is already inflated; the cast holds only for views from
     * upload_item_select_preview.
     */
    public static UploadSelectPreviewBinding2 bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        return (UploadSelectPreviewBinding2)bind(component, view, R.layout.upload_item_select_preview);
    }
}
