/*
 * Abstract binding for the detail_item_footer layout. It holds the footer's LinearLayout and like
 * animation view, plus two bindable variables: an article and a presenter. The setters are left to
 * a subclass, which records what changed and schedules a rebind. Every static inflate and bind
 * overload passes this layout id to DataBindingUtil and casts the result, using the default
 * binding component when none is given.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public abstract class ArticleFooterBinding extends ViewDataBinding {

	// views
	@NonNull
	public final LinearLayout llFooter;
	@NonNull
	public final LottieAnimationView lottieLike;

	// variables
	@Bindable
	protected ArticleDetailData article;
	@Bindable
	protected DetailViewModel presenter;

	

/**
 * The views arrive already looked up by the subclass. localFieldCount is how many observables that
 * subclass can register for change callbacks.
 */
protected ArticleFooterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout llFooter, LottieAnimationView lottieLike) {
		super(bindingComponent, root, localFieldCount);
		this.llFooter = llFooter;
		this.lottieLike = lottieLike;
	}

	/**
	 * A subclass must store the value itself, because the getter below only returns the protected
	 * field; it also marks the value dirty and requests a rebind.
	 */
	public abstract void setArticle(@Nullable ArticleDetailData article);

	@Nullable
	public ArticleDetailData getArticle() {
		return article;
	}

	public abstract void setPresenter(@Nullable DetailViewModel presenter);

	@Nullable
	public DetailViewModel getPresenter() {
		return presenter;
	}

	
	@NonNull
	public static ArticleFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
		return inflate(inflater,  root, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ArticleFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
		// With attachToParent false, root only supplies layout params and the new view is not
		// added to it.
		return (ArticleFooterBinding)DataBindingUtil.inflate(inflater, R.layout.detail_item_footer, root, attachToParent, bindingComponent);
	}

	@NonNull
	public static ArticleFooterBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ArticleFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// With a null parent the view is neither attached nor given layout params from a
		// container.
		return (ArticleFooterBinding)DataBindingUtil.inflate(inflater, R.layout.detail_item_footer,  null, false, bindingComponent);
	}

	public static ArticleFooterBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ArticleFooterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Binds a view already inflated from detail_item_footer instead of creating a new one; the
		// cast expects this layout's binding type.
		return (ArticleFooterBinding)bind(bindingComponent, view, R.layout.detail_item_footer);
	}
}
