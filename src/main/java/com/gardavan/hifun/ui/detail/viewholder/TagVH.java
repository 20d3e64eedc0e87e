/*
 * Lays out an article's tags in a flow layout and sends taps to the view model. Each bind builds a
 * new TagFlowAdapter from data.tagInfos and attaches a click listener that opens the tapped tag by
 * name through viewModel.openTag. It then sets that adapter on the layout.
 */
package com.gardavan.hifun.ui.detail.viewholder;

import com.gardavan.hifun.databinding.TagItemBinding;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.detail.adapter.TagFlowAdapter;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.ui.widget.flowlayout.TagFlowLayout;

/**
 * 文章标签ViewHolder
 */
public class TagVH
        extends BaseRecyclerHolder<ArticleDetailData, DetailViewModel, TagItemBinding> {

    private TagFlowLayout tagLayout;

    private TagFlowAdapter tagAdapter;

    public TagVH(TagItemBinding binding) {
        super(binding);

        tagLayout = binding.tagFlowLayout;
    }

    @Override
    public void bindData(ArticleDetailData data, DetailViewModel viewModel) {
        super.bindData(data, viewModel);
        // A new adapter per bind means no tag state carries over from the previously bound
        // article.
        tagAdapter = new TagFlowAdapter(tagLayout.getContext(), data.tagInfos);
        tagAdapter.setTagClickListener(new TagFlowAdapter.TagClickListener() {
            @Override
            public void onTagClick(TagData tag) {
                // Only the tag's name is passed on, not the whole TagData.
                viewModel.openTag(tag.tagName);
            }
        });
        tagLayout.setAdapter(tagAdapter);
    }
}
