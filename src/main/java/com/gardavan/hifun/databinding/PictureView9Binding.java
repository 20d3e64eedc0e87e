/*
 * Declares the nine image views and the count label of layout_picture_view_9 as typed fields,
 * along with the bindable SummaryInfo they display. Every static inflate and bind overload ends in
 * DataBindingUtil with that layout id and casts the result. A concrete subclass implements
 * setSummaryInfo and performs the view updates.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.SummaryInfo;

/**
 * PictureView9 View Binding 类，使用 DataBinding
 **/
public abstract class PictureView9Binding  extends ViewDataBinding {
    /**
     * Model last given to setSummaryInfo. It is protected so the subclass can read it while
     * binding.
     */
    @Bindable
    protected SummaryInfo summaryInfo;

    /**
     * picture1 to picture9 are the grid cells. The subclass decides which list index each one
     * shows, and that index does not follow the number in the name.
     */
    @NonNull
    public final ImageView picture1;
    @NonNull
    public final ImageView picture2;
    @NonNull
    public final ImageView picture3;
    @NonNull
    public final ImageView picture4;
    @NonNull
    public final ImageView picture5;
    @NonNull
    public final ImageView picture6;
    @NonNull
    public final ImageView picture7;
    @NonNull
    public final ImageView picture8;
    @NonNull
    public final ImageView picture9;
    /**
     * Label that the subclass fills with "+N" and shows only when picCount exceeds nine.
     */
    @NonNull
    public final TextView pictureCount;


    /**
     * _localFieldCount is the number of observable fields the subclass watches. The views arrive
     * already cast, in parameter order.
     */
    protected PictureView9Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView picture1
        , ImageView picture2
        , ImageView picture3
        , ImageView picture4
        , ImageView picture5
        , ImageView picture6
        , ImageView picture7
        , ImageView picture8
        , ImageView picture9
        , TextView pictureCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.picture1 = picture1;
        this.picture2 = picture2;
        this.picture3 = picture3;
        this.picture4 = picture4;
        this.picture5 = picture5;
        this.picture6 = picture6;
        this.picture7 = picture7;
        this.picture8 = picture8;
        this.picture9 = picture9;
        this.pictureCount = pictureCount;
    }

    /**
     * The implementation stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setSummaryInfo(@Nullable SummaryInfo summaryInfo);
    @Nullable
    public SummaryInfo getSummaryInfo() { return summaryInfo; }

    @NonNull
    public static PictureView9Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PictureView9Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the root is added to the given parent; the binding is returned
        // either way.
        return (PictureView9Binding)DataBindingUtil.inflate(inflater, R.layout.layout_picture_view_9, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PictureView9Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PictureView9Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, for callers that add the view themselves.
        return (PictureView9Binding)DataBindingUtil.inflate(inflater, R.layout.layout_picture_view_9, null, false, bindingComponent);
    }
    public static PictureView9Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view tree already inflated from layout_picture_view_9, using the given component for
     * adapters.
     */
    public static PictureView9Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (PictureView9Binding)bind(bindingComponent, view, R.layout.layout_picture_view_9);
    }

}
