package com.gardavan.hifun.ui.message;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.MessageFragmentBinding;
import com.gardavan.hifun.ui.base.BaseViewModelFragment;
import com.gardavan.hifun.ui.message2.UnreadCountViewModel;

/**
 * The messages place: one list per message type in a pager, each tab with its unread count.
 */
public class MessageFragment extends BaseViewModelFragment<MessageFragmentBinding, UnreadCountViewModel> {

    /**
     * Likes, replies, fans and system messages, in tab order.
     */
    static final int[] MSG_TYPES = {1, 2, 3, 5};
    private static final int[] TITLES = {R.string.message_like, R.string.message_reply, R.string.message_fans, R.string.message_system};

    @Override
    protected int getContentView() {
        return R.layout.fragment_message;
    }

    @Override
    protected UnreadCountViewModel initViewModel() {
        return ViewModelProviders.of(requireActivity()).get(UnreadCountViewModel.class);
    }

    @Override
    protected void initView(@NonNull View view) {
        mBinding.setViewModel(mViewModel);
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return MessageListFragment.newInstance(MSG_TYPES[position]);
            }

            @Override
            public int getCount() {
                return MSG_TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        mBinding.tabBar.setTabItemResources(R.layout.message_tab_item, R.id.tab_label);
        mBinding.tabBar.setViewPager(mBinding.viewPager);
    }

    @Override
    protected void setListener() {
        mViewModel.getCounter().observe(getViewLifecycleOwner(), counter -> {
            mBinding.tabBar.setBadgeCount(0, counter.like);
            mBinding.tabBar.setBadgeCount(1, counter.reply);
            mBinding.tabBar.setBadgeCount(2, counter.relation);
            mBinding.tabBar.setBadgeCount(3, counter.sys);
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.loadUnreadCount();
    }

    /**
     * Leaving the place reads the messages.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            mViewModel.markRead();
        }
    }

    /**
     * The main screen switches tabs by hiding and showing: leaving and coming back count as
     * pause and resume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mViewModel.markRead();
        } else {
            mViewModel.loadUnreadCount();
        }
    }
}
