/*
 * Shows a horizontal list of recommended replies inside one feed row. The constructor casts the
 * binding to RecommendReplyBinding and keeps its RecyclerView. Each bind creates a fresh
 * RecommendReplyAdapter with the model as lifecycle owner, sets a horizontal LinearLayoutManager
 * and hands the adapter item.commentInfoList.
 */
package com.gardavan.hifun.ui.home.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.databinding.RecommendReplyBinding;
import com.gardavan.hifun.model.RecommendReplyData;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.ui.home.recommend.RecommendReplyAdapter;

public class TagItemRecommendReplyVH extends BaseRecyclerHolder<RecommendReplyData, FeedViewModel, ViewDataBinding> {

    private RecyclerView recyclerView;
    private RecommendReplyAdapter adapter;

    public TagItemRecommendReplyVH(ViewDataBinding binding) {
        super(binding);
        // Any other binding type throws ClassCastException here.
        RecommendReplyBinding vb = (RecommendReplyBinding) binding;
        recyclerView = vb.recyclerView;
    }

    @Override
    public void bind(RecommendReplyData item, FeedViewModel model) {
        super.bind(item, model);
        // A new adapter and layout manager are made on every bind, so nothing from the previous
        // item carries over.
        adapter = new RecommendReplyAdapter(recyclerView.getContext());
        adapter.setLifecycleOwner(model);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setData(item.commentInfoList);
    }

}
