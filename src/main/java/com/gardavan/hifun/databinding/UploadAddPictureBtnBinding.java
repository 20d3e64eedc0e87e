/*
 * Gives typed access to the views of the upload_item_add_picture_btn layout, ivAdd and
 * rlAddButton, and holds a PictureArticleViewModel handler and an UploadPicData item as bound
 * variables. The inflate overloads create the views and the bind overloads attach to views that
 * already exist. Every route passes the same layout id through DataBindingUtil, which returns the
 * concrete subclass. The setters are left abstract and the getters return the stored fields
 * unchanged.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.UploadPicData;
import com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel;

public abstract class UploadAddPictureBtnBinding extends ViewDataBinding {

    /**
     * Written by the subclass setter; this class only reads it back through getHandler.
     */
    @Bindable
    protected PictureArticleViewModel mHandler;

    @Bindable
    protected UploadPicData mPicData;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final RelativeLayout rlAddButton;

    /**
     * The two views are passed in already found, and they stay fixed for the life of the binding.
     */
    protected UploadAddPictureBtnBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView ivAdd, RelativeLayout rlAddButton) {
        super(bindingComponent, root, localFieldCount);
        this.ivAdd = ivAdd;
        this.rlAddButton = rlAddButton;
    }

    public abstract void setPicData(@Nullable UploadPicData picData);

    @Nullable
    public UploadPicData getPicData() {
        return mPicData;
    }

    public abstract void setHandler(@Nullable PictureArticleViewModel handler);

    @Nullable
    public PictureArticleViewModel getHandler() {
        return mHandler;
    }

    /**
     * Uses the default DataBindingComponent; when attachToRoot is false, the view is not added to
     * root.
     */
    @NonNull
    public static UploadAddPictureBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UploadAddPictureBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<UploadAddPictureBtnBinding>inflate(inflater, R.layout.upload_item_add_picture_btn, root, attachToRoot, component);
    }

    @NonNull
    public static UploadAddPictureBtnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the view is never attached and gets no parent layout parameters.
     */
    @NonNull
    public static UploadAddPictureBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<UploadAddPictureBtnBinding>inflate(inflater, R.layout.upload_item_add_picture_btn, null, false, component);
    }

    public static UploadAddPictureBtnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that is already inflated; the cast holds only for views from
     * upload_item_add_picture_btn.
     */
    public static UploadAddPictureBtnBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        return (UploadAddPictureBtnBinding)bind(component, view, R.layout.upload_item_add_picture_btn);
    }
}
