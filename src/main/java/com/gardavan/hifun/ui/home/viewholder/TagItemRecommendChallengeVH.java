/*
 * Shows a horizontal list of recommended challenges inside one feed row. The constructor casts the
 * binding to TagRecommendChallengeBinding and keeps its RecyclerView. Each bind creates a fresh
 * RecommendChallengeAdapter with the model as lifecycle owner, sets a horizontal
 * LinearLayoutManager and hands the adapter item.topicInfoList.
 */
package com.gardavan.hifun.ui.home.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.databinding.TagRecommendChallengeBinding;
import com.gardavan.hifun.model.RecommendChallengeData;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.ui.home.recommend.RecommendChallengeAdapter;

public class TagItemRecommendChallengeVH extends BaseRecyclerHolder<RecommendChallengeData, FeedViewModel, ViewDataBinding> {

    private RecyclerView recyclerView;
    private RecommendChallengeAdapter adapter;

    public TagItemRecommendChallengeVH(ViewDataBinding binding) {
        super(binding);
        // Any other binding type throws ClassCastException here.
        TagRecommendChallengeBinding vb = (TagRecommendChallengeBinding) binding;
        recyclerView = vb.recyclerView;
    }

    @Override
    public void bind(RecommendChallengeData item, FeedViewModel model) {
        super.bind(item, model);
        // A new adapter and layout manager are made on every bind, so no state from the previously
        // bound item carries over.
        adapter = new RecommendChallengeAdapter(recyclerView.getContext());
        adapter.setLifecycleOwner(model);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setData(item.topicInfoList);
    }
}
