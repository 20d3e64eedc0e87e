/*
 * Abstract base for the tag section layout (R.layout.detail_item_tag). It holds the TagFlowLayout
 * and two bindable variables, a DetailViewModel and an ArticleDetailData. The static inflate and
 * bind methods create or attach the concrete binding through DataBindingUtil. Subclasses decide
 * how the two setters update views.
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

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.ui.widget.flowlayout.TagFlowLayout;

public abstract class TagItemBinding extends ViewDataBinding {

    /**
     * Passed in by the subclass constructor from the mapped bindings array, and fixed for the life
     * of the binding.
     */
    @NonNull
    public final TagFlowLayout tagFlowLayout;
    /**
     * Written only by a subclass's setPresenter and exposed through getPresenter.
     */
    @Bindable
    protected DetailViewModel presenter;

    /**
     * Written only by a subclass's setArticleDetail and exposed through getArticleDetail.
     */
    @Bindable
    protected ArticleDetailData articleDetail;


    /**
     * localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
     */
    protected TagItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                             TagFlowLayout tagFlowLayout) {
        super(bindingComponent, root, localFieldCount);
        this.tagFlowLayout = tagFlowLayout;
    }

    @Nullable
    public ArticleDetailData getArticleDetail() {
        return this.articleDetail;
    }

    public abstract void setArticleDetail(@Nullable ArticleDetailData articleDetail);

    @Nullable
    public DetailViewModel getPresenter() {
        return this.presenter;
    }

    public abstract void setPresenter(@Nullable DetailViewModel presenter);


    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent, then delegates to the two-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching. The returned binding's root must be added
        // to a parent by the caller.
        return (TagItemBinding)DataBindingUtil.inflate(inflater, R.layout.detail_item_tag, null, false, bindingComponent);
    }


    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil returns the binding class registered for
        // R.layout.detail_item_tag.
        return (TagItemBinding)DataBindingUtil.inflate(inflater, R.layout.detail_item_tag, root, attachToRoot, bindingComponent);
    }


    /**
     * Attaches a binding to a view that has already been inflated, using the default component.
     */
    public static TagItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TagItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from R.layout.detail_item_tag for the cast to hold.
        return (TagItemBinding)bind(bindingComponent, view, R.layout.detail_item_tag);
    }
}
