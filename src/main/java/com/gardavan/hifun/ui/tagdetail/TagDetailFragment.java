/*
 * One tab of the tag page: reads the tag and the tag type from its arguments, builds a
 * TagDetailAdapter, and asks its own fragment-scoped TagDetailViewModel to load that tag's feed
 * when lazyLoad is called. Auto-play is turned off and load-more is disabled.
 */
package com.gardavan.hifun.ui.tagdetail;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.gardavan.hifun.databinding.BaseVideoPictureListBinding;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseVideoPictureListFragment;
import com.gardavan.hifun.ui.base.feed.FeedAdapter;
import com.gardavan.hifun.ui.tagdetail.adapter.TagDetailAdapter;
import com.gardavan.hifun.ui.tagdetail.viewmodel.TagDetailViewModel;

public class TagDetailFragment extends BaseVideoPictureListFragment {

    private String tag; //标签

    private int tagType; //类型 最热还是最新

    @Override
    protected FeedAdapter createAdapter() {
        // startAutoPlay does nothing except build a TagDetailAdapter for this fragment's context.
        return startAutoPlay();
    }

    @Override
    protected RouteViewModel initViewModel() {
        // scrollToTop obtains a view model scoped to this fragment, so the hot and newest tabs
        // each keep their own loader.
        return scrollToTop();
    }

    @Override
    protected void initView(View contentView) {
        Bundle arguments = getArguments();
        // Arguments are read only when param_tag is present; otherwise tag stays null and tagType
        // stays 0.
        if (arguments != null && arguments.getString("param_tag") != null) {
            tag = arguments.getString("param_tag");
            tagType = arguments.getInt("param_tag_type", 1);
        }
        ((BaseVideoPictureListBinding) mBinding).contentRefresh.setEnableLoadMore(false);
        super.initView(contentView);
    }

    @Override
    protected boolean isAutoPlayEnabled() {
        return false;
    }

    protected TagDetailAdapter startAutoPlay() {
        return new TagDetailAdapter(getContext());
    }

    protected TagDetailViewModel scrollToTop() {
        mViewModel = ViewModelProviders.of(this).get(TagDetailViewModel.class);
        return (TagDetailViewModel) super.mViewModel;
    }

    @Override
    protected void lazyLoad() {
        ((TagDetailViewModel) mViewModel).loadData(tag, tagType);
    }

    @Override
    protected boolean canResumePlay() {
        return this.mIsVisibleToUser;
    }
}
