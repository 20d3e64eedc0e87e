/*
 * Declares the typed binding for the challenge_select_item layout. It holds the bindable challenge
 * and handler, and offers static inflate and bind helpers. Every helper ends in DataBindingUtil
 * with R.layout.challenge_select_item, and the overloads without a component use DataBindingUtil's
 * default component. The setters are abstract, so a subclass decides how a new value reaches the
 * views.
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
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;

public abstract class ChallengeSelectItemBinding extends ViewDataBinding {
    @Bindable
    protected ChallengeData challengeData;
    @Bindable
    protected ChallengeDetailViewModel handler;

    /**
     * localFieldCount is the number of observable slots the subclass may register.
     */
    protected ChallengeSelectItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ChallengeSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, through the component overload further down.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Nullable
    public ChallengeData getChallengeData() {
        return this.challengeData;
    }

    @Nullable
    public ChallengeDetailViewModel getHandler() {
        return this.handler;
    }

    public abstract void setChallengeData(@Nullable ChallengeData challengeData);

    public abstract void setHandler(@Nullable ChallengeDetailViewModel handler);

    @NonNull
    public static ChallengeSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static ChallengeSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // LayoutInflater uses root for layout params, and as the parent only when attachToRoot is
        // true.
        return (ChallengeSelectItemBinding)DataBindingUtil.inflate(inflater, R.layout.challenge_select_item, root, attachToRoot, component);
    }

    @NonNull
    public static ChallengeSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passes a null parent with attachToRoot false, so the inflated view is detached and has
        // no parent layout params.
        return (ChallengeSelectItemBinding)DataBindingUtil.inflate(inflater, R.layout.challenge_select_item, null, false, component);
    }

    public static ChallengeSelectItemBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ChallengeSelectItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Uses ViewDataBinding's bind with this layout id to build the binding for an existing
        // view.
        return (ChallengeSelectItemBinding) bind(component, view, R.layout.challenge_select_item);
    }
}
