/*
 * Declares the binding type for the immersive_picture_view layout: typed references to its 21
 * views plus two bindable variables, a FeedItem and an ImmersiveViewModel. A subclass maps the
 * inflated layout, casts the views and passes them to the constructor, and implements setFeedItem
 * and setPresenter to decide how a new value reaches the views. Each static inflate and bind
 * overload ends in DataBindingUtil with R.layout.immersive_picture_view and casts the returned
 * binding to this type. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.gardavan.hifun.ui.widget.CommentLayoutView;
import com.gardavan.hifun.ui.widget.HorizontalRecyclerView;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.ui.widget.NestRecyclerView;
import com.gardavan.hifun.ui.widget.NoTouchView;

public abstract class PictureViewBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor, so the references do not
     * change after construction.
     */
    @NonNull
    public final TextView replyCountView;
    @NonNull
    public final LinearLayout feedCellFooter;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ImageView preloadIcon;
    @NonNull
    public final LoadingAndRetryLayout lrLayout;
    @NonNull
    public final CommentLayoutView commentLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout descLayout;
    @NonNull
    public final NoTouchView titleLayout;
    @NonNull
    public final RelativeLayout userLayout;
    @NonNull
    public final HorizontalRecyclerView contentRecycler;
    @NonNull
    public final NestRecyclerView replyRecycler;
    @NonNull
    public final NestedScrollView contentScroll;
    /**
     * toolbar and paddingView are typed as plain View, so callers need a cast for anything more
     * specific.
     */
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView pageText;
    @NonNull
    public final ImageView followIcon;
    @NonNull
    public final View paddingView;

    @Bindable
    protected FeedItem feedItem;

    @Bindable
    protected ImmersiveViewModel presenter;

    /**
     * localFieldCount tells ViewDataBinding how many observable slots to reserve. The view
     * arguments must arrive in exactly this order: several share a type, so a swap would still
     * compile but bind the wrong views.
     */
    protected PictureViewBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                 View root,
                                 int localFieldCount,
                                 TextView replyCountView,
                                 LinearLayout feedCellFooter,
                                 ImageView closeIcon,
                                 ImageView preloadIcon,
                                 LoadingAndRetryLayout lrLayout,
                                 CommentLayoutView commentLayout,
                                 RelativeLayout rootLayout,
                                 RelativeLayout descLayout,
                                 NoTouchView titleLayout,
                                 RelativeLayout userLayout,
                                 HorizontalRecyclerView contentRecycler,
                                 NestRecyclerView replyRecycler,
                                 NestedScrollView contentScroll,
                                 View toolbar,
                                 TextView commentText,
                                 TextView titleText,
                                 TextView detailText,
                                 TextView nicknameText,
                                 TextView pageText,
                                 ImageView followIcon,
                                 View paddingView) {
        super(bindingComponent, root, localFieldCount);
        this.replyCountView = replyCountView;
        this.feedCellFooter = feedCellFooter;
        this.closeIcon = closeIcon;
        this.preloadIcon = preloadIcon;
        this.lrLayout = lrLayout;
        this.commentLayout = commentLayout;
        this.rootLayout = rootLayout;
        this.descLayout = descLayout;
        this.titleLayout = titleLayout;
        this.userLayout = userLayout;
        this.contentRecycler = contentRecycler;
        this.replyRecycler = replyRecycler;
        this.contentScroll = contentScroll;
        this.toolbar = toolbar;
        this.commentText = commentText;
        this.titleText = titleText;
        this.detailText = detailText;
        this.nicknameText = nicknameText;
        this.pageText = pageText;
        this.followIcon = followIcon;
        this.paddingView = paddingView;
    }

    /**
     * Returns whatever was last stored, which is null until a setter runs.
     */
    @Nullable
    public FeedItem getFeedItem() {
        return feedItem;
    }

    @Nullable
    public ImmersiveViewModel getPresenter() {
        return presenter;
    }

    /**
     * The subclass decides whether setting a value marks views dirty and requests a rebind, or
     * only stores it.
     */
    public abstract void setFeedItem(@Nullable FeedItem feedItem);

    public abstract void setPresenter(@Nullable ImmersiveViewModel presenter);

    @NonNull
    public static PictureViewBinding inflate(@NonNull LayoutInflater inflater,
                               @Nullable ViewGroup parent,
                               boolean attachParent) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, parent, attachParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PictureViewBinding inflate(@NonNull LayoutInflater inflater,
                               @Nullable ViewGroup parent,
                               boolean attachParent,
                               @Nullable androidx.databinding.DataBindingComponent component) {
        // With attachParent true, the new root is added to parent; with false, parent only
        // supplies layout parameters.
        return (PictureViewBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.immersive_picture_view,
                parent,
                attachParent,
                component);
    }

    @NonNull
    public static PictureViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PictureViewBinding inflate(@NonNull LayoutInflater inflater,
                               @Nullable androidx.databinding.DataBindingComponent component) {
        // Inflates with no parent, so the root gets no parent layout parameters and is attached to
        // nothing until the caller adds it.
        return (PictureViewBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.immersive_picture_view,
                null,
                false,
                component);
    }

    /**
     * Wraps an already inflated view, using the default component.
     */
    public static PictureViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PictureViewBinding bind(@NonNull View view,
                            @Nullable androidx.databinding.DataBindingComponent component) {
        // The view must come from immersive_picture_view for the cast to this type to succeed.
        return (PictureViewBinding) bind(component, view, R.layout.immersive_picture_view);
    }
}
