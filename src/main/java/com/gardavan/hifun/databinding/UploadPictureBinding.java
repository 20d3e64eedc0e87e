/*
 * Holds typed references to five views of the activity_upload_picture layout plus a bindable
 * PictureArticleViewModel slot. Static factories build the binding by inflating the layout or by
 * binding an existing view. Factories without a component delegate to the component versions with
 * DataBindingUtil.getDefaultComponent(), and those pass the layout id to DataBindingUtil and cast
 * the result. Subclasses must supply all five views to the constructor and implement
 * setUploadData, which is the only place uploadData is written; getUploadData only reads it back.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel;
import com.gardavan.hifun.ui.view.EditTextWithScrollView;
import com.gardavan.hifun.ui.widget.flowlayout.TagFlowLayout;

public abstract class UploadPictureBinding extends ViewDataBinding {
    @NonNull
    public final EditTextWithScrollView etDesc;
    @NonNull
    public final RecyclerView rlContent;
    /**
     * Typed as plain View, so callers must cast it to reach anything beyond the View methods.
     */
    @NonNull
    public final View tbToolbar;
    @NonNull
    public final TagFlowLayout tlTagList;
    @NonNull
    public final TextView tvType;
    @Bindable
    protected PictureArticleViewModel uploadData;

    protected UploadPictureBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , EditTextWithScrollView etDesc
        , RecyclerView rlContent
        , View tbToolbar
        , TagFlowLayout tlTagList
        , TextView tvType
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etDesc = etDesc;
        this.rlContent = rlContent;
        this.tbToolbar = tbToolbar;
        this.tlTagList = tlTagList;
        this.tvType = tvType;
    }
    /**
     * The concrete binding decides how a new view model is stored, and its setVariable routes to
     * this method.
     */
    public abstract void setUploadData(@Nullable PictureArticleViewModel uploadData);
    @Nullable
    public PictureArticleViewModel getUploadData() {
        return uploadData;
    }

    //[X] - Inflate view and obtain an instance of the binding.
    @NonNull
    public static UploadPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UploadPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        // The caller's attachToRoot decides whether the inflated root is added to root or only
        // sized by it.
        return (UploadPictureBinding)DataBindingUtil.inflate(inflater, R.layout.activity_upload_picture, root, attachToRoot, component);
    }

    //[X] - Inflate view and obtain an instance of the binding.
    @NonNull
    public static UploadPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UploadPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // Inflates with no parent, so the caller must add the returned root view to a container
        // itself.
        return (UploadPictureBinding)DataBindingUtil.inflate(inflater, R.layout.activity_upload_picture, null, false, component);
    }

    //[X] - Binds the viewDataBinding to the given [View].
    public static UploadPictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static UploadPictureBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // The layout id lets the data-binding lookup build the binding for
        // activity_upload_picture; the result is cast to this type.
        return (UploadPictureBinding)bind(component, view, R.layout.activity_upload_picture);
    }
}
