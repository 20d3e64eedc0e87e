/*
 * Shows one related search keyword in a TextView, passes it with the current keywords to
 * setSearchPartColor, and hands the keyword to the presenter when it is tapped. Each setter sets
 * one dirty bit: 0x1 for keywords, 0x2 for the presenter and 0x4 for the related words; 0x8 marks
 * a full invalidation. executeBindings reads and clears the bits under the lock, then applies only
 * the updates whose masks match. The presenter is read only in onItemClick, so setting it changes
 * nothing on screen.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.RelatedWordsData;
import com.gardavan.hifun.ui.search.viewmodel.SearchHistoryViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

import java.util.List;

public class SearchRelatedBindingImpl extends SearchRelatedBinding implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout keywordContainer;
    @NonNull
    private final TextView keywordText;
    @Nullable
    private final android.view.View.OnClickListener callback;

    public SearchRelatedBindingImpl(@Nullable final DataBindingComponent f, @NonNull final View view) {
        // The array has two slots: slot 0 is the root container and slot 1 is the keyword text.
        this(f, view, mapBindings(f, view, 2, SearchRelatedBindingImpl.sIncludes, SearchRelatedBindingImpl.sViewsWithIds));
    }

    private SearchRelatedBindingImpl(final DataBindingComponent f, final View view, final Object[] array) {
        super(f, view, 0);
        // -1 marks every bit dirty until invalidateAll narrows the flags to 0x8 a few lines below.
        this.mDirtyFlags = -1L;
        this.keywordContainer = (LinearLayout)array[0];
        this.keywordContainer.setTag(null);
        this.keywordText = (TextView)array[1];
        this.keywordText.setTag(null);
        this.setRootTag(view);
        // onItemClick ignores the id 1, since this is the only listener.
        this.callback = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every mask used in executeBindings (0xD, 0xC and 0x8), so one
            // invalidation refreshes everything.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // Id 9 goes to setKeywords, id 3 to setPresenter and id 2 to setRelatedWords; any other id
        // returns false.
        if (9 == n) {
            this.setKeywords((List)o);
        }
        else if (3 == n) {
            this.setPresenter((SearchHistoryViewModel)o);
        }
        else {
            if (2 != n) {
                b = false;
                return b;
            }
            this.setRelatedWords((RelatedWordsData.RelatedWords)o);
        }
        return b;
    }

    @Override
    public void setKeywords(@Nullable final List<String> keywords) {
        this.keywords = keywords;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable final SearchHistoryViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setRelatedWords(@Nullable final RelatedWordsData.RelatedWords relatedWords) {
        this.relatedWords = relatedWords;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final List<String> keywords = this.keywords;
        final SearchHistoryViewModel presenter = this.presenter;
        final RelatedWordsData.RelatedWords relatedWords = this.relatedWords;
        String keyword = null;
        // 0xD is 0x1|0x4|0x8, so the keyword is read when the keywords, the related words or
        // everything changed. If only the presenter changed (0x2), nothing is read.
        if ((0xDL & mDirtyFlags) != 0x0L && relatedWords != null) {
            keyword = relatedWords.keyword;
        }
        // 0xC covers only the related words and a full invalidation. For example, flags of 0x1
        // (keywords only) skip setText here, but still reach setSearchPartColor below.
        if ((0xCL & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.keywordText, keyword);
        }
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            // The click listener is attached only on a full invalidation, which happens once from
            // the constructor unless invalidateAll is called again.
            this.keywordText.setOnClickListener(this.callback);
        }
        if ((0xDL & mDirtyFlags) != 0x0L) {
            // Runs after setText in the same pass; keyword can be null when relatedWords is null.
            DataBindingAdapters.setSearchPartColor(this.keywordText, keyword, keywords);
        }
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        final RelatedWordsData.RelatedWords relatedWords = this.relatedWords;
        final SearchHistoryViewModel presenter = this.presenter;
        // A tap is ignored until both the presenter and the related words are set; the keyword
        // passed on may be null.
        if (presenter != null && relatedWords != null) {
            presenter.setKeyword(relatedWords.keyword);
        }
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observables are registered, so field changes are never handled.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
