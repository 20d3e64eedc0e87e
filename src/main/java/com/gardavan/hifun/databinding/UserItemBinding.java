/*
 * Abstract base for the article author layout (R.layout.detail_item_user). It holds the follow
 * button, the user layout, the avatar and the nickname view, plus a bindable DetailViewModel and
 * ArticleDetailData. The static inflate and bind methods create or attach the concrete binding
 * through DataBindingUtil. Subclasses implement the two setters and decide which views each one
 * refreshes.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public abstract class UserItemBinding extends ViewDataBinding {

    /**
     * Passed in by the subclass from the mapped bindings array. It is fixed once constructed.
     */
    @NonNull
    public final ImageView followButton;

    /**
     * The root RelativeLayout of the row.
     */
    @NonNull
    public final RelativeLayout userLayout;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView nicknameView;
    /**
     * Set only through a subclass's setPresenter, and read back by getPresenter.
     */
    @Bindable
    protected DetailViewModel presenter;

    /**
     * Set only through a subclass's setArticleDetail, and read back by getArticleDetail.
     */
    @Bindable
    protected ArticleDetailData articleDetail;


    /**
     * localFieldCount sets how many observable slots the subclass may register with
     * updateRegistration.
     */
    protected UserItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              ImageView followButton, RelativeLayout userLayout, ImageView avatar, TextView nicknameView) {
        super(bindingComponent, root, localFieldCount);
        this.followButton = followButton;
        this.userLayout = userLayout;
        this.avatar = avatar;
        this.nicknameView = nicknameView;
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
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent and delegates to the two-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching. The caller adds the root to a parent.
        return (UserItemBinding)DataBindingUtil.inflate(inflater, R.layout.detail_item_user, null, false, bindingComponent);
    }


    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for
        // R.layout.detail_item_user.
        return (UserItemBinding)DataBindingUtil.inflate(inflater, R.layout.detail_item_user, root, attachToRoot, bindingComponent);
    }


    public static UserItemBinding bind(@NonNull View view) {
        // Attaches a binding to a view that has already been inflated, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UserItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must have been inflated from R.layout.detail_item_user for the cast to succeed.
        return (UserItemBinding)bind(bindingComponent, view, R.layout.detail_item_user);
    }
}
