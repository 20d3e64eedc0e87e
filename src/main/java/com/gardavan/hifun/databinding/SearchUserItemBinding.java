/*
 * Abstract binding type for the search_user_item_view layout. It exposes five views as public
 * final fields and holds three bindable variables: the search keywords, a SearchFeedViewModel
 * handler and the UserItemData being shown. The constructor stores views that the concrete class
 * has already taken from the mapped bindings array. The setters are abstract, so the
 * implementation can set dirty bits. Static factories inflate or bind using DataBindingUtil's
 * default component unless one is given.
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
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.ui.search.viewmodel.SearchFeedViewModel;

import java.util.List;

public abstract class SearchUserItemBinding extends ViewDataBinding
{
    @NonNull
    public final ImageView avatarView;
    /**
     * Receives the follow click listener and the relation display in the implementation.
     */
    @NonNull
    public final TextView followButton;
    /**
     * Read only when a row or follow tap arrives, not while binding.
     */
    @Bindable
    protected SearchFeedViewModel handler;
    /**
     * Used by the implementation to pass the nickname and the signature to setSearchPartColor.
     */
    @Bindable
    protected List<String> keywords;
    @NonNull
    public final TextView nicknameView;
    @NonNull
    public final TextView signatureView;
    /**
     * Shows the text "ID:" followed by the user's uuid.
     */
    @NonNull
    public final TextView idView;
    /**
     * Source of the avatar, nickname, signature, uuid and the observable relation flag.
     */
    @Bindable
    protected UserItemData userInfo;

    /**
     * n is the count of observable local fields; the implementation passes 1, for the relation
     * flag.
     */
    protected SearchUserItemBinding(final DataBindingComponent f, final View view, final int n, final ImageView avatarView, final TextView followButton, final TextView nicknameView, final TextView signatureView, final TextView idView) {
        super(f, view, n);
        this.avatarView = avatarView;
        this.followButton = followButton;
        this.nicknameView = nicknameView;
        this.signatureView = signatureView;
        this.idView = idView;
    }

    @Nullable
    public UserItemData getUserInfo() {
        return this.userInfo;
    }

    public abstract void setUserInfo(@Nullable final UserItemData p0);

    @Nullable
    public List<String> getKeywords() {
        return this.keywords;
    }

    public abstract void setKeywords(@Nullable final List<String> p0);

    @Nullable
    public SearchFeedViewModel getHandler() {
        return this.handler;
    }

    public abstract void setHandler(@Nullable final SearchFeedViewModel p0);

    @NonNull
    public static SearchUserItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchUserItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent f) {
        // When b is true, the root is added to viewGroup as part of inflation.
        return (SearchUserItemBinding)DataBindingUtil.inflate(layoutInflater, R.layout.search_user_item_view, viewGroup, b, f);
    }

    @NonNull
    public static SearchUserItemBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchUserItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent f) {
        // Inflates with no parent and without attaching; the caller adds the root view.
        return (SearchUserItemBinding)DataBindingUtil.inflate(layoutInflater, R.layout.search_user_item_view, null, false, f);
    }

    public static SearchUserItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SearchUserItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent f) {
        // The cast assumes that DataBindingUtil maps search_user_item_view to a subclass of this
        // type.
        return (SearchUserItemBinding)bind(f, view, R.layout.search_user_item_view);
    }
}
