/*
 * Shows a horizontal list of recommended articles inside one feed row. The constructor casts the
 * binding to TagRecommendArticleBinding and keeps its RecyclerView. Each bind creates a fresh
 * RecommendArticleAdapter with the model as lifecycle owner, sets a horizontal LinearLayoutManager
 * and hands the adapter item.articleList.
 */
package com.gardavan.hifun.ui.home.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.databinding.TagRecommendArticleBinding;
import com.gardavan.hifun.model.RecommendArticleData;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.ui.home.recommend.RecommendArticleAdapter;

public class TagItemRecommendArticleVH extends BaseRecyclerHolder<RecommendArticleData, FeedViewModel, ViewDataBinding> {

    private RecyclerView recyclerView;
    private RecommendArticleAdapter adapter;

    public TagItemRecommendArticleVH(ViewDataBinding binding) {
        super(binding);
        // Any other binding type throws ClassCastException here.
        TagRecommendArticleBinding vb = (TagRecommendArticleBinding) binding;
        recyclerView = vb.recyclerView;
    }

    @Override
    public void bind(RecommendArticleData item, FeedViewModel model) {
        super.bind(item, model);
        // A new adapter and layout manager are made on every bind, so no state from the previously
        // bound item carries over.
        adapter = new RecommendArticleAdapter(recyclerView.getContext());
        adapter.setLifecycleOwner(model);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setData(item.articleList);
    }
}
