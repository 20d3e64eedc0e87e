/*
 * Abstract binding type for the search_item_related layout. It holds three bindable variables: the
 * current search keywords, a SearchHistoryViewModel presenter and one related-words entry. The
 * getters return the stored fields. The setters are abstract, so that the concrete binding can set
 * its dirty bits and request a rebind whenever a value is assigned. Static inflate and bind
 * overloads use DataBindingUtil's default component unless one is given, and cast the result to
 * this type.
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
import com.gardavan.hifun.model.RelatedWordsData;
import com.gardavan.hifun.ui.search.viewmodel.SearchHistoryViewModel;

import java.util.List;

public abstract class SearchRelatedBinding extends ViewDataBinding
{
    /**
     * Passed together with the related keyword to setSearchPartColor in the implementation.
     */
    @Bindable
    protected List<String> keywords;
    /**
     * Receives the related keyword when the row is tapped; it is not read while binding.
     */
    @Bindable
    protected SearchHistoryViewModel presenter;
    /**
     * Source of the keyword text shown in the row.
     */
    @Bindable
    protected RelatedWordsData.RelatedWords relatedWords;

    protected SearchRelatedBinding(final DataBindingComponent f, final View view, final int n) {
        super(f, view, n);
    }

    /**
     * Callers should assign through these setters and not through the protected fields, because
     * only the setters mark the value dirty and schedule a rebind.
     */
    public abstract void setRelatedWords(@Nullable final RelatedWordsData.RelatedWords p0);

    public abstract void setPresenter(@Nullable final SearchHistoryViewModel p0);

    public abstract void setKeywords(@Nullable final List<String> p0);

    @Nullable
    public RelatedWordsData.RelatedWords getRelatedWords() {
        return this.relatedWords;
    }

    @Nullable
    public List<String> getKeywords() {
        return this.keywords;
    }

    @Nullable
    public SearchHistoryViewModel getPresenter() {
        return this.presenter;
    }

    @NonNull
    public static SearchRelatedBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchRelatedBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent f) {
        // When b is true, the root is added to viewGroup as part of inflation.
        return (SearchRelatedBinding)DataBindingUtil.inflate(layoutInflater, R.layout.search_item_related, viewGroup, b, f);
    }

    @NonNull
    public static SearchRelatedBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchRelatedBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent f) {
        // No parent is passed, so the root is neither attached nor given layout params from a
        // parent.
        return (SearchRelatedBinding)DataBindingUtil.inflate(layoutInflater, R.layout.search_item_related, null, false, f);
    }

    public static SearchRelatedBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SearchRelatedBinding bind(@NonNull final View view, @Nullable final DataBindingComponent f) {
        // The cast assumes that DataBindingUtil maps search_item_related to a subclass of this
        // type.
        return (SearchRelatedBinding)bind(f, view, R.layout.search_item_related);
    }
}
