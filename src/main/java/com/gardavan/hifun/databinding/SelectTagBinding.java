/*
 * Holds the public view handles and the TagViewModel slot for the activity_select_tag layout,
 * along with static inflate and bind entry points. Each inflate overload ends in
 * DataBindingUtil.inflate with that layout id and casts to this type. Overloads without a
 * component pass DataBindingUtil's default. Subclasses pass five views to the protected
 * constructor and implement setViewModel.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.tag.viewmodel.TagViewModel;
import com.gardavan.hifun.ui.widget.flowlayout.TagFlowLayout;

public abstract class SelectTagBinding extends ViewDataBinding {

    /**
     * These handles are public and final; callers use them directly, and none can be reassigned
     * after construction.
     */
    @NonNull
    public final TagFlowLayout tagList;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final View contentView;
    @NonNull
    public final View viewBg;

    @Bindable
    protected TagViewModel viewModel;

    /**
     * The parameter order differs from the field order above, so subclasses must pass views in
     * this order: recyclerView, searchInput, viewBg, tagList, contentView.
     */
    protected SelectTagBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                               RecyclerView recyclerView, EditText searchInput, View viewBg,
                               TagFlowLayout tagList, View contentView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.viewBg = viewBg;
        this.tagList = tagList;
        this.contentView = contentView;
    }

    public abstract void setViewModel(@Nullable TagViewModel viewModel);

    @Nullable
    public TagViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static SelectTagBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a component, falls back to the default, which is null unless one was set
        // globally.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectTagBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot,
                                           @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast requires this layout to be bound to a SelectTagBinding subclass. With
        // attachToRoot true, the view is added to root.
        return (SelectTagBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_select_tag,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SelectTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectTagBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attach, so the returned root view is detached and the caller must add
        // it.
        return (SelectTagBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_select_tag,
                null, false, bindingComponent);
    }

    public static SelectTagBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SelectTagBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Goes to the inherited protected ViewDataBinding.bind with the layout id, not back to the
        // overload above.
        return (SelectTagBinding)bind(bindingComponent, view, R.layout.activity_select_tag);
    }
}
