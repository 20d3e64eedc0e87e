/*
 * Gives typed access to the three views of the fans screen layout and holds one bindable view
 * model, fanItem. Callers get an instance through the static inflate or bind methods, which hand
 * this layout's id to DataBindingUtil. A concrete subclass supplies setFanItem and builds the
 * instance through the protected constructor.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.mine.fans.viewmodel.FansViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;

/**
 * This class is generated from layout res/layout/activity_fans.xml.
 */
public abstract class ActivityFansBinding extends ViewDataBinding {
    // views
    @NonNull
    public final View bottomView;
    @NonNull
    public final LoadingAndRetryLayout loadingLayout;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Bindable
    protected FansViewModel fanItem;
    /**
     * The views arrive by position as recycler view, loading layout, then bottom view, which is
     * not the order the fields are declared in, so a subclass must pass them in exactly this
     * order.
     */
    protected ActivityFansBinding(DataBindingComponent bindingComponent, View root, int localOffset
            , RecyclerView recyclerView
            , LoadingAndRetryLayout loadingLayout
            , View bottomView
    ) {
        super(bindingComponent, root, localOffset);
        this.recyclerView = recyclerView;
        this.loadingLayout = loadingLayout;
        this.bottomView = bottomView;
    }

    // getters

    @Nullable
    public FansViewModel getFanItem() {
        return fanItem;
    }

    // setters
    public abstract void setFanItem(@Nullable FansViewModel FanItem);

    @NonNull
    public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default binding component; the four-argument overload
        // does the actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_fans, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the binding's root
        // view to a hierarchy itself.
        return DataBindingUtil.inflate(inflater, R.layout.activity_fans, null, false, bindingComponent);
    }

    public static ActivityFansBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFansBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds to a view that already holds this layout; the cast relies on the binding found for
        // this layout id being an ActivityFansBinding subtype.
        return (ActivityFansBinding) bind(bindingComponent, view, R.layout.activity_fans);
    }

}
