/*
 * Declares the binding contract for a reply row: typed handles to its avatar, picture, name,
 * content, time and like views, plus two bindable variables, a reply and a view model. The static
 * inflate and bind methods pass the reply layout id to DataBindingUtil, which returns a concrete
 * subclass that implements setData and setListener and fills the views when bindings run. Callers
 * inflate or bind first, then set both variables. The getters only return what was last set, so
 * they read null before that.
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
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;

public abstract class ImmersiveGodReplyBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final ImageView pictureImage;
    @NonNull
    public final TextView likeText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RelativeLayout commentRow;
    /**
     * View model used at tap time. It is changed only through setListener, so the subclass can
     * mark its dirty bit and request a rebind.
     */
    @Bindable
    protected ImmersiveViewModel listener;
    @NonNull
    public final TextView likeCountText;
    /**
     * Reply whose fields feed the row's texts, avatar and like state. Writes go through setData
     * for the same reason.
     */
    @Bindable
    protected ReplyData data;

    /**
     * Stores the view references the subclass hands in after mapping the inflated hierarchy.
     * localFieldCount tells the base class how many observable fields it may watch.
     */
    protected ImmersiveGodReplyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView avatarImage, TextView contentText, ImageView pictureImage, TextView likeText, TextView timeText, TextView nameText, RelativeLayout commentRow, TextView likeCountText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.contentText = contentText;
        this.pictureImage = pictureImage;
        this.likeText = likeText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.commentRow = commentRow;
        this.likeCountText = likeCountText;
    }

    @Nullable
    public ReplyData getData() {
        return this.data;
    }

    public abstract void setData(@Nullable ReplyData data);

    @Nullable
    public ImmersiveViewModel getListener() {
        return this.listener;
    }

    public abstract void setListener(@Nullable ImmersiveViewModel listener);

    /**
     * Uses the app-wide default DataBindingComponent. Passing a root with attachToParent false
     * gives the view the parent's layout params without adding it yet.
     */
    @NonNull
    public static ImmersiveGodReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImmersiveGodReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (ImmersiveGodReplyBinding) DataBindingUtil.inflate(inflater, R.layout.immersive_god_reply_view, root, attachToParent, bindingComponent);
    }

    @NonNull
    public static ImmersiveGodReplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImmersiveGodReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ImmersiveGodReplyBinding) DataBindingUtil.inflate(inflater, R.layout.immersive_god_reply_view, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from the reply layout instead of inflating a second copy.
     */
    public static ImmersiveGodReplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImmersiveGodReplyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ImmersiveGodReplyBinding) bind(bindingComponent, view, R.layout.immersive_god_reply_view);
    }
}
