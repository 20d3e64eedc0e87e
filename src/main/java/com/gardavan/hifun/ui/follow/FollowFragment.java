package com.gardavan.hifun.ui.follow;

import androidx.lifecycle.ViewModelProviders;

import com.gardavan.hifun.ui.base.BaseVideoPictureListFragment;
import com.gardavan.hifun.ui.follow.adapter.FollowFeedAdapter;
import com.gardavan.hifun.ui.follow.viewmodel.FollowViewModel;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

/**
 * The follow tab: articles of the users one follows.
 */
public class FollowFragment extends BaseVideoPictureListFragment<FollowViewModel, FollowFeedAdapter> {

    @Override
    protected FollowFeedAdapter createAdapter() {
        return new FollowFeedAdapter(getContext());
    }

    @Override
    protected FollowViewModel initViewModel() {
        return ViewModelProviders.of(this).get(FollowViewModel.class);
    }

    @Override
    protected void lazyLoad() {
        mViewModel.load();
    }

    @Override
    protected PageBean setPageBean() {
        return new PageBean("FollowPage", "");
    }

    @Override
    protected boolean isAutoPlayEnabled() {
        return true;
    }

    @Override
    protected boolean canResumePlay() {
        return !mIsHidden;
    }
}
